/*
 * Checks byte channels end to end: files are opened through OpenReadableFile and OpenWritableFile
 * by way of Channels, and each channel method is then invoked by name through ObjectValue.call
 * with an argument array. Results are compared as raw values or as byte arrays decoded as
 * US-ASCII, file contents are read back with Files, and failures must come back as the
 * GenericError value that Channels.assertError checks.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.ballerinalang.stdlib.io.nativeimpl.Channels.assertError;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads, writes and base64 coding of byte channels on files, driven through call.
 */
class ByteChannelTest {

    /**
     * One strand serves every call and every error the test makes.
     */
    private final Strand strand = Channels.strand();

    /**
     * JUnit gives each test a fresh directory, so the files named in and out never carry over
     * between tests.
     */
    @TempDir
    Path dir;

    @Test
    void readReturnsUpToNBytesThenEmptyAndFailsAfterClose() throws IOException {
        Path file = Files.write(dir.resolve("in"), "hello".getBytes(US_ASCII));
        ObjectValue channel = Channels.readableBytes(strand, file);
        // The file holds 5 bytes: asking 2 gives "he", asking 10 gives only the 3 left, and at the
        // end the result is an empty array.
        assertEquals("he", read(channel, 2L));
        assertEquals("llo", read(channel, 10L));
        assertEquals("", read(channel, 1L));
        assertEquals(null, channel.call(strand, "close", new Object[0]));
        // After close, read returns an error value instead of throwing.
        assertError(channel.call(strand, "read", new Object[]{1L, true}));
    }

    @Test
    void writeWritesFromOffsetAndRejectsOffsetPastContent() throws IOException {
        Path file = dir.resolve("out");
        ObjectValue channel = Channels.writableBytes(strand, file, false);
        assertEquals(4L, write(channel, "hello", 1L));
        // Offset 2 equals the length of "ab", so nothing is written and 0 comes back; offset 3 is
        // past it.
        assertEquals(0L, write(channel, "ab", 2L));
        assertError(write(channel, "ab", 3L));
        assertEquals(null, channel.call(strand, "close", new Object[0]));
        // Only the 4 bytes after offset 1 of "hello" reached the file.
        assertEquals("ello", Files.readString(file, US_ASCII));
        assertError(write(channel, "x", 0L));
    }

    /** Without append the file is replaced, with append the writes follow what it held. */
    @Test
    void appendAddsToFileAndOtherwiseReplacesIt() throws IOException {
        Path file = Files.write(dir.resolve("out"), "old".getBytes(US_ASCII));
        ObjectValue channel = Channels.writableBytes(strand, file, true);
        write(channel, "+new", 0L);
        channel.call(strand, "close", new Object[0]);
        assertEquals("old+new", Files.readString(file, US_ASCII));
        channel = Channels.writableBytes(strand, file, false);
        write(channel, "x", 0L);
        channel.call(strand, "close", new Object[0]);
        assertEquals("x", Files.readString(file, US_ASCII));
    }

    /** Coding takes the rest of the content, after what was read already. */
    @Test
    void base64EncodeAndDecodeTheRestOfTheContent() throws IOException {
        // The leading "-" is read off first, so only "hello?" is encoded, giving "aGVsbG8/"; the
        // '?' makes the last group end in '/'.
        Path file = Files.write(dir.resolve("in"), "-hello?".getBytes(US_ASCII));
        ObjectValue channel = Channels.readableBytes(strand, file);
        read(channel, 1L);
        ObjectValue encoded = (ObjectValue) channel.call(strand, "base64Encode", new Object[0]);
        assertEquals("aGVsbG8/", read(encoded, 100L));
        Files.write(file, "-aGVsbG8/".getBytes(US_ASCII));
        channel = Channels.readableBytes(strand, file);
        read(channel, 1L);
        ObjectValue decoded = (ObjectValue) channel.call(strand, "base64Decode", new Object[0]);
        assertEquals("hello?", read(decoded, 100L));
        // The space and '!' are outside the base64 alphabet, so decoding returns an error.
        Files.write(file, "not base64!".getBytes(US_ASCII));
        assertError(Channels.readableBytes(strand, file).call(strand, "base64Decode", new Object[0]));
    }

    @Test
    void openReadableFileOfMissingFileReturnsError() {
        assertError(OpenReadableFile.openReadableFile(strand, dir.resolve("missing").toString()));
    }

    private String read(ObjectValue channel, long nBytes) {
        // Fails the test unless read gave a byte array, then decodes it as US-ASCII for
        // comparison.
        Object bytes = channel.call(strand, "read", new Object[]{nBytes, true});
        return new String(assertInstanceOf(ArrayValue.class, bytes).getBytes(), US_ASCII);
    }

    private Object write(ObjectValue channel, String content, long offset) {
        return channel.call(strand, "write", new Object[]{new ArrayValue(content.getBytes(US_ASCII)), true, offset,
                true});
    }
}
