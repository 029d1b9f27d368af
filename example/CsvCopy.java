import ballerina.io.ReadableCSVChannel;
import ballerina.io.ReadableCharacterChannel;
import ballerina.io.WritableCSVChannel;
import ballerina.io.WritableCharacterChannel;
import ballerina.io.___init;

import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.io.nativeimpl.OpenReadableFile;
import org.ballerinalang.stdlib.io.nativeimpl.OpenWritableFile;

/**
 * Example host program: copies the CSV file named by its first argument to the one named by its
 * second, without its header row, and prints each record it copies. It creates the channels and
 * calls their methods by name, as a compiled program does.
 */
public class CsvCopy {

    public static void main(String[] args) {
        Strand strand = new Strand(new Scheduler(1, false));

        ObjectValue readCharacters = new ReadableCharacterChannel((BObjectType) ___init.$type$ReadableCharacterChannel);
        readCharacters.call(strand, "__init", new Object[]{check(OpenReadableFile.openReadableFile(strand, args[0])),
                true, "UTF-8", true});
        ObjectValue csvIn = new ReadableCSVChannel((BObjectType) ___init.$type$ReadableCSVChannel);
        csvIn.call(strand, "__init", new Object[]{readCharacters, true, ",", true, 1L, true});

        ObjectValue writeCharacters =
                new WritableCharacterChannel((BObjectType) ___init.$type$WritableCharacterChannel);
        writeCharacters.call(strand, "__init", new Object[]{check(OpenWritableFile.openWritableFile(strand, args[1],
                false)), true, "UTF-8", true});
        ObjectValue csvOut = new WritableCSVChannel((BObjectType) ___init.$type$WritableCSVChannel);
        csvOut.call(strand, "__init", new Object[]{writeCharacters, true, ",", true});

        while ((Boolean) csvIn.call(strand, "hasNext", new Object[0])) {
            ArrayValue record = (ArrayValue) check(csvIn.call(strand, "getNext", new Object[0]));
            System.out.println(String.join(" | ", record.getStringArray()));
            check(csvOut.call(strand, "write", new Object[]{record, true}));
        }
        check(csvIn.call(strand, "close", new Object[0]));
        check(csvOut.call(strand, "close", new Object[0]));
    }

    /**
     * Stops the program with the error when a call returned one.
     */
    private static Object check(Object result) {
        if (result instanceof ErrorValue) {
            throw (ErrorValue) result;
        }
        return result;
    }
}
