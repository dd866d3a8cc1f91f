/*
 * A one-shot continuation that starts a block with a receiver and this object as the block's
 * continuation. It builds on RestrictedContinuationImpl, so it takes no CoroutineContext of its
 * own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// First resume runs the block; a second resume hands back the block's result.
internal class StartUnintercepted(
    private val receiver: Any?,
    completion: Continuation<Any?>,
    private val block: (Any?, Continuation<Any?>) -> Any?
) : RestrictedContinuationImpl(completion) {

    /**
     * The label is 0 before start, 1 after the block has been called, and 2 once its result has
     * been returned.
     */
    private var label = 0

    @Suppress("CANNOT_OVERRIDE_INVISIBLE_MEMBER")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed first resume is rethrown here, so the block never runs.
                result.getOrThrow()
                // If the block suspends, it later resumes this object, which moves it to label 1.
                block(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> {
                // Any resume after label 2 is rejected.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
