/*
 * Holds the views of the dialog shown after a save: the result image, the save, share and
 * new-image actions, suggested tools, an app-defined mini native ad and a services list. The
 * caller finds all twenty-three child views and passes them with the root, and the constructor
 * only stores them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.remove.customview.NativeAdView;

/** Views of layout dialog_save_finish. */
public final class SaveFinishBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView btnClose;
    public final ImageView btnHome;
    public final LinearLayout container;
    public final LinearLayout contentLayout;
    public final ImageView imgNew;
    public final ImageView imgResult;
    public final ImageView imgSave;
    public final ImageView ivAction;
    /**
     * This is the app's own customview NativeAdView, not the Google NativeAdView used as the root
     * in NativeAdBinding.
     */
    public final NativeAdView miniNativeAd;
    public final EpoxyRecyclerView rvServices;
    /**
     * statusBar is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View statusBar;
    public final TextView suggestedTool1;
    public final TextView suggestedTool2;
    public final LinearLayout toolsLayout;
    public final TextView tvAction;
    public final TextView tvNewImage;
    public final TextView tvOutputSize;
    public final TextView tvSave;
    public final TextView tvShare;
    public final LinearLayout unlockPro;
    public final LinearLayout vBottom;
    public final LinearLayout vNew;
    public final View viewDivider;

    /**
     * There are twenty-four positional arguments, many of the same type: six ImageViews, seven
     * LinearLayouts and six TextViews. Swapping any two of the same type compiles silently and
     * wires the wrong view. A null argument stays a null field.
     */
    public SaveFinishBinding(LinearLayout root, ImageView btnClose, ImageView btnHome, LinearLayout container,
            LinearLayout contentLayout, ImageView imgNew, ImageView imgResult, ImageView imgSave, ImageView ivAction,
            NativeAdView miniNativeAd, EpoxyRecyclerView rvServices, View statusBar, TextView suggestedTool1,
            TextView suggestedTool2, LinearLayout toolsLayout, TextView tvAction, TextView tvNewImage,
            TextView tvOutputSize, TextView tvSave, TextView tvShare, LinearLayout unlockPro, LinearLayout vBottom,
            LinearLayout vNew, View viewDivider) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnHome = btnHome;
        this.container = container;
        this.contentLayout = contentLayout;
        this.imgNew = imgNew;
        this.imgResult = imgResult;
        this.imgSave = imgSave;
        this.ivAction = ivAction;
        this.miniNativeAd = miniNativeAd;
        this.rvServices = rvServices;
        this.statusBar = statusBar;
        this.suggestedTool1 = suggestedTool1;
        this.suggestedTool2 = suggestedTool2;
        this.toolsLayout = toolsLayout;
        this.tvAction = tvAction;
        this.tvNewImage = tvNewImage;
        this.tvOutputSize = tvOutputSize;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
        this.unlockPro = unlockPro;
        this.vBottom = vBottom;
        this.vNew = vNew;
        this.viewDivider = viewDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
