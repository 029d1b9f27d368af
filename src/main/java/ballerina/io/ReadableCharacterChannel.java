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
    public final BLock $lockbyteChannel = new BLock();
    String charset;
    
    public final BLock $lockcharset = new BLock();
    public void init(Strand strand, ObjectValue byteChannel,boolean n1, String charset,boolean n2) {
        CreateReadableCharacterChannel.init(strand, this, byteChannel, charset);
    }
    
    public Object read(Strand strand, long numberOfCharacters,boolean n1) {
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
    
    
    /**
     * Resumable constructor. The flags after byteChannel and charset are saved and restored with
     * the frame but do not change what init receives.
     */
    public void __init(Strand Dollarstrand, ObjectValue Dollarself,boolean n1, String Dollarcharset,boolean n2) {
        Dollarstrand.updateChannelDetails(new ChannelDetails[0]);
        if (Dollarstrand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue self = null;
        ObjectValue channel = null;
        String charset = null;
        Object saved = null;
        Object pending = null;
        int state = 0;
        // A resuming strand pops the frame pushed at the end, restoring arguments, locals and
        // state.
        if (Dollarstrand.resumeIndex > 0) {
            ReadableCharacterChannel___initFrame frame = (ReadableCharacterChannel___initFrame) Dollarstrand.frames[--Dollarstrand.resumeIndex];
            Dollarself = frame._2;
            n1 = frame._syn0;
            Dollarcharset = frame._3;
            n2 = frame._syn1;
            self = frame._4;
            channel = frame._5;
            charset = frame._6;
            saved = frame._7;
            pending = frame._8;
            state = frame.state;
        }
        switch (state) {
            case 0:
                // State 0 falls into state 1, so a fresh run and a resume both reach the init
                // call.
                self = this;
                channel = Dollarself;
                charset = Dollarcharset;
                saved = null;
            case 1:
                // State is set to 1 before the call, so a yield saves a frame that repeats the
                // call on resume. The call then returns early through the blocked-on-extern check
                // in call.
                state = 1;
                self.call(Dollarstrand, "init", new Object[]{channel,true,
                                                             charset,true});
                // Only a yield leaves the switch to save the frame. A finished call falls through
                // to return.
                if (Dollarstrand.isYielded()) {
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
        // Suspended or unknown state: save the frame so the strand can resume here
        ReadableCharacterChannel___initFrame frame = new ReadableCharacterChannel___initFrame();
        frame._2 = Dollarself;
        frame._syn0 = n1;
        frame._3 = Dollarcharset;
        frame._syn1 = n2;
        frame._4 = self;
        frame._5 = channel;
        frame._6 = charset;
        frame._7 = saved;
        frame._8 = pending;
        frame.state = state;
        Dollarstrand.frames[Dollarstrand.resumeIndex++] = frame;
    }
    
    public ReadableCharacterChannel(BObjectType Dollartype) {
        super(Dollartype);
    }
    
	@Override
	public Object call(Strand Dollarstrand, String DollarmethodName, Object[] Dollarargs) {
		switch (DollarmethodName) {
			case "__init":
				// Args must be byteChannel, flag, charset, flag in that order. A wrong type throws
				// ClassCastException.
				__init(Dollarstrand, (ObjectValue) Dollarargs[0],
						(boolean) Dollarargs[1], (String) Dollarargs[2],
						(boolean) Dollarargs[3]);
				return null;
				
			case "readJson":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return readJson(Dollarstrand);
				
			case "init":
				// init returns nothing, so a resumed blocked call yields null rather than
				// returnValue.
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return null;
				}
				init(Dollarstrand, (ObjectValue) Dollarargs[0], (boolean) Dollarargs[1],
						(String) Dollarargs[2], (boolean) Dollarargs[3]);
				return null;
				
			case "read":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return read(Dollarstrand, TypeChecker.anyToInt(Dollarargs[0]), (boolean) Dollarargs[1]);
				
			case "close":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return close(Dollarstrand);
				
			case "readXml":
				if(Dollarstrand.isBlockedOnExtern()){
					Dollarstrand.blockedOnExtern = false;
					return Dollarstrand.returnValue;
				}
				return readXml(Dollarstrand);
		}
		throw new BLangRuntimeException("No such field or method: " + DollarmethodName);
	}
	
	@Override
	public Object get(String DollarfieldName) {
		switch (DollarfieldName) {
			// Only charset and byteChannel are reachable by name. Any other name throws.
			case "charset":return charset;
			case "byteChannel":return byteChannel;
		}
		throw new BLangRuntimeException("No such field or method: " + DollarfieldName);
	}
	
	@Override
	public void set(String DollarfieldName, Object Dollarvalue) {
		// checkFieldUpdate runs before the cast, so a rejected update never reaches the field. A
		// value of the wrong Java type throws ClassCastException.
		checkFieldUpdate(DollarfieldName, Dollarvalue);
		switch (DollarfieldName) {
			case "charset":charset=(String)Dollarvalue;
			return;
			case "byteChannel":byteChannel=(ObjectValue)Dollarvalue;
			return;
		}
		throw new BLangRuntimeException("No such field or method: " + DollarfieldName);
	}
}
