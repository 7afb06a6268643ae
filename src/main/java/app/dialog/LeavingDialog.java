/*
 * A two-button leave prompt. The leave action is a caller-set field, and when it is null, leave
 * acts the same as stay.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * Asks before leaving the app from Home. Leave dismisses and then runs onLeaveCallback; stay only
 * dismisses.
 */
public final class LeavingDialog extends DialogFragment {
    public Function0<Unit> onLeaveCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_leaving, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.vStay).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.vLeave).setOnClickListener(v -> {
            // Here dismiss comes before the callback, the reverse of ConfirmDialogFragment's
            // order, so the callback runs after the dismissal is requested.
            dismiss();
            // Copied to a local so the null check and the call see the same value.
            Function0<Unit> onLeave = onLeaveCallback;
            if (onLeave != null) {
                onLeave.invoke();
            }
        });
    }
}
