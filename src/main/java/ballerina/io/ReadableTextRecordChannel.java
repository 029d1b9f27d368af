/*
 * A record-reading object that pulls delimited text records from a character channel held in
 * charChannel. The public methods hasNext, getNext and close pass this object to the native
 * hasNext, getNext and close helpers and return their result. __init fills in defaults for unset
 * separators and format, then calls init by name through call. If that call yields, __init saves
 * its locals and a state number on the strand's frame stack so a later run can resume at the call.
 * The call, get and set methods dispatch on a name string and reject unknown names with a runtime
 * exception.
 */
package ballerina.io;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.CloseReadableRecordChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateReadableDelimitedRecordChannel;
import org.ballerinalang.stdlib.io.nativeimpl.HasNextTextRecord;
import org.ballerinalang.stdlib.io.nativeimpl.NextTextRecord;

public class ReadableTextRecordChannel extends AbstractObjectValue implements ObjectValue {

    ObjectValue charChannel;

    public final BLock $lockcharChannel;

    String rs;

    public final BLock $lockrs;

    String fs;

    public final BLock $lockfs;
    
    /**
     * The four Set flags are ignored here; fs, rs and fmt go as given to the native creator, with
     * this object as the channel to set up.
     */
    public void init(Strand strand, ObjectValue charChannel, boolean charChannelSet, String fs, boolean fsSet, String rs,
                     boolean rsSet, String fmt, boolean fmtSet) {
        CreateReadableDelimitedRecordChannel.init(strand, this, charChannel, fs, rs, fmt);
    }
    public boolean hasNext(Strand strand) {
        return HasNextTextRecord.hasNext(strand, this);
    }
    public Object getNext(Strand strand) {
        return NextTextRecord.getNext(strand, this);
    }
    public Object close(Strand strand) {
        return CloseReadableRecordChannel.close(strand, this);
    }

    public void __init(Strand strand, ObjectValue charChannel, boolean charChannelSet, String fs, boolean fsSet,
                           String rs, boolean rsSet, String fmt, boolean fmtSet) {
        // The strand's channel details are cleared and a cancelled strand is stopped with an error
        // before any locals are set up or restored.
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        String fsDefault = null;
        String rsDefault = null;
        String fmtDefault = null;
        ObjectValue self = null;
        ObjectValue channel = null;
        String fsValue = null;
        String rsValue = null;
        String fmtValue = null;
        Object result = null;
        Object extra = null;
        int state = 0;
        // Restore the saved frame when resuming after a yield
        if (strand.resumeIndex > 0) {
            // Pre-decrementing resumeIndex pops the frame that the end of the previous run pushed,
            // so frames come back last-in first-out.
            ReadableTextRecordChannel___initFrame frame = (ReadableTextRecordChannel___initFrame) strand.frames[--strand.resumeIndex];
            charChannel = frame._2;
            charChannelSet = frame._syn0;
            fs = frame._3;
            fsSet = frame._syn1;
            rs = frame._5;
            rsSet = frame._syn2;
            fmt = frame._7;
            fmtSet = frame._syn3;
            fsDefault = frame._4;
            rsDefault = frame._6;
            fmtDefault = frame._8;
            self = frame._9;
            channel = frame._10;
            fsValue = frame._11;
            rsValue = frame._12;
            fmtValue = frame._13;
            result = frame._14;
            extra = frame._15;
            state = frame.state;
        }
        // Unset parameters take defaults: an empty string for fs and rs, and "default" for fmt. On
        // resume the Set flags come from the frame, so the same defaults are reapplied.
        if (!fsSet) {
            fsDefault = "";
            fs = fsDefault;
        }
        if (!rsSet) {
            rsDefault = "";
            rs = rsDefault;
        }
        if (!fmtSet) {
            fmtDefault = "default";
            fmt = fmtDefault;
        }
        // Case 0 has no break, so a fresh run copies the parameters into locals and falls into
        // case 1. A run resumed with state 1 skips the copy and reissues the call with the
        // restored locals.
        switch (state) {
            case 0:
                self = this;
                channel = charChannel;
                fsValue = fs;
                rsValue = rs;
                fmtValue = fmt;
                result = null;

            case 1:
                state = 1;
                // Each value is followed by true, which marks it as supplied in the Set slot that
                // pairs with it.
                Object[] args = new Object[8];
                args[0] = channel;
                args[1] = true;
                args[2] = fsValue;
                args[3] = true;
                args[4] = rsValue;
                args[5] = true;
                args[6] = fmtValue;
                args[7] = true;
                self.call(strand, "init", args);
                // A yield breaks out to the frame save below with state 1. Otherwise control falls
                // into case 2 and returns without pushing a frame.
                if (strand.isYielded()) {
                    break;
                }

            case 2:
            case 3:
                return;

            case 4:
            case 5:
                return;

            case 6:
                return;
            case 7:
                return;

            default:
                break;
        }
        // Reached only when init yielded or when the state matched no case. All locals and the
        // state are stored so the next __init call can restore them.
        ReadableTextRecordChannel___initFrame frame = new ReadableTextRecordChannel___initFrame();
        frame._2 = charChannel;
        frame._syn0 = charChannelSet;
        frame._3 = fs;
        frame._syn1 = fsSet;
        frame._5 = rs;
        frame._syn2 = rsSet;
        frame._7 = fmt;
        frame._syn3 = fmtSet;
        frame._4 = fsDefault;
        frame._6 = rsDefault;
        frame._8 = fmtDefault;
        frame._9 = self;
        frame._10 = channel;
        frame._11 = fsValue;
        frame._12 = rsValue;
        frame._13 = fmtValue;
        frame._14 = result;
        frame._15 = extra;
        frame.state = state;
        // The post-increment pushes the frame onto the slot that the pre-decrement above pops.
        strand.frames[strand.resumeIndex++] = frame;
    }
    public ReadableTextRecordChannel(BObjectType type) {
        super(type);
        this.$lockfs = new BLock();
        this.$lockrs = new BLock();
        this.$lockcharChannel = new BLock();
    }

    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
        case "init":
            // On re-entry after a blocked extern call, the flag is cleared and init is not run a
            // second time. The hasNext, getNext and close branches below instead return
            // strand.returnValue.
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return null;
            }
            this.init(strand, (ObjectValue) args[0], (boolean) args[1], (String) args[2], (boolean) args[3],
                      (String) args[4], (boolean) args[5], (String) args[6], (boolean) args[7]);
            return null;
        case "__init":
            this.__init(strand, ((ObjectValue) args[0]), ((boolean) args[1]), ((String) args[2]),
                    ((boolean) args[3]), ((String) args[4]), ((boolean) args[5]), ((String) args[6]),
                    ((boolean) args[7]));
            return null;
        case "hasNext":
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return strand.returnValue;
            }
            return this.hasNext(strand);
        case "getNext":
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return strand.returnValue;
            }
            return this.getNext(strand);
        case "close":
            if (strand.isBlockedOnExtern()) {
                strand.blockedOnExtern = false;
                return strand.returnValue;
            }
            return this.close(strand);
        default:
            // Any name not matched above, including a field name, raises an error rather than
            // returning null.
            throw new BLangRuntimeException("No such field or method: " + name);
        }
    }


    @Override
    public Object get(String name) {
        switch (name) {
            case "charChannel":
                return this.charChannel;
            case "rs":
                return this.rs;
            case "fs":
                return this.fs;
        }

        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object value) {
        // checkFieldUpdate runs before the name is matched, so its checks also apply to names that
        // then fail below.
        checkFieldUpdate(name, value);
        switch (name) {
            case "charChannel":
                this.charChannel = (ObjectValue) value;
                return;
            case "rs":
                this.rs = (String) value;
                return;
            case "fs":
                this.fs = (String) value;
                return;
        }

        throw new BLangRuntimeException("No such field or method: " + name);
    }


}
