package app.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.fragment.app.Fragment;

import ixvelio.app.remove.R;

/** Rounds a dialog's image to the dialog's corner radius (clip the view to its outline to apply). */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final Fragment fragment;

    public RoundedOutlineProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
