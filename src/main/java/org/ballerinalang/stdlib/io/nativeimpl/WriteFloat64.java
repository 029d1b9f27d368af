package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeFloat64(data): writes a 64-bit float in the channel's byte order;
 * returns nil, or an error.
 */
public class WriteFloat64 {

    public static Object writeFloat64(Strand strand, ObjectValue channel, double data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 8).putDouble(data));
    }
}
