package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;
import java.nio.charset.Charset;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readString(nBytes, encoding): reads nBytes and decodes them with the
 * encoding; reading past the end gives an error.
 */
public class ReadString {

    public static Object readString(Strand strand, ObjectValue channel, long nBytes, String encoding) {
        try {
            return new String(IOUtils.readData(channel, (int) nBytes).array(), Charset.forName(encoding));
        } catch (IOException | IllegalArgumentException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
