/*
 * Holds optional context for a log event and flattens it into a string map or JSON. The custom
 * serializer writes only the non-null core fields as uppercased strings. toMap decodes that JSON
 * back into a flat map and lays the free-form extras over it, and toJson encodes the merged
 * result. toString builds a compact underscore-joined key instead. Companion factories fill in the
 * actor for user, system and error events.
 */
package no.pririno.newsapp.api.logging

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

@Serializable
data class LogExtras(
    val screen: Screen? = null,
    val interaction: Interaction? = null,
    val element: String? = null,
    val action: Action? = null,
    val actor: Actor? = null,
    val selectedTab: String? = null,
    val previousScreen: Screen? = null,
    val extras: Map<String, String>? = null,
) {
    /**
     * Round-trips through JSON so the map keys are the descriptor's property names. Example:
     * screen=Frontpage with extras {"screen":"X"} gives m1 {"screen":"FRONTPAGE"}, and the result
     * holds "X", because the right side of + wins on duplicate keys.
     */
    fun toMap(): Map<String, String> {
        val json = toJsonWithoutExtras()
        val m1 = Json.decodeFromString(LogExtrasSerializer.mapSerializer, json)
        val m2 = extras ?: mapOf()

        // Order priority is important, as map entries of m2 should take priority
        return m1 + m2
    }

    private fun toJsonWithoutExtras(): String {
        return Json.encodeToString(LogExtrasSerializer, this)
    }

    /**
     * Extras end up as top-level keys beside the core fields, not as a nested object.
     */
    fun toJson(): String {
        return Json.encodeToString(LogExtrasSerializer.mapSerializer, toMap())
    }

    /**
     * isNotEmpty refers to the StringBuilder, so nulls are skipped and only later parts get an
     * underscore. Example: Frontpage, Tap, "menu", Navigate gives "FRONTPAGE_TAP_MENU_NAVIGATE".
     * If all four are null, the result is "".
     */
    override fun toString(): String {
        val str = buildString {
            screen?.let { append(if (isNotEmpty()) "_$it" else it) }
            interaction?.let { append(if (isNotEmpty()) "_$it" else it) }
            element?.let { append(if (isNotEmpty()) "_$it" else it) }
            action?.let { append(if (isNotEmpty()) "_$it" else it) }
        }
        return str.uppercase(Locale.getDefault())
    }

    @Suppress("unused")
    enum class Interaction(private val value: String) {
        Tap("TAP"),
        Swipe("SWIPE"),
        ;

        override fun toString() = value
    }

    @Suppress("unused")
    enum class Screen(private val value: String) {
        Frontpage("FRONTPAGE"),
        MyFeed("MY-FEED"),
        LiveSports("LIVE-SPORTS"),
        EReader("E-READER"),
        SubscriptionTopics("SUBSCRIPTION-TOPICS"),
        Topic("TOPIC"),
        Settings("SETTINGS"),
        Article("ARTICLE"),
        Undetermined("UNDETERMINED-SCREEN-NAME"),
        ;

        override fun toString() = value
    }

    @Suppress("unused")
    enum class Actor(private val value: String) {
        System("SYSTEM"),
        /**
         * The User constant is written as "READER", not "USER".
         */
        User("READER"),
        ;

        override fun toString() = value
    }

    @Suppress("unused")
    enum class Action(private val value: String) {
        Navigate("NAVIGATE"),
        ReachedBottomOfView("REACHED-BOTTOM-OF-VIEW"),
        Subscribe("SUBSCRIBE"),
        Unsubscribe("UNSUBSCRIBE"),
        Activate("ACTIVATE"),
        Deactivate("DEACTIVATE"),
        Dismiss("DISMISS"),
        ;

        override fun toString() = value
    }

    /**
     * Writes only the encode direction, using indices 0–6 in constructor order. Index 7, extras,
     * is never written, so toMap can add it without a clash.
     */
    internal object LogExtrasSerializer : KSerializer<LogExtras> {
        val mapSerializer = MapSerializer(String.serializer(), String.serializer())

        /**
         * Reusing the generated descriptor keeps element names and indices in step with the
         * property names that toMap relies on.
         */
        override val descriptor = LogExtras.serializer().descriptor

        override fun deserialize(decoder: Decoder): LogExtras {
            // Always throws IllegalStateException, so LogExtras cannot be decoded through this
            // serializer.
            error("Operation not supported")
        }

        override fun serialize(encoder: Encoder, value: LogExtras) {
            val compositeOutput = encoder.beginStructure(descriptor)
            // Skipping a null field leaves its key out of the output entirely. Free-text values
            // such as element and selectedTab are also uppercased, so "menu" becomes "MENU".
            value.screen?.let { compositeOutput.encodeStringElement(descriptor, 0, it.toString().uppercase(Locale.getDefault())) }
            value.interaction?.let { compositeOutput.encodeStringElement(descriptor, 1, it.toString().uppercase(Locale.getDefault())) }
            value.element?.let { compositeOutput.encodeStringElement(descriptor, 2, it.toString().uppercase(Locale.getDefault())) }
            value.action?.let { compositeOutput.encodeStringElement(descriptor, 3, it.toString().uppercase(Locale.getDefault())) }
            value.actor?.let { compositeOutput.encodeStringElement(descriptor, 4, it.toString().uppercase(Locale.getDefault())) }
            value.selectedTab?.let { compositeOutput.encodeStringElement(descriptor, 5, it.toString().uppercase(Locale.getDefault())) }
            value.previousScreen?.let { compositeOutput.encodeStringElement(descriptor, 6, it.toString().uppercase(Locale.getDefault())) }
            compositeOutput.endStructure(descriptor)
        }
    }

    companion object {
        /**
         * The four core fields are required here, and actor is fixed to User.
         */
        fun createUserExtras(
            screen: Screen,
            interaction: Interaction,
            element: String,
            action: Action,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null,
        ): LogExtras {
            return LogExtras(
                screen = screen,
                interaction = interaction,
                element = element,
                action = action,
                actor = Actor.User,
                selectedTab = selectedTab,
                previousScreen = previousScreen,
                extras = extras,
            )
        }

        /**
         * Every field is optional. actor defaults to System but can be overridden.
         */
        fun createSystemExtras(
            screen: Screen? = null,
            interaction: Interaction? = null,
            element: String? = null,
            action: Action? = null,
            actor: Actor = Actor.System,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null,
        ): LogExtras {
            return LogExtras(
                screen = screen,
                interaction = interaction,
                element = element,
                action = action,
                actor = actor,
                selectedTab = selectedTab,
                previousScreen = previousScreen,
                extras = extras,
            )
        }

        /**
         * Only extras is set, so toMap yields just {"errorInfo": errorInfo} and toString returns
         * "".
         */
        fun createErrorExtras(errorInfo: String): LogExtras {
            return LogExtras(
                extras = mapOf("errorInfo" to errorInfo),
            )
        }
    }
}
