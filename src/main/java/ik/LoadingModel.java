package ik;

import android.view.View;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import ixvelio.app.remove.R;

/** A gallery cell for an image that has not loaded yet. */
@EpoxyModelClass
public abstract class LoadingModel extends EpoxyModel<View> {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_loading;
    }
}
