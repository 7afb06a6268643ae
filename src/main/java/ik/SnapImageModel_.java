package ik;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * SnapImageModel as Epoxy's processor generates it. The controllers inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write.
 */
public class SnapImageModel_ extends SnapImageModel implements GeneratedModel<SnapImageModel.Holder> {
    public void x() {
        onMutation();
    }

    @Override
    protected SnapImageModel.Holder createNewHolder(ViewParent parent) {
        return new SnapImageModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SnapImageModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SnapImageModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SnapImageModel_) || !super.equals(o)) {
            return false;
        }
        SnapImageModel_ that = (SnapImageModel_) o;
        return Objects.equals(imageUri, that.imageUri) && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(imageUri);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }
}
