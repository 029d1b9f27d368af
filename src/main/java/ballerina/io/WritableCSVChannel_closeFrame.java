/*
 * Public mutable holder with no methods, laid out as the readable close holder: an int state plus
 * boolean, String, ObjectValue and Object slots.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

public class WritableCSVChannel_closeFrame {
    public int state;
    public boolean _2;
    public Object _3;
    public ObjectValue _4;
    public String _5;
    public ObjectValue _6;
    public ObjectValue _7;
    public Object _8;
    public ObjectValue _9;
    public String _10;
    public ObjectValue _11;
    public Object _12;
    public Object _13;
}
