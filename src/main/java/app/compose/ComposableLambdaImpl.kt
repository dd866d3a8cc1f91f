/*
 * Wraps a composable block as a callable with zero or one leading argument, running it inside a
 * restart group keyed by key. Both invoke forms record the current recompose scope through
 * recordScope, fold this object's change state into the changed flags, call block, and register
 * themselves to rerun when the group restarts. setBlock must assign a block before the first
 * invoke, since invoke casts block to a function type. When tracked, the scopes kept in scope and
 * scopes are invalidated once block is replaced.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RecomposeScope
import app.coroutine.CoroutineUtils
import kotlin.jvm.internal.Lambda

class ComposableLambdaImpl(
    val key: Int,
    val tracked: Boolean
) : (Composer, Int) -> Any?, (Any?, Composer, Int) -> Any? {
    var block: Any? = null
    var scope: RecomposeScope? = null
    var scopes: ArrayList<RecomposeScope>? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, changed: Int): Any? {
        val composer = c.startRestartGroup(key)
        this.recordScope(composer)
        // Mark this lambda's slot as changed or unchanged in the dirty bits
        val dirty = changed or if (composer.changed(this)) CoroutineUtils.slotBits(2, 0) else CoroutineUtils.slotBits(1, 0)
        val result = (block as (c: Composer, changed: Int) -> Any?)(composer, dirty)
        // If the group ended with a scope to restart, that scope later calls this same object with
        // its new composer and flags.
        composer.endRestartGroup()?.updateScope(this as (Composer, Int) -> Unit)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, c: Composer, changed: Int): Any? {
        val composer = c.startRestartGroup(key)
        this.recordScope(composer)
        // Same marking as the zero-argument form, but with slot index 1 instead of 0.
        val dirty = (if (composer.changed(this)) CoroutineUtils.slotBits(2, 1) else CoroutineUtils.slotBits(1, 1)) or changed
        val result = (block as (p1: Any?, c: Composer, changed: Int) -> Any?)(p1, composer, dirty)
        // The restart lambda keeps the p1 from this call and ORs 1 into the original changed
        // flags, so changed 4 reruns as 5.
        composer.endRestartGroup()?.updateScope { nextComposer, nextChanged ->
            this.invoke(p1, nextComposer, changed or 1)
        }
        return result
    }

    fun setBlock(block: Lambda<*>) {
        if (this.block != block) {
            // Only a replacement invalidates: the first assignment onto a null block leaves
            // recorded scopes alone, as does an untracked instance.
            val invalidateScope = this.block != null
            this.block = block
            when {
                !(tracked && invalidateScope) -> {}
                else -> {
                    scope?.run {
                        invalidate()
                        scope = null
                    }

                    scopes?.run {
                        forEachIndexed { index, it: RecomposeScope ->
                            get(index).invalidate()
                        }
                        clear()
                    }
                }
            }
        }
    }

    @OptIn(InternalComposeApi::class)
    fun recordScope(composer: Composer) {
        if (tracked) {
            composer.recomposeScope?.let {
                composer.recordUsed(it)
                when {
                    CoroutineUtils.isReplaceable(scope, it) -> {
                        scope = it
                    }
                    else -> {
                        // Replace a matching recorded scope, otherwise append the new one
                        scopes?.let { scopes ->
                            for (i in scopes.indices) {
                                if (CoroutineUtils.isReplaceable(scopes[i], it)) {
                                    scopes[i] = it
                                    // Returns from recordScope entirely, so a replaced entry is
                                    // never also appended; the list itself is created on the first
                                    // append.
                                    return
                                }
                            }
                            scopes.add(it)
                        } ?: ArrayList<RecomposeScope>().also { scopes = it }.add(it)
                    }
                }
            }
        }
    }
}
