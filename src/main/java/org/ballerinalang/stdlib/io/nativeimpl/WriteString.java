package org.ballerinalang.stdlib.io.nativeimpl;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableDataChannel.writeString(data, encoding): writes the string encoded with the encoding;
 * returns nil, or an error.
 */
public class WriteString {

    public static Object writeString(Strand strand, ObjectValue channel, String data, String encoding) {
        try {
            return IOUtils.writeData(strand, channel, ByteBuffer.wrap(data.getBytes(Charset.forName(encoding))));
        } catch (IllegalArgumentException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
