package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Closes a writable text record channel and the character channel underneath; returns nil, or an
 * error.
 */
public class CloseWritableRecordChannel {

    public static Object close(Strand strand, ObjectValue channel) {
        return IOUtils.close(strand, channel);
    }
}
