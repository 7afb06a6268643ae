/*
 * Builds coroutine contexts the way kotlinx does. newContext defers to newCoroutineContext.
 * mergeContexts joins two contexts and gives copyable thread-context elements their child copies
 * or merges, and hasCopyable decides whether that extra work is needed.
 */
package concurrency;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

/** How kotlinx builds a coroutine's context (newCoroutineContext and its private foldCopies). */
public final class Contexts {
    private Contexts() {
    }

    public static CoroutineContext newContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    public static boolean hasCopyable(CoroutineContext context) {
        // Folds over every element, so a single copyable element anywhere in the context makes the
        // result true.
        return context.fold(false, (found, element) -> found || element instanceof CopyableThreadContextElement);
    }

    /** Joins two contexts; copyable thread-context elements are copied for a new coroutine or merged with the added ones. */
    public static CoroutineContext mergeContexts(CoroutineContext original, CoroutineContext added, boolean isNewCoroutine) {
        boolean copyableLeft = hasCopyable(original);
        boolean copyableRight = hasCopyable(added);
        // With no copyable element on either side, a plain plus is enough; added's elements
        // replace original's elements that share a key.
        if (!copyableLeft && !copyableRight) {
            return original.plus(added);
        }
        // The one-slot array lets the lambdas below shrink what remains of added.
        CoroutineContext[] leftover = {added};
        CoroutineContext folded = original.fold(EmptyCoroutineContext.INSTANCE, (CoroutineContext result, CoroutineContext.Element element) -> {
            if (!(element instanceof CopyableThreadContextElement)) {
                return result.plus(element);
            }
            CopyableThreadContextElement<?> copyable = (CopyableThreadContextElement<?>) element;
            CoroutineContext.Element newElement = leftover[0].get(element.getKey());
            if (newElement == null) {
                return result.plus(isNewCoroutine ? copyable.copyForChild() : copyable);
            }
            // Dropping the matched key stops added's element from being joined again at the end.
            // If both contexts hold key K, the result keeps only original's K merged with added's
            // K through mergeForChild.
            leftover[0] = leftover[0].minusKey(element.getKey());
            return result.plus(copyable.mergeForChild(newElement));
        });
        if (copyableRight) {
            // Copyable elements of added that matched nothing are copied for the child, whether or
            // not the coroutine is new.
            leftover[0] = leftover[0].fold(EmptyCoroutineContext.INSTANCE, (CoroutineContext result, CoroutineContext.Element element) ->
                    result.plus(element instanceof CopyableThreadContextElement ? ((CopyableThreadContextElement<?>) element).copyForChild() : element));
        }
        // The remaining elements of added come last, so they win over any same-key elements from
        // original.
        return folded.plus(leftover[0]);
    }
}
