/*
 * Exposes a readable character channel object that pairs a byte channel with a charset.
 * Construction goes through __init, which calls this object's own call method with "init"; that
 * passes the byte channel and charset to the native CreateReadableCharacterChannel.init. The read,
 * readJson, readXml and close methods each hand this object to a native implementation. The
 * byteChannel and charset fields are reachable by name through get and set. For native-backed
 * methods, call returns the strand's stored result when the strand is blocked on an external call.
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
import org.ballerinalang.stdlib.io.nativeimpl.CloseReadableCharacterChannel;
import org.ballerinalang.stdlib.io.nativeimpl.CreateReadableCharacterChannel;
import org.ballerinalang.stdlib.io.nativeimpl.ReadCharacters;
import org.ballerinalang.stdlib.io.nativeimpl.ReadJson;
import org.ballerinalang.stdlib.io.nativeimpl.ReadXml;

/**
 * Represents an I/O channel to read human-readable characters.
 */

public class ReadableCharacterChannel extends AbstractObjectValue implements ObjectValue {
    ObjectValue byteChannel;
    /**
     * Public per-field lock; no method in this class acquires it.
     */
    public final BLock $lockbyteChannel = new BLock();
    String charset;
    
    public final BLock $lockcharset = new BLock();
    public void init(Strand strand, ObjectValue byteChannel, boolean byteChannelIsSet, String charset, boolean charsetIsSet) {
        CreateReadableCharacterChannel.init(strand, this, byteChannel, charset);
    }
    
    public Object read(Strand strand, long numberOfCharacters, boolean numberOfCharactersIsSet) {
        return ReadCharacters.read(strand, this, numberOfCharacters);
    }
    
    public Object readJson(Strand strand) {
        return ReadJson.readJson(strand, this);
    }
    
    public Object readXml(Strand strand) {
        return ReadXml.readXml(strand, this);
    }
    
    public Object close(Strand strand) {
        return CloseReadableCharacterChannel.close(strand, this);
    }
    
    
    public void __init(Strand strand, ObjectValue byteChannel, boolean byteChannelIsSet, String charset, boolean charsetIsSet) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue self = null;
        ObjectValue channel = null;
        String charsetArg = null;
        Object saved = null;
        Object pending = null;
        int state = 0;
        // On the resume path, every argument, its is-set flag and each local is restored from the
        // popped frame, so the switch continues where the earlier call stopped.
        if (strand.resumeIndex > 0) {
            ReadableCharacterChannel___initFrame frame = (ReadableCharacterChannel___initFrame) strand.frames[--strand.resumeIndex];
            byteChannel = frame._2;
            byteChannelIsSet = frame._syn0;
            charset = frame._3;
            charsetIsSet = frame._syn1;
            self = frame._4;
            channel = frame._5;
            charsetArg = frame._6;
            saved = frame._7;
            pending = frame._8;
            state = frame.state;
        }
        switch (state) {
            // State 0 copies this object and the arguments into locals and falls through to state
            // 1, which records state 1 before calling init. Example: a first call starts at state
            // 0, init yields, and the break below saves a frame with state 1. The next call pops
            // that frame and reruns state 1; there, if the strand is still blocked on extern, call
            // clears the flag and returns null without running the native init again.
            case 0:
                self = this;
                channel = byteChannel;
                charsetArg = charset;
                saved = null;
            case 1:
                state = 1;
                self.call(strand, "init", new Object[]{channel,true,
                                                             charsetArg,true});
                if (strand.isYielded()) {
                    break;
                }
            // Reached when init completes without yielding. States 2 to 7 also end here with
            // nothing left to do.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return;
            // An unknown state skips to the frame save below with its state unchanged.
            default:
                break;
        }
        // Suspended or unknown state: save the frame so the strand can resume here
        ReadableCharacterChannel___initFrame frame = new ReadableCharacterChannel___initFrame();
        frame._2 = byteChannel;
        frame._syn0 = byteChannelIsSet;
        frame._3 = charset;
        frame._syn1 = charsetIsSet;
        frame._4 = self;
        frame._5 = channel;
        frame._6 = charsetArg;
        frame._7 = saved;
        frame._8 = pending;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }
    
    public ReadableCharacterChannel(BObjectType type) {
        super(type);
    }
    
	@Override
	public Object call(Strand strand, String methodName, Object[] args) {
		switch (methodName) {
			case "__init":
				__init(strand, (ObjectValue) args[0],
						(boolean) args[1], (String) args[2],
						(boolean) args[3]);
				return null;
				
			case "readJson":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readJson(strand);
				
			case "init":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					// init returns nothing, so a resumed blocked call just clears the flag and
					// returns null.
					return null;
				}
				init(strand, (ObjectValue) args[0], (boolean) args[1],
						(String) args[2], (boolean) args[3]);
				return null;
				
			case "read":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return read(strand, TypeChecker.anyToInt(args[0]), (boolean) args[1]);
				
			case "close":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return close(strand);
				
			case "readXml":
				if(strand.isBlockedOnExtern()){
					strand.blockedOnExtern = false;
					return strand.returnValue;
				}
				return readXml(strand);
		}
		throw new BLangRuntimeException("No such field or method: " + methodName);
	}
	
	@Override
	public Object get(String fieldName) {
		// Only charset and byteChannel are readable; any other name throws.
		switch (fieldName) {
			case "charset":return charset;
			case "byteChannel":return byteChannel;
		}
		throw new BLangRuntimeException("No such field or method: " + fieldName);
	}
	
	@Override
	public void set(String fieldName, Object value) {
		checkFieldUpdate(fieldName, value);
		switch (fieldName) {
			// Values are cast to the field type, so a wrong type that passes checkFieldUpdate
			// fails here with a ClassCastException.
			case "charset":charset=(String)value;
			return;
			case "byteChannel":byteChannel=(ObjectValue)value;
			return;
		}
		throw new BLangRuntimeException("No such field or method: " + fieldName);
	}
}
