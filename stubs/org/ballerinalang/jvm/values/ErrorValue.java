// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.util.Map;

import org.ballerinalang.jvm.types.BType;

/**
 * Stand-in for the runtime: an error value. It is returned as a value, and thrown as an unchecked
 * exception when it panics. Its message is the detail's "message".
 */
public class ErrorValue extends RuntimeException {

    private final BType type;
    private final String reason;
    private final Object details;

    public ErrorValue(BType type, String reason, Object details) {
        super(reason);
        this.type = type;
        this.reason = reason;
        this.details = details;
    }

    public BType getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String getMessage() {
        if (details instanceof Map && ((Map<?, ?>) details).get("message") != null) {
            return String.valueOf(((Map<?, ?>) details).get("message"));
        }
        return reason;
    }
}
