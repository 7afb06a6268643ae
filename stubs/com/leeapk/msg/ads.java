// Stand-in for com.leeapk.msg (not served): the message hook HomeActivity calls before its
// super.onCreate. It does nothing visible: it shows no message and changes nothing in the activity.
package com.leeapk.msg;

import android.app.Activity;

public final class ads {
    private ads() {
    }

    public static void ShowMyMsg(Activity activity) {
    }
}
