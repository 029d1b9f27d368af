package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readInt64(): reads a 64-bit signed integer in the channel's byte order;
 * reading past the end gives an error.
 */
public class ReadInt64 {

    public static Object readInt64(Strand strand, ObjectValue channel) {
        try {
            return IOUtils.readData(channel, 8).getLong();
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
