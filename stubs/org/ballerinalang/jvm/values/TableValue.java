// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the runtime: a table value. It keeps its rows in the order they were added, and a
 * program goes through them with hasNext and getNext.
 */
public class TableValue {

    private final List<MapValue> rows = new ArrayList<>();
    private int nextRow;

    public void addData(MapValue row) {
        rows.add(row);
    }

    public boolean hasNext() {
        return nextRow < rows.size();
    }

    public MapValue getNext() {
        return rows.get(nextRow++);
    }
}
