/*
 * Public fields only, with no methods; names and types match ReadableTextRecordChannel___initFrame
 * one for one, including _7 declared before _6.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Fields are public and mutable; each starts at its Java default.
 */
public class WritableTextRecordChannel___initFrame {
    /**
     * state is the only int; the rest are booleans and reference slots that other code sets and
     * reads by name.
     */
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
    public String _7;
    public String _6;
    public String _8;
    public ObjectValue _9;
    public ObjectValue _10;
    public String _11;
    public String _12;
    public String _13;
    public Object _14;
    public Object _15;
}
