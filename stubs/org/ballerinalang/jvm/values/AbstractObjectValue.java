// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.HashMap;
import java.util.Map;

import org.ballerinalang.jvm.types.BObjectType;

/**
 * Stand-in for the runtime: the base of generated object classes. It keeps the object's type and
 * its native data.
 */
public abstract class AbstractObjectValue implements ObjectValue {

    private final BObjectType type;
    private final Map<String, Object> nativeData = new HashMap<>();

    public AbstractObjectValue(BObjectType type) {
        this.type = type;
    }

    @Override
    public BObjectType getType() {
        return type;
    }

    @Override
    public void addNativeData(String key, Object data) {
        nativeData.put(key, data);
    }

    @Override
    public Object getNativeData(String key) {
        return nativeData.get(key);
    }

    /**
     * Objects in the stand-in have no read-only fields, so every update is allowed.
     */
    protected void checkFieldUpdate(String fieldName, Object value) {
    }
}
