// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Stand-in for the runtime: builds the runtime's own error values.
 */
public class BallerinaErrors {

    public static ErrorValue createCancelledFutureError() {
        return createError("{ballerina}FutureAlreadyCancelled", "future is already cancelled");
    }

    /**
     * An error of the given reason whose detail map holds the message.
     */
    public static ErrorValue createError(String reason, String message) {
        MapValueImpl detail = new MapValueImpl(BTypes.typeMap);
        detail.put("message", message);
        return new ErrorValue(BTypes.typeError, reason, detail);
    }
}
