package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeVarInt(data): writes the integer seven bits a byte, lowest first, with
 * the high bit of each byte saying that another byte follows. A negative value takes ten bytes.
 */
public class WriteVarInt {

    public static Object writeVarInt(Strand strand, ObjectValue channel, long data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long rest = data;
        do {
            int b = (int) (rest & 0x7F);
            rest >>>= 7;
            bytes.write(rest != 0 ? b | 0x80 : b);
        } while (rest != 0);
        return IOUtils.writeData(strand, channel, ByteBuffer.wrap(bytes.toByteArray()));
    }
}
