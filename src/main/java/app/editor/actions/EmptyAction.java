/*
 * A zero-argument callback that does nothing but return Unit, shared through INSTANCE so callers
 * can pass a no-op without making a new one.
 */
package app.editor.actions;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override // Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
