/*
 * Reads every byte left in a readable byte channel's input stream, base64 encodes them in memory,
 * and returns them as a new readable byte channel; a failed read returns the module's error
 * instead.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableByteChannel.base64Encode(): a new ReadableByteChannel holding the rest of the content,
 * base64 encoded.
 */
public class Base64Encode {

    public static Object base64Encode(Strand strand, ObjectValue channel) {
        try {
            // readAllBytes reads to the end, so the source channel has nothing left afterwards and
            // the whole content sits in memory; every three input bytes become four output
            // characters, e.g. 300 bytes give 400.
            byte[] content = ((InputStream) channel.getNativeData(IOUtils.CHANNEL)).readAllBytes();
            return IOUtils.createReadableByteChannel(new ByteArrayInputStream(Base64.getEncoder().encode(content)));
        } catch (IOException e) {
            // Unlike Base64Decode, encoding can't reject its input, so only IOException is caught;
            // the error carries its message.
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
