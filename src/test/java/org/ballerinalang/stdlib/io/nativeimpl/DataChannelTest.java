/*
 * Checks the binary data channels by writing values through a WritableDataChannel over a byte
 * channel on a temp file and reading them back through a ReadableDataChannel. Every method is
 * called by name on one strand, with each argument followed by its given-flag. The writer and
 * reader helpers open a new byte channel on the file and hand it, with the byte order, to start,
 * which runs __init. The writer is closed before a reader opens the same file. Reads return either
 * the value or an error value, and assertError from Channels checks the latter.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.ballerinalang.stdlib.io.nativeimpl.Channels.assertError;

import ballerina.io.ReadableDataChannel;
import ballerina.io.WritableDataChannel;
import ballerina.io.___init;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Binary values written and read through data channels, as a compiled program drives them.
 */
class DataChannelTest {

    @TempDir
    Path dir;

    private final Strand strand = Channels.strand();

    @Test
    void writesEachTypeAndReadsItBack() throws Exception {
        Path file = dir.resolve("data.bin");
        // No byte order is given here, so the channel uses big-endian.
        ObjectValue out = writer(file, null);
        // Each pair is a method name and its value. Ints of every width are passed as long, and
        // floats as double.
        for (Object[] write : new Object[][]{{"writeInt16", -2L}, {"writeInt32", -3L}, {"writeInt64", Long.MIN_VALUE},
                {"writeFloat32", 1.5}, {"writeFloat64", -0.1}, {"writeBool", true}, {"writeBool", false},
                {"writeVarInt", 300L}}) {
            assertNull(out.call(strand, (String) write[0], new Object[]{write[1], true}));
        }
        // writeString takes the text and the encoding name, each followed by its given-flag.
        assertNull(out.call(strand, "writeString", new Object[]{"héllo", true, "UTF-8", true}));
        assertNull(out.call(strand, "close", new Object[0]));

        // The file stores values with no type marks; ints and floats fill exactly their width, as
        // the byte-order test shows. So they must be read back in the order they were written.
        ObjectValue in = reader(file, null);
        assertEquals(-2L, read(in, "readInt16"));
        assertEquals(-3L, read(in, "readInt32"));
        assertEquals(Long.MIN_VALUE, read(in, "readInt64"));
        // 1.5 is exact in 32 bits, so it passes through writeFloat32 unchanged.
        assertEquals(1.5, read(in, "readFloat32"));
        assertEquals(-0.1, read(in, "readFloat64"));
        assertEquals(true, read(in, "readBool"));
        assertEquals(false, read(in, "readBool"));
        assertEquals(300L, read(in, "readVarInt"));
        // The length is counted in bytes. The character é takes two bytes in UTF-8, so the five
        // characters of héllo need 6.
        assertEquals("héllo", in.call(strand, "readString", new Object[]{6L, true, "UTF-8", true}));
        // All the data has been consumed, so one more read gives an error value.
        assertError(read(in, "readInt16"));
    }

    /** Each int and float is written in the channel's byte order (BE when none is given) and read back in it. */
    @Test
    void intsAndFloatsFollowTheByteOrder() throws Exception {
        for (String order : new String[]{"BE", "LE", null}) {
            // A null order yields the file name null.bin.
            Path file = dir.resolve(order + ".bin");
            ObjectValue out = writer(file, order);
            for (String type : new String[]{"Int16", "Int32", "Int64"}) {
                out.call(strand, "write" + type, new Object[]{1L, true});
            }
            out.call(strand, "writeFloat32", new Object[]{1.0, true});
            out.call(strand, "writeFloat64", new Object[]{1.0, true});
            out.call(strand, "close", new Object[0]);

            ByteOrder expected = "LE".equals(order) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
            // The expected 26 bytes are 2 + 4 + 8 + 4 + 8, for the short, int, long, float and
            // double in turn. For example, a short 1 is 00 01 in big-endian and 01 00 in
            // little-endian.
            assertArrayEquals(ByteBuffer.allocate(26).order(expected).putShort((short) 1).putInt(1).putLong(1)
                    .putFloat(1f).putDouble(1d).array(), Files.readAllBytes(file), order);
            ObjectValue in = reader(file, order);
            for (String type : new String[]{"Int16", "Int32", "Int64"}) {
                assertEquals(1L, read(in, "read" + type), order + " " + type);
            }
            assertEquals(1.0, read(in, "readFloat32"), order);
            assertEquals(1.0, read(in, "readFloat64"), order);
        }
    }

    /** Seven bits a byte, lowest first, high bit set while more follow; a cut-off varint is an error. */
    @Test
    void varIntEncodesSevenBitGroups() throws Exception {
        Path file = dir.resolve("varint.bin");
        long[] values = {0, 127, 128, 300, -1, Long.MIN_VALUE, Long.MAX_VALUE};
        ObjectValue out = writer(file, null);
        for (long value : values) {
            assertNull(out.call(strand, "writeVarInt", new Object[]{value, true}));
        }
        out.call(strand, "close", new Object[0]);
        // 300 is binary 10 0101100. Its low seven bits give 0x2c, which becomes 0xac with the
        // continuation bit set, and then 300 >> 7 = 2 gives 02. Negatives are not zigzagged: -1
        // has all 64 bits set and takes ten bytes, nine of ff and a last 01. Long.MIN_VALUE takes
        // nine 80 bytes and then 01.
        assertEquals("00" + "7f" + "8001" + "ac02" + "ffffffffffffffffff01" + "80808080808080808001"
                + "ffffffffffffffff7f", HexFormat.of().formatHex(Files.readAllBytes(file)));
        ObjectValue in = reader(file, null);
        for (long value : values) {
            assertEquals(value, read(in, "readVarInt"));
        }

        // A lone 0x80 has its continuation bit set, but no byte follows it.
        Files.write(file, new byte[]{(byte) 0x80});
        assertError(read(reader(file, null), "readVarInt"));
    }

    /** A value cut short by the end of the data, and an unknown encoding, give errors. */
    @Test
    void shortDataAndUnknownEncodingAreErrors() throws Exception {
        Path file = dir.resolve("short.bin");
        Files.write(file, new byte[]{1, 2, 3});
        ObjectValue in = reader(file, "BE");
        assertError(read(in, "readInt32"));
        // Each check opens a fresh reader at the start of the three bytes. Here four bytes are
        // asked for, so the read runs short.
        assertError(reader(file, null).call(strand, "readString", new Object[]{4L, true, "UTF-8", true}));
        // All three bytes are there, so this error comes from the encoding name alone.
        assertError(reader(file, null).call(strand, "readString", new Object[]{3L, true, "no-such-enc", true}));
        assertError(writer(dir.resolve("s.bin"), null).call(strand, "writeString",
                new Object[]{"a", true, "no-such-enc", true}));
    }

    @Test
    void closeClosesTheByteChannel() throws Exception {
        Path file = dir.resolve("close.bin");
        ObjectValue bytesOut = Channels.writableBytes(strand, file, false);
        ObjectValue out = start(new WritableDataChannel((BObjectType) ___init.$type$WritableDataChannel), bytesOut,
                "BE");
        assertNull(out.call(strand, "close", new Object[0]));
        // The byte channel now rejects a write, which shows that the data channel's close reached
        // it.
        assertError(bytesOut.call(strand, "write", new Object[]{new ArrayValue(new byte[]{1}), true, 0L, true}));

        ObjectValue bytesIn = Channels.readableBytes(strand, file);
        ObjectValue in = start(new ReadableDataChannel((BObjectType) ___init.$type$ReadableDataChannel), bytesIn,
                "BE");
        assertNull(in.call(strand, "close", new Object[0]));
        assertError(bytesIn.call(strand, "read", new Object[]{1L, true}));
    }

    private ObjectValue writer(Path file, String order) {
        return start(new WritableDataChannel((BObjectType) ___init.$type$WritableDataChannel),
                Channels.writableBytes(strand, file, false), order);
    }

    private ObjectValue reader(Path file, String order) {
        return start(new ReadableDataChannel((BObjectType) ___init.$type$ReadableDataChannel),
                Channels.readableBytes(strand, file), order);
    }

    /** Calls __init as a compiled program does, with the byte order flagged as not given when it is null. */
    private ObjectValue start(ObjectValue channel, ObjectValue bytes, String order) {
        channel.call(strand, "__init", new Object[]{bytes, true, order, order != null});
        return channel;
    }

    private Object read(ObjectValue channel, String method) {
        return channel.call(strand, method, new Object[0]);
    }
}
