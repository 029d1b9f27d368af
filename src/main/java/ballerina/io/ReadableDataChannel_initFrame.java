package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Every field is public; booleans start false and references start null.
 */
public class ReadableDataChannel_initFrame {
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public Object _3;
}
