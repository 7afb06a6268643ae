/*
 * Builtin function that takes no arguments and returns the host app's version name for its own
 * package as a StringValue. If the package lookup fails, it returns InternalValue.UNDEFINED
 * instead of throwing.
 */
package app.tagmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class AppVersionNameFunction implements BuiltinFunction {
  /**
   * The context parameter of execute is the evaluation context, so the body reads this field
   * through this.context.
   */
  public final Context context;

  public AppVersionNameFunction(Context context) {
    this.context = Objects.requireNonNull(context, "null reference");
  }

  @Override
  public Value execute(EvaluationContext context, Value... holders) {
    com.google.android.gms.common.internal.Preconditions.checkArgument(holders != null);
    com.google.android.gms.common.internal.Preconditions.checkArgument(holders.length == 0);
    try {
      PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
          this.context.getPackageName(), 0);
      return new StringValue(packageInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      String packageName = this.context.getPackageName();
      String exceptionMessage = e.toString();
      return InternalValue.UNDEFINED;
    }
  }
}
