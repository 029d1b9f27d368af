/*
 * Writes the array's strings as one record through the TextRecordChannel held as the channel's
 * native data, which adds the separators and any CSV quoting.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableTextRecordChannel.write(content): writes the fields as one record; returns nil, or an
 * error.
 */
public class WriteTextRecord {

    public static Object write(Strand strand, ObjectValue channel, ArrayValue content) {
        try {
            ((TextRecordChannel) channel.getNativeData(IOUtils.CHANNEL)).write(content.getStringArray());
            // null is nil to the caller; an IOException from the record channel becomes an error
            // value instead.
            return null;
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
