package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.Closeable;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableTextRecordChannel.init(charChannel, fs, rs, fmt): writes records through the character
 * channel, with fields separated by fs and records by rs, or by the separators of the format "CSV"
 * or "TDF".
 */
public class CreateWritableDelimitedRecordChannel {

    public static void init(Strand strand, ObjectValue channel, ObjectValue charChannel, String fs, String rs,
                            String fmt) {
        channel.addNativeData(IOUtils.CHANNEL, new TextRecordChannel(
                (Closeable) charChannel.getNativeData(IOUtils.CHANNEL), fs, rs, fmt));
    }
}
