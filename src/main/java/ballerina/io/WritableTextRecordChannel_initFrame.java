package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Fields are public and mutable; each starts at its Java default.
 */
public class WritableTextRecordChannel_initFrame {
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
