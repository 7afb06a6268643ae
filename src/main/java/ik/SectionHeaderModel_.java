package ik;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;
import java.util.Objects;

/**
 * SectionHeaderModel as Epoxy's processor generates it. The controllers inline its setters as x() (the hidden
 * EpoxyModel.onMutation) followed by a field write.
 */
public class SectionHeaderModel_ extends SectionHeaderModel implements GeneratedModel<SectionHeaderModel.Holder> {
    /** EpoxyModel's span override, which the controllers write as a field. */
    public EpoxyModel.SpanSizeOverrideCallback h;

    public void x() {
        onMutation();
    }

    @Override
    protected SectionHeaderModel.Holder createNewHolder(ViewParent parent) {
        return new SectionHeaderModel.Holder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SectionHeaderModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SectionHeaderModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SectionHeaderModel_) || !super.equals(o)) {
            return false;
        }
        SectionHeaderModel_ that = (SectionHeaderModel_) o;
        return Objects.equals(title, that.title) && iconRes == that.iconRes && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + iconRes;
        result = 31 * result + Objects.hashCode(count);
        return result;
    }

    /** The span the controllers set through the hidden EpoxyModel.spanSizeOverride field. */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return h != null ? h.getSpanSize(totalSpanCount, position, itemCount) : super.getSpanSize(totalSpanCount, position, itemCount);
    }
}
