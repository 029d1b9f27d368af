/*
 * Exposes a readable data channel object that reads typed binary values from a byte channel in a
 * given byte order. __init fills in a big-endian default when no byte order is given. It then
 * invokes this object's init through call, which passes the byte channel and order to the native
 * CreateReadableDataChannel.init. Each read method and close hands this object to its own native
 * implementation. For native-backed methods, call returns the strand's stored value instead of
 * rerunning the operation when the strand is blocked on an external call. The object has no named
 * fields, so get and set reject every name.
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
import org.ballerinalang.stdlib.io.nativeimpl.CloseReadableDataChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateReadableDataChannel;
import org.ballerinalang.stdlib.io.nativeimpl.ReadBool;
import org.ballerinalang.stdlib.io.nativeimpl.ReadFloat32;
import org.ballerinalang.stdlib.io.nativeimpl.ReadFloat64;
import org.ballerinalang.stdlib.io.nativeimpl.ReadInt16;
import org.ballerinalang.stdlib.io.nativeimpl.ReadInt32;
import org.ballerinalang.stdlib.io.nativeimpl.ReadInt64;
import org.ballerinalang.stdlib.io.nativeimpl.ReadString;
import org.ballerinalang.stdlib.io.nativeimpl.ReadVarInt;

/**
 * Represents an I/O channel to read binary data.
 */

public class ReadableDataChannel extends AbstractObjectValue implements ObjectValue {
    
    public void init(Strand strand, ObjectValue byteChannel, boolean hasByteChannel, Object byteOrder, boolean hasByteOrder) {
        CreateReadableDataChannel.init(strand, this, byteChannel, byteOrder);
    }
    
    public Object readInt16(Strand strand) {
        return ReadInt16.readInt16(strand, this);
    }
    
    public Object readInt32(Strand strand) {
        return ReadInt32.readInt32(strand, this);
    }
    
    public Object readInt64(Strand strand) {
        return ReadInt64.readInt64(strand, this);
    }
    
    public Object readFloat32(Strand strand) {
        return ReadFloat32.readFloat32(strand, this);
    }
    
    public Object readFloat64(Strand strand) {
        return ReadFloat64.readFloat64(strand, this);
    }
    
    public Object readBool(Strand strand) {
        return ReadBool.readBool(strand, this);
    }
    
    public Object readString(Strand strand, long numberOfBytes, boolean hasNumberOfBytes, String encoding, boolean hasEncoding) {
        return ReadString.readString(strand, this, numberOfBytes, encoding);
    }
    
    public Object readVarInt(Strand strand) {
        return ReadVarInt.readVarInt(strand, this);
    }
    
    public Object close(Strand strand) {
        return CloseReadableDataChannel.close(strand, this);
    }
    
    
    /**
     * Each argument is paired with a flag telling whether the caller supplied it; only
     * hasByteOrder is consulted here.
     */
    public void __init(Strand strand, ObjectValue byteChannel, boolean hasByteChannel, Object byteOrder, boolean hasByteOrder) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object checkedByteOrder = null;
        String defaultByteOrder = null;
        ObjectValue self = null;
        ObjectValue channel = null;
        Object order = null;
        Object savedOther = null;
        Object extra = null;
        int state = 0;
        // On resume every argument and local comes back from the frame, including byteOrder,
        // before the default below is applied again.
        if (strand.resumeIndex > 0) {
            ReadableDataChannel___initFrame frame = (ReadableDataChannel___initFrame) strand.frames[--strand.resumeIndex];
            byteChannel = frame._2;
            hasByteChannel = frame._syn0;
            byteOrder = frame._3;
            hasByteOrder = frame._syn1;
            checkedByteOrder = frame._4;
            defaultByteOrder = frame._5;
            self = frame._6;
            channel = frame._7;
            order = frame._8;
            savedOther = frame._9;
            extra = frame._10;
            state = frame.state;
        }
        // Default the byte order to big-endian when none was given
        if (!hasByteOrder) {
            // Example: with hasByteOrder false, byteOrder becomes "BE" regardless of the value
            // passed, once the cast below confirms it belongs to ByteOrder.
            defaultByteOrder = "BE";
            // ByteOrder is a finite type admitting only the two strings BE and LE, and checkCast
            // validates BE against it before the assignment.
            Set<Object> values = new LinkedHashSet<>();
            values.add("BE");
            values.add("LE");
            checkedByteOrder = TypeChecker.checkCast(defaultByteOrder, new BFiniteType("ByteOrder", values));
            byteOrder = checkedByteOrder;
        }
        // State 0 copies this object, the channel and the chosen byte order into locals and falls
        // through to state 1. State 1 records itself and calls init with both is-set flags true,
        // since the defaulting above has already filled in byteOrder.
        switch (state) {
            case 0:
                self = this;
                channel = byteChannel;
                order = byteOrder;
                savedOther = null;
            case 1:
                state = 1;
                self.call(strand, "init", new Object[]{channel,true,
                                                             order,true});
                // If init yielded, break to save a frame with state 1. On the next call the frame
                // is popped, byteOrder defaulting runs again, and state 1 calls init once more;
                // there, call clears a pending blocked-on-extern flag and returns null.
                if (strand.isYielded()) {
                    break;
                }
            // init finished without yielding, so __init ends. States 2 to 7 likewise return at
            // once.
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
        // Suspended or unknown state: save the frame so the strand can resume here
        ReadableDataChannel___initFrame frame = new ReadableDataChannel___initFrame();
        frame._2 = byteChannel;
        frame._syn0 = hasByteChannel;
        frame._3 = byteOrder;
        frame._syn1 = hasByteOrder;
        frame._4 = checkedByteOrder;
        frame._5 = defaultByteOrder;
        frame._6 = self;
        frame._7 = channel;
        frame._8 = order;
        frame._9 = savedOther;
        frame._10 = extra;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }
    
    public ReadableDataChannel(BObjectType type) {
        super(type);
    }
    
	@Override
	public Object call(Strand strand, String methodName, Object[] args) {
		switch (methodName) {
			case "readFloat32":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readFloat32(strand);
				
			case "readFloat64":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readFloat64(strand);
				
			// args[2] is passed through uncast because the byte order is held as a plain Object.
			case "__init":
				__init(strand, (ObjectValue) args[0],
						(boolean) args[1], args[2],
						(boolean) args[3]);
				return null;
				
			case "readInt16":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readInt16(strand);
				
			case "readInt32":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readInt32(strand);
				
			case "readInt64":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readInt64(strand);
				
			case "readBool":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readBool(strand);
				
			case "readString":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				// The byte count is converted with anyToInt and the encoding is cast to String; a
				// null encoding passes the cast unchanged.
				return readString(strand, TypeChecker.anyToInt(args[0]), (boolean) args[1],
						(String) args[2], (boolean) args[3]);
				
			case "readVarInt":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readVarInt(strand);
				
			case "init":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					// init produces no result, so a resumed blocked call only clears the flag and
					// returns null.
					return null;
				}
				init(strand, (ObjectValue) args[0], (boolean) args[1],
						args[2], (boolean) args[3]);
				return null;
				
			case "close":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return close(strand);
		}
		// Unknown method names reach here and throw.
		throw new BLangRuntimeException("No such field or method: " + methodName);
	}
	
	@Override
	public Object get(String fieldName) {
		switch (fieldName.hashCode()) {
			default:throw new BLangRuntimeException("No such field or method: " + fieldName);
		}
	}
	
	@Override
	public void set(String fieldName, Object value) {
		// checkFieldUpdate runs first; every name then throws, since no fields are declared.
		checkFieldUpdate(fieldName, value);
		switch (fieldName.hashCode()) {
			default:throw new BLangRuntimeException("No such field or method: " + fieldName);
		}
	}
}
