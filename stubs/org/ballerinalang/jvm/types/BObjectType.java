// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.types;

/**
 * Stand-in for the runtime: an object type. Each object value keeps the type it was created with.
 */
public class BObjectType extends BType {

    public BObjectType(String typeName) {
        super(typeName);
    }
}
