// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.util.exceptions;

/**
 * Stand-in for the runtime: a failure of the runtime itself, such as an unknown method name.
 */
public class BLangRuntimeException extends RuntimeException {

    public BLangRuntimeException(String message) {
        super(message);
    }
}
