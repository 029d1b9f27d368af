/*
 * Wraps a writable text record channel so that records can be written as separated values. __init
 * picks the delegate's settings from the field separator and stores the built delegate in dc, and
 * write and close forward to that delegate. A tab separator gives a delegate set up with the
 * format name TDF, a colon gives one with explicit ":" field and "\n" record separators, and any
 * other separator, including the default ",", gives the format name CSV. Each method runs as a
 * resumable state machine on a Strand: when a delegated call yields, the method saves its locals
 * and a state number in a frame pushed on strand.frames and returns, and a later call with
 * resumeIndex above zero pops that frame and re-enters the same delegated call.
 */
package ballerina.io;

import java.util.LinkedHashSet;
import java.util.Set;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * An object value whose only field, dc, is read and written by name through get and set, and whose
 * methods are reached by name through call.
 */
public class WritableCSVChannel extends AbstractObjectValue implements ObjectValue {
    /**
     * The delegate channel that __init stores. It is typed Object, so write and close type-check
     * it before each use.
     */
    Object dc;
    public final BLock $lockdc = new BLock();

    /**
     * Forwards one record to the delegate's write method and returns the delegate's result. The
     * delegate's given flag is always passed as true, whatever csvRecordGiven holds. Returns null
     * when dc is not a WritableTextRecordChannel, or when the call yielded and this frame was
     * saved.
     */
    public Object write(Strand strand, ArrayValue csvRecord, boolean csvRecordGiven) {
        strand.updateChannelDetails(new ChannelDetails[]{});
        // Checked on every entry, fresh or resumed, so a cancelled strand throws before any frame
        // is popped.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int isTextChannel = 0;
        Object dcValue = null;
        ObjectValue self = null;
        String dcKey = null;
        ObjectValue textChannel = null;
        ObjectValue castChannel = null;
        Object dcValue1 = null;
        ObjectValue self1 = null;
        String dcKey1 = null;
        ObjectValue writer = null;
        ArrayValue recordArg = null;
        Object writeResult = null;
        Object unusedObj = null;
        int state = 0;
        // A positive resumeIndex means this call is a resume. The pre-decrement takes the top
        // frame, matching the post-increment push at the end, so frames come back last-in,
        // first-out.
        if (strand.resumeIndex > 0) {
            // Restore locals from the suspended frame
            WritableCSVChannel_writeFrame frame = (WritableCSVChannel_writeFrame) strand.frames[--strand.resumeIndex];
            csvRecord = frame._2;
            csvRecordGiven = frame._syn0;
            // The frame keeps flags as booleans. They are turned back into 0 or 1 here, and the
            // reverse is done when saving.
            isTextChannel = frame._3 ? 1 : 0;
            dcValue = frame._4;
            self = frame._5;
            dcKey = frame._6;
            textChannel = frame._7;
            castChannel = frame._8;
            dcValue1 = frame._9;
            self1 = frame._10;
            dcKey1 = frame._11;
            writer = frame._12;
            recordArg = frame._13;
            writeResult = frame._14;
            unusedObj = frame._15;
            state = frame.state;
        }
        Object result = null;
        suspend:
        {
            invoke:
            {
                // State 0 is a fresh call: it reads dc and falls through to case 1. State 3, saved
                // just before the delegated call, jumps straight back to that call. States 4 to 13
                // return null, and any other value saves the frame again with its state unchanged.
                switch (state) {
                    case 0:
                        self = this;
                        dcKey = "dc";
                        dcValue = self.get(dcKey);
                        isTextChannel = TypeChecker.checkIsType(dcValue,
                                ___init.$type$WritableTextRecordChannel) ? 1 : 0;
                    case 1:
                        // When dc is not a text record channel, nothing is forwarded and null is
                        // returned without saving a frame. Otherwise dc is read again, cast, and
                        // kept as the writer together with the record.
                        if (isTextChannel > 0) {
                            self1 = this;
                            dcKey1 = "dc";
                            dcValue1 = self1.get(dcKey1);
                            castChannel = (ObjectValue) TypeChecker.checkCast(dcValue1,
                                    ___init.$type$WritableTextRecordChannel);
                            textChannel = castChannel;
                            writer = textChannel;
                            recordArg = csvRecord;
                            break invoke;
                        }
                        return null;
                    case 2:
                    case 3:
                        break invoke;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        return result;
                    default:
                        break suspend;
                }
            }
            // Invoke function
            state = 3;
            // state was set to 3 just before this, so a yield saved here resumes through case 3
            // and makes the same call with the restored writer and record. args[1] is the
            // delegate's given flag for the record.
            Object[] args = new Object[2];
            args[0] = recordArg;
            args[1] = true;
            writeResult = writer.call(strand, "write",
                    args);
            // A yielded strand means the delegate has not finished. Its return value is not used,
            // and the locals are saved below instead.
            if (strand.isYielded()) {
                break suspend;
            }
            result = writeResult;
            return result;
        }
        // Save locals so the call can resume where it yielded
        WritableCSVChannel_writeFrame frame = new WritableCSVChannel_writeFrame();
        // Every local is saved, including those set only on the fresh path, so a resume can skip
        // straight to the call without recomputing them.
        frame._2 = csvRecord;
        frame._syn0 = csvRecordGiven;
        frame._3 = isTextChannel != 0;
        frame._4 = dcValue;
        frame._5 = self;
        frame._6 = dcKey;
        frame._7 = textChannel;
        frame._8 = castChannel;
        frame._9 = dcValue1;
        frame._10 = self1;
        frame._11 = dcKey1;
        frame._12 = writer;
        frame._13 = recordArg;
        frame._14 = writeResult;
        frame._15 = unusedObj;
        frame.state = state;
        // The post-increment push lets the matching pop on re-entry find this frame first. result
        // is still null here, so a yielding write returns null to its caller.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Follows the same flow and states as write, but forwards a no-argument close to the delegate
     * and returns its result. Returns null when dc is not a WritableTextRecordChannel.
     */
    public Object close(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[]{});
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int isTextChannel = 0;
        Object dcValue = null;
        ObjectValue self = null;
        String dcKey = null;
        ObjectValue textChannel = null;
        ObjectValue castChannel = null;
        Object dcValue1 = null;
        ObjectValue self1 = null;
        String dcKey1 = null;
        ObjectValue writer = null;
        Object closeResult = null;
        Object unusedObj = null;
        int state = 0;
        // Pops this method's frame from the top of the strand's frame stack when the call is a
        // resume.
        if (strand.resumeIndex > 0) {
            // Restore locals from the suspended frame
            WritableCSVChannel_closeFrame frame = (WritableCSVChannel_closeFrame) strand.frames[--strand.resumeIndex];
            isTextChannel = frame._2 ? 1 : 0;
            dcValue = frame._3;
            self = frame._4;
            dcKey = frame._5;
            textChannel = frame._6;
            castChannel = frame._7;
            dcValue1 = frame._8;
            self1 = frame._9;
            dcKey1 = frame._10;
            writer = frame._11;
            closeResult = frame._12;
            unusedObj = frame._13;
            state = frame.state;
        }
        Object result = null;
        suspend:
        {
            invoke:
            {
                // States mean the same as in write: 0 starts fresh, and 3 repeats the close call
                // after a yield.
                switch (state) {
                    case 0:
                        self = this;
                        dcKey = "dc";
                        dcValue = self.get(dcKey);
                        isTextChannel = TypeChecker.checkIsType(dcValue,
                                ___init.$type$WritableTextRecordChannel) ? 1 : 0;
                    case 1:
                        if (isTextChannel > 0) {
                            self1 = this;
                            dcKey1 = "dc";
                            dcValue1 = self1.get(dcKey1);
                            castChannel = (ObjectValue) TypeChecker.checkCast(dcValue1,
                                    ___init.$type$WritableTextRecordChannel);
                            textChannel = castChannel;
                            writer = textChannel;
                            break invoke;
                        }
                        return null;
                    case 2:
                    case 3:
                        break invoke;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        return result;
                    default:
                        break suspend;
                }
            }
            // Invoke function
            state = 3;
            // A yield here is saved with state 3, so the resume closes the same writer reference
            // restored from the frame.
            closeResult = writer.call(
                    strand, "close", new Object[]{});
            if (strand.isYielded()) {
                break suspend;
            }
            result = closeResult;
            return result;
        }
        // Save locals so the call can resume where it yielded
        WritableCSVChannel_closeFrame frame = new WritableCSVChannel_closeFrame();
        frame._2 = isTextChannel != 0;
        frame._3 = dcValue;
        frame._4 = self;
        frame._5 = dcKey;
        frame._6 = textChannel;
        frame._7 = castChannel;
        frame._8 = dcValue1;
        frame._9 = self1;
        frame._10 = dcKey1;
        frame._11 = writer;
        frame._12 = closeResult;
        frame._13 = unusedObj;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Builds and initializes the delegate from characterChannel and the separator. It stores the
     * delegate in dc only after the delegate's own __init returns without yielding. If that call
     * yields, dc keeps its previous value and the half-built delegate exists only in the saved
     * frame.
     */
    public void __init(Strand strand, ObjectValue characterChannel, boolean characterChannelGiven, Object fieldSeparator,
            boolean separatorGiven) {
        strand.updateChannelDetails(new ChannelDetails[]{});
        // The cancellation check comes before both the frame pop and the default separator, so a
        // cancelled strand changes nothing.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object separatorValue = null;
        String separatorText = null;
        Object separatorCheck = null;
        Object tabEquality = null;
        String tabText = null;
        int isTab = 0;
        Object unusedObj3 = null;
        ObjectValue tabChannelRef = null;
        ObjectValue tabChannel = null;
        ObjectValue tabTarget = null;
        ObjectValue tabCharChannel = null;
        String tabFormat = null;
        Object tabResult = null;
        ObjectValue unusedChannel4 = null;
        ObjectValue unusedChannel5 = null;
        String unusedString3 = null;
        Object colonCheck = null;
        Object colonEquality = null;
        String colonText = null;
        int isColon = 0;
        Object unusedObj7 = null;
        ObjectValue colonChannelRef = null;
        ObjectValue colonChannel = null;
        ObjectValue colonTarget = null;
        ObjectValue colonCharChannel = null;
        String colonFieldSep = null;
        String lineSep = null;
        Object colonResult = null;
        ObjectValue unusedChannel10 = null;
        ObjectValue unusedChannel11 = null;
        String unusedString7 = null;
        Object unusedObj9 = null;
        ObjectValue csvChannelRef = null;
        ObjectValue csvChannel = null;
        ObjectValue csvTarget = null;
        ObjectValue csvCharChannel = null;
        String csvFormat = null;
        Object csvResult = null;
        ObjectValue unusedChannel16 = null;
        ObjectValue unusedChannel17 = null;
        String unusedString9 = null;
        Object unusedObj11 = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restore locals from the suspended frame
            WritableCSVChannel___initFrame frame = (WritableCSVChannel___initFrame) strand.frames[--strand.resumeIndex];
            // The caller's arguments are replaced by the saved ones, so a resume ignores whatever
            // was passed to this call.
            characterChannel = frame._2;
            characterChannelGiven = frame._syn0;
            fieldSeparator = frame._3;
            separatorGiven = frame._syn1;
            separatorValue = frame._4;
            separatorText = frame._5;
            separatorCheck = frame._6;
            tabEquality = frame._7;
            tabText = frame._8;
            isTab = frame._9 ? 1 : 0;
            unusedObj3 = frame._10;
            tabChannelRef = frame._11;
            tabChannel = frame._12;
            tabTarget = frame._13;
            tabCharChannel = frame._14;
            tabFormat = frame._15;
            tabResult = frame._16;
            unusedChannel4 = frame._17;
            unusedChannel5 = frame._18;
            unusedString3 = frame._19;
            colonCheck = frame._20;
            colonEquality = frame._21;
            colonText = frame._22;
            isColon = frame._23 ? 1 : 0;
            unusedObj7 = frame._24;
            colonChannelRef = frame._25;
            colonChannel = frame._26;
            colonTarget = frame._27;
            colonCharChannel = frame._28;
            colonFieldSep = frame._29;
            lineSep = frame._30;
            colonResult = frame._31;
            unusedChannel10 = frame._32;
            unusedChannel11 = frame._33;
            unusedString7 = frame._34;
            unusedObj9 = frame._35;
            csvChannelRef = frame._36;
            csvChannel = frame._37;
            csvTarget = frame._38;
            csvCharChannel = frame._39;
            csvFormat = frame._40;
            csvResult = frame._41;
            unusedChannel16 = frame._42;
            unusedChannel17 = frame._43;
            unusedString9 = frame._44;
            unusedObj11 = frame._45;
            state = frame.state;
        }
        // Default field separator is "," when none was given
        if (!separatorGiven) {
            separatorText = ",";
            // The union of three one-value finite types admits exactly ",", "\t" and ":". Casting
            // "," through it yields the value stored in fieldSeparator. This also runs on resume,
            // because separatorGiven is restored first.
            BType[] types = new BType[3];
            Set<Object> commaSet = new LinkedHashSet<>();
            commaSet.add(",");
            types[0] = new BFiniteType("$anonType$3", commaSet);
            Set<Object> tabSet = new LinkedHashSet<>();
            tabSet.add("\t");
            types[1] = new BFiniteType("$anonType$4", tabSet);
            Set<Object> colonSet = new LinkedHashSet<>();
            colonSet.add(":");
            types[2] = new BFiniteType("$anonType$5", colonSet);
            separatorValue = TypeChecker.checkCast(separatorText, new BUnionType(types));
            fieldSeparator = separatorValue;
        }
        suspend:
        {
            tabCall:
            {
                colonCall:
                {
                    // Cases 0, 1 and 6/7 fall through in order: the tab test, then the colon test,
                    // then the CSV delegate, whose call sits inside case 12/13. Resumes re-enter
                    // by the state saved before each call: 3 goes to the tab call, 9 to the colon
                    // call and 13 to the CSV call. The other listed states return, and unknown
                    // ones save the frame again.
                    switch (state) {
                        case 0:
                            separatorCheck = fieldSeparator;
                            tabText = "\t";
                            tabEquality = tabText;
                            // Equality is by value. For example, a separator of "\t" sets isTab to
                            // 1 and takes the tab branch, while ":" or "," leaves it at 0.
                            isTab = TypeChecker.isEqual(separatorCheck, tabEquality) ? 1 : 0;
                        case 1:
                            // On the tab path the new delegate gets the format name "TDF" and no
                            // explicit separators. Control then leaves both labelled blocks to
                            // reach the tab call near the end.
                            if (isTab > 0) {
                                tabChannel = new WritableTextRecordChannel(
                                        (BObjectType) ___init.$type$WritableTextRecordChannel);
                                tabChannelRef = tabChannel;
                                tabTarget = tabChannelRef;
                                tabCharChannel = characterChannel;
                                tabFormat = "TDF";
                                tabResult = null;
                                break tabCall;
                            }
                            // Reached only when the separator is not a tab. A separator of ":"
                            // sets isColon to 1.
                            colonCheck = fieldSeparator;
                            colonText = ":";
                            colonEquality = colonText;
                            isColon = TypeChecker.isEqual(colonCheck, colonEquality) ? 1 : 0;
                        case 6:
                        case 7:
                            // Unlike the tab and CSV paths, the colon path gives no format name.
                            // Its delegate gets ":" as field separator and "\n" as record
                            // separator.
                            if (isColon > 0) {
                                colonChannel = new WritableTextRecordChannel(
                                        (BObjectType) ___init.$type$WritableTextRecordChannel);
                                colonChannelRef = colonChannel;
                                colonTarget = colonChannelRef;
                                colonCharChannel = characterChannel;
                                colonFieldSep = ":";
                                lineSep = "\n";
                                colonResult = null;
                                break colonCall;
                            }
                            // Every separator that is neither a tab nor a colon, including the
                            // default ",", falls through to a delegate with the format name "CSV".
                            csvChannel = new WritableTextRecordChannel(
                                    (BObjectType) ___init.$type$WritableTextRecordChannel);
                            csvChannelRef = csvChannel;
                            csvTarget = csvChannelRef;
                            csvCharChannel = characterChannel;
                            csvFormat = "CSV";
                            csvResult = null;
                        case 12:
                        case 13:
                            // Invoke function
                            state = 13;
                            // The argument list pairs each value with a boolean given flag, the
                            // same way as this class's own __init parameters: character channel,
                            // field separator, record separator, then format name. Both separators
                            // are passed as null and not given. The state 13 set just before means
                            // a yield here resumes at case 13 and repeats this call.
                            csvTarget.call(
                                    strand, "__init", new Object[]{csvCharChannel, true,
                                            null, false, null, false, csvFormat, true});
                            // dc is set only once the delegate's __init has run to completion, so
                            // a yield leaves the field untouched until the resumed call finishes.
                            if (strand.isYielded()) {
                                break suspend;
                            }
                            set("dc", csvChannelRef);
                            return;
                        case 2:
                        case 3:
                            break tabCall;
                        case 8:
                        case 9:
                            break colonCall;
                        case 4:
                        case 5:
                        case 10:
                        case 11:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            return;
                        default:
                            break suspend;
                    }
                }
                // Invoke function
                state = 9;
                // Reached by breaking out of colonCall. The state 9 set just before makes a
                // resumed call come back here through case 9. The format name is null and not
                // given.
                colonTarget.call(
                        strand, "__init", new Object[]{colonCharChannel, true,
                                colonFieldSep, true, lineSep, true, null, false});
                if (strand.isYielded()) {
                    break suspend;
                }
                set("dc", colonChannelRef);
                return;
            }
            // Invoke function
            state = 3;
            // Reached by breaking out of tabCall. The state 3 set just before makes a resumed call
            // come back here through case 3. The arguments match the CSV call except for the
            // format name "TDF".
            tabTarget.call(
                    strand, "__init", new Object[]{tabCharChannel, true,
                            null, false, null, false, tabFormat, true});
            if (strand.isYielded()) {
                break suspend;
            }
            set("dc", tabChannelRef);
            return;
        }
        // Save locals so the call can resume where it yielded
        WritableCSVChannel___initFrame frame = new WritableCSVChannel___initFrame();
        // All locals are saved, so the resumed call has the delegate and its arguments without
        // rebuilding them. This includes the flags recording which separator branch was taken.
        frame._2 = characterChannel;
        frame._syn0 = characterChannelGiven;
        frame._3 = fieldSeparator;
        frame._syn1 = separatorGiven;
        frame._4 = separatorValue;
        frame._5 = separatorText;
        frame._6 = separatorCheck;
        frame._7 = tabEquality;
        frame._8 = tabText;
        frame._9 = isTab != 0;
        frame._10 = unusedObj3;
        frame._11 = tabChannelRef;
        frame._12 = tabChannel;
        frame._13 = tabTarget;
        frame._14 = tabCharChannel;
        frame._15 = tabFormat;
        frame._16 = tabResult;
        frame._17 = unusedChannel4;
        frame._18 = unusedChannel5;
        frame._19 = unusedString3;
        frame._20 = colonCheck;
        frame._21 = colonEquality;
        frame._22 = colonText;
        frame._23 = isColon != 0;
        frame._24 = unusedObj7;
        frame._25 = colonChannelRef;
        frame._26 = colonChannel;
        frame._27 = colonTarget;
        frame._28 = colonCharChannel;
        frame._29 = colonFieldSep;
        frame._30 = lineSep;
        frame._31 = colonResult;
        frame._32 = unusedChannel10;
        frame._33 = unusedChannel11;
        frame._34 = unusedString7;
        frame._35 = unusedObj9;
        frame._36 = csvChannelRef;
        frame._37 = csvChannel;
        frame._38 = csvTarget;
        frame._39 = csvCharChannel;
        frame._40 = csvFormat;
        frame._41 = csvResult;
        frame._42 = unusedChannel16;
        frame._43 = unusedChannel17;
        frame._44 = unusedString9;
        frame._45 = unusedObj11;
        frame.state = state;
        // __init returns nothing, so the caller learns of the yield from the strand rather than
        // from a result.
        strand.frames[strand.resumeIndex++] = frame;
    }

    /**
     * dc is not set here, so it holds null until set stores a value, which __init does.
     */
    public WritableCSVChannel(BObjectType type) {
        super(type);
    }

    /**
     * Dispatches by method name, taking arguments in the order the methods declare and unboxing
     * each Boolean flag. __init is reported as returning null because it is void. Any other name
     * throws BLangRuntimeException.
     */
    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
            case "__init":
                __init(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
                return null;
            case "close":
                return close(strand);
            case "write":
                return write(strand, (ArrayValue) args[0], (Boolean) args[1]);
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public Object get(String name) {
        switch (name) {
            case "dc":
                return dc;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object value) {
        checkFieldUpdate(name, value);
        switch (name) {
            case "dc":
                this.dc = value;
                return;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
}
