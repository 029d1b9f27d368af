package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableDataChannel.readBool(): reads a boolean, one byte that is not 0 for true;
 * reading past the end gives an error.
 */
public class ReadBool {

    public static Object readBool(Strand strand, ObjectValue channel) {
        try {
            return IOUtils.readData(channel, 1).get() != 0;
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
