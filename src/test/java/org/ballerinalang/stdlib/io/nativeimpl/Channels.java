package org.ballerinalang.stdlib.io.nativeimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import ballerina.io.ReadableCharacterChannel;
import ballerina.io.WritableCharacterChannel;
import ballerina.io.___init;

import java.nio.file.Path;

import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Opens files and builds channels on them as a compiled program does: the module's file functions,
 * then each channel created with its type from ___init and started with __init through call; and checks
 * the module's error.
 */
final class Channels {

    static Strand strand() {
        return new Strand(new Scheduler(1, false));
    }

    static ObjectValue readableBytes(Strand strand, Path file) {
        return (ObjectValue) OpenReadableFile.openReadableFile(strand, file.toString());
    }

    static ObjectValue writableBytes(Strand strand, Path file, boolean append) {
        return (ObjectValue) OpenWritableFile.openWritableFile(strand, file.toString(), append);
    }

    static ObjectValue readableCharacters(Strand strand, Path file, String charset) {
        ObjectValue channel = new ReadableCharacterChannel((BObjectType) ___init.$type$ReadableCharacterChannel);
        channel.call(strand, "__init", new Object[]{readableBytes(strand, file), true, charset, true});
        return channel;
    }

    static ObjectValue writableCharacters(Strand strand, Path file, String charset) {
        ObjectValue channel = new WritableCharacterChannel((BObjectType) ___init.$type$WritableCharacterChannel);
        channel.call(strand, "__init", new Object[]{writableBytes(strand, file, false), true, charset, true});
        return channel;
    }

    /**
     * Fails unless the result is the module's GenericError value.
     */
    static void assertError(Object result) {
        ErrorValue error = assertInstanceOf(ErrorValue.class, result);
        assertSame(___init.$type$GenericError, error.getType());
        assertEquals("{ballerina/io}GenericError", error.getReason());
    }
}
