/*
 * Builds a table from a CSV channel by reading the text record channel held in its field dc, one
 * record at a time, until hasNext is false. Each record's columns are matched to the row type's
 * fields in the order its field map iterates, converted by convert, and put into a new row map
 * that is added to the table. The first failed read, missing column or bad conversion ends the
 * call with an error, and the rows built so far are dropped.
 */
package org.ballerinalang.stdlib.io.nativeimpl;

import java.util.Map;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TableValue;
import org.ballerinalang.jvm.values.TypedescValue;

/**
 * ReadableCSVChannel.getTable(tableType): a table of the records left on the channel. The i-th
 * field of the record type that tableType describes takes the i-th column, converted to the
 * field's type: string, int, float or boolean. A column that doesn't convert, or is missing, gives
 * an error.
 */
public class GetTable {

    public static Object getTable(Strand strand, ObjectValue channel, TypedescValue tableType) {
        // The CSV channel's own native data isn't used; records come through the record channel
        // stored in its field dc.
        ObjectValue recordChannel = (ObjectValue) channel.get("dc");
        BRecordType rowType = (BRecordType) tableType.getDescribingType();
        TableValue table = new TableValue();
        // hasNext panics instead of returning an error when a read fails, so such a failure
        // escapes this method rather than being returned.
        while (HasNextTextRecord.hasNext(strand, recordChannel)) {
            Object record = NextTextRecord.getNext(strand, recordChannel);
            // A non-array result is the error from getNext, returned as is.
            if (!(record instanceof ArrayValue)) {
                return record;
            }
            String[] columns = ((ArrayValue) record).getStringArray();
            MapValue row = new MapValueImpl(rowType);
            int column = 0;
            for (Map.Entry<String, BType> field : rowType.getFields().entrySet()) {
                // Extra columns past the last field are ignored; too few fail here, e.g. two
                // columns for three fields fail on the third field.
                if (column == columns.length) {
                    return IOUtils.createError(strand, "no column for field '" + field.getKey() + "'");
                }
                try {
                    row.put(field.getKey(), convert(columns[column], field.getValue()));
                } catch (IllegalArgumentException e) {
                    return IOUtils.createError(strand, "'" + columns[column] + "' of field '" + field.getKey()
                            + "' is not a " + field.getValue().getName());
                }
                column++;
            }
            table.addData(row);
        }
        return table;
    }

    /**
     * Matches types by identity against the BTypes constants; any other type, string included,
     * keeps the column text unchanged. A failed number parse throws NumberFormatException, a
     * subclass of IllegalArgumentException, so the catch in getTable covers it.
     */
    private static Object convert(String column, BType type) {
        if (type == BTypes.typeInt) {
            // Long.parseLong allows no spaces or decimal point: both ' 7' and '7.0' fail.
            return Long.parseLong(column);
        }
        if (type == BTypes.typeFloat) {
            return Double.parseDouble(column);
        }
        if (type == BTypes.typeBoolean) {
            // Boolean.parseBoolean returns false for any text other than true, so this check is
            // what makes 'yes' an error instead of false; case is ignored, so 'TRUE' gives true.
            if (!column.equalsIgnoreCase("true") && !column.equalsIgnoreCase("false")) {
                throw new IllegalArgumentException(column);
            }
            return Boolean.parseBoolean(column);
        }
        return column;
    }
}
