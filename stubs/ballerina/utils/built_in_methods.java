// Stand-in for the runtime that the generated classes are written against; see README.md.
package ballerina.utils;

import java.util.Map;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Stand-in for the runtime: the built-in methods clone and freeze. Values other than maps are
 * immutable here, so both hand them back as they are.
 */
public class built_in_methods {

    /**
     * Copies a map, and the maps it holds, into a new map of the same type.
     */
    public static Object clone(Strand strand, Object value, boolean isValueSet) {
        if (!(value instanceof MapValue)) {
            return value;
        }
        MapValue source = (MapValue) value;
        MapValueImpl copy = new MapValueImpl(source.getType());
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            copy.put(entry.getKey(), clone(strand, entry.getValue(), true));
        }
        return copy;
    }

    /**
     * Makes a map, and the maps it holds, read-only, and returns it.
     */
    public static Object freeze(Strand strand, Object value, boolean isValueSet) {
        if (value instanceof MapValue) {
            for (Object member : ((MapValue) value).values()) {
                freeze(strand, member, true);
            }
            ((MapValue) value).freeze();
        }
        return value;
    }
}
