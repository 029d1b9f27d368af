package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.JSONUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableCharacterChannel.writeJson(content): writes the value as JSON text; returns nil, or an
 * error.
 */
public class WriteJson {

    public static Object writeJson(Strand strand, ObjectValue channel, Object content) {
        Object written = WriteCharacters.write(strand, channel, JSONUtils.toJSONString(content), 0);
        return written instanceof ErrorValue ? written : null;
    }
}
