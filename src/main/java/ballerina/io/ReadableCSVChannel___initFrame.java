/*
 * A holder of public fields with no methods or logic: an int state, then ObjectValue, String,
 * long, boolean and Object slots that other code sets and reads by name. Renaming or retyping any
 * field breaks every piece of code that sets or reads it.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * No constructor: state starts at 0, numbers 0, booleans false, references null.
 */
public class ReadableCSVChannel___initFrame {
    public int state;
    public ObjectValue _2;
    public boolean _syn0;
    public Object _3;
    public boolean _syn1;
    /**
     * Declared between _syn1 and _syn2 and ahead of _4; Java resolves fields by name, so this
     * order has no effect on code that uses them.
     */
    public long _6;
    public boolean _syn2;
    public Object _4;
    public String _5;
    public long _7;
    public Object _8;
    public Object _9;
    public String _10;
    public boolean _11;
    public Object _12;
    public ObjectValue _13;
    public ObjectValue _14;
    public ObjectValue _15;
    public ObjectValue _16;
    public String _17;
    public Object _18;
    public ObjectValue _19;
    public ObjectValue _20;
    public String _21;
    public Object _22;
    public Object _23;
    public String _24;
    public boolean _25;
    public Object _26;
    public ObjectValue _27;
    public ObjectValue _28;
    public ObjectValue _29;
    public ObjectValue _30;
    public String _31;
    public String _32;
    public Object _33;
    public ObjectValue _34;
    public ObjectValue _35;
    public String _36;
    public Object _37;
    public ObjectValue _38;
    public ObjectValue _39;
    public ObjectValue _40;
    public ObjectValue _41;
    public String _42;
    public Object _43;
    public ObjectValue _44;
    public ObjectValue _45;
    public String _46;
    public ObjectValue _47;
    public long _48;
    public Object _49;
    public Object _50;
}
