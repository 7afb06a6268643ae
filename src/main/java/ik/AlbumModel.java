/*
 * An Epoxy model for one album row: bindView finds the name and count views once per holder, and
 * bind and unbind copy the album's fields and the listener into them each time a row is reused.
 */
package ik;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import ixvelio.app.remove.R;
import mj.Album;

/** One row of the album list: the album's name and image count; a tap goes to clickListener. */
@EpoxyModelClass
public abstract class AlbumModel extends EpoxyModelWithHolder<AlbumModel.Holder> {
    @EpoxyAttribute
    public Album album;

    /**
     * DoNotHash keeps the listener out of the model's hash, so a new listener instance alone does
     * not count as a changed row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_album;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        holder.name.setText(album.name);
        // String.valueOf makes the count text explicitly, so setText gets a string to show.
        holder.count.setText(String.valueOf(album.count));
        holder.view.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(@NonNull Holder holder) {
        // Clearing the listener stops a recycled row from still calling the listener of the album
        // it showed before.
        holder.view.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        View view;
        TextView name;
        TextView count;

        @Override
        protected void bindView(@NonNull View itemView) {
            view = itemView;
            name = itemView.findViewById(R.id.tvName);
            count = itemView.findViewById(R.id.tvCount);
        }
    }
}
