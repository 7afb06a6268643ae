/*
 * Routes one shared click handler by the type fixed at construction: 0 gives a RateAppDialog a
 * rating of 3, 1 runs the enhance screen's back handling, and any other value toggles the image
 * picker's album panel. target must be the class its type's branch casts to, or the cast throws.
 */
package app.dialog;

import android.view.View;

import databinding.ImagePickerBinding;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public NavigationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RateAppDialog rateAppDialog = (RateAppDialog) target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");

                rateAppDialog.setRating(3);
                break;
            }
            case 1: {
                EnhanceImageActivity activity = (EnhanceImageActivity) target;
                int requestCode = EnhanceImageActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.onBackPressed();
                break;
            }
            default: {
                ImagePickerActivity activity = (ImagePickerActivity) target;
                int requestCode = ImagePickerActivity.REQUEST_CODE_NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // binding is read straight from the activity and must already be set; checkNotNull
                // throws on null.
                ImagePickerBinding imagePickerBinding = activity.binding;
                Intrinsics.checkNotNull(imagePickerBinding);
                View layoutAlbum = imagePickerBinding.layoutAlbum;
                Intrinsics.checkNotNullExpressionValue(layoutAlbum, "binding.layoutAlbum");
                // Toggles the panel: a current visibility of 0 passes false to setAlbumVisible,
                // and any other visibility passes true.
                activity.setAlbumVisible(!(layoutAlbum.getVisibility() == 0));
                break;
            }
        }
    }
}
