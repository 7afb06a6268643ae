/*
 * Shows a confirmation dialog that cannot be cancelled, with an optional title, a message, and
 * cancel and confirm buttons. Callers set the public text fields and callbacks before the view is
 * created, and onViewCreated copies them into the views once. Cancel goes to
 * MultiActionClickListener action 0, which runs onCancel and then dismisses. Confirm goes to
 * DialogActionClickListener action 0, which dismisses and then runs onConfirm.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ValidationUtils;

import databinding.DialogConfirmBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.Unit;

import ixvelio.app.remove.R;

import kotlin.LazyKt;

public final class ConfirmDialog extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_REQUEST = 0;
    /**
     * Builds the binding once through BindingFactory; every later getBinding call returns that
     * same binding, so the layout is inflated only once per fragment instance.
     */
    public final Lazy bindingLazy;
    /**
     * The text fields default to empty strings and are read only in onViewCreated, so changes made
     * after the view exists do not reach the screen.
     */
    public String cancelText = "";
    public String confirmText = "";
    /**
     * Either callback may stay null; the click listeners then only dismiss the dialog.
     */
    public Function0<Unit> onCancel;
    public Function0<Unit> onConfirm;
    public String title = "";
    public String content = "";

    public ConfirmDialog() {
        Lazy bindingLazy;
        // Inflation is deferred because getLayoutInflater needs the fragment to be attached to a
        // host, which is not yet the case while the constructor runs.
        bindingLazy = LazyKt.lazy(new BindingFactory());
        this.bindingLazy = bindingLazy;
    }

    public final DialogConfirmBinding getBinding() {
        return (DialogConfirmBinding) this.bindingLazy.getValue();
    }

    /**
     * Inflates dialog_confirm and looks up its six child views in order. i always holds the id
     * being looked up, so the failure message names the first missing view.
     */
    private final class BindingFactory extends Lambda implements Function0 {
        public BindingFactory() {
            super(0);
        }

        @Override
        public final DialogConfirmBinding invoke() {
            // No parent is passed, so the root is not attached anywhere here; onCreateView hands
            // it to the fragment.
            View viewInflate = ConfirmDialog.this.getLayoutInflater().inflate(R.layout.dialog_confirm, null, false);
            int i = R.id.tvCancel;
            TextView textView = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvCancel);
            if (textView != null) {
                i = R.id.tvConfirm;
                TextView textView2 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvConfirm);
                if (textView2 != null) {
                    i = R.id.tvContent;
                    TextView textView3 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvContent);
                    if (textView3 != null) {
                        i = R.id.tvTitle;
                        TextView textView4 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvTitle);
                        if (textView4 != null) {
                            i = R.id.vCancel;
                            LinearLayout linearLayout = (LinearLayout) ValidationUtils.findViewById2(viewInflate, R.id.vCancel);
                            if (linearLayout != null) {
                                i = R.id.vConfirm;
                                LinearLayout linearLayout2 = (LinearLayout) ValidationUtils.findViewById2(viewInflate, R.id.vConfirm);
                                if (linearLayout2 != null) {
                                    return new DialogConfirmBinding((LinearLayout) viewInflate, textView, textView2, textView3, textView4, linearLayout, linearLayout2);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, which removes the window's title area;
        // CenterDialog supplies the theme.
        setStyle(1, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Window window;
        // getDialog is null when the fragment is not shown as a dialog, so the rounded background
        // is applied only when a window exists.
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        // Back presses and outside touches no longer close the dialog, so the user can only leave
        // through the two buttons.
        setCancelable(false);
        LinearLayout root = getBinding().root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // An empty title hides the title view with GONE, so it takes no space instead of leaving a
        // blank line.
        if (title.length() > 0) {
            getBinding().tvTitle.setText(title);
        } else {
            getBinding().tvTitle.setVisibility(View.GONE);
        }
        getBinding().tvContent.setText(content);
        getBinding().tvCancel.setText(cancelText);
        getBinding().tvConfirm.setText(confirmText);
        // The cancel path runs the callback before dismissing, while the confirm path dismisses
        // first.
        getBinding().vCancel.setOnClickListener(new MultiActionClickListener(this, 0));
        getBinding().vConfirm.setOnClickListener(new DialogActionClickListener(this, 0));
    }

    /** DialogFragment's dismiss path as the click listeners call it; state loss is allowed only when asked. */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // Both click listeners in these files pass false, so they use the plain dismiss path.
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
