/*
 * Checks character channels on files: text, JSON and XML are written and read through
 * ObjectValue.call on channels that Channels builds over byte channels with a named charset.
 * Results are compared with Java's own encoders, with values built from the runtime's map and
 * array types, or with what a second channel reads back. Failing calls must return the module's
 * GenericError, and an unknown charset must panic with it.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static java.nio.charset.StandardCharsets.UTF_16;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.ballerinalang.stdlib.io.nativeimpl.Channels.assertError;

import ballerina.io.ReadableCharacterChannel;
import ballerina.io.WritableCharacterChannel;
import ballerina.io.___init;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.XMLValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Characters, JSON and XML read and written through character channels on files, driven through call.
 */
class CharacterChannelTest {

    /**
     * ñ and € each take one UTF-16 unit but two and three UTF-8 bytes, so the counts below are in
     * characters, not bytes.
     */
    private static final String TEXT = "añb€c";

    private final Strand strand = Channels.strand();

    @TempDir
    Path dir;

    @Test
    void readDecodesUpToNCharactersWithChannelCharset() throws IOException {
        // Java's UTF-16 encoding puts a byte order mark first; the first read returning "añ" shows
        // the channel does not count it as a character.
        Path file = Files.write(dir.resolve("in"), TEXT.getBytes(UTF_16));
        ObjectValue channel = Channels.readableCharacters(strand, file, "UTF-16");
        assertEquals("añ", channel.call(strand, "read", new Object[]{2L, true}));
        // Asking 10 gives the 3 characters left; at the end the result is "".
        assertEquals("b€c", channel.call(strand, "read", new Object[]{10L, true}));
        assertEquals("", channel.call(strand, "read", new Object[]{1L, true}));
    }

    /** Successive writes make one text in the charset, which a channel of that charset reads back. */
    @Test
    void writeEncodesFromOffsetWithChannelCharset() throws IOException {
        Path file = dir.resolve("out");
        ObjectValue channel = Channels.writableCharacters(strand, file, "UTF-16");
        assertEquals(2L, channel.call(strand, "write", new Object[]{"xañ", true, 1L, true}));
        assertEquals(3L, channel.call(strand, "write", new Object[]{"b€c", true, 0L, true}));
        // Offset 2 equals the length of "ab" and writes nothing; offset 3 is past it and gives the
        // error.
        assertEquals(0L, channel.call(strand, "write", new Object[]{"ab", true, 2L, true}));
        assertError(channel.call(strand, "write", new Object[]{"ab", true, 3L, true}));
        channel.call(strand, "close", new Object[0]);
        // TEXT.getBytes(UTF_16) holds a single byte order mark, so the equality shows the second
        // write added no mark of its own.
        assertArrayEquals(TEXT.getBytes(UTF_16), Files.readAllBytes(file));
        channel = Channels.readableCharacters(strand, file, "UTF-16");
        assertEquals(TEXT, channel.call(strand, "read", new Object[]{10L, true}));
    }

    @Test
    void readJsonGivesRuntimeValuesAndRejectsNonJson() throws IOException {
        // Files.writeString writes UTF-8, matching the UTF-8 channel that readJson opens.
        Path file = Files.writeString(dir.resolve("in"), "{\"s\":\"€\", \"i\":-3, \"f\":1.5, \"e\":2e3, \"b\":true, "
                + "\"n\":null, \"a\":[1, {\"k\":[]}]}");
        MapValue map = assertInstanceOf(MapValue.class, readJson(file));
        assertEquals("€", map.get("s"));
        // JSON integers come back as Long and numbers with a fraction or exponent as Double: 2e3
        // becomes 2000.0.
        assertEquals(-3L, map.get("i"));
        assertEquals(1.5, map.get("f"));
        assertEquals(2000.0, map.get("e"));
        assertEquals(true, map.get("b"));
        assertNull(map.get("n"));
        // get("n") is null for a missing key too, so the count of 7 keys (s, i, f, e, b, n, a)
        // shows "n" was kept.
        assertEquals(7, map.size());
        ArrayValue array = assertInstanceOf(ArrayValue.class, map.get("a"));
        assertEquals(1L, array.get(0));
        assertEquals(0, assertInstanceOf(ArrayValue.class, ((MapValue) array.get(1)).get("k")).size());
        // Plain words, an unclosed object, two values in a row and empty text each give an error.
        for (String text : new String[]{"not json", "{\"a\":1", "{} {}", ""}) {
            assertError(readJson(Files.writeString(file, text)));
        }
    }

    @Test
    void writeJsonWritesWhatReadJsonGivesBack() throws IOException {
        // The map needs escapes for its quote and newline and holds a non-ASCII character, a
        // nested map with a null entry and an empty array; the loop also covers a bare string,
        // integer, float and boolean.
        MapValue inner = new MapValueImpl(BTypes.typeMap);
        inner.put("f", 2.0);
        inner.put("n", null);
        MapValue map = new MapValueImpl(BTypes.typeMap);
        map.put("s", "a\"ñ\n");
        map.put("i", 7L);
        map.put("a", new ArrayValue(new Object[]{true, inner, new ArrayValue(new Object[0])}));
        for (Object json : new Object[]{map, "text", 5L, 0.5, false}) {
            // Each pass reopens "out" without append, replacing the previous pass's text.
            Path file = dir.resolve("out");
            ObjectValue channel = Channels.writableCharacters(strand, file, "UTF-16");
            assertNull(channel.call(strand, "writeJson", new Object[]{json, true}));
            channel.call(strand, "close", new Object[0]);
            ObjectValue in = Channels.readableCharacters(strand, file, "UTF-16");
            assertEquals(json, in.call(strand, "readJson", new Object[0]));
        }
    }

    @Test
    void readXmlParsesAndRejectsMalformedText() throws IOException {
        Path file = Files.writeString(dir.resolve("in"), "<a x=\"1\"><b>€</b></a>");
        XMLValue xml = assertInstanceOf(XMLValue.class, readXml(file, "UTF-8"));
        assertEquals("<a x=\"1\"><b>€</b></a>", xml.toString());
        // The element b is never closed before </a>, so parsing gives an error.
        assertError(readXml(Files.writeString(file, "<a><b></a>"), "UTF-8"));
    }

    @Test
    void writeXmlWritesWhatReadXmlGivesBack() throws IOException {
        // The input mixes an entity, a comment and an empty element; both sides are compared as
        // XMLValue prints them, so the layout of the original text does not matter.
        Path file = Files.writeString(dir.resolve("in"), "<a x=\"ñ\"><b>t&amp;€</b><!--c--><c/></a>");
        XMLValue xml = (XMLValue) readXml(file, "UTF-8");
        Path out = dir.resolve("out");
        ObjectValue channel = Channels.writableCharacters(strand, out, "UTF-16");
        assertNull(channel.call(strand, "writeXml", new Object[]{xml, true}));
        channel.call(strand, "close", new Object[0]);
        // The output is UTF-16 while the input was UTF-8, so the round trip also crosses charsets.
        assertEquals(xml.toString(), readXml(out, "UTF-16").toString());
    }

    @Test
    void closeClosesTheByteChannelUnderneath() throws IOException {
        Path file = Files.writeString(dir.resolve("f"), "abc");
        ObjectValue bytes = Channels.readableBytes(strand, file);
        // The channels are built by hand so the test keeps the byte channel to check it after the
        // character channel closes.
        ObjectValue reader = new ReadableCharacterChannel((BObjectType) ___init.$type$ReadableCharacterChannel);
        reader.call(strand, "__init", new Object[]{bytes, true, "UTF-8", true});
        assertNull(reader.call(strand, "close", new Object[0]));
        // Closing the character channel leaves the byte channel underneath closed too, and both
        // then return errors.
        assertError(bytes.call(strand, "read", new Object[]{1L, true}));
        assertError(reader.call(strand, "read", new Object[]{1L, true}));

        // The same file is reopened for writing without append, and the writer side is checked the
        // same way.
        bytes = Channels.writableBytes(strand, file, false);
        ObjectValue writer = new WritableCharacterChannel((BObjectType) ___init.$type$WritableCharacterChannel);
        writer.call(strand, "__init", new Object[]{bytes, true, "UTF-8", true});
        assertNull(writer.call(strand, "close", new Object[0]));
        assertError(bytes.call(strand, "write", new Object[]{new ArrayValue(new byte[1]), true, 0L, true}));
        assertError(writer.call(strand, "write", new Object[]{"x", true, 0L, true}));
    }

    @Test
    void unknownCharsetPanicsWithGenericError() throws IOException {
        // The empty file exists, so opening succeeds and only the charset can fail.
        Path file = Files.writeString(dir.resolve("f"), "");
        // Unlike the other failures here, an unknown charset is thrown from __init as an
        // ErrorValue rather than returned, and it is still the GenericError.
        assertError(assertThrows(ErrorValue.class, () -> Channels.readableCharacters(strand, file, "no-such")));
        assertError(assertThrows(ErrorValue.class, () -> Channels.writableCharacters(strand, file, "no-such")));
    }

    private Object readJson(Path file) {
        return Channels.readableCharacters(strand, file, "UTF-8").call(strand, "readJson", new Object[0]);
    }

    /**
     * readJson always reads UTF-8, while readXml takes the charset so it can read the UTF-16
     * output written above.
     */
    private Object readXml(Path file, String charset) {
        return Channels.readableCharacters(strand, file, charset).call(strand, "readXml", new Object[0]);
    }
}
