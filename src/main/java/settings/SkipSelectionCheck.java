package settings;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import premium.PremiumKt;

/**
 * The suspend block run before a save: whether the user is premium, in which case the image
 * selection step is skipped.
 */
public final class SkipSelectionCheck implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {

    public SkipSelectionCheck(Continuation<?> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        return PremiumKt.isPremium(continuation);
    }
}
