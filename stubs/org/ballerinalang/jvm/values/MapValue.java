// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.Map;

import org.ballerinalang.jvm.types.BType;

/**
 * Stand-in for the runtime: a map or record value, keyed by string.
 */
public interface MapValue extends Map<String, Object> {

    BType getType();

    /**
     * Makes the map read-only; a later store throws an error value.
     */
    void freeze();
}
