/*
 * Exposes a character-writing channel object to the Ballerina runtime. Each public method hands
 * this object and its arguments to a native routine in the io standard library, which does the
 * writing or closing. The runtime reaches these methods by name through call, which unboxes the
 * untyped argument array into typed parameters, and reaches the bChannel and charset fields by
 * name through get and set. Construction goes through __init, a resumable routine that invokes
 * init via call. If the strand yields during that call, __init saves its locals and progress in a
 * frame on the strand so that a later entry can continue from there.
 */
package ballerina.io;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.XMLValue;
import org.ballerinalang.stdlib.io.nativeimpl.CloseWritableCharacterChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateWritableCharacterChannel;
import org.ballerinalang.stdlib.io.nativeimpl.WriteCharacters;
import org.ballerinalang.stdlib.io.nativeimpl.WriteJson;
import org.ballerinalang.stdlib.io.nativeimpl.WriteXml;

/**
 * Ballerina object that writes characters to a byte channel using a charset.
 */
public class WritableCharacterChannel extends AbstractObjectValue implements ObjectValue {

    /**
     * The runtime reads and replaces this field by the name "bChannel" through get and set.
     */
    ObjectValue bChannel;
    public final BLock $lockbChannel = new BLock();

    String charset;
    public final BLock $lockcharset = new BLock();

    /**
     * Delegates construction to CreateWritableCharacterChannel.init with this object, the byte
     * channel and the charset name; __init reaches it through call, always with both provided
     * flags set to true.
     */
    public void init(Strand strand, ObjectValue bChannel, boolean bChannelProvided, String charset, boolean charsetProvided) {
        CreateWritableCharacterChannel.init(strand, this, bChannel, charset);
    }

    /**
     * Passes the text and the starting offset to WriteCharacters.write and returns that routine's
     * result unchanged, as a plain Object.
     */
    public Object write(Strand strand, String data, boolean dataProvided, long startOffset, boolean startOffsetProvided) {

        return WriteCharacters.write(strand, this, data, startOffset);
    }

    /**
     * The JSON value arrives untyped as an Object and is forwarded as is to WriteJson.
     */
    public Object writeJson(Strand strand, Object j, boolean jProvided) {

        return WriteJson.writeJson(strand, this, j);
    }

    public Object writeXml(Strand strand, XMLValue x, boolean xProvided) {

        return WriteXml.writeXml(strand, this, x);
    }

    public Object close(Strand strand) {

        return CloseWritableCharacterChannel.close(strand, this);
    }

    // Resumable constructor: local state is restored from and saved to a strand frame when the call yields.
    public void __init(Strand strand, ObjectValue bChannel, boolean bChannelProvided, String charset, boolean charsetProvided) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        // A cancelled strand stops here with a cancelled-future error, before any frame is popped
        // or init is called.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue self = null;
        ObjectValue channelArg = null;
        String charsetArg = null;
        Object callResult = null;
        Object spare = null;
        int state = 0;
        // A positive resumeIndex means an earlier entry yielded and pushed a frame. The frames
        // array works as a stack: the index is decremented before reading and incremented after
        // writing. Example: the first entry pushes at slot 0, making the index 1; the resumed
        // entry reads slot 0 and leaves the index at 0.
        if (strand.resumeIndex > 0) {
            WritableCharacterChannel___initFrame frame = (WritableCharacterChannel___initFrame) strand.frames[--strand.resumeIndex];
            bChannel = frame._2;
            bChannelProvided = frame._syn0;
            charset = frame._3;
            charsetProvided = frame._syn1;
            self = frame._4;
            channelArg = frame._5;
            charsetArg = frame._6;
            callResult = frame._7;
            spare = frame._8;
            state = frame.state;
        }
        // State 0 prepares the call arguments and has no break, so it falls through into state 1.
        // A resumed entry with state 1 skips that preparation and re-issues the init call with the
        // restored arguments.
        switch (state) {
            case 0:
                self = this;
                channelArg = bChannel;
                charsetArg = charset;
                callResult = null;
            case 1:
                state = 1;
                // On re-entry after a blocked extern call, call clears blockedOnExtern and returns
                // without running init a second time.
                self.call(strand, "init", new Object[]{channelArg, true, charsetArg, true});
                // If init yielded, break leaves the switch, and the locals are saved together with
                // state 1 in a new frame below; otherwise control falls into the return.
                if (strand.isYielded()) {
                    break;
                }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return;
            default:
                break;
        }
        // Runs only when the switch breaks. The saved state tells the next entry which case to
        // jump to.
        WritableCharacterChannel___initFrame frame = new WritableCharacterChannel___initFrame();
        frame._2 = bChannel;
        frame._syn0 = bChannelProvided;
        frame._3 = charset;
        frame._syn1 = charsetProvided;
        frame._4 = self;
        frame._5 = channelArg;
        frame._6 = charsetArg;
        frame._7 = callResult;
        frame._8 = spare;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }

    @Override
    public Object call(Strand strand, String methodName, Object[] args) {
        switch (methodName) {
            case "init":
                // When the strand comes back from a blocked extern call, the flag is cleared and
                // init is not invoked again; init has no result, so null is returned.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return null;
                }
                init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], ((Boolean) args[3]).booleanValue());
                return null;
            case "__init":
                __init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], ((Boolean) args[3]).booleanValue());
                return null;
            case "write":
                // For methods with a result, the value produced while the strand was blocked is
                // kept on the strand, so it is returned here instead of calling write again.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // anyToInt converts the boxed offset argument into the long the method expects.
                return write(strand, (String) args[0], ((Boolean) args[1]).booleanValue(), TypeChecker.anyToInt(args[2]), ((Boolean) args[3]).booleanValue());
            case "writeJson":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeJson(strand, args[0], ((Boolean) args[1]).booleanValue());
            case "writeXml":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeXml(strand, (XMLValue) args[0], ((Boolean) args[1]).booleanValue());
            case "close":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return close(strand);
            default:
                // Any name not matched above, including field names, ends in this runtime
                // exception.
                throw new BLangRuntimeException("No such field or method: " + methodName);
        }
    }

    public WritableCharacterChannel(BObjectType type) {
        super(type);
    }

    @Override
    public Object get(String fieldName) {
        switch (fieldName) {
            case "bChannel": return this.bChannel;
            case "charset": return this.charset;
            default: throw new BLangRuntimeException("No such field or method: " + fieldName); } }

    @Override
    public void set(String fieldName, Object value) { checkFieldUpdate(fieldName, value);
        switch (fieldName) {
            case "bChannel": bChannel = (ObjectValue) value; return;
            case "charset": charset = (String) value; return;
            default: throw new BLangRuntimeException("No such field or method: " + fieldName); } }

}
