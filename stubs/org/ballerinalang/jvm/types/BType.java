// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.types;

/**
 * Stand-in for the runtime: a type, known by its name.
 */
public class BType {

    private final String typeName;

    public BType(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return typeName;
    }
}
