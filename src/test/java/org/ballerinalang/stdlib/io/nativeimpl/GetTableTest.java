/*
 * Writes CSV text with a header line to a temp file and opens a ReadableCSVChannel over it, using
 * a comma and one header line to skip. It then calls getTable with a typedesc of a Person record
 * type built in this class. The result is either a TableValue, whose rows are checked for their
 * type, key order and converted values, or an error value.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import ballerina.io.ReadableCSVChannel;
import ballerina.io.___init;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TableValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ReadableCSVChannel.getTable: the records left on the channel as rows of a record type.
 */
class GetTableTest {

    @TempDir
    Path dir;

    private final Strand strand = Channels.strand();

    private final BRecordType person = personType();

    @Test
    void readsTheRecordsAfterTheHeaderAsTypedRows() throws Exception {
        // Values convert by field type: 30 and -4 become long, 2 becomes the float 2.0, FALSE in
        // capitals becomes false, and the quoted "Li, Z" keeps its comma.
        Object table = getTable("name,age,height,member\nAmy,30,1.5,true\nBob,-4,2,FALSE\n\"Li, Z\",0,0.25,false\n");

        List<Object> amy = List.of("Amy", 30L, 1.5, true);
        List<Object> bob = List.of("Bob", -4L, 2.0, false);
        List<Object> li = List.of("Li, Z", 0L, 0.25, false);
        for (List<Object> expected : List.of(amy, bob, li)) {
            MapValue row = ((TableValue) table).getNext();
            assertEquals(person, row.getType());
            // Keys come in the order of the record's fields, which personType fixes through a
            // LinkedHashMap.
            assertEquals(List.of("name", "age", "height", "member"), List.copyOf(row.keySet()));
            assertEquals(expected, List.copyOf(row.values()));
        }
        assertFalse(((TableValue) table).hasNext());
    }

    /**
     * A column that does not convert to its field's type, or is missing, is returned as the module's error.
     */
    @Test
    void returnsAnErrorForAColumnThatDoesNotConvert() throws Exception {
        // Each row breaks one rule: an age that is not an int, a height that is not a float, yes
        // as a boolean, and a row one column short.
        for (String row : List.of("Amy,abc,1.5,true", "Amy,30,tall,true", "Amy,30,1.5,yes", "Amy,30,1.5")) {
            Object error = getTable("name,age,height,member\n" + row + "\n");
            // getTable returns the error instead of throwing it, and the row serves as the
            // assertion message.
            assertInstanceOf(ErrorValue.class, error, row);
            assertEquals("{ballerina/io}GenericError", ((ErrorValue) error).getReason());
        }
    }

    private static BRecordType personType() {
        Map<String, BType> fields = new LinkedHashMap<>();
        fields.put("name", BTypes.typeString);
        fields.put("age", BTypes.typeInt);
        fields.put("height", BTypes.typeFloat);
        fields.put("member", BTypes.typeBoolean);
        return new BRecordType("Person", fields);
    }

    private Object getTable(String text) throws Exception {
        Path file = Files.writeString(dir.resolve("people.csv"), text);
        ObjectValue channel = new ReadableCSVChannel((BObjectType) ___init.$type$ReadableCSVChannel);
        // The 1L skips the header line, so the column names never become a row.
        channel.call(strand, "__init", new Object[]{Channels.readableCharacters(strand, file, "UTF-8"), true, ",", true,
                1L, true});
        return channel.call(strand, "getTable", new Object[]{new TypedescValue(person), true});
    }
}
