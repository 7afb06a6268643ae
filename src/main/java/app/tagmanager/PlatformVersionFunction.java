package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import android.os.Build;

public final class PlatformVersionFunction implements NativeFunction {

    @Override // app.tagmanager.NativeFunction
    public final Value call(EvaluationContext extensionContext, Value... arguments) {
        boolean z = true;
        checkState(arguments != null);
        if (arguments.length != 0) {
            z = false;
        }
        checkState(z);
        return new StringValue(Build.VERSION.RELEASE);
    }
}
