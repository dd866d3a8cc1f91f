/*
 * Same two-step start-then-return state machine, but it extends ContinuationImpl with an explicit
 * CoroutineContext, so the block runs under the given context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// First resume runs the block; a second resume hands back the block's result.
internal class StartWithContext(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {

    /**
     * The label is 0 before start, 1 after the block has been called, and 2 after completion.
     */
    private var label = 0

    @Suppress("CANNOT_OVERRIDE_INVISIBLE_MEMBER")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is thrown before the block runs.
                result.getOrThrow()
                // A suspending block returns COROUTINE_SUSPENDED and later resumes this
                // continuation with its result.
                block(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> {
                // A third resume cannot happen legitimately, so it throws.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
