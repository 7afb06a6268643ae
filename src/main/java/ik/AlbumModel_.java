package ik;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import java.util.Objects;

/**
 * AlbumModel as Epoxy's processor generates it. The controllers inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write.
 */
public class AlbumModel_ extends AlbumModel implements GeneratedModel<AlbumModel.Holder> {
    public void x() {
        onMutation();
    }

    @Override
    protected AlbumModel.Holder createNewHolder(ViewParent parent) {
        return new AlbumModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AlbumModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AlbumModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AlbumModel_) || !super.equals(o)) {
            return false;
        }
        AlbumModel_ that = (AlbumModel_) o;
        return Objects.equals(album, that.album) && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(album);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    /** The generated addTo's debug check, which the controller calls after adding the model. */
    public void k(EpoxyController controller) {
        addWithDebugValidation(controller);
    }
}
