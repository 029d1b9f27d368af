/*
 * Drives the CSV channel classes the way compiled code does: each channel is built from its
 * runtime object type, and every method is invoked by name through call on one strand, with each
 * argument followed by a flag marking whether it was given. Files are written to a temporary
 * directory and wrapped in character channels from Channels. Results are read back either as raw
 * text or through readAll, which drains hasNext and getNext and then closes the channel. The last
 * test runs the CsvCopy example end to end.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ballerina.io.ReadableCSVChannel;
import ballerina.io.WritableCSVChannel;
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
 * CSV channels over text record channels, and the example program that copies a CSV file.
 */
class CsvChannelTest {

    /**
     * JUnit injects a fresh temporary directory for each test, so file names can repeat across
     * tests.
     */
    @TempDir
    Path dir;

    /**
     * JUnit makes a new instance for each test method by default, so each test runs on its own
     * strand.
     */
    private final Strand strand = Channels.strand();

    /**
     * Each separator, the default one when none is given, and header counts from none to more than the file holds.
     */
    @Test
    void readsRecordsAfterTheHeaders() throws Exception {
        Files.writeString(dir.resolve("c.csv"), "h1,h2\n\"x,y\",z\n1,2\n");
        // Two header lines come first, then one record. With a tab separator the comma and the
        // quotes are plain text, so the record is a,b followed by "c" with its quotes kept.
        Files.writeString(dir.resolve("t.tsv"), "h\nh\na,b\t\"c\"\n");
        Files.writeString(dir.resolve("p.txt"), "a:b,c\n1:2\n");

        List<List<String>> csv = List.of(List.of("x,y", "z"), List.of("1", "2"));
        assertEquals(csv, readAll(reader(dir.resolve("c.csv"), ",", 1)));
        // A null separator is passed as not given, and the channel then splits on commas just as
        // it does with an explicit ",".
        assertEquals(csv, readAll(reader(dir.resolve("c.csv"), null, 1)));
        assertEquals(List.of(List.of("a,b", "\"c\"")), readAll(reader(dir.resolve("t.tsv"), "\t", 2)));
        assertEquals(List.of(List.of("a", "b,c"), List.of("1", "2")), readAll(reader(dir.resolve("p.txt"), ":", 0)));
        // The file has only two lines but five header lines are to be skipped, so no record is
        // left and hasNext is false at once.
        assertFalse((Boolean) reader(dir.resolve("p.txt"), ":", 5).call(strand, "hasNext", new Object[0]));
    }

    @Test
    void writesRecordsWithEachSeparator() throws Exception {
        String[][] records = {{"a,b", "say \"hi\""}, {"1", "2"}};
        // With a comma separator, a field holding a comma or a quote is wrapped in quotes and its
        // inner quotes are doubled, so say "hi" becomes "say ""hi""". The fields 1 and 2 stay
        // bare.
        assertEquals("\"a,b\",\"say \"\"hi\"\"\"\n1,2\n", write("c.csv", ",", records));
        // Tab and colon separators write each field exactly as it is, with no quoting.
        assertEquals("a,b\tsay \"hi\"\n1\t2\n", write("t.tsv", "\t", records));
        assertEquals("a,b:say \"hi\"\n1:2\n", write("p.txt", ":", records));
        List<List<String>> expected = List.of(List.of(records[0]), List.of(records[1]));
        assertEquals(expected, readAll(reader(dir.resolve("c.csv"), ",", 0)));
        assertEquals(expected, readAll(reader(dir.resolve("t.tsv"), "\t", 0)));
    }

    @Test
    void channelsUsedBeforeInitPanicOrReturnNil() {
        ObjectValue reader = new ReadableCSVChannel((BObjectType) ___init.$type$ReadableCSVChannel);
        // Before __init, hasNext panics, which reaches Java as a thrown ErrorValue. By contrast,
        // getNext, close and write below return nil.
        ErrorValue error = assertThrows(ErrorValue.class, () -> reader.call(strand, "hasNext", new Object[0]));
        assertEquals("{ballerina/io}GenericError", error.getReason());
        assertEquals("Channel not initialized", error.getMessage());
        assertNull(reader.call(strand, "getNext", new Object[0]));
        assertNull(reader.call(strand, "close", new Object[0]));

        ObjectValue writer = new WritableCSVChannel((BObjectType) ___init.$type$WritableCSVChannel);
        assertNull(writer.call(strand, "write", new Object[]{new ArrayValue(new String[]{"a"}), true}));
        assertNull(writer.call(strand, "close", new Object[0]));
    }

    /**
     * The example sits in the default package, which a named package reaches only by reflection.
     */
    @Test
    void exampleCopiesTheRecordsWithoutTheHeader() throws Exception {
        Path in = Files.writeString(dir.resolve("in.csv"), "name,city\n\"Doe, J\",Oslo\nAmy,Rome\n");
        Path out = dir.resolve("out.csv");
        // Class.forName finds the class by its bare name. Because main is static, the target is
        // null, and the cast to Object passes the array as the one argument instead of spreading
        // it as varargs.
        Class.forName("CsvCopy").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{in.toString(), out.toString()});
        // The header line is dropped, and the field containing a comma comes out quoted again.
        assertEquals("\"Doe, J\",Oslo\nAmy,Rome\n", Files.readString(out));
    }

    private ObjectValue reader(Path file, String fs, long nHeaders) {
        ObjectValue channel = new ReadableCSVChannel((BObjectType) ___init.$type$ReadableCSVChannel);
        channel.call(strand, "__init", new Object[]{Channels.readableCharacters(strand, file, "UTF-8"), true, fs,
                fs != null, nHeaders, true});
        return channel;
    }

    private List<List<String>> readAll(ObjectValue channel) {
        List<List<String>> records = new ArrayList<>();
        while ((Boolean) channel.call(strand, "hasNext", new Object[0])) {
            records.add(List.of(((ArrayValue) channel.call(strand, "getNext", new Object[0])).getStringArray()));
        }
        assertNull(channel.call(strand, "close", new Object[0]));
        return records;
    }

    private String write(String name, String fs, String[][] records) throws Exception {
        ObjectValue channel = new WritableCSVChannel((BObjectType) ___init.$type$WritableCSVChannel);
        channel.call(strand, "__init", new Object[]{Channels.writableCharacters(strand, dir.resolve(name), "UTF-8"),
                true, fs, true});
        for (String[] record : records) {
            assertNull(channel.call(strand, "write", new Object[]{new ArrayValue(record), true}));
        }
        assertNull(channel.call(strand, "close", new Object[0]));
        return Files.readString(dir.resolve(name));
    }
}
