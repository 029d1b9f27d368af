package org.ballerinalang.stdlib.io.nativeimpl;

import java.nio.ByteOrder;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.init(byteChannel, byteOrder): writes binary values through the byte channel,
 * in the byte order "BE" (big-endian) or "LE" (little-endian).
 */
public class CreateWritableDataChannel {

    public static void init(Strand strand, ObjectValue channel, ObjectValue byteChannel, Object byteOrder) {
        channel.addNativeData(IOUtils.CHANNEL, byteChannel.getNativeData(IOUtils.CHANNEL));
        channel.addNativeData(IOUtils.BYTE_ORDER,
                "LE".equals(byteOrder) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }
}
