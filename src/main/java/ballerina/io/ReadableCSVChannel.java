package ballerina.io;

import ballerina.utils.built_in_methods;

import java.util.LinkedHashSet;
import java.util.Set;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.stdlib.io.nativeimpl.GetTable;

/**
 * Wraps a ReadableTextRecordChannel held in dc and forwards record reads to it. Every method can
 * pause: when the strand yields, the method saves its locals in a frame pushed onto strand.frames,
 * and a later call with resumeIndex above zero pops that frame and continues from the saved state.
 */
public class ReadableCSVChannel extends AbstractObjectValue implements ObjectValue {
    /**
     * Holds the record channel that __init stores. While it is null or not of
     * ReadableTextRecordChannel type, hasNext panics and getNext and close return nil.
     */
    Object dc;
    public final BLock $lockdc = new BLock();

    // Skips the given number of records by reading them from this channel.
    public void skipHeaders(Strand strand, long nHeaders, boolean nHeadersIsSet) {
        // A cancelled strand stops here, before any frame is restored or any state changes.
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        long index = 0L;
        long start = 0L;
        long current = 0L;
        long limit = 0L;
        int hasMore = 0;
        Object record = null;
        ObjectValue self = null;
        Object nextResult = null;
        long previous = 0L;
        long step = 0L;
        long incremented = 0L;
        Object unused = null;
        int state = 0;
        // Restore the locals when resuming after a yield
        if (strand.resumeIndex > 0) {
            // Frames are restored last-in, first-out. A callee that yields pushes its frame before
            // this method pushes its own, so this method's frame is on top and is popped first;
            // the re-issued call then pops the callee's frame.
            ReadableCSVChannel_skipHeadersFrame frame = (ReadableCSVChannel_skipHeadersFrame) strand.frames[--strand.resumeIndex];
            nHeaders = frame._2;
            nHeadersIsSet = frame._syn0;
            index = frame._3;
            start = frame._4;
            current = frame._5;
            limit = frame._6;
            hasMore = frame._7 ? 1 : 0;
            record = frame._8;
            self = frame._9;
            nextResult = frame._10;
            previous = frame._11;
            step = frame._12;
            incremented = frame._13;
            unused = frame._14;
            state = frame.state;
        }
        finished: {
            suspended: {
                int block;
                switch (state) {
                    case 0:
                        // The counter starts at 0 and the loop runs while index < nHeaders. For
                        // example, nHeaders 2 calls getNext at index 0 and 1 and stops when index
                        // reaches 2. A value of 0 or below reads nothing.
                        start = 0L;
                        index = start;
                    case 1:
                        block = 0;
                        break;
                    case 2:
                        block = 1;
                        break;
                    case 3:
                        block = 2;
                        break;
                    case 4:
                        block = 3;
                        break;
                    case 5:
                        block = 4;
                        break;
                    case 6:
                        block = 5;
                        break;
                    case 7:
                        block = 6;
                        break;
                    case 8:
                        // State 8 ends the call without reading. States 9 to 13 return without
                        // saving a frame. Any other unknown state saves the frame unchanged.
                        break finished;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        return;
                    default:
                        break suspended;
                }
                while (true) {
                    switch (block) {
                        case 0:
                            current = index;
                            limit = nHeaders;
                            hasMore = current >= limit ? 0 : 1;
                            block = 1;
                            continue;
                        case 1:
                            block = 2;
                            continue;
                        case 2:
                            // This is the only normal exit from the loop, taken once index has
                            // reached nHeaders.
                            if (hasMore <= 0) {
                                break finished;
                            }
                            self = this;
                            block = 3;
                            continue;
                        case 3:
                            block = 4;
                            continue;
                        case 4:
                            // State is set to 5 before the call so that a frame saved on yield
                            // resumes at case 5. That case maps back to block 4 and re-issues
                            // getNext, which then restores its own frame.
                            state = 5;
                            nextResult = self.call(strand, "getNext", new Object[0]);
                            if (!strand.isYielded()) {
                                // The returned value is only stored in record and never inspected,
                                // so a nil or error result still counts as one skipped row.
                                record = nextResult;
                                previous = index;
                                step = 1L;
                                incremented = previous + step;
                                index = incremented;
                                block = 5;
                                continue;
                            }
                            // On a yield the counter has not advanced yet, so the row is read
                            // again by the resumed call and is not counted twice.
                            break;
                        case 5:
                            block = 6;
                            continue;
                        default:
                            block = 0;
                            continue;
                    }
                    break;
                }
            }
            // Save the locals so the call can be resumed
            ReadableCSVChannel_skipHeadersFrame frame = new ReadableCSVChannel_skipHeadersFrame();
            frame._2 = nHeaders;
            frame._syn0 = nHeadersIsSet;
            frame._3 = index;
            frame._4 = start;
            frame._5 = current;
            frame._6 = limit;
            frame._7 = hasMore != 0;
            frame._8 = record;
            frame._9 = self;
            frame._10 = nextResult;
            frame._11 = previous;
            frame._12 = step;
            frame._13 = incremented;
            frame._14 = unused;
            frame.state = state;
            // Pushed after any callee frame, so this frame is restored first on resume.
            strand.frames[strand.resumeIndex++] = frame;
            return;
        }
    }

    // Returns whether the underlying record channel has another record; panics if the channel is not initialized.
    public boolean hasNext(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object reader = null;
        Object dcValue = null;
        ObjectValue self = null;
        String fieldName = null;
        int isRecordChannel = 0;
        Object readerToCheck = null;
        ObjectValue channel = null;
        Object readerObject = null;
        boolean channelHasNext = false;
        ErrorValue unusedError = null;
        ErrorValue unusedError1 = null;
        String reason = null;
        Object reasonValue = null;
        String reasonLiteral = null;
        Object clonedDetail = null;
        MapValue clonedDetailMap = null;
        Object detail = null;
        MapValue detailMap = null;
        String messageKey = null;
        Object messageValue = null;
        String message = null;
        Object cloneResult = null;
        Object frozenDetail = null;
        ErrorValue error = null;
        int state = 0;
        // Restore the locals when resuming after a yield
        if (strand.resumeIndex > 0) {
            ReadableCSVChannel_hasNextFrame frame = (ReadableCSVChannel_hasNextFrame) strand.frames[--strand.resumeIndex];
            reader = frame._2;
            dcValue = frame._3;
            self = frame._4;
            fieldName = frame._5;
            isRecordChannel = frame._6 ? 1 : 0;
            readerToCheck = frame._7;
            channel = frame._8;
            readerObject = frame._9;
            channelHasNext = frame._10;
            unusedError = frame._11;
            unusedError1 = frame._12;
            reason = frame._13;
            reasonValue = frame._14;
            reasonLiteral = frame._15;
            clonedDetail = frame._16;
            clonedDetailMap = frame._17;
            detail = frame._18;
            detailMap = frame._19;
            messageKey = frame._20;
            messageValue = frame._21;
            message = frame._22;
            cloneResult = frame._23;
            frozenDetail = frame._24;
            error = frame._25;
            state = frame.state;
        }
        // Only the path that delegates to the record channel sets this. The uninitialized path
        // always ends in a panic.
        boolean result = false;
        suspended: {
            done: {
                callChannel: {
                    freezeDetail: {
                        cloneDetail: {
                            switch (state) {
                                case 0:
                                    self = this;
                                    fieldName = "dc";
                                    dcValue = self.get(fieldName);
                                    reader = dcValue;
                                    readerToCheck = reader;
                                    // This type test decides between delegating to the record
                                    // channel and raising GenericError.
                                    isRecordChannel = TypeChecker.checkIsType(readerToCheck,
                                            ___init.$type$ReadableTextRecordChannel) ? 1 : 0;
                                    break;
                                case 1:
                                    break;
                                case 2:
                                case 3:
                                    break callChannel;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    // States 4 to 7 and 14 to 18 return the default false without
                                    // calling the channel.
                                    break done;
                                case 8:
                                case 9:
                                    break cloneDetail;
                                case 10:
                                case 11:
                                    // A resume after the error was built throws the same error
                                    // value again.
                                    throw error;
                                case 12:
                                case 13:
                                    break freezeDetail;
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    break done;
                                case 19:
                                    return result;
                                default:
                                    break suspended;
                            }
                            if (isRecordChannel > 0) {
                                readerObject = reader;
                                channel = (ObjectValue) readerObject;
                                break callChannel;
                            }
                            // Builds a GenericError whose detail map carries the message "Channel
                            // not initialized". The reason is cast through a one-value finite
                            // type, so only that exact reason string passes.
                            reasonLiteral = "{ballerina/io}GenericError";
                            Set<Object> reasonValues = new LinkedHashSet<>();
                            reasonValues.add("{ballerina/io}GenericError");
                            reasonValue = TypeChecker.checkCast(reasonLiteral, new BFiniteType("$anonType$7", reasonValues));
                            reason = (String) TypeChecker.checkCast(reasonValue, BTypes.typeString);
                            detailMap = new Detail(___init.$type$Detail);
                            messageKey = "message";
                            message = "Channel not initialized";
                            messageValue = message;
                            MapUtils.handleMapStore(detailMap, messageKey, messageValue);
                            detail = detailMap;
                        }
                        // State 9 marks the clone step. If the strand resumes blocked on an extern
                        // call, the clone result is taken from strand.returnValue instead of
                        // cloning again.
                        state = 9;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            cloneResult = strand.returnValue;
                        } else {
                            cloneResult = built_in_methods.clone(strand, detail, true);
                        }
                        if (strand.isYielded()) {
                            break suspended;
                        }
                        clonedDetailMap = (MapValue) cloneResult;
                        clonedDetail = clonedDetailMap;
                    }
                    // State 13 marks the freeze step and follows the same rule as the clone step:
                    // a resumed extern result is read from strand.returnValue.
                    state = 13;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        frozenDetail = strand.returnValue;
                    } else {
                        frozenDetail = built_in_methods.freeze(strand, clonedDetail, true);
                    }
                    if (strand.isYielded()) {
                        break suspended;
                    }
                    // The detail that goes into the error is the frozen copy, not the map built
                    // above, so the original map and the error detail stay separate.
                    error = new ErrorValue(___init.$type$GenericError, reason, frozenDetail);
                    throw error;
                }
                // State 3 makes a resumed call go straight back to the channel's hasNext and skip
                // the type test.
                state = 3;
                channelHasNext = (Boolean) channel.call(strand, "hasNext", new Object[0]);
                if (strand.isYielded()) {
                    break suspended;
                }
                result = channelHasNext;
            }
            return result;
        }
        // Save the locals so the call can be resumed
        ReadableCSVChannel_hasNextFrame frame = new ReadableCSVChannel_hasNextFrame();
        frame._2 = reader;
        frame._3 = dcValue;
        frame._4 = self;
        frame._5 = fieldName;
        frame._6 = isRecordChannel != 0;
        frame._7 = readerToCheck;
        frame._8 = channel;
        frame._9 = readerObject;
        frame._10 = channelHasNext;
        frame._11 = unusedError;
        frame._12 = unusedError1;
        frame._13 = reason;
        frame._14 = reasonValue;
        frame._15 = reasonLiteral;
        frame._16 = clonedDetail;
        frame._17 = clonedDetailMap;
        frame._18 = detail;
        frame._19 = detailMap;
        frame._20 = messageKey;
        frame._21 = messageValue;
        frame._22 = message;
        frame._23 = cloneResult;
        frame._24 = frozenDetail;
        frame._25 = error;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    // Returns the next record of the underlying record channel, or nil if the channel is not initialized.
    public Object getNext(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int isRecordChannel = 0;
        Object reader = null;
        ObjectValue self = null;
        String fieldName = null;
        ObjectValue channel = null;
        ObjectValue castChannel = null;
        Object dcValue = null;
        ObjectValue selfRef = null;
        String dcFieldName = null;
        ObjectValue target = null;
        Object callResult = null;
        Object unused = null;
        int state = 0;
        // Restore the locals when resuming after a yield
        if (strand.resumeIndex > 0) {
            ReadableCSVChannel_getNextFrame frame = (ReadableCSVChannel_getNextFrame) strand.frames[--strand.resumeIndex];
            isRecordChannel = frame._2 ? 1 : 0;
            reader = frame._3;
            self = frame._4;
            fieldName = frame._5;
            channel = frame._6;
            castChannel = frame._7;
            dcValue = frame._8;
            selfRef = frame._9;
            dcFieldName = frame._10;
            target = frame._11;
            callResult = frame._12;
            unused = frame._13;
            state = frame.state;
        }
        Object result = null;
        suspended: {
            done: {
                switch (state) {
                    case 0:
                        self = this;
                        fieldName = "dc";
                        reader = self.get(fieldName);
                        // The same type test as in hasNext. Here a failed test yields nil instead
                        // of a panic.
                        isRecordChannel = TypeChecker.checkIsType(reader, ___init.$type$ReadableTextRecordChannel) ? 1 : 0;
                    case 1:
                        if (isRecordChannel > 0) {
                            selfRef = this;
                            dcFieldName = "dc";
                            // dc is read again and cast-checked against ReadableTextRecordChannel
                            // before use. The cast fails if dc no longer has that type.
                            dcValue = selfRef.get(dcFieldName);
                            castChannel = (ObjectValue) TypeChecker.checkCast(dcValue,
                                    ___init.$type$ReadableTextRecordChannel);
                            channel = castChannel;
                            target = channel;
                            break;
                        }
                        // Nil is the result when the channel is not initialized.
                        result = null;
                        break done;
                    case 2:
                    case 3:
                        break;
                    case 4:
                    case 5:
                        break done;
                    case 6:
                    case 7:
                        result = null;
                        break done;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        break done;
                    case 13:
                        return result;
                    default:
                        break suspended;
                }
                // State 3 lets a resumed call re-issue getNext on the saved target without
                // repeating the type test.
                state = 3;
                callResult = target.call(strand, "getNext", new Object[0]);
                if (strand.isYielded()) {
                    break suspended;
                }
                result = callResult;
            }
            return result;
        }
        // Save the locals so the call can be resumed
        ReadableCSVChannel_getNextFrame frame = new ReadableCSVChannel_getNextFrame();
        frame._2 = isRecordChannel != 0;
        frame._3 = reader;
        frame._4 = self;
        frame._5 = fieldName;
        frame._6 = channel;
        frame._7 = castChannel;
        frame._8 = dcValue;
        frame._9 = selfRef;
        frame._10 = dcFieldName;
        frame._11 = target;
        frame._12 = callResult;
        frame._13 = unused;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    // Closes the underlying record channel, or returns nil if the channel is not initialized.
    public Object close(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int isRecordChannel = 0;
        Object reader = null;
        ObjectValue self = null;
        String fieldName = null;
        ObjectValue channel = null;
        ObjectValue castChannel = null;
        Object dcValue = null;
        ObjectValue selfRef = null;
        String dcFieldName = null;
        ObjectValue target = null;
        Object callResult = null;
        Object unused = null;
        int state = 0;
        // Restore the locals when resuming after a yield
        if (strand.resumeIndex > 0) {
            ReadableCSVChannel_closeFrame frame = (ReadableCSVChannel_closeFrame) strand.frames[--strand.resumeIndex];
            isRecordChannel = frame._2 ? 1 : 0;
            reader = frame._3;
            self = frame._4;
            fieldName = frame._5;
            channel = frame._6;
            castChannel = frame._7;
            dcValue = frame._8;
            selfRef = frame._9;
            dcFieldName = frame._10;
            target = frame._11;
            callResult = frame._12;
            unused = frame._13;
            state = frame.state;
        }
        Object result = null;
        suspended: {
            done: {
                switch (state) {
                    case 0:
                        self = this;
                        fieldName = "dc";
                        reader = self.get(fieldName);
                        // Same check as in getNext: close on an uninitialized channel returns nil
                        // and does nothing.
                        isRecordChannel = TypeChecker.checkIsType(reader, ___init.$type$ReadableTextRecordChannel) ? 1 : 0;
                    case 1:
                        if (isRecordChannel > 0) {
                            selfRef = this;
                            dcFieldName = "dc";
                            dcValue = selfRef.get(dcFieldName);
                            castChannel = (ObjectValue) TypeChecker.checkCast(dcValue,
                                    ___init.$type$ReadableTextRecordChannel);
                            channel = castChannel;
                            target = channel;
                            break;
                        }
                        result = null;
                        break done;
                    case 2:
                    case 3:
                        break;
                    case 4:
                    case 5:
                        break done;
                    case 6:
                    case 7:
                        result = null;
                        break done;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        break done;
                    case 13:
                        return result;
                    default:
                        break suspended;
                }
                // State 3 lets a resumed call re-issue close on the saved target.
                state = 3;
                callResult = target.call(strand, "close", new Object[0]);
                if (strand.isYielded()) {
                    break suspended;
                }
                result = callResult;
            }
            return result;
        }
        // Save the locals so the call can be resumed
        ReadableCSVChannel_closeFrame frame = new ReadableCSVChannel_closeFrame();
        frame._2 = isRecordChannel != 0;
        frame._3 = reader;
        frame._4 = self;
        frame._5 = fieldName;
        frame._6 = channel;
        frame._7 = castChannel;
        frame._8 = dcValue;
        frame._9 = selfRef;
        frame._10 = dcFieldName;
        frame._11 = target;
        frame._12 = callResult;
        frame._13 = unused;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Table reading is done natively by GetTable on this object. call() returns the stored result
     * when the strand resumes from an extern block.
     */
    public Object getTable(Strand strand, TypedescValue tableType, boolean tableTypeIsSet) {
        return GetTable.getTable(strand, this, tableType);
    }

    // Creates the record channel for the given separator and skips the header rows.
    public void __init(Strand strand, ObjectValue byteChannel, boolean byteChannelIsSet, Object fs, boolean fsIsSet,
            long nHeaders, boolean nHeadersIsSet) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultFs = null;
        String defaultFsLiteral = null;
        long defaultNHeaders = 0L;
        Object fsToCheck = null;
        Object tabValue = null;
        String tab = null;
        int isTab = 0;
        Object tdfChannelValue = null;
        ObjectValue tdfChannel = null;
        ObjectValue newTdfChannel = null;
        ObjectValue tdfTarget = null;
        ObjectValue tdfByteChannel = null;
        String tdfFormat = null;
        Object tdfUnused = null;
        ObjectValue tdfResult = null;
        ObjectValue tdfSelf = null;
        String tdfField = null;
        Object fsToCompare = null;
        Object colonValue = null;
        String colon = null;
        int isColon = 0;
        Object colonChannelValue = null;
        ObjectValue colonChannel = null;
        ObjectValue newColonChannel = null;
        ObjectValue colonTarget = null;
        ObjectValue colonByteChannel = null;
        String colonFs = null;
        String colonRs = null;
        Object colonUnused = null;
        ObjectValue colonResult = null;
        ObjectValue colonSelf = null;
        String colonField = null;
        Object csvChannelValue = null;
        ObjectValue csvChannel = null;
        ObjectValue newCsvChannel = null;
        ObjectValue csvTarget = null;
        ObjectValue csvByteChannel = null;
        String csvFormat = null;
        Object csvUnused = null;
        ObjectValue csvResult = null;
        ObjectValue csvSelf = null;
        String csvField = null;
        ObjectValue skipTarget = null;
        long skipCount = 0L;
        Object skipUnused = null;
        Object unused = null;
        int state = 0;
        // Restore the locals when resuming after a yield
        if (strand.resumeIndex > 0) {
            ReadableCSVChannel___initFrame frame = (ReadableCSVChannel___initFrame) strand.frames[--strand.resumeIndex];
            byteChannel = frame._2;
            byteChannelIsSet = frame._syn0;
            fs = frame._3;
            fsIsSet = frame._syn1;
            nHeaders = frame._6;
            nHeadersIsSet = frame._syn2;
            defaultFs = frame._4;
            defaultFsLiteral = frame._5;
            defaultNHeaders = frame._7;
            fsToCheck = frame._8;
            tabValue = frame._9;
            tab = frame._10;
            isTab = frame._11 ? 1 : 0;
            tdfChannelValue = frame._12;
            tdfChannel = frame._13;
            newTdfChannel = frame._14;
            tdfTarget = frame._15;
            tdfByteChannel = frame._16;
            tdfFormat = frame._17;
            tdfUnused = frame._18;
            tdfResult = frame._19;
            tdfSelf = frame._20;
            tdfField = frame._21;
            fsToCompare = frame._22;
            colonValue = frame._23;
            colon = frame._24;
            isColon = frame._25 ? 1 : 0;
            colonChannelValue = frame._26;
            colonChannel = frame._27;
            newColonChannel = frame._28;
            colonTarget = frame._29;
            colonByteChannel = frame._30;
            colonFs = frame._31;
            colonRs = frame._32;
            colonUnused = frame._33;
            colonResult = frame._34;
            colonSelf = frame._35;
            colonField = frame._36;
            csvChannelValue = frame._37;
            csvChannel = frame._38;
            newCsvChannel = frame._39;
            csvTarget = frame._40;
            csvByteChannel = frame._41;
            csvFormat = frame._42;
            csvUnused = frame._43;
            csvResult = frame._44;
            csvSelf = frame._45;
            csvField = frame._46;
            skipTarget = frame._47;
            skipCount = frame._48;
            skipUnused = frame._49;
            unused = frame._50;
            state = frame.state;
        }
        // Default separator is ","
        if (!fsIsSet) {
            defaultFsLiteral = ",";
            BType[] types = new BType[3];
            Set<Object> comma = new LinkedHashSet<>();
            comma.add(",");
            types[0] = new BFiniteType("$anonType$3", comma);
            Set<Object> tabs = new LinkedHashSet<>();
            tabs.add("\t");
            types[1] = new BFiniteType("$anonType$4", tabs);
            Set<Object> colons = new LinkedHashSet<>();
            colons.add(":");
            types[2] = new BFiniteType("$anonType$5", colons);
            defaultFs = TypeChecker.checkCast(defaultFsLiteral, new BUnionType(types));
            fs = defaultFs;
        }
        // Default number of header rows is 0
        if (!nHeadersIsSet) {
            defaultNHeaders = 0L;
            nHeaders = defaultNHeaders;
        }
        suspended: {
            done: {
                callSkipHeaders: {
                    prepareSkipHeaders: {
                        initTdf: {
                            switch (state) {
                                case 0:
                                    fsToCheck = fs;
                                    tab = "\t";
                                    tabValue = tab;
                                    // This is a value comparison, so any string equal to a tab
                                    // selects the TDF path.
                                    isTab = TypeChecker.isEqual(fsToCheck, tabValue) ? 1 : 0;
                                case 1:
                                    if (isTab > 0) {
                                        // A tab separator uses the "TDF" format preset and passes
                                        // no explicit field or record separator.
                                        newTdfChannel = new ReadableTextRecordChannel((BObjectType) ___init.$type$ReadableTextRecordChannel);
                                        tdfChannel = newTdfChannel;
                                        tdfTarget = tdfChannel;
                                        tdfByteChannel = byteChannel;
                                        tdfFormat = "TDF";
                                        tdfUnused = null;
                                        break initTdf;
                                    }
                                    fsToCompare = fs;
                                    colon = ":";
                                    colonValue = colon;
                                    isColon = TypeChecker.isEqual(fsToCompare, colonValue) ? 1 : 0;
                                case 6:
                                case 7:
                                    if (isColon > 0) {
                                        // A colon separator has no format preset. It passes fs ":"
                                        // and rs "\n" explicitly.
                                        newColonChannel = new ReadableTextRecordChannel((BObjectType) ___init.$type$ReadableTextRecordChannel);
                                        colonChannel = newColonChannel;
                                        colonTarget = colonChannel;
                                        colonByteChannel = byteChannel;
                                        colonFs = ":";
                                        colonRs = "\n";
                                        colonUnused = null;
                                        break;
                                    }
                                    // Every other separator, including the default ",", uses the
                                    // "CSV" format preset.
                                    newCsvChannel = new ReadableTextRecordChannel((BObjectType) ___init.$type$ReadableTextRecordChannel);
                                    csvChannel = newCsvChannel;
                                    csvTarget = csvChannel;
                                    csvByteChannel = byteChannel;
                                    csvFormat = "CSV";
                                    csvUnused = null;
                                case 12:
                                case 13: {
                                    // State 13 makes a resumed call re-run this record channel's
                                    // __init, which then restores its own frame.
                                    state = 13;
                                    // Arguments come in value/isSet pairs: byteChannel, fs, rs,
                                    // format. Here only byteChannel and format are marked as set.
                                    Object[] args = new Object[8];
                                    args[0] = csvByteChannel;
                                    args[1] = true;
                                    args[2] = null;
                                    args[3] = false;
                                    args[4] = null;
                                    args[5] = false;
                                    args[6] = csvFormat;
                                    args[7] = true;
                                    csvTarget.call(strand, "__init", args);
                                    if (strand.isYielded()) {
                                        break suspended;
                                    }
                                    csvResult = csvChannel;
                                    csvChannelValue = csvResult;
                                    csvSelf = this;
                                    csvField = "dc";
                                    // dc is assigned only after the record channel's __init
                                    // finishes without yielding, so a paused init leaves dc as it
                                    // was until resumed.
                                    csvSelf.set(csvField, csvChannelValue);
                                }
                                case 14:
                                case 15:
                                    break prepareSkipHeaders;
                                case 2:
                                case 3:
                                    break initTdf;
                                case 4:
                                case 5:
                                    break prepareSkipHeaders;
                                case 8:
                                case 9:
                                    break;
                                case 10:
                                case 11:
                                case 16:
                                case 17:
                                    break prepareSkipHeaders;
                                case 18:
                                case 19:
                                    break callSkipHeaders;
                                case 20:
                                    break done;
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                    return;
                                default:
                                    break suspended;
                            }
                            // State 9 makes a resumed call re-run the colon channel's __init.
                            state = 9;
                            // Same pair layout as above, with fs and rs set and format left unset.
                            Object[] args = new Object[8];
                            args[0] = colonByteChannel;
                            args[1] = true;
                            args[2] = colonFs;
                            args[3] = true;
                            args[4] = colonRs;
                            args[5] = true;
                            args[6] = null;
                            args[7] = false;
                            colonTarget.call(strand, "__init", args);
                            if (strand.isYielded()) {
                                break suspended;
                            }
                            colonResult = colonChannel;
                            colonChannelValue = colonResult;
                            colonSelf = this;
                            colonField = "dc";
                            colonSelf.set(colonField, colonChannelValue);
                            break prepareSkipHeaders;
                        }
                        // State 3 makes a resumed call re-run the TDF channel's __init.
                        state = 3;
                        Object[] args = new Object[8];
                        args[0] = tdfByteChannel;
                        args[1] = true;
                        args[2] = null;
                        args[3] = false;
                        args[4] = null;
                        args[5] = false;
                        args[6] = tdfFormat;
                        args[7] = true;
                        tdfTarget.call(strand, "__init", args);
                        if (strand.isYielded()) {
                            break suspended;
                        }
                        tdfResult = tdfChannel;
                        tdfChannelValue = tdfResult;
                        tdfSelf = this;
                        tdfField = "dc";
                        tdfSelf.set(tdfField, tdfChannelValue);
                    }
                    // Header skipping must come after dc is set, because skipHeaders reads through
                    // getNext, which uses dc.
                    skipTarget = this;
                    skipCount = nHeaders;
                    skipUnused = null;
                }
                // State 19 makes a resumed call re-issue skipHeaders, which restores its own
                // frame.
                state = 19;
                Object[] args = new Object[2];
                args[0] = skipCount;
                args[1] = true;
                skipTarget.call(strand, "skipHeaders", args);
                if (strand.isYielded()) {
                    break suspended;
                }
            }
            return;
        }
        // Save the locals so the call can be resumed
        ReadableCSVChannel___initFrame frame = new ReadableCSVChannel___initFrame();
        frame._2 = byteChannel;
        frame._syn0 = byteChannelIsSet;
        frame._3 = fs;
        frame._syn1 = fsIsSet;
        frame._6 = nHeaders;
        frame._syn2 = nHeadersIsSet;
        frame._4 = defaultFs;
        frame._5 = defaultFsLiteral;
        frame._7 = defaultNHeaders;
        frame._8 = fsToCheck;
        frame._9 = tabValue;
        frame._10 = tab;
        frame._11 = isTab != 0;
        frame._12 = tdfChannelValue;
        frame._13 = tdfChannel;
        frame._14 = newTdfChannel;
        frame._15 = tdfTarget;
        frame._16 = tdfByteChannel;
        frame._17 = tdfFormat;
        frame._18 = tdfUnused;
        frame._19 = tdfResult;
        frame._20 = tdfSelf;
        frame._21 = tdfField;
        frame._22 = fsToCompare;
        frame._23 = colonValue;
        frame._24 = colon;
        frame._25 = isColon != 0;
        frame._26 = colonChannelValue;
        frame._27 = colonChannel;
        frame._28 = newColonChannel;
        frame._29 = colonTarget;
        frame._30 = colonByteChannel;
        frame._31 = colonFs;
        frame._32 = colonRs;
        frame._33 = colonUnused;
        frame._34 = colonResult;
        frame._35 = colonSelf;
        frame._36 = colonField;
        frame._37 = csvChannelValue;
        frame._38 = csvChannel;
        frame._39 = newCsvChannel;
        frame._40 = csvTarget;
        frame._41 = csvByteChannel;
        frame._42 = csvFormat;
        frame._43 = csvUnused;
        frame._44 = csvResult;
        frame._45 = csvSelf;
        frame._46 = csvField;
        frame._47 = skipTarget;
        frame._48 = skipCount;
        frame._49 = skipUnused;
        frame._50 = unused;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }

    /**
     * dc starts as null, so until __init stores a channel, getNext and close return nil and
     * hasNext panics.
     */
    public ReadableCSVChannel(BObjectType type) {
        super(type);
    }

    /**
     * Dispatches by method name. Arguments come in value/isSet pairs, and int arguments are
     * converted with anyToInt. An unknown name throws BLangRuntimeException.
     */
    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
            case "__init":
                __init(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3],
                        TypeChecker.anyToInt(args[4]), (Boolean) args[5]);
                return null;
            case "skipHeaders":
                skipHeaders(strand, TypeChecker.anyToInt(args[0]), (Boolean) args[1]);
                return null;
            case "getNext":
                return getNext(strand);
            case "close":
                return close(strand);
            case "hasNext":
                return hasNext(strand);
            case "getTable":
                // On resume from an extern block, the stored result is returned and getTable is
                // not run again.
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return getTable(strand, (TypedescValue) args[0], (Boolean) args[1]);
            default:
                break;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    /**
     * Only "dc" is readable. Any other name throws.
     */
    @Override
    public Object get(String name) {
        switch (name) {
            case "dc":
                return dc;
            default:
                break;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object dc) {
        // The update check runs before the name is matched, so an unknown name is checked first
        // and then rejected.
        checkFieldUpdate(name, dc);
        switch (name) {
            case "dc":
                this.dc = dc;
                return;
            default:
                break;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
}
