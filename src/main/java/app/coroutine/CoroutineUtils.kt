@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl

/**
 * The Compose runtime helpers ComposableLambdaImpl calls, which the runtime keeps internal.
 */
object CoroutineUtils {
    // The changed bits of a parameter slot: 3 bits a slot, after the force bit, 10 slots an Int.
    fun slotBits(bits: Int, slot: Int): Int = bits shl (slot % 10 * 3 + 1)

    // A recorded scope gives way to another when there is none, when it is no longer valid, or
    // when both belong to the same group.
    fun isReplaceable(scope: RecomposeScope?, other: RecomposeScope): Boolean =
        scope == null || scope is RecomposeScopeImpl && other is RecomposeScopeImpl &&
            (!scope.valid || scope == other || scope.anchor === other.anchor)
}
