package tv.talnolio.utility;

import java.util.Map;

public class CollectionUtility {
    /**
     * Called once for each entry of the map.
     */
    public interface OnIterateMapListener {
        void onIterateMap(Object key, Object value);
    }

    /**
     * Hands every entry of the map to the listener, in the map's own iteration order. A map not
     * made yet (null) has no entries.
     */
    public static void iterateMap(Map<?, ?> map, OnIterateMapListener listener) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            listener.onIterateMap(entry.getKey(), entry.getValue());
        }
    }
}
