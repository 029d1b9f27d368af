package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeInt64(data): writes a 64-bit signed integer in the channel's byte
 * order; returns nil, or an error.
 */
public class WriteInt64 {

    public static Object writeInt64(Strand strand, ObjectValue channel, long data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 8).putLong(data));
    }
}
