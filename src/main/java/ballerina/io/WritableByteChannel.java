/*
 * A writable byte channel object whose write and close methods pass this object to native helpers
 * and return their result. The call method dispatches on a name. When the strand is resuming from
 * a blocked extern call, call clears the flag and returns the stored strand.returnValue instead of
 * calling the helper again. __init does no work beyond the cancellation check and the frame
 * handling. This object has no fields, so get and set throw for every name.
 */
package ballerina.io;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.CloseWritableByteChannel;
import org.ballerinalang.stdlib.io.nativeimpl.WriteBytes;

public class WritableByteChannel extends AbstractObjectValue implements ObjectValue {

    /**
     * contentSet and startOffsetSet are not read. content and startOffset are passed to
     * WriteBytes.write unchanged.
     */
    public Object write(Strand strand, ArrayValue content, boolean contentSet, long startOffset,
                        boolean startOffsetSet) {
        return WriteBytes.write(strand, this, content, startOffset);
    }
    public Object close(Strand strand) {
        return CloseWritableByteChannel.close(strand, this);
    }

    public void __init(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        // Restore the saved frame when resuming after a yield
        if (strand.resumeIndex > 0) {
            WritableByteChannel___initFrame frame = (WritableByteChannel___initFrame) strand.frames[--strand.resumeIndex];
            result = frame._2;
            state = frame.state;
        }
        // States 0 through 5 break without pushing a frame. Only a restored state outside that
        // range is pushed back onto strand.frames.
        switch (state) {
            case 0:
            case 1:
                break;

            case 2:
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;

            default:
                WritableByteChannel___initFrame frame = new WritableByteChannel___initFrame();
                frame._2 = result;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return;
        }
    }
    public WritableByteChannel(BObjectType type) {
        super(type);
    }

    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
        case "__init":
            this.__init(strand);
            return null;
        case "write":
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return strand.returnValue;
            }
            // args[2] is turned into a long with TypeChecker.anyToInt rather than a direct cast.
            return this.write(strand, ((ArrayValue) args[0]), ((boolean) args[1]), TypeChecker.anyToInt(args[2]),
                    ((boolean) args[3]));
        case "close":
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return strand.returnValue;
            }
            return this.close(strand);
        default:
            throw new BLangRuntimeException("No such field or method: " + name);
        }
    }

    @Override
    public Object get(String name) {
        // This switch has no cases, so every name reaches the throw below.
        switch (name) {
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object value) {
        // The update check runs before the throw, so its own errors take precedence over the
        // no-such-field error.
        checkFieldUpdate(name, value);
        switch (name) {
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
}
