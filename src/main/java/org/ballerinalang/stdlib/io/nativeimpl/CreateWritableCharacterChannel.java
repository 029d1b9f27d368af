package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableCharacterChannel.init(byteChannel, charset): writes characters to the byte channel,
 * encoded with the charset. An unknown charset panics with an error.
 */
public class CreateWritableCharacterChannel {

    public static void init(Strand strand, ObjectValue channel, ObjectValue byteChannel, String charset) {
        OutputStream out = (OutputStream) byteChannel.getNativeData(IOUtils.CHANNEL);
        try {
            channel.addNativeData(IOUtils.CHANNEL, new OutputStreamWriter(out, Charset.forName(charset)));
        } catch (IllegalArgumentException e) {
            throw IOUtils.createError(strand, "unknown charset: " + charset);
        }
    }
}
