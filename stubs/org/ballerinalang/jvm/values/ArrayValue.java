// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.Arrays;

/**
 * Stand-in for the runtime: an array value, either of bytes or of other values such as strings.
 */
public class ArrayValue {

    private final byte[] byteValues;
    private final Object[] refValues;

    public ArrayValue(byte[] values) {
        this.byteValues = values;
        this.refValues = null;
    }

    public ArrayValue(Object[] values) {
        this.byteValues = null;
        this.refValues = values;
    }

    public byte[] getBytes() {
        return byteValues;
    }

    public String[] getStringArray() {
        return Arrays.copyOf(refValues, refValues.length, String[].class);
    }

    /**
     * The value at the index of an array that is not of bytes; size is its length.
     */
    public Object get(long index) {
        return refValues[(int) index];
    }

    public int size() {
        return refValues.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArrayValue && Arrays.equals(byteValues, ((ArrayValue) other).byteValues)
                && Arrays.equals(refValues, ((ArrayValue) other).refValues);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(byteValues) + Arrays.hashCode(refValues);
    }
}
