/*
 * A confirm-or-cancel dialog whose texts and confirm action come from public fields set before it
 * is shown. onCreateView reads those fields once, so later changes do not reach the views. None of
 * them is kept in arguments or saved state.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import databinding.DialogConfirmBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * Confirmation on the dialog_confirm layout. Cancel cancels the dialog; confirm runs onConfirm
 * and then dismisses. An empty title hides the title view.
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * May stay null; confirm then only dismisses.
     */
    public Function0<Unit> onConfirm;
    /**
     * Each text defaults to empty. Only the title's emptiness changes the layout; an empty content
     * or button text just shows blank.
     */
    public String title = "";
    public String content = "";
    public String cancelText = "";
    public String confirmText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window's own title bar, so tvTitle is the only title shown.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        // The binding is built by hand from findViewById, and the root is cast to LinearLayout, so
        // the layout's root must be a LinearLayout or this throws ClassCastException.
        DialogConfirmBinding binding = new DialogConfirmBinding((LinearLayout) view,
                view.findViewById(R.id.tvCancel), view.findViewById(R.id.tvConfirm),
                view.findViewById(R.id.tvContent), view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.vCancel), view.findViewById(R.id.vConfirm));
        binding.tvTitle.setText(title);
        // GONE rather than INVISIBLE, so an empty title takes no space.
        binding.tvTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvContent.setText(content);
        binding.tvCancel.setText(cancelText);
        binding.tvConfirm.setText(confirmText);
        // cancel() rather than dismiss(), so DialogFragment's cancel path runs too; getDialog() is
        // null when the fragment shows no dialog.
        binding.vCancel.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
        });
        binding.vConfirm.setOnClickListener(v -> {
            // Copied to a local so the null check and the call see the same value; it runs before
            // dismiss, while the fragment is still attached.
            Function0<Unit> callback = onConfirm;
            if (callback != null) {
                callback.invoke();
            }
            dismiss();
        });
        return binding.root;
    }

    /** DialogFragment's dismiss path as the click listeners call it; state loss is allowed only when asked. */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // dismiss() commits normally and throws IllegalStateException once state is saved;
        // dismissAllowingStateLoss does not.
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
