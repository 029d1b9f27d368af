package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readFloat64(): reads a 64-bit float in the channel's byte order; reading
 * past the end gives an error.
 */
public class ReadFloat64 {

    public static Object readFloat64(Strand strand, ObjectValue channel) {
        try {
            return IOUtils.readData(channel, 8).getDouble();
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
