// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.types;

import java.util.Set;

/**
 * Stand-in for the runtime: a type whose values are the ones listed in its value space.
 */
public class BFiniteType extends BType {

    private final Set<Object> valueSpace;

    public BFiniteType(String typeName, Set<Object> values) {
        super(typeName);
        this.valueSpace = values;
    }

    public Set<Object> getValueSpace() {
        return valueSpace;
    }
}
