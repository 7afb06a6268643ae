/*
 * Shows a non-cancelable dialog with an optional icon, an optional title, a message and up to two
 * buttons, all configured through public fields. Callers must set those fields before the view is
 * created, because onViewCreated reads them once to fill texts and set visibility. The view
 * binding is inflated lazily on the first getBinding call and reused after that. A primary-button
 * click goes to ScreenClickListener kind 1, which calls positiveAction.onAction with this
 * fragment's dialog. A secondary-button click goes to DialogActionClickListener kind 1.
 * dismissAction runs after the dialog is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import app.util.ValidationUtils;
import kotlin.Lazy;
import kotlin.Unit;
import databinding.CommonDialogBinding;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import util.BooleanUtils;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.R;

public final class CommonDialogFragment extends DialogFragment {
    public DialogAction positiveAction;
    public DialogAction secondaryAction;
    public final Lazy bindingDelegate;
    public Function0<Unit> dismissAction;
    /**
     * An empty title hides the title view entirely instead of leaving a blank line.
     */
    public String title = "";
    public CharSequence message = "";
    public Integer iconRes = null;
    /**
     * 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1). It is applied to both the
     * title and the content text.
     */
    public int gravity = 17;

    public CommonDialogFragment() {
        // Inflates the dialog layout and binds its required views
        final class BindingInflater extends Lambda implements Function0 {
            public BindingInflater() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The layout is inflated with no parent. The dialog window supplies the container.
                View view = CommonDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_common, null, false);
                // id always holds the view being checked, so the exception below names the first
                // missing one. For example, if tvTitle is absent, id is R.id.tvTitle.
                int id = R.id.ivIcon;
                ImageView ivIcon = (ImageView) ValidationUtils.findChildViewById(view, R.id.ivIcon);
                if (ivIcon != null) {
                    id = R.id.tvContent;
                    TextView tvContent = (TextView) ValidationUtils.findChildViewById(view, R.id.tvContent);
                    if (tvContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ValidationUtils.findChildViewById(view, R.id.tvTitle);
                        if (tvTitle != null) {
                            id = R.id.vPrimary;
                            AppCompatButton vPrimary = (AppCompatButton) ValidationUtils.findChildViewById(view,
                                    R.id.vPrimary);
                            if (vPrimary != null) {
                                id = R.id.vSecondary;
                                AppCompatButton vSecondary = (AppCompatButton) ValidationUtils.findChildViewById(view,
                                        R.id.vSecondary);
                                if (vSecondary != null) {
                                    return new CommonDialogBinding((LinearLayout) view, ivIcon, tvContent, tvTitle,
                                            vPrimary, vSecondary);
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // The layout is not inflated here, because getLayoutInflater needs the fragment to be
        // attached. Inflation happens on the first getBinding call.
        this.bindingDelegate = LazyKt.lazy(new BindingInflater());
    }

    /**
     * The first call inflates the layout and throws NullPointerException if any required view is
     * missing. Later calls return the same binding.
     */
    public final CommonDialogBinding getBinding() {
        return (CommonDialogBinding) this.bindingDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
            }
        }
        // Back presses and outside touches no longer close the dialog, so only the button actions
        // or code can dismiss it.
        setCancelable(false);
        LinearLayout linearLayout = getBinding().root;
        return linearLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        View tvTitle = getBinding().tvTitle;
        // 0 is View.VISIBLE and 8 is View.GONE. These values are used for every visibility call in
        // this method.
        tvTitle.setVisibility(this.title.length() > 0 ? 0 : 8);
        getBinding().tvTitle.setText(this.title);
        getBinding().tvContent.setText(this.message);
        View vSecondary = getBinding().vSecondary;
        DialogAction secondary = this.secondaryAction;
        boolean showSecondary;
        // With no secondary action the button is hidden. Otherwise visibility depends on
        // BooleanUtils.isTrue applied to whether the label is empty, and null is passed when the
        // label itself is null.
        if (secondary != null) {
            String label = secondary.getLabel();
            showSecondary = !BooleanUtils.isTrue(label != null ? Boolean.valueOf(label.length() == 0) : null);
        } else {
            showSecondary = false;
        }
        vSecondary.setVisibility(showSecondary ? 0 : 8);
        View vPrimary = getBinding().vPrimary;
        // The primary button shows only when positiveAction is set. Its label is read separately
        // below.
        vPrimary.setVisibility(this.positiveAction != null ? 0 : 8);
        Button secondaryButton = getBinding().vSecondary;
        DialogAction secondaryLabelAction = this.secondaryAction;
        secondaryButton.setText(secondaryLabelAction != null ? secondaryLabelAction.getLabel() : null);
        Button primaryButton = getBinding().vPrimary;
        DialogAction primaryLabelAction = this.positiveAction;
        primaryButton.setText(primaryLabelAction != null ? primaryLabelAction.getLabel() : null);
        Integer icon = this.iconRes;
        // The icon resource is set only when present. The visibility call after it hides the view
        // when iconRes is null.
        if (icon != null) {
            getBinding().ivIcon.setImageResource(icon.intValue());
        }
        View ivIcon = getBinding().ivIcon;
        ivIcon.setVisibility(this.iconRes != null ? 0 : 8);
        getBinding().tvTitle.setGravity(this.gravity);
        getBinding().tvContent.setGravity(this.gravity);
        getBinding().vSecondary.setOnClickListener(new DialogActionClickListener(this, 1));
        getBinding().vPrimary.setOnClickListener(new ScreenClickListener(this, 1));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // super runs first, and dismissAction then fires on every dismissal, including one
        // caused by cancel.
        super.onDismiss(dialogInterface);
        Function0<Unit> function0 = this.dismissAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            // The width is 80% of the screen, for example 1080 px gives 864. The height is -2
            // (WRAP_CONTENT). This runs before onCreateView, when the window already exists.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), -2);
        }
        return onCreateDialog;
    }
}
