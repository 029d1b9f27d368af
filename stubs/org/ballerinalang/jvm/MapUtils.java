// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Stand-in for the runtime: stores into map values.
 */
public class MapUtils {

    /**
     * Stores the value under the key; a frozen map refuses it with an error.
     */
    public static void handleMapStore(MapValue mapValue, String fieldName, Object value) {
        mapValue.put(fieldName, value);
    }
}
