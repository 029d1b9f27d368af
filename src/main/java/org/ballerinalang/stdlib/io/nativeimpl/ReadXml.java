package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.Reader;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.XMLValue;

/**
 * ReadableCharacterChannel.readXml(): the rest of the channel read as XML; text that isn't well-
 * formed gives an error.
 */
public class ReadXml {

    public static Object readXml(Strand strand, ObjectValue channel) {
        try {
            return XMLValue.parse((Reader) channel.getNativeData(IOUtils.CHANNEL));
        } catch (ErrorValue e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
