/*
 * Supplies CameraModel's holder factory, equality and bind-time checks; the checks compare the
 * model's state at bind time with its state when added and throw if a field changed in between.
 */
package ik;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * CameraModel as Epoxy's processor generates it. The controllers inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write.
 */
public class CameraModel_ extends CameraModel implements GeneratedModel<CameraModel.Holder> {
    public void x() {
        onMutation();
    }

    @Override
    protected CameraModel.Holder createNewHolder(ViewParent parent) {
        return new CameraModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CameraModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(CameraModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // super.equals compares the base model's own state first; only then is this class's field
        // checked.
        if (!(o instanceof CameraModel_) || !super.equals(o)) {
            return false;
        }
        CameraModel_ that = (CameraModel_) o;
        // Only whether a listener is set counts, so two models with different non-null listeners
        // are equal, in line with DoNotHash.
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Adds 1 with a listener and 0 without, so the hash agrees with equals; a base hash h with
        // a listener gives 31*h+1.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }
}
