package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeFloat32(data): writes a 32-bit float in the channel's byte order;
 * returns nil, or an error.
 */
public class WriteFloat32 {

    public static Object writeFloat32(Strand strand, ObjectValue channel, double data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 4).putFloat((float) data));
    }
}
