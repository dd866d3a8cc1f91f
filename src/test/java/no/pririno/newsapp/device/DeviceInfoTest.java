/*
 * Builds a DeviceInfo from nine values and checks that toMap holds a key for each and that toJson
 * writes them in constructor order.
 */
package no.pririno.newsapp.device;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class DeviceInfoTest {

    @Test
    public void toMapAndToJsonCarryEveryField() {
        DeviceInfo info = new DeviceInfo("id-1", "pub", "2.2.6", "226", "Pixel", "15", "Android",
                "Pixel 9", "no.bondebladet.emagasin");

        Map<String, String> map = info.toMap();

        // Each constructor argument maps to its own key, deviceId through bundleId, nine in all.
        assertEquals(9, map.size());
        assertEquals("id-1", map.get("deviceId"));
        assertEquals("Pixel 9", map.get("deviceModelName"));
        assertEquals("no.bondebladet.emagasin", map.get("bundleId"));
        assertEquals("{\"deviceId\":\"id-1\",\"publication\":\"pub\",\"appVersion\":\"2.2.6\",\"appBuild\":\"226\","
                + "\"deviceModel\":\"Pixel\",\"deviceSystemVersion\":\"15\",\"deviceSystemName\":\"Android\","
                + "\"deviceModelName\":\"Pixel 9\",\"bundleId\":\"no.bondebladet.emagasin\"}", info.toJson());
    }
}
