package ballerina.io;

/**
 * No constructor: state starts at 0 and the saved reference starts null.
 */
public class WritableByteChannel___initFrame {
    public int state;
    public Object _2;
}
