package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.Reader;

import org.ballerinalang.jvm.JSONUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableCharacterChannel.readJson(): the rest of the channel read as one JSON value; text that
 * isn't JSON gives an error.
 */
public class ReadJson {

    public static Object readJson(Strand strand, ObjectValue channel) {
        try {
            return JSONUtils.parse((Reader) channel.getNativeData(IOUtils.CHANNEL));
        } catch (ErrorValue e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
