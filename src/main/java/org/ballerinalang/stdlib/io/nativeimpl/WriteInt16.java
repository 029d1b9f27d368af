package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeInt16(data): writes a 16-bit signed integer in the channel's byte
 * order; returns nil, or an error.
 */
public class WriteInt16 {

    public static Object writeInt16(Strand strand, ObjectValue channel, long data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 2).putShort((short) data));
    }
}
