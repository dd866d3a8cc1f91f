package app.news

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/** Runs [block] on the main dispatcher, running the main looper until it is done. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> runOnMain(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.Main).async { block() }
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (result.isCompleted) return result.getCompleted()
        Thread.sleep(5)
    }
    throw AssertionError("still running")
}
