/*
 * Static wrappers over the API 29 app-op calls: getAppOpsManager fetches the service,
 * checkOpNoThrow queries it, and getOpPackageName supplies the package name a check is made for.
 */
package appops;

import android.app.AppOpsManager;
import android.content.Context;

/** The API 29 app-op calls that androidx.core keeps in a private helper. */
public final class AppOpsSupport {
    private AppOpsSupport() {
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        // A null manager yields 1, the value of AppOpsManager.MODE_IGNORED, instead of throwing.
        return appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
