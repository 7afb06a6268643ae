/*
 * A two-button tier picker. The listener is a plain field set by the caller; with none set, a tap
 * still logs and dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import ixvelio.app.remove.R;

/**
 * Lets the user pick the enhance quality: standard, or pro. Each tap logs
 * POPUP_ENHANCE_SELECT_TIER_TAP with its tier, tells the listener, then dismisses.
 */
public final class EnhanceTierDialog extends DialogFragment {
    /**
     * One method per tier; exactly one is called per tap.
     */
    public interface Listener {
        void onStandardTierSelected();

        void onProSelected();
    }

    public Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enhance_tier, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Logging comes first, so the event is recorded even when no listener is set; the listener
        // then runs before dismiss, while the fragment is attached.
        view.findViewById(R.id.vStandard).setOnClickListener(v -> {
            logTier("standard");
            if (listener != null) {
                listener.onStandardTierSelected();
            }
            dismiss();
        });
        view.findViewById(R.id.vPro).setOnClickListener(v -> {
            logTier("pro");
            if (listener != null) {
                listener.onProSelected();
            }
            dismiss();
        });
    }

    /**
     * Each call builds a fresh Bundle holding only the tier. requireContext throws if the fragment
     * is detached; clicks arrive only while its view is shown.
     */
    private void logTier(String tier) {
        Bundle params = new Bundle();
        params.putString("tier", tier);
        FirebaseAnalytics.getInstance(requireContext()).logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", params);
    }
}
