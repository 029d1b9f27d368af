package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.XMLValue;

/**
 * WritableCharacterChannel.writeXml(content): writes the value as XML text; returns nil, or an
 * error.
 */
public class WriteXml {

    public static Object writeXml(Strand strand, ObjectValue channel, XMLValue content) {
        Object written = WriteCharacters.write(strand, channel, content.toString(), 0);
        return written instanceof ErrorValue ? written : null;
    }
}
