/*
 * Public fields only, with no methods: int state, booleans, and ArrayValue, ObjectValue, String
 * and Object slots set and read by name.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Every field is public; booleans start false and references start null.
 */
public class WritableCSVChannel_writeFrame {
    public int state;
    /**
     * _2 and _13 accept only an ArrayValue; every other reference slot is ObjectValue, String or
     * Object.
     */
    public ArrayValue _2;
    public boolean _syn0;
    public boolean _3;
    public Object _4;
    public ObjectValue _5;
    public String _6;
    public ObjectValue _7;
    public ObjectValue _8;
    public Object _9;
    public ObjectValue _10;
    public String _11;
    public ObjectValue _12;
    public ArrayValue _13;
    public Object _14;
    public Object _15;
}
