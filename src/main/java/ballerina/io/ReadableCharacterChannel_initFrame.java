package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Public mutable fields only; a new instance has state 0 and null references.
 */
public class ReadableCharacterChannel_initFrame {
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public String _3;
}
