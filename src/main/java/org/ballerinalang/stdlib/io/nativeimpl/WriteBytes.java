/*
 * Writes the content's bytes from startOffset to the end to the OutputStream held as the channel's
 * native data and returns how many that was, or an error.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;
import java.io.OutputStream;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableByteChannel.write(content, startOffset): writes the bytes of content from startOffset
 * on and returns how many it wrote.
 */
public class WriteBytes {

    public static Object write(Strand strand, ObjectValue channel, ArrayValue content, long startOffset) {
        byte[] bytes = content.getBytes();
        // An offset equal to the length passes and writes nothing: for "ab", offset 2 returns 0
        // and offset 3 the error.
        if (startOffset > bytes.length) {
            return IOUtils.createError(strand, "offset " + startOffset + " is past the content of " + bytes.length
                    + " bytes");
        }
        try {
            ((OutputStream) channel.getNativeData(IOUtils.CHANNEL)).write(bytes, (int) startOffset,
                    bytes.length - (int) startOffset);
            // OutputStream.write reports no count, so the result is the slice length: "hello" from
            // offset 1 gives 4.
            return bytes.length - startOffset;
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
