/*
 * Public fields only, with no methods; field names and types match ReadableDataChannel___initFrame
 * one for one, but the two classes share no type.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Defaults apply until assigned: state 0, booleans false, references null.
 */
public class WritableDataChannel___initFrame {
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public Object _3;
    public Object _4;
    public String _5;
    public ObjectValue _6;
    public ObjectValue _7;
    public Object _8;
    public Object _9;
    public Object _10;
}
