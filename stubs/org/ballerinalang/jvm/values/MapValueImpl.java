// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.LinkedHashMap;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.types.BType;

/**
 * Stand-in for the runtime: a map value that keeps its entries in insertion order.
 */
public class MapValueImpl extends LinkedHashMap<String, Object> implements MapValue {

    private final BType type;
    private boolean frozen;

    public MapValueImpl(BType type) {
        this.type = type;
    }

    @Override
    public BType getType() {
        return type;
    }

    @Override
    public void freeze() {
        frozen = true;
    }

    @Override
    public Object put(String key, Object value) {
        if (frozen) {
            throw BallerinaErrors.createError("{ballerina}InvalidUpdate",
                    "cannot update a frozen map: '" + key + "'");
        }
        return super.put(key, value);
    }
}
