package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableTextRecordChannel.getNext(): the next record as an array of its fields, or an error when
 * none is left.
 */
public class NextTextRecord {

    public static Object getNext(Strand strand, ObjectValue channel) {
        try {
            return new ArrayValue(((TextRecordChannel) channel.getNativeData(IOUtils.CHANNEL)).next());
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
