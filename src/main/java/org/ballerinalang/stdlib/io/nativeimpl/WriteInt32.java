package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeInt32(data): writes a 32-bit signed integer in the channel's byte
 * order; returns nil, or an error.
 */
public class WriteInt32 {

    public static Object writeInt32(Strand strand, ObjectValue channel, long data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 4).putInt((int) data));
    }
}
