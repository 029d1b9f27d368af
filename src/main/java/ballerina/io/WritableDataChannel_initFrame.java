package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Defaults apply until assigned: state 0, booleans false, references null.
 */
public class WritableDataChannel_initFrame {
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public Object _3;
}
