package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableCharacterChannel.init(byteChannel, charset): reads characters from the byte channel,
 * decoded with the charset. An unknown charset panics with an error.
 */
public class CreateReadableCharacterChannel {

    public static void init(Strand strand, ObjectValue channel, ObjectValue byteChannel, String charset) {
        InputStream in = (InputStream) byteChannel.getNativeData(IOUtils.CHANNEL);
        try {
            channel.addNativeData(IOUtils.CHANNEL, new InputStreamReader(in, Charset.forName(charset)));
        } catch (IllegalArgumentException e) {
            throw IOUtils.createError(strand, "unknown charset: " + charset);
        }
    }
}
