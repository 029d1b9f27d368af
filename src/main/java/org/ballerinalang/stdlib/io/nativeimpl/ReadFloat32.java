package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readFloat32(): reads a 32-bit float in the channel's byte order; reading
 * past the end gives an error.
 */
public class ReadFloat32 {

    public static Object readFloat32(Strand strand, ObjectValue channel) {
        try {
            return (double) IOUtils.readData(channel, 4).getFloat();
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
