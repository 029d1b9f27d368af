package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableByteChannel.base64Decode(): a new ReadableByteChannel holding the rest of the content,
 * base64 decoded; content that isn't base64 gives an error.
 */
public class Base64Decode {

    public static Object base64Decode(Strand strand, ObjectValue channel) {
        try {
            byte[] content = ((InputStream) channel.getNativeData(IOUtils.CHANNEL)).readAllBytes();
            return IOUtils.createReadableByteChannel(new ByteArrayInputStream(Base64.getDecoder().decode(content)));
        } catch (IOException | IllegalArgumentException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
