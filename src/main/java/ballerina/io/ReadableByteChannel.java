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
    
    /**
     * The boolean after nBytes is not passed on to ReadBytes.
     */
    public Object read(Strand strand, long nBytes,boolean n1) {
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
    
    
    public void __init(Strand Dollarstrand) {
        Dollarstrand.updateChannelDetails(new ChannelDetails[0]);
        if (Dollarstrand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object saved = null;
        int state = 0;
        // The pop comes only after the cancel check, so a cancelled strand throws with its frame
        // still on the stack.
        if (Dollarstrand.resumeIndex > 0) {
            ReadableByteChannel___initFrame frame = (ReadableByteChannel___initFrame) Dollarstrand.frames[--Dollarstrand.resumeIndex];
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
                Dollarstrand.frames[Dollarstrand.resumeIndex++] = frame;
                return;
        }
    }
    
    public ReadableByteChannel(BObjectType Dollartype) {
        super(Dollartype);
    }
    
	@Override
	public Object call(Strand Dollarstrand, String DollarmethodName, Object[] Dollarargs) {
		switch (DollarmethodName) {
			case "__init":
				__init(Dollarstrand);
				return null;
				
			case "base64Decode":
				// A strand resumed after blocking in the native call gets the value it left in
				// returnValue. The flag is cleared so the next call runs the native again instead
				// of replaying that value.
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return base64Decode(Dollarstrand);
				
			case "base64Encode":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return base64Encode(Dollarstrand);
				
			case "read":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				// Args must be nBytes then its flag. anyToInt converts the first, and a
				// non-boolean second throws ClassCastException.
				return read(Dollarstrand, TypeChecker.anyToInt(Dollarargs[0]), (boolean) Dollarargs[1]);
				
			case "close":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return close(Dollarstrand);
		}
		throw new BLangRuntimeException("No such field or method: " + DollarmethodName);
	}
	
	@Override
	public Object get(String DollarfieldName) {
		// There are no fields, so every name throws, whatever its hash.
		switch (DollarfieldName.hashCode()) {
			default:throw new BLangRuntimeException("No such field or method: " + DollarfieldName);
		}
	}
	
	@Override
	public void set(String DollarfieldName, Object Dollarvalue) {
		// The update check runs before the lookup, so its own error comes first.
		checkFieldUpdate(DollarfieldName, Dollarvalue);
		switch (DollarfieldName.hashCode()) {
			default:throw new BLangRuntimeException("No such field or method: " + DollarfieldName);
		}
	}
}
