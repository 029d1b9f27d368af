package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readInt32(): reads a 32-bit signed integer in the channel's byte order;
 * reading past the end gives an error.
 */
public class ReadInt32 {

    public static Object readInt32(Strand strand, ObjectValue channel) {
        try {
            return (long) IOUtils.readData(channel, 4).getInt();
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
