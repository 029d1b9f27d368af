package org.ballerinalang.stdlib.io.nativeimpl;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Closes a readable byte channel and the file or content behind it; returns nil, or an error.
 */
public class CloseReadableByteChannel {

    public static Object close(Strand strand, ObjectValue channel) {
        return IOUtils.close(strand, channel);
    }
}
