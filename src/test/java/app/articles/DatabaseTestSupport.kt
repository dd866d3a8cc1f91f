package app.articles

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import no.pririno.newsapp.repository.database.AppDatabase
import org.robolectric.Shadows.shadowOf

/**
 * The app's own database, as AppDatabase builds it, on Robolectric's SQLite. It is opened here, on
 * the test's thread: a first open on a background thread could still hold Room's locks when the
 * test closes the database, and the two would wait on each other.
 */
fun newDatabase(): AppDatabase = AppDatabase.build(RuntimeEnvironment.getApplication()).also { it.openHelper.writableDatabase }

/** Observes until Room delivers a value that [accept] takes, running the main looper meanwhile. */
fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }): T {
    var latest: Any? = NONE
    val observer = Observer<T> { latest = it }
    observeForever(observer)
    try {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            @Suppress("UNCHECKED_CAST")
            if (latest !== NONE && accept(latest as T)) return latest as T
            Thread.sleep(10)
        }
        throw AssertionError("no matching value; last: $latest")
    } finally {
        removeObserver(observer)
    }
}

private val NONE = Any()
