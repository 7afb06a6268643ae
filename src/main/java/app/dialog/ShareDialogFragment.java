/*
 * Shows the share-app popup. It inflates a layout with eight required views lazily on the first
 * getBinding call, then reuses that binding. onCreate sets a no-title dialog style and records a
 * POPUP_SHARE_APP_LAUNCH event each time the fragment is created. onCreateView gives the window a
 * rounded background and returns the binding root. onViewCreated attaches listeners to the close,
 * share and exit controls, and hides the exit control. Every listener receives this fragment with
 * kind 1.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsHolder;
import app.util.AndroidUtils;
import app.util.ValidationUtils;
import kotlin.Lazy;
import kotlin.Unit;
import databinding.ShareDialogBinding;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.R;

public final class ShareDialogFragment extends DialogFragment {
    public Function0<Unit> dismissCallback;
    public final Lazy bindingDelegate;

    public ShareDialogFragment() {
        // Inflates the dialog layout and binds its required views
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = ShareDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_share, null, false);
                // id tracks the view being checked, so the exception names the first missing view.
                // For example, a missing tvConfirm reports R.id.tvConfirm.
                int id = R.id.btnClose;
                ImageButton btnClose = (ImageButton) ValidationUtils.findChildViewById(view, R.id.btnClose);
                if (btnClose != null) {
                    id = R.id.btnExit;
                    LinearLayout btnExit = (LinearLayout) ValidationUtils.findChildViewById(view, R.id.btnExit);
                    if (btnExit != null) {
                        id = R.id.btnShare;
                        LinearLayout btnShare = (LinearLayout) ValidationUtils.findChildViewById(view, R.id.btnShare);
                        if (btnShare != null) {
                            id = R.id.ivShareImage;
                            ImageView ivShareImage = (ImageView) ValidationUtils.findChildViewById(view,
                                    R.id.ivShareImage);
                            if (ivShareImage != null) {
                                id = R.id.tvCancel;
                                TextView tvCancel = (TextView) ValidationUtils.findChildViewById(view, R.id.tvCancel);
                                if (tvCancel != null) {
                                    id = R.id.tvConfirm;
                                    TextView tvConfirm = (TextView) ValidationUtils.findChildViewById(view,
                                            R.id.tvConfirm);
                                    if (tvConfirm != null) {
                                        id = R.id.tvShareBody;
                                        TextView tvShareBody = (TextView) ValidationUtils.findChildViewById(view,
                                                R.id.tvShareBody);
                                        if (tvShareBody != null) {
                                            id = R.id.tvShareTitle;
                                            TextView tvShareTitle = (TextView) ValidationUtils.findChildViewById(view,
                                                    R.id.tvShareTitle);
                                            if (tvShareTitle != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // with a different root type throws
                                                // ClassCastException here.
                                                return new ShareDialogBinding((ConstraintLayout) view, btnClose,
                                                        btnExit, btnShare, ivShareImage, tvCancel, tvConfirm,
                                                        tvShareBody, tvShareTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Inflation waits for the first getBinding call, because getLayoutInflater needs an
        // attached fragment.
        this.bindingDelegate = LazyKt.lazy(new BindingInflater());
    }

    /**
     * The first call inflates the layout and checks it, throwing NullPointerException if a view is
     * missing. Later calls return the cached binding.
     */
    public final ShareDialogBinding getBinding() {
        return (ShareDialogBinding) this.bindingDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE. The style has to be set in onCreate, before the
        // dialog is built.
        setStyle(1, R.style.CenterDialog);
        // 2 & 2 is 2, which is nonzero, so bundle2 is always a new empty Bundle.
        Bundle bundle2 = (2 & 2) != 0 ? new Bundle() : null;
        // The launch event is sent through the analytics instance that
        // AnalyticsHolder.getAnalytics returns for AndroidUtils.INSTANCE.
        AnalyticsHolder.getAnalytics(AndroidUtils.INSTANCE).a.d(null, "POPUP_SHARE_APP_LAUNCH", bundle2, false, true,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // getDialog can be null when the fragment is not shown as a dialog, so both null
                // checks guard the background change.
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        ConstraintLayout root = getBinding().root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        getBinding().btnClose.setOnClickListener(new AnalyticsClickListener(this, 1));
        getBinding().btnShare.setOnClickListener(new PopupClickListener(this, 1));
        View btnExit = getBinding().btnExit;
        // 8 is View.GONE, so the exit control is hidden and takes no space. It still gets a
        // listener below, so making it visible later needs no further setup.
        btnExit.setVisibility(8);
        getBinding().btnExit.setOnClickListener(new MultiActionClickListener(this, 1));
    }

    /** Request flags the share-popup click listeners read; the popup takes none. */
    public static final int DEFAULT_FLAGS = 0;
}
