/*
 * Checks how LogExtras flattens its fields: toMap and toJson hold the set fields under fixed keys
 * with enum values in upper case with dashes, and toString joins the present fields with
 * underscores.
 */
package no.pririno.newsapp.api.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LogExtrasTest {

    /**
     * User extras for a tap on the topic element of My Feed that navigates; the two nulls and the
     * map are the optional parts.
     */
    private static LogExtras extras(Map<String, String> extras) {
        return LogExtras.Companion.createUserExtras(LogExtras.Screen.MyFeed, LogExtras.Interaction.Tap,
                "topic", LogExtras.Action.Navigate, null, null, extras);
    }

    @Test
    public void toMapMergesFieldsAndExtrasWithExtrasWinning() {
        Map<String, String> more = new HashMap<>();
        more.put("element", "override");
        more.put("topicId", "t1");

        // The element from the extras replaces the TOPIC the fields give, and null fields leave no
        // key, so six entries remain: screen, interaction, action, actor, element and topicId.
        Map<String, String> map = extras(more).toMap();

        assertEquals("MY-FEED", map.get("screen"));
        assertEquals("TAP", map.get("interaction"));
        assertEquals("NAVIGATE", map.get("action"));
        assertEquals("READER", map.get("actor"));
        assertEquals("override", map.get("element"));
        assertEquals("t1", map.get("topicId"));
        assertFalse(map.containsKey("selectedTab"));
        assertFalse(map.containsKey("previousScreen"));
        assertEquals(6, map.size());
    }

    @Test
    public void toJsonIsTheFlatMap() {
        assertEquals("{\"errorInfo\":\"boom\"}", LogExtras.Companion.createErrorExtras("boom").toJson());
        assertEquals("{\"screen\":\"MY-FEED\",\"interaction\":\"TAP\",\"element\":\"TOPIC\",\"action\":\"NAVIGATE\",\"actor\":\"READER\"}",
                extras(null).toJson());
    }

    @Test
    public void toStringJoinsThePresentFields() {
        // The actor is left out of toString, and with no screen or interaction only element and
        // action remain for the system extras.
        assertEquals("MY-FEED_TAP_TOPIC_NAVIGATE", extras(null).toString());
        assertEquals("TOPIC_NAVIGATE", LogExtras.Companion.createSystemExtras(null, null, "topic",
                LogExtras.Action.Navigate, LogExtras.Actor.System, null, null, null).toString());
    }
}
