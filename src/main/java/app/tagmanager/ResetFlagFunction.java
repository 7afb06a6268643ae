package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import app.service.ServiceManager;

public final class ResetFlagFunction extends BaseFunction {
    public final ServiceManager manager;

    public ResetFlagFunction(ServiceManager manager2) {
        this.manager = manager2;
    }

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        checkState(arguments.length == 0);
        this.manager.getSettings().enabled = false;
        return SpecialValue.UNDEFINED;
    }
}
