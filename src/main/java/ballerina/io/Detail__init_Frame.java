/*
 * Public mutable holder of an int state, two Object slots and one MapValue.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.MapValue;

public class Detail__init_Frame {
    public int state;
    public Object _1;
    public MapValue $_self;
    public Object _2;
}
