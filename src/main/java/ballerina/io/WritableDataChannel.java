/*
 * Exposes a binary data-writing channel to the Ballerina runtime. Each write method forwards one
 * value of a fixed kind to a matching native routine: 16-, 32- and 64-bit integers, 32- and 64-bit
 * floats, booleans, strings with an encoding, and variable-length integers. close is forwarded to
 * CloseWritableDataChannel. The runtime dispatches to all of these by name through call, which
 * unboxes the argument array into typed parameters. Construction goes through __init, which
 * supplies a default byte order when none is given, calls init through call, and saves its locals
 * on the strand if that call yields. The object has no fields that get or set accept.
 */
package ballerina.io;

import java.util.LinkedHashSet;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.CloseWritableDataChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateWritableDataChannel;
import org.ballerinalang.stdlib.io.nativeimpl.WriteBool;
import org.ballerinalang.stdlib.io.nativeimpl.WriteFloat32;
import org.ballerinalang.stdlib.io.nativeimpl.WriteFloat64;
import org.ballerinalang.stdlib.io.nativeimpl.WriteInt16;
import org.ballerinalang.stdlib.io.nativeimpl.WriteInt32;
import org.ballerinalang.stdlib.io.nativeimpl.WriteInt64;
import org.ballerinalang.stdlib.io.nativeimpl.WriteString;
import org.ballerinalang.stdlib.io.nativeimpl.WriteVarInt;

/**
 * Ballerina object that writes primitive data values to a byte channel.
 */
public class WritableDataChannel extends AbstractObjectValue implements ObjectValue {

    /**
     * Hands the byte channel and the byte order to CreateWritableDataChannel.init. byteOrder is an
     * untyped Object holding a finite-type value; when __init supplies the default, that value is
     * "BE".
     */
    public void init(Strand strand, ObjectValue byteChannel, boolean byteChannelProvided, Object byteOrder, boolean byteOrderProvided){
        CreateWritableDataChannel.init(strand, this, byteChannel, byteOrder);
    }

    /**
     * The value arrives as a full 64-bit long, and no range check is made here before it reaches
     * WriteInt16.
     */
    public Object writeInt16(Strand strand, long data, boolean dataProvided) {

        return WriteInt16.writeInt16(strand, this, data);
    }

    public Object writeInt32(Strand strand, long data, boolean dataProvided) {

        // Same shape as writeInt16: the long is forwarded unchecked, and the result of WriteInt32
        // is returned as is.
        return WriteInt32.writeInt32(strand, this, data);
    }

    public Object writeInt64(Strand strand, long data, boolean dataProvided) {

        return WriteInt64.writeInt64(strand, this, data);
    }

    /**
     * The argument arrives as a double and is not narrowed here before WriteFloat32 receives it.
     */
    public Object writeFloat32(Strand strand, double data, boolean dataProvided) {

        return WriteFloat32.writeFloat32(strand, this, data);
    }

    public Object writeFloat64(Strand strand, double data, boolean dataProvided) {

        return WriteFloat64.writeFloat64(strand, this, data);
    }

    /**
     * The unboxed boolean is forwarded to WriteBool, and that routine's result is returned.
     */
    public Object writeBool(Strand strand, boolean data, boolean dataProvided) {

        return WriteBool.writeBool(strand, this, data);
    }

    /**
     * Forwards both the text and the encoding name unchanged to WriteString.
     */
    public Object writeString(Strand strand, String data, boolean dataProvided, String encoding, boolean encodingProvided) {

        return WriteString.writeString(strand, this, data, encoding);
    }

    /**
     * The long is forwarded as is to WriteVarInt, which does the encoding.
     */
    public Object writeVarInt(Strand strand, long data, boolean dataProvided) {

        return WriteVarInt.writeVarInt(strand, this, data);
    }

    public Object close(Strand strand) {

        return CloseWritableDataChannel.close(strand, this);
    }

    // Resumable constructor: local state is restored from and saved to a strand frame when the call yields.
    public void __init(Strand strand, ObjectValue byteChannel, boolean byteChannelProvided, Object byteOrder, boolean byteOrderProvided) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        // A cancelled strand fails here with a cancelled-future error, before any frame is
        // restored or the default byte order is computed.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object checkedByteOrder = null;
        String defaultByteOrder = null;
        ObjectValue self = null;
        ObjectValue channelArg = null;
        Object byteOrderArg = null;
        Object callResult = null;
        Object spare = null;
        int state = 0;
        // A positive resumeIndex marks a yielded earlier entry. The top frame is popped by
        // decrementing the index, and every local is restored from it along with the state.
        if (strand.resumeIndex > 0) {
            WritableDataChannel___initFrame frame = (WritableDataChannel___initFrame) strand.frames[--strand.resumeIndex];
            byteChannel = frame._2;
            byteChannelProvided = frame._syn0;
            byteOrder = frame._3;
            byteOrderProvided = frame._syn1;
            checkedByteOrder = frame._4;
            defaultByteOrder = frame._5;
            self = frame._6;
            channelArg = frame._7;
            byteOrderArg = frame._8;
            callResult = frame._9;
            spare = frame._10;
            state = frame.state;
        }
        // The default is applied on every entry, resumed ones included, because byteOrderProvided
        // comes back from the frame exactly as it was on the first entry. A caller who omits the
        // byte order gets "BE", checked with checkCast against a finite type named ByteOrder whose
        // only members are "BE" and "LE".
        if (!byteOrderProvided) {
            defaultByteOrder = "BE";
            // LinkedHashSet keeps the members in insertion order: BE first, then LE.
            Set<Object> memberValues = new LinkedHashSet<>();
            memberValues.add("BE");
            memberValues.add("LE");
            checkedByteOrder = TypeChecker.checkCast(defaultByteOrder, new BFiniteType("ByteOrder", memberValues));
            byteOrder = checkedByteOrder;
        }
        // State 0 copies the receiver and arguments into locals and falls through into state 1. A
        // resume with state 1 jumps straight to the init call with the restored locals.
        switch (state) {
            case 0:
                self = this;
                channelArg = byteChannel;
                byteOrderArg = byteOrder;
                callResult = null;
            case 1:
                state = 1;
                // Both provided flags are passed as true because the byte order now always holds a
                // value. On re-entry after a blocked extern call, call returns without repeating
                // init.
                self.call(strand, "init", new Object[]{channelArg, true, byteOrderArg, true});
                // A yield leaves the switch so that state 1 and the locals are pushed as a frame
                // below; otherwise the method returns.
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
        // The frame is pushed at the current resumeIndex, which then grows by one, so the next
        // entry pops this same frame.
        WritableDataChannel___initFrame frame = new WritableDataChannel___initFrame();
        frame._2 = byteChannel;
        frame._syn0 = byteChannelProvided;
        frame._3 = byteOrder;
        frame._syn1 = byteOrderProvided;
        frame._4 = checkedByteOrder;
        frame._5 = defaultByteOrder;
        frame._6 = self;
        frame._7 = channelArg;
        frame._8 = byteOrderArg;
        frame._9 = callResult;
        frame._10 = spare;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }

    @Override
    public Object call(Strand strand, String methodName, Object[] args) {
        switch (methodName) {
            case "init":
                // Returning from a blocked extern call clears the flag and skips init; null is
                // returned because init has no result.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return null;
                }
                init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), args[2], ((Boolean) args[3]).booleanValue());
                return null;
            case "__init":
                __init(strand, (ObjectValue) args[0], ((Boolean) args[1]).booleanValue(), args[2], ((Boolean) args[3]).booleanValue());
                return null;
            case "writeInt16":
                // Each write case returns the result that was stored on the strand while it was
                // blocked, rather than writing the value a second time.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // anyToInt unboxes the argument into a long; writeInt32, writeInt64 and
                // writeVarInt convert their argument the same way.
                return writeInt16(strand, TypeChecker.anyToInt(args[0]), ((Boolean) args[1]).booleanValue());
            case "writeInt32":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeInt32(strand, TypeChecker.anyToInt(args[0]), ((Boolean) args[1]).booleanValue());
            case "writeInt64":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeInt64(strand, TypeChecker.anyToInt(args[0]), ((Boolean) args[1]).booleanValue());
            case "writeFloat32":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // anyToFloat unboxes the argument into a double for both float widths.
                return writeFloat32(strand, TypeChecker.anyToFloat(args[0]), ((Boolean) args[1]).booleanValue());
            case "writeFloat64":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeFloat64(strand, TypeChecker.anyToFloat(args[0]), ((Boolean) args[1]).booleanValue());
            case "writeBool":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // The data argument is cast straight to Boolean, so a value of any other Java type
                // throws ClassCastException.
                return writeBool(strand, ((Boolean) args[0]).booleanValue(), ((Boolean) args[1]).booleanValue());
            case "writeString":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // The text sits at index 0 and the encoding at index 2, each followed by its
                // provided flag.
                return writeString(strand, (String) args[0], ((Boolean) args[1]).booleanValue(), (String) args[2], ((Boolean) args[3]).booleanValue());
            case "writeVarInt":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return writeVarInt(strand, TypeChecker.anyToInt(args[0]), ((Boolean) args[1]).booleanValue());
            case "close":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return close(strand);
            default:
                throw new BLangRuntimeException("No such field or method: " + methodName);
        }
    }

    public WritableDataChannel(BObjectType type) {
        super(type);
    }

    @Override
    public Object get(String fieldName) {
        switch (fieldName) {
            // No field name matches, so every get throws.
            default: throw new BLangRuntimeException("No such field or method: " + fieldName); } }

    @Override
    public void set(String fieldName, Object value) { checkFieldUpdate(fieldName, value);
        switch (fieldName) {
            // checkFieldUpdate runs first, and the switch then throws for every name.
            default: throw new BLangRuntimeException("No such field or method: " + fieldName); } }

}
