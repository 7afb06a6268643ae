/*
 * An Epoxy model for the placeholder cell shown when an album has no images: bindView keeps the
 * item view, bind points its clicks at the listener and unbind clears it again.
 */
package ik;

import android.view.View;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import ixvelio.app.remove.R;

/** Stands in for the gallery of an album without images; a tap goes to clickListener (the camera). */
@EpoxyModelClass
public abstract class EmptyImageModel extends EpoxyModelWithHolder<EmptyImageModel.Holder> {
    /**
     * DoNotHash means swapping the listener alone does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_empty;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        holder.view.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(@NonNull Holder holder) {
        // Clearing on unbind keeps a recycled cell from firing the previous listener.
        holder.view.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        View view;

        @Override
        protected void bindView(@NonNull View itemView) {
            view = itemView;
        }
    }
}
