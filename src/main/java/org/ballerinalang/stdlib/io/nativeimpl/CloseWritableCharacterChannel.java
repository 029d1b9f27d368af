package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Closes a writable character channel and the byte channel underneath; returns nil, or an error.
 */
public class CloseWritableCharacterChannel {

    public static Object close(Strand strand, ObjectValue channel) {
        return IOUtils.close(strand, channel);
    }
}
