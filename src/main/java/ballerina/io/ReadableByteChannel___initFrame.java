package ballerina.io;

/**
 * Every field is public; state starts at 0 and references start null.
 */
public class ReadableByteChannel___initFrame {
    public int state;
    public Object _2;
}
