/*
 * Shows the enhance announcement with a rounded image and two buttons, each routed to a caller-set
 * callback field. The close button goes through the cancel path, while the primary button only
 * dismisses.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * Announces the enhance tool on Home, like AnnouncementDialog does the anime one: the close button
 * cancels the dialog (onCancelCallback runs), the primary button runs onCloseCallback and
 * dismisses. Both callbacks are optional.
 */
public final class EnhanceAnnouncementDialog extends DialogFragment {
    public Function0<Unit> onCancelCallback;
    public Function0<Unit> onCloseCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enhance_announcement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The image's corners follow the dialog radius only once both this and setClipToOutline
        // have run.
        view.findViewById(R.id.ivImage).setOutlineProvider(new RoundedOutlineProvider(this));
        view.findViewById(R.id.ivImage).setClipToOutline(true);
        // cancel() rather than dismiss(), so onCancel below fires. A back press also cancels, so
        // it too runs onCancelCallback.
        view.findViewById(R.id.ibClose).setOnClickListener(v -> {
            if (getDialog() != null) {
                getDialog().cancel();
            }
        });
        // dismiss() does not call onCancel, so onCancelCallback never runs on this path, only
        // onCloseCallback.
        view.findViewById(R.id.vPrimary).setOnClickListener(v -> {
            Function0<Unit> onClose = onCloseCallback;
            if (onClose != null) {
                onClose.invoke();
            }
            dismiss();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super runs first so DialogFragment handles the cancel before the callback.
        super.onCancel(dialog);
        Function0<Unit> onCancel = onCancelCallback;
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
