package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;
import java.io.InputStream;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableByteChannel.read(nBytes): up to nBytes bytes, an empty array at the end of the content.
 */
public class ReadBytes {

    public static Object read(Strand strand, ObjectValue channel, long nBytes) {
        try {
            return new ArrayValue(((InputStream) channel.getNativeData(IOUtils.CHANNEL)).readNBytes((int) nBytes));
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
