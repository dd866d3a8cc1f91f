/*
 * Tests coroutine building blocks in one method: a combined context's lookup, key removal and
 * order-independent equality; a dispatcher that posts to the main looper's handler; and two start
 * helpers that run a block without interception. Delays are driven by idling Robolectric's main
 * looper rather than by real time. Both start helpers report to one shared completion, so results
 * lists their values in order.
 */
package app.coroutines

import android.os.Handler
import android.os.Looper
import app.coroutine.CombinedContext
import intrinsics.StartUnintercepted
import intrinsics.StartWithContext
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {

    @Test
    fun contextsDispatcherAndUninterceptedStarts() {
        val handler = AndroidExceptionHandler()
        val name = CoroutineName("feed")
        // Lookup by key finds the handler, removing its key leaves only the name, and a context
        // built in the other order is equal.
        val context = CombinedContext(handler, name)
        assertSame(handler, context[CoroutineExceptionHandler])
        assertSame(name, context.minusKey(CoroutineExceptionHandler))
        assertEquals(CombinedContext(name, handler), context)

        // A delay resumes from the posted DispatchRunnable; a cancelled one is taken off the queue.
        val looper = shadowOf(Looper.getMainLooper())
        // SupervisorJob keeps one failing child from cancelling the others, and the handler in the
        // context receives that failure.
        val scope = CoroutineScope(SupervisorJob() + HandlerDispatcher(Handler(Looper.getMainLooper())) + handler)
        var resumed = false
        scope.launch { delay(100); resumed = true }
        val waiting = scope.launch { delay(60_000) }
        scope.launch { error("reaches the exception handler, not the thread") }
        // Runs the posted starts, leaving the 100 ms and 60 s delays queued on the looper.
        looper.idle()
        waiting.cancel()
        // Advancing 100 ms fires the first delay. The cancelled 60 s delay is expected to be
        // removed, so no task is left scheduled.
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(resumed)
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)

        val results = mutableListOf<Any?>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it.getOrThrow() }
        // The receiver "feed" is passed to the block, and its result goes to the completion as
        // soon as it is resumed.
        StartUnintercepted("feed", completion) { receiver, _ -> "$receiver ready" }.resumeWith(Result.success(Unit))
        var suspended: Continuation<Any?>? = null
        // The block returns COROUTINE_SUSPENDED and keeps its continuation, so the completion gets
        // a value only when that continuation is resumed.
        StartWithContext(completion, name, { _, continuation -> suspended = continuation; COROUTINE_SUSPENDED }, null)
            .resumeWith(Result.success(Unit))
        suspended!!.resume("resumed later")
        assertEquals(listOf("feed ready", "resumed later"), results)
    }
}
