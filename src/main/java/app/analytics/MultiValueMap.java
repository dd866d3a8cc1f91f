package app.analytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys with any number of values each, such as HTTP headers; keys keep the order they came in.
 */
public final class MultiValueMap<K, V> {
    public final LinkedHashMap<K, List<V>> map = new LinkedHashMap<>();

    public synchronized void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * One entry per value, so a key with two values gives two entries.
     */
    public synchronized List<Map.Entry<K, V>> entries() {
        List<Map.Entry<K, V>> entries = new ArrayList<>();
        for (Map.Entry<K, List<V>> entry : map.entrySet()) {
            for (V value : entry.getValue()) {
                entries.add(new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), value));
            }
        }
        return entries;
    }
}
