/*
 * Tests the text record channels, which split a character channel into records of fields. The
 * channels are built from their runtime types and called by name on one strand. __init takes the
 * character channel, field separator, record separator and format, each followed by true to mark
 * it as given, even when a separator is empty. With empty separators, the format supplies them: a
 * comma and a line break for CSV, and a tab and a line break for TDF, as the expected results
 * show. readAll opens a reader on a file, drains hasNext and getNext, and then closes it.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ballerina.io.ReadableTextRecordChannel;
import ballerina.io.WritableTextRecordChannel;
import ballerina.io.___init;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Text record channels driven through call as a compiled program drives them.
 */
class RecordChannelTest {

    @TempDir
    Path dir;

    private final Strand strand = Channels.strand();

    @Test
    void readsRecordsAndClosesTheCharacterChannel() throws Exception {
        Path file = Files.writeString(dir.resolve("in.csv"), "a,\"b,c\",d\nx,y,z\n");
        ObjectValue characters = Channels.readableCharacters(strand, file, "UTF-8");
        ObjectValue records = reader(characters, "", "", "CSV");

        assertTrue((Boolean) records.call(strand, "hasNext", new Object[0]));
        assertTrue((Boolean) records.call(strand, "hasNext", new Object[0]), "a second hasNext skips no record");
        assertArrayEquals(new String[]{"a", "b,c", "d"}, next(records));
        assertArrayEquals(new String[]{"x", "y", "z"}, next(records));
        assertFalse((Boolean) records.call(strand, "hasNext", new Object[0]));
        // Past the last record, getNext returns an error value rather than throwing.
        assertInstanceOf(ErrorValue.class, records.call(strand, "getNext", new Object[0]), "getNext past the end");

        assertNull(records.call(strand, "close", new Object[0]));
        // Closing the record channel also closed the character channel under it, so reading from
        // that channel now fails.
        assertInstanceOf(ErrorValue.class, characters.call(strand, "read", new Object[]{1L, true}));
    }

    @Test
    void writesRecordsThatReadBackTheSame() throws Exception {
        Path file = dir.resolve("out.csv");
        String[] fields = {"", "a,b", "say \"hi\"", "two\nlines", "plain"};
        ObjectValue records = writer(file, "", "", "CSV");
        assertNull(records.call(strand, "write", new Object[]{new ArrayValue(fields), true}));
        assertNull(records.call(strand, "write", new Object[]{new ArrayValue(new String[]{"x"}), true}));
        assertNull(records.call(strand, "close", new Object[0]));

        // The empty field writes nothing, so the line starts with a comma. Fields holding a comma,
        // quote or line break are quoted, with inner quotes doubled and the line break kept inside
        // the quotes. Each record ends with \n.
        assertEquals(",\"a,b\",\"say \"\"hi\"\"\",\"two\nlines\",plain\nx\n", Files.readString(file));
        // Reading back gives the same fields, including the quoted line break.
        assertEquals(List.of(List.of(fields), List.of("x")), readAll(file, "", "", "CSV"));
    }

    /**
     * In CSV a double quote opens a quoted field only at the field's start, and with the record separator "\n" a
     * "\r\n" line end ends a record too.
     */
    @Test
    void readsQuotesInsideFieldsAndCrLfLineEnds() throws Exception {
        Files.writeString(dir.resolve("in.csv"), "TV,55\" screen\r\n\"a\"\"b\r\nc\",d\r\n");
        // The quote in 55" stays literal because it comes mid-field. The second record's quoted
        // field turns its doubled quote into one quote and keeps its \r\n. Only the unquoted \r\n
        // ends the record.
        assertEquals(List.of(List.of("TV", "55\" screen"), List.of("a\"b\r\nc", "d")),
                readAll(dir.resolve("in.csv"), "", "", "CSV"));
        Files.writeString(dir.resolve("in.tdf"), "a\tb\r\nc\r\n");
        assertEquals(List.of(List.of("a", "b"), List.of("c")), readAll(dir.resolve("in.tdf"), "", "", "TDF"));
    }

    /**
     * TDF and "default" split by their own separators, taken as plain text, and leave quotes alone.
     */
    @Test
    void formatsOtherThanCsvSplitByTheirSeparators() throws Exception {
        Files.writeString(dir.resolve("in.tdf"), "a\t\"b,c\"\t\nd\n");
        // A trailing tab gives a final empty field, and the quotes stay part of the text.
        assertEquals(List.of(List.of("a", "\"b,c\"", ""), List.of("d")), readAll(dir.resolve("in.tdf"), "", "", "TDF"));
        Files.writeString(dir.resolve("in.txt"), "1|2.3\r\n\"4|5\"");
        // Splitting ignores the quotes, so "4|5" becomes "4 and 5". The last record has no \r\n
        // and is still read.
        assertEquals(List.of(List.of("1", "2.3"), List.of("\"4", "5\"")), readAll(dir.resolve("in.txt"), "|", "\r\n",
                "default"));

        Path file = dir.resolve("out.txt");
        ObjectValue records = writer(file, "|", "\r\n", "default");
        records.call(strand, "write", new Object[]{new ArrayValue(new String[]{"a,b", "c"}), true});
        records.call(strand, "close", new Object[0]);
        ObjectValue tabs = writer(dir.resolve("out.tdf"), "", "", "TDF");
        tabs.call(strand, "write", new Object[]{new ArrayValue(new String[]{"a,b", "\"c\""}), true});
        tabs.call(strand, "close", new Object[0]);
        assertEquals("a,b|c\r\n", Files.readString(file));
        // Neither writer quotes, so the comma and quotes pass through, and TDF ends its record
        // with \n.
        assertEquals("a,b\t\"c\"\n", Files.readString(dir.resolve("out.tdf")));
    }

    private ObjectValue reader(ObjectValue characters, String fs, String rs, String fmt) {
        ObjectValue records = new ReadableTextRecordChannel((BObjectType) ___init.$type$ReadableTextRecordChannel);
        records.call(strand, "__init", new Object[]{characters, true, fs, true, rs, true, fmt, true});
        return records;
    }

    private ObjectValue writer(Path file, String fs, String rs, String fmt) {
        ObjectValue records = new WritableTextRecordChannel((BObjectType) ___init.$type$WritableTextRecordChannel);
        records.call(strand, "__init", new Object[]{Channels.writableCharacters(strand, file, "UTF-8"), true, fs, true,
                rs, true, fmt, true});
        return records;
    }

    private String[] next(ObjectValue records) {
        return ((ArrayValue) records.call(strand, "getNext", new Object[0])).getStringArray();
    }

    private List<List<String>> readAll(Path file, String fs, String rs, String fmt) {
        ObjectValue records = reader(Channels.readableCharacters(strand, file, "UTF-8"), fs, rs, fmt);
        List<List<String>> all = new ArrayList<>();
        while ((Boolean) records.call(strand, "hasNext", new Object[0])) {
            all.add(List.of(next(records)));
        }
        records.call(strand, "close", new Object[0]);
        return all;
    }
}
