/*
 * A dialog fragment that cannot be cancelled shows a permission message with a cancel and a
 * go-to-settings button, each wired to a shared listener class with type 1 and this fragment as
 * target. onCreate sets the dialog style before any view exists, and the binding is inflated
 * lazily on the first getBinding() call, which onCreateView makes. Because setCancelable(false)
 * blocks the back key and outside touches, the dialog closes only through a call to dismiss.
 * Whatever triggers that, onDismiss lets the base class finish and then forwards to
 * onDismissCallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.Unit;
import databinding.PermissionDialogBinding;
import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import app.remove.ui.PermissionAndTutorialClickListener;
import app.remove.ui.TutorialClickListener;

import ixvelio.app.remove.R;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialog extends DialogFragment {

    public static final int CLASS_INIT = 0;

    public final Lazy binding;

    public Function0<Unit> onPrimaryCallback;
    /**
     * Called after every dismissal of this dialog; null means the dismissal has no further effect.
     */
    public Function0<Unit> onDismissCallback;

    public PermissionDialog() {
        final class BindingInflater extends Lambda implements Function0 {
            BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                View inflate = PermissionDialog.this.getLayoutInflater().inflate(R.layout.dialog_permission, null, false);
                // i tracks the id being looked up, so the exception below names the first view
                // that is missing.
                int i = R.id.imgPermission;
                ImageView imgPermission = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imgPermission);
                if (imgPermission != null) {
                    i = R.id.tvPermission;
                    TextView tvPermission = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvPermission);
                    if (tvPermission != null) {
                        i = R.id.vCancel;
                        LinearLayout vCancel = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.vCancel);
                        if (vCancel != null) {
                            i = R.id.vGoSetting;
                            LinearLayout vGoSetting = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.vGoSetting);
                            if (vGoSetting != null) {
                                // All four child views are required, and the root is cast from the
                                // inflated view, so the layout's root must be a ConstraintLayout.
                                return new PermissionDialogBinding((ConstraintLayout) inflate, imgPermission, tvPermission, vCancel, vGoSetting);
                            }
                        }
                    }
                }
                String resourceName = inflate.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        binding = LazyKt.lazy(new BindingInflater());
    }

    public final PermissionDialogBinding getBinding() {
        return (PermissionDialogBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate because the style must be set before the dialog is built.
        setStyle(1, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The null checks skip the background change when there is no dialog or window yet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window background becomes the rounded drawable, so the content sits on that
                // shape.
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // The back key and outside touches cannot close it; only an explicit dismiss does.
        setCancelable(false);
        ConstraintLayout constraintLayout = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().vCancel.setOnClickListener(new TutorialClickListener(this, 1));
        getBinding().vGoSetting.setOnClickListener(new PermissionAndTutorialClickListener(this, 1));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // super runs first and the callback second, so the host hears of the dismissal after the
        // fragment has handled it.
        super.onDismiss(dialog);
        Function0<Unit> onDismiss = this.onDismissCallback;
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
