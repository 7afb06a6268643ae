package ik;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import coil.Coil;
import coil.request.ImageRequest;
import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import ixvelio.app.remove.R;

/** A gallery cell showing one image; a tap goes to clickListener. */
@EpoxyModelClass
public abstract class SnapImageModel extends EpoxyModelWithHolder<SnapImageModel.Holder> {
    @EpoxyAttribute
    public Uri imageUri;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_image;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        Coil.enqueue(new ImageRequest.Builder(holder.image.getContext()).data(imageUri).target(holder.image).build());
        holder.image.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(@NonNull Holder holder) {
        holder.image.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        ImageView image;

        @Override
        protected void bindView(@NonNull View itemView) {
            image = itemView.findViewById(R.id.ivImage);
        }
    }
}
