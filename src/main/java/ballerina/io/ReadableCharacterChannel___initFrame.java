/*
 * Groups public mutable fields without methods, so any code can read and write each value
 * directly.
 */
package ballerina.io;

import org.ballerinalang.jvm.values.ObjectValue;

public class ReadableCharacterChannel___initFrame {
    /**
     * Starts at 0 until assigned; the boolean fields start false and the reference fields start
     * null.
     */
    public int state;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public Object _1;
    public String _3;
    public ObjectValue _4;
    public ObjectValue _5;
    public String _6;
    public Object _7;
    public Object _8;
}
