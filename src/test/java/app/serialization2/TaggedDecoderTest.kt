/*
 * Decodes kotlinx.serialization types from a parsed JSON tree through ElementSource instead of
 * Json's own decoder, and checks that the results match what Json itself would give.
 */
package app.serialization2

import app.elements.ElementSource
import kotlinx.serialization.Serializable
import no.pririno.newsapp.api.logging.LogExtras
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class TaggedDecoderTest {
    @Serializable
    enum class Section { NEWS, SPORT }

    @Serializable
    data class Author(val name: String)

    @Serializable
    data class Story(val title: String, val section: Section, val author: Author)

    @Test
    fun decodesStringEnumAndNestedValue() {
        val tree = Json.parseToJsonElement("""{"title":"Frost","section":"SPORT","author":{"name":"Kari"}}""")
        val decoder = ElementSource(Json, tree.jsonObject)

        assertEquals(Story("Frost", Section.SPORT, Author("Kari")), Story.serializer().deserialize(decoder))
        /**
         * Each tag pushed while descending into fields is popped again, so none is left once
         * decoding ends.
         */
        assertEquals(0, decoder.tags.size)
    }

    @Test
    fun decodesAMapAsKotlinxJsonDoes() {
        // A LogExtras with a two-entry extras map is encoded by Json, then decoded both by Json
        // and by ElementSource; the two results must be equal.
        val tree = Json.encodeToJsonElement(LogExtras.serializer(), LogExtras(LogExtras.Screen.Topic,
            extras = mapOf("region" to "north", "crop" to "barley")))

        assertEquals(Json.decodeFromJsonElement(LogExtras.serializer(), tree),
            LogExtras.serializer().deserialize(ElementSource(Json, tree.jsonObject)))
    }
}
