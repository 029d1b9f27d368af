/*
 * Public fields only, with no methods; names and types match ReadableCSVChannel_closeFrame and
 * WritableCSVChannel_closeFrame field for field, though the three classes share no type.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Defaults apply until assigned: state 0, booleans false, references null.
 */
public class ReadableCSVChannel_getNextFrame {
    public int state;
    public boolean _2;
    public Object _3;
    public ObjectValue _4;
    public String _5;
    public ObjectValue _6;
    public ObjectValue _7;
    public Object _8;
    public ObjectValue _9;
    public String _10;
    public ObjectValue _11;
    public Object _12;
    public Object _13;
}
