package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableTextRecordChannel.hasNext(): whether another record follows. It returns a boolean, so a
 * failed read panics with an error.
 */
public class HasNextTextRecord {

    public static boolean hasNext(Strand strand, ObjectValue channel) {
        try {
            return ((TextRecordChannel) channel.getNativeData(IOUtils.CHANNEL)).hasNext();
        } catch (IOException e) {
            throw IOUtils.createError(strand, e.getMessage());
        }
    }
}
