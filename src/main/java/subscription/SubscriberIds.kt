package subscription

/**
 * The push registration's environment for an app id: debug builds (an application id suffix such
 * as ".debug" or ".dev") register as "development", every other build as "production".
 */
object SubscriberIds {
    private val developmentSuffixes = listOf(".debug", ".dev")

    @JvmStatic
    fun fromBundleId(bundleId: String): String =
        if (developmentSuffixes.any { bundleId.endsWith(it) }) "development" else "production"
}
