/*
 * Exposes a delimited text-record writer to the Ballerina runtime, layered over a character
 * channel with field and record separators. write forwards an array of record content to
 * WriteTextRecord, and close forwards to CloseWritableRecordChannel. The runtime reaches these,
 * along with init and __init, by name through call. Construction goes through __init, which fills
 * in a missing separator or format with fixed defaults, calls init through call, and stores its
 * locals in a strand frame if that call yields. get and set expose characterChannel, fs and rs by
 * name; the format is passed to init but is kept in no field of this class.
 */
package ballerina.io;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.CloseWritableRecordChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateWritableDelimitedRecordChannel;
import org.ballerinalang.stdlib.io.nativeimpl.WriteTextRecord;

/**
 * Ballerina object that writes delimited text records to a character channel.
 */
public class WritableTextRecordChannel extends AbstractObjectValue implements ObjectValue {

    /**
     * characterChannel, fs and rs are the only names that get and set accept.
     */
    ObjectValue characterChannel;
    public final BLock $lockcharacterChannel = new BLock();

    String rs;
    public final BLock $lockrs = new BLock();

    String fs;
    public final BLock $lockfs = new BLock();

    /**
     * Passes the channel, field separator, record separator and format to
     * CreateWritableDelimitedRecordChannel.init, in the same order as the argument array that
     * __init builds and call unpacks.
     */
    public void init(Strand strand, ObjectValue characterChannel, boolean characterChannelProvided, String fs, boolean fsProvided, String rs, boolean rsProvided, String fmt, boolean fmtProvided) {
        CreateWritableDelimitedRecordChannel.init(strand, this, characterChannel, fs, rs, fmt);
    }

    /**
     * Hands the whole content array to WriteTextRecord.write and returns its result unchanged.
     */
    public Object write(Strand strand, ArrayValue content, boolean contentProvided) {

        return WriteTextRecord.write(strand, this, content);
    }

    public Object close(Strand strand) {

        return CloseWritableRecordChannel.close(strand, this);
    }

    // Resumable constructor: local state is restored from and saved to a strand frame when the call yields.
    public void __init(Strand strand, ObjectValue characterChannel, boolean characterChannelProvided, String fs, boolean fsProvided, String rs, boolean rsProvided, String fmt, boolean fmtProvided) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        // A cancelled strand fails here, before the defaults are applied or init is called.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        String defaultFs = null;
        String defaultRs = null;
        String defaultFmt = null;
        ObjectValue self = null;
        ObjectValue channelArg = null;
        String fsArg = null;
        String rsArg = null;
        String fmtArg = null;
        Object callResult = null;
        Object spare = null;
        int state = 0;
        // Each parameter is saved in the frame next to its default local, so the restore order
        // here differs from the save order below without changing where any value lands.
        if (strand.resumeIndex > 0) {
            WritableTextRecordChannel___initFrame frame = (WritableTextRecordChannel___initFrame) strand.frames[--strand.resumeIndex];
            characterChannel = frame._2;
            characterChannelProvided = frame._syn0;
            fs = frame._3;
            fsProvided = frame._syn1;
            rs = frame._5;
            rsProvided = frame._syn2;
            fmt = frame._7;
            fmtProvided = frame._syn3;
            defaultFs = frame._4;
            defaultRs = frame._6;
            defaultFmt = frame._8;
            self = frame._9;
            channelArg = frame._10;
            fsArg = frame._11;
            rsArg = frame._12;
            fmtArg = frame._13;
            callResult = frame._14;
            spare = frame._15;
            state = frame.state;
        }
        // The defaults are computed before the switch on every entry. Because the provided flags
        // are restored from the frame, a resumed entry recomputes the same values. Example:
        // omitting all three gives an empty fs, an empty rs and the format "default".
        if (!fsProvided) {
            defaultFs = "";
            fs = defaultFs;
        }
        if (!rsProvided) {
            defaultRs = "";
            rs = defaultRs;
        }
        if (!fmtProvided) {
            defaultFmt = "default";
            fmt = defaultFmt;
        }
        // State 0 captures the receiver and the argument values and falls through into state 1. A
        // resume with state 1 re-issues the init call using the captured values.
        switch (state) {
            case 0:
                self = this;
                channelArg = characterChannel;
                fsArg = fs;
                rsArg = rs;
                fmtArg = fmt;
                callResult = null;
            case 1:
                state = 1;
                // All four provided flags are passed as true because every omitted argument has
                // already been replaced by its default. After a blocked extern call, call returns
                // without running init again.
                self.call(strand, "init", new Object[]{channelArg, true, fsArg, true, rsArg, true, fmtArg, true});
                // On a yield the switch is left so that state 1 and all locals are pushed as a
                // frame; otherwise the method returns.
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
        // The frame goes into the slot at resumeIndex, which then increments, so the next entry's
        // pop finds it.
        WritableTextRecordChannel___initFrame frame = new WritableTextRecordChannel___initFrame();
        frame._2 = characterChannel;
        frame._syn0 = characterChannelProvided;
        frame._3 = fs;
        frame._syn1 = fsProvided;
        frame._5 = rs;
        frame._syn2 = rsProvided;
        frame._7 = fmt;
        frame._syn3 = fmtProvided;
        frame._4 = defaultFs;
        frame._6 = defaultRs;
        frame._8 = defaultFmt;
        frame._9 = self;
        frame._10 = channelArg;
        frame._11 = fsArg;
        frame._12 = rsArg;
        frame._13 = fmtArg;
        frame._14 = callResult;
        frame._15 = spare;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }

    @Override
    public Object call(Strand strand, String methodName, Object[] args) {
        switch (methodName) {
            case "init":
                // After a blocked extern call the flag is cleared and init is skipped; null stands
                // for its missing result.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return null;
                }
                init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], ((Boolean) args[3]).booleanValue(), (String) args[4], ((Boolean) args[5]).booleanValue(), (String) args[6], ((Boolean) args[7]).booleanValue());
                return null;
            case "__init":
                __init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], ((Boolean) args[3]).booleanValue(), (String) args[4], ((Boolean) args[5]).booleanValue(), (String) args[6], ((Boolean) args[7]).booleanValue());
                return null;
            case "close":
                // The result stored on the strand while it was blocked is returned instead of
                // calling close again.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return close(strand);
            case "write":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // The content is cast to ArrayValue, so an argument of any other Java type makes
                // the cast throw.
                return write(strand, (ArrayValue) args[0], ((Boolean) args[1]).booleanValue());
            default:
                throw new BLangRuntimeException("No such field or method: " + methodName);
        }
    }

    public WritableTextRecordChannel (BObjectType type) {
        super(type);
    }

    @Override
    public Object get(String fieldName) {

        // Only the three stored fields are readable; asking for the format by name throws like any
        // other unknown name.
        switch (fieldName) {
            case "characterChannel": return this.characterChannel;
            case "fs": return this.fs;
            case "rs": return this.rs;
            default: throw new BLangRuntimeException("No such field or method: " + fieldName);
        }

    }

    @Override
    public void set(String fieldName, Object value) { checkFieldUpdate(fieldName, value);
        switch (fieldName) {
            case "characterChannel": characterChannel = (ObjectValue) value; return;
            case "fs": fs = (String) value; return;
            case "rs": rs = (String) value; return;
            default: throw new BLangRuntimeException("No such field or method: " + fieldName); } }
}
