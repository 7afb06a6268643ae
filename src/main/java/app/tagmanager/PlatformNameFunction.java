package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

public final class PlatformNameFunction implements NativeFunction {

    @Override // app.tagmanager.NativeFunction
    public final Value call(EvaluationContext extensionContext, Value... arguments) {
        boolean z = true;
        checkState(arguments != null);
        if (arguments.length != 0) {
            z = false;
        }
        checkState(z);
        return new StringValue("Android");
    }
}
