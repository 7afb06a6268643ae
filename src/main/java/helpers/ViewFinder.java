package helpers;

import android.view.View;

import app.util.ValidationUtils;

/** View-binding lookup the generated bindings call: a required child view by id, or null. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(View view, int id) {
        return ValidationUtils.findChildViewById(view, id);
    }
}
