// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.types;

import java.util.Map;

/**
 * Stand-in for the runtime: a record type, its fields by name in the order they were declared.
 */
public class BRecordType extends BType {

    private final Map<String, BType> fields;

    /**
     * fields must keep their order, as a LinkedHashMap does.
     */
    public BRecordType(String typeName, Map<String, BType> fields) {
        super(typeName);
        this.fields = fields;
    }

    public Map<String, BType> getFields() {
        return fields;
    }
}
