/*
 * Epoxy's generated subclass of ServiceModel. It creates the Holder and checks before and after
 * each bind that the model has not changed since it was added. It also defines the equality Epoxy
 * uses to diff one build of models against the next.
 */
package models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.Objects;

/**
 * ServiceModel as Epoxy's processor generates it. The builders inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write, and add it with onAddedTo.
 */
public class ServiceModel_ extends ServiceModel implements GeneratedModel<ServiceModel.Holder> {
    /**
     * Runs Epoxy's mutation check before a field write, so changing a model already added to a
     * controller is caught.
     */
    public void x() {
        onMutation();
    }

    /**
     * Adds this model to the controller using Epoxy's debug-validation path.
     */
    public void onAddedTo(EpoxyController controller) {
        addWithDebugValidation(controller);
    }

    @Override
    protected ServiceModel.Holder createNewHolder(ViewParent parent) {
        return new ServiceModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ServiceModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ServiceModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // super.equals compares the base EpoxyModel state before the ServiceModel fields are
        // checked.
        if (!(o instanceof ServiceModel_) || !super.equals(o)) {
            return false;
        }
        ServiceModel_ that = (ServiceModel_) o;
        // Only whether a listener is set counts, which matches DoNotHash, so two models with
        // different listeners are equal.
        return Objects.equals(service, that.service) && spanSize == that.spanSize
                && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(service);
        result = 31 * result + spanSize;
        // Hashes listener presence rather than identity, which keeps hashCode consistent with
        // equals.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }
}
