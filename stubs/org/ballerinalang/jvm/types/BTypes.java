// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.types;

/**
 * Stand-in for the runtime: the built-in types.
 */
public class BTypes {

    public static final BType typeString = new BType("string");
    public static final BType typeInt = new BType("int");
    public static final BType typeFloat = new BType("float");
    public static final BType typeBoolean = new BType("boolean");
    public static final BType typeMap = new BType("map");
    public static final BType typeError = new BType("error");
}
