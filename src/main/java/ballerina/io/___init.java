/*
 * Static final type constants, built once when the class is first used: an object type for each
 * channel, a Detail record type with a single string field message, and the GenericError type.
 * IOUtils.createError combines the last two to build the module's error.
 */
package ballerina.io;

import java.util.Map;

import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;

/**
 * Holds the module's types. A program creates a channel with its type from here, as in
 * new ReadableCharacterChannel(___init.$type$ReadableCharacterChannel).
 */
public class ___init {

    /**
     * Each channel type is declared as BType though built as a BObjectType, so code that needs the
     * object type casts it back, as CsvCopy and IOUtils.createReadableByteChannel do.
     */
    public static final BType $type$ReadableByteChannel = new BObjectType("ReadableByteChannel");
    public static final BType $type$WritableByteChannel = new BObjectType("WritableByteChannel");
    public static final BType $type$ReadableCharacterChannel = new BObjectType("ReadableCharacterChannel");
    public static final BType $type$WritableCharacterChannel = new BObjectType("WritableCharacterChannel");
    public static final BType $type$ReadableDataChannel = new BObjectType("ReadableDataChannel");
    public static final BType $type$WritableDataChannel = new BObjectType("WritableDataChannel");
    public static final BType $type$ReadableTextRecordChannel = new BObjectType("ReadableTextRecordChannel");
    public static final BType $type$WritableTextRecordChannel = new BObjectType("WritableTextRecordChannel");
    public static final BType $type$ReadableCSVChannel = new BObjectType("ReadableCSVChannel");
    public static final BType $type$WritableCSVChannel = new BObjectType("WritableCSVChannel");

    /**
     * The Detail record: the message of an I/O error.
     */
    public static final BType $type$Detail = new BRecordType("Detail",
            Map.of("message", BTypes.typeString));

    /**
     * IOUtils.createError pairs this type with a frozen Detail value and the name
     * {ballerina/io}GenericError; it is a plain BType, neither object nor record.
     */
    public static final BType $type$GenericError = new BType("GenericError");
}
