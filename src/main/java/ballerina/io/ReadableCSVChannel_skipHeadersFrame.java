package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Fields are public and mutable; numbers start at 0, booleans false, references null.
 */
public class ReadableCSVChannel_skipHeadersFrame {
    public int state;
    public long _2;
    public boolean _syn0;
    public long _3;
    public long _4;
    public long _5;
    public long _6;
    public boolean _7;
    public Object _8;
    public ObjectValue _9;
    public Object _10;
    public long _11;
    public long _12;
    public long _13;
    public Object _14;
}
