/*
 * Builtin function that takes no arguments and returns the host app's version code for its own
 * package, read from the package manager, as a NumberValue. If the package lookup fails, it
 * returns InternalValue.UNDEFINED instead of throwing.
 */
package app.tagmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class AppVersionCodeFunction implements BuiltinFunction {
  public final Context context;

  public AppVersionCodeFunction(Context context) {
    this.context = Objects.requireNonNull(context, "null reference");
  }

  @Override
  public Value execute(EvaluationContext context, Value... holders) {
    com.google.android.gms.common.internal.Preconditions.checkArgument(holders != null);
    com.google.android.gms.common.internal.Preconditions.checkArgument(holders.length == 0);
    try {
      PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
          this.context.getPackageName(), 0);
      // versionCode is an int widened to double, so a code of 42 becomes NumberValue 42.0.
      return new NumberValue((double) packageInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      String packageName = this.context.getPackageName();
      String exceptionMessage = e.getMessage();
      return InternalValue.UNDEFINED;
    }
  }
}
