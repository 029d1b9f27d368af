package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readInt16(): reads a 16-bit signed integer in the channel's byte order;
 * reading past the end gives an error.
 */
public class ReadInt16 {

    public static Object readInt16(Strand strand, ObjectValue channel) {
        try {
            return (long) IOUtils.readData(channel, 2).getShort();
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
