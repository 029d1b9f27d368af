package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readVarInt(): reads a variable-length integer as WriteVarInt writes it;
 * reading past the end gives an error.
 */
public class ReadVarInt {

    public static Object readVarInt(Strand strand, ObjectValue channel) {
        long value = 0;
        int shift = 0;
        int b;
        try {
            do {
                b = IOUtils.readData(channel, 1).get();
                value |= (long) (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
        return value;
    }
}
