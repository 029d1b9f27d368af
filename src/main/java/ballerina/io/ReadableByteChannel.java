/*
 * Exposes a readable byte channel object whose read, Base64 encode/decode and close operations
 * each hand this object to a native implementation in the standard I/O library. Callers reach them
 * through call, which dispatches on the method name. For the native-backed operations, call first
 * checks whether the strand is blocked on an external call; if so, it clears that flag and returns
 * the strand's stored return value instead of running the operation again. The object declares no
 * fields, so get and set reject every name.
 */
package ballerina.io;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.Base64Decode;
import org.ballerinalang.stdlib.io.nativeimpl.Base64Encode;
import org.ballerinalang.stdlib.io.nativeimpl.CloseReadableByteChannel;
import org.ballerinalang.stdlib.io.nativeimpl.ReadBytes;

/**
 * Represents an I/O channel to read bytes.
 */

public class ReadableByteChannel extends AbstractObjectValue implements ObjectValue {
    
    public Object read(Strand strand, long nBytes, boolean nBytesIsSet) {
        return ReadBytes.read(strand, this, nBytes);
    }
    
    public Object base64Encode(Strand strand) {
        return Base64Encode.base64Encode(strand, this);
    }
    
    public Object base64Decode(Strand strand) {
        return Base64Decode.base64Decode(strand, this);
    }
    
    public Object close(Strand strand) {
        return CloseReadableByteChannel.close(strand, this);
    }
    
    
    /**
     * Follows the strand resume protocol. After the cancellation check, a saved frame supplies the
     * state when resumeIndex is positive. States 0 to 5 return at once, and any other state is
     * pushed back as a frame.
     */
    public void __init(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object saved = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            ReadableByteChannel___initFrame frame = (ReadableByteChannel___initFrame) strand.frames[--strand.resumeIndex];
            saved = frame._2;
            state = frame.state;
        }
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
                ReadableByteChannel___initFrame frame = new ReadableByteChannel___initFrame();
                frame._2 = saved;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return;
        }
    }
    
    public ReadableByteChannel(BObjectType type) {
        super(type);
    }
    
	@Override
	public Object call(Strand strand, String methodName, Object[] args) {
		switch (methodName) {
			case "__init":
				__init(strand);
				return null;
				
			case "base64Decode":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return base64Decode(strand);
				
			case "base64Encode":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return base64Encode(strand);
				
			case "read":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				// The byte count arrives as a generic value and is converted with anyToInt. The
				// second argument must be a Boolean or the cast throws.
				return read(strand, TypeChecker.anyToInt(args[0]), (boolean) args[1]);
				
			case "close":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return close(strand);
		}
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
		// checkFieldUpdate runs before the name lookup, so its checks apply even though every name
		// then fails with the no-such-field error.
		checkFieldUpdate(fieldName, value);
		switch (fieldName.hashCode()) {
			default:throw new BLangRuntimeException("No such field or method: " + fieldName);
		}
	}
}
