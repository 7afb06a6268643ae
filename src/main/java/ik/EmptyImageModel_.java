package ik;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;

/**
 * EmptyImageModel as Epoxy's processor generates it. The controllers inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write.
 */
public class EmptyImageModel_ extends EmptyImageModel implements GeneratedModel<EmptyImageModel.Holder> {
    /** EpoxyModel's span override, which the controllers write as a field. */
    public EpoxyModel.SpanSizeOverrideCallback h;

    public void x() {
        onMutation();
    }

    @Override
    protected EmptyImageModel.Holder createNewHolder(ViewParent parent) {
        return new EmptyImageModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EmptyImageModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(EmptyImageModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EmptyImageModel_) || !super.equals(o)) {
            return false;
        }
        EmptyImageModel_ that = (EmptyImageModel_) o;
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    /** The span the controllers set through the hidden EpoxyModel.spanSizeOverride field. */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return h != null ? h.getSpanSize(totalSpanCount, position, itemCount) : super.getSpanSize(totalSpanCount, position, itemCount);
    }
}
