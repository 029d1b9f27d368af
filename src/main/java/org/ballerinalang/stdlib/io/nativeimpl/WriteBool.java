package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeBool(data): writes a boolean as one byte, 1 for true; returns nil, or an error.
 */
public class WriteBool {

    public static Object writeBool(Strand strand, ObjectValue channel, boolean data) {
        return IOUtils.writeData(strand, channel, IOUtils.allocate(channel, 1).put((byte) (data ? 1 : 0)));
    }
}
