package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkNotNull;

import java.util.List;

/**
 * A named instruction with argument values; getValue returns the same text as toString.
 */
public final class InstructionValue extends Value {
    public final String name;
    public final List<Value> args;

    public InstructionValue(String name2, List<Value> args2) {
        // Only the name is checked for null.
        checkNotNull(name2, "Instruction name must be a string.");
        this.name = name2;
        this.args = args2;
    }

    @Override
    public final Object getValue() {
        return toString();
    }

    @Override
    public final String toString() {
        return String.join("", "*", this.name, ": ", this.args.toString());
    }
}
