/*
 * Public fields only, with no methods: int state, two _syn booleans, and ObjectValue, String,
 * boolean and Object slots that other code sets and reads by name. Unlike
 * ReadableCSVChannel___initFrame it has no long fields, so a whole number can only go into an
 * Object slot, boxed.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Callers set fields directly; unset references stay null and flags false.
 */
public class WritableCSVChannel___initFrame {
    public int state;
    /**
     * _2 is typed ObjectValue, not Object, so only an object value can be stored in it.
     */
    public ObjectValue _2;
    public boolean _syn0;
    public Object _3;
    public boolean _syn1;
    public Object _4;
    public String _5;
    public Object _6;
    public Object _7;
    public String _8;
    public boolean _9;
    public Object _10;
    public ObjectValue _11;
    public ObjectValue _12;
    public ObjectValue _13;
    public ObjectValue _14;
    public String _15;
    public Object _16;
    public ObjectValue _17;
    public ObjectValue _18;
    public String _19;
    public Object _20;
    public Object _21;
    public String _22;
    public boolean _23;
    public Object _24;
    public ObjectValue _25;
    public ObjectValue _26;
    public ObjectValue _27;
    public ObjectValue _28;
    public String _29;
    public String _30;
    public Object _31;
    public ObjectValue _32;
    public ObjectValue _33;
    public String _34;
    public Object _35;
    public ObjectValue _36;
    public ObjectValue _37;
    public ObjectValue _38;
    public ObjectValue _39;
    public String _40;
    public Object _41;
    public ObjectValue _42;
    public ObjectValue _43;
    public String _44;
    public Object _45;
}
