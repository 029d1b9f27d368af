/*
 * Public fields only, with no methods: int state plus Object, ObjectValue, String, boolean,
 * MapValue and ErrorValue slots that other code sets and reads by name.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Callers set fields directly; unset references stay null and flags false.
 */
public class ReadableCSVChannel_hasNextFrame {
    public int state;
    public Object _2;
    public Object _3;
    public ObjectValue _4;
    public String _5;
    public boolean _6;
    public Object _7;
    public ObjectValue _8;
    public Object _9;
    public boolean _10;
    /**
     * _11, _12 and _25 accept only an ErrorValue, and _17 and _19 only a MapValue; the Object
     * slots take any value.
     */
    public ErrorValue _11;
    public ErrorValue _12;
    public String _13;
    public Object _14;
    public String _15;
    public Object _16;
    public MapValue _17;
    public Object _18;
    public MapValue _19;
    public String _20;
    public Object _21;
    public String _22;
    public Object _23;
    public Object _24;
    public ErrorValue _25;
}
