package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * No constructor: state starts at 0, booleans false, objects and strings null.
 */
public class ReadableTextRecordChannel_initFrame {
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public String _3;
    public boolean _syn2;
    public String _4;
    public boolean _syn3;
    public String _5;
}
