package premium

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The blocking premium check the enhance screen's 4x choice runs: reads the stored premium flag
 * ([isPremium]). The completion argument is the caller's own, passed as null.
 */
class IsPremiumTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = isPremium()
}
