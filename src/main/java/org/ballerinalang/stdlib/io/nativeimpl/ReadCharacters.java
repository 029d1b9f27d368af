/*
 * Returns up to the asked number of characters from the Reader held as the channel's native data,
 * or an error when reading fails.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.IOException;
import java.io.Reader;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * ReadableCharacterChannel.read(numberOfCharacters): up to that many characters, "" at the end.
 */
public class ReadCharacters {

    public static Object read(Strand strand, ObjectValue channel, long numberOfCharacters) {
        Reader reader = (Reader) channel.getNativeData(IOUtils.CHANNEL);
        char[] characters = new char[(int) numberOfCharacters];
        int count = 0;
        try {
            int read;
            // Reader.read can return fewer characters than asked, so reading repeats into the rest
            // of the buffer until it is full or read gives -1; a request of 0 skips the loop and
            // gives "".
            while (count < characters.length
                    && (read = reader.read(characters, count, characters.length - count)) >= 0) {
                count += read;
            }
        } catch (IOException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
        return new String(characters, 0, count);
    }
}
