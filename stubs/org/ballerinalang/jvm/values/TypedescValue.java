// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BType;

/**
 * Stand-in for the runtime: a typedesc value, the value that describes a type.
 */
public class TypedescValue {

    private final BType describingType;

    public TypedescValue(BType describingType) {
        this.describingType = describingType;
    }

    public BType getDescribingType() {
        return describingType;
    }
}
