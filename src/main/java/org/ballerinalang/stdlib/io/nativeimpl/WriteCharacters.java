/*
 * Writes content from startOffset to the end to the Writer held as the channel's native data and
 * returns the number of characters written, or an error.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;
import java.io.Writer;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * WritableCharacterChannel.write(content, startOffset): writes content from startOffset on and
 * returns how many characters it wrote.
 */
public class WriteCharacters {

    public static Object write(Strand strand, ObjectValue channel, String content, long startOffset) {
        // An offset equal to the length writes nothing and returns 0; one beyond it gives the
        // error.
        if (startOffset > content.length()) {
            return IOUtils.createError(strand, "offset " + startOffset + " is past the content of " + content.length()
                    + " characters");
        }
        Writer writer = (Writer) channel.getNativeData(IOUtils.CHANNEL);
        try {
            writer.write(content, (int) startOffset, content.length() - (int) startOffset);
            // Flushing pushes buffered characters on to the stream underneath before the count is
            // returned; "xañ" from offset 1 returns 2.
            writer.flush();
            return content.length() - startOffset;
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
