// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;

/**
 * Stand-in for the runtime: an object value. Its methods are called by name, each argument
 * followed by a boolean that says it was given; native classes keep Java state on it by key.
 */
public interface ObjectValue {

    BObjectType getType();

    Object call(Strand strand, String funcName, Object[] args);

    Object get(String fieldName);

    void set(String fieldName, Object value);

    void addNativeData(String key, Object data);

    Object getNativeData(String key);
}
