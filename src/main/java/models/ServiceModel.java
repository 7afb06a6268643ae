/*
 * Epoxy model of one tool card in a grid. ServiceModel_ is the concrete class Epoxy builds. Holder
 * looks its views up once in bindView, and bind fills them for the current service. unbind clears
 * the tap listener again. spanSize lets a card take more than one grid column.
 */
package models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SnapService;

/** A tool card: the service's icon and title; a tap goes to clickListener. */
@EpoxyModelClass
public abstract class ServiceModel extends EpoxyModelWithHolder<ServiceModel.Holder> {
    @EpoxyAttribute
    public SnapService service;

    /** Grid columns the card takes. */
    @EpoxyAttribute
    public int spanSize = 1;

    /**
     * DoNotHash keeps the listener out of Epoxy's diffing, so a new listener object alone does not
     * make the card rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    public SnapService getSnapService() {
        return service;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_service;
    }

    /**
     * Ignores the grid's total, the position and the item count, and returns the spanSize
     * attribute.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return spanSize;
    }

    @Override
    public void bind(@NonNull Holder holder) {
        // A null service or an unrecognised name keeps the object-removal icon and title set
        // below.
        String name = service != null ? service.getService() : null;
        int icon = R.drawable.ic_remove_object;
        int title = R.string.banner_removal_title;
        if ("enhance_image".equals(name)) {
            icon = R.drawable.ic_enhance_image;
            title = R.string.banner_enhance_title;
        } else if ("restyle".equals(name)) {
            icon = R.drawable.ic_restyle;
            title = R.string.banner_restyle_title;
        } else if ("anime".equals(name)) {
            icon = R.drawable.ic_restyle;
            title = R.string.banner_anime_title;
        }
        holder.icon.setImageResource(icon);
        holder.title.setText(title);
        // Set on every bind because unbind clears it, so a recycled view never keeps another
        // card's listener.
        holder.root.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(@NonNull Holder holder) {
        holder.root.setOnClickListener(null);
    }

    public static class Holder extends EpoxyHolder {
        View root;
        ImageView icon;
        TextView title;

        @Override
        protected void bindView(@NonNull View itemView) {
            root = itemView;
            icon = itemView.findViewById(R.id.ivServiceIcon);
            title = itemView.findViewById(R.id.tvServiceTitle);
        }
    }
}
