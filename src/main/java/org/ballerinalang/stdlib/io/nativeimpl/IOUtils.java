package org.ballerinalang.stdlib.io.nativeimpl;

import ballerina.io.Detail;
import ballerina.io.ReadableByteChannel;
import ballerina.io.___init;
import ballerina.utils.built_in_methods;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Parts shared by the io native classes: the native data of the channel objects, the module's
 * error, and the reads and writes of data channels.
 */
public class IOUtils {

    /**
     * Native data key of what a channel reads or writes through: an InputStream or OutputStream
     * for byte and data channels, a Reader or Writer for character channels, and a
     * TextRecordChannel for text record channels.
     */
    static final String CHANNEL = "channel";

    /**
     * Native data key of a data channel's java.nio.ByteOrder.
     */
    static final String BYTE_ORDER = "byteOrder";

    /**
     * A GenericError whose Detail holds the message, built as ReadableCSVChannel.hasNext builds
     * its error.
     */
    public static ErrorValue createError(Strand strand, String message) {
        MapValue detail = new Detail(___init.$type$Detail);
        MapUtils.handleMapStore(detail, "message", message);
        Object frozenDetail = built_in_methods.freeze(strand, built_in_methods.clone(strand, detail, true), true);
        return new ErrorValue(___init.$type$GenericError, "{ballerina/io}GenericError", frozenDetail);
    }

    static ObjectValue createReadableByteChannel(InputStream in) {
        ObjectValue channel = new ReadableByteChannel((BObjectType) ___init.$type$ReadableByteChannel);
        channel.addNativeData(CHANNEL, in);
        return channel;
    }

    /**
     * Closes what the channel reads or writes through.
     */
    static Object close(Strand strand, ObjectValue channel) {
        try {
            ((Closeable) channel.getNativeData(CHANNEL)).close();
            return null;
        } catch (IOException e) {
            return createError(strand, e.getMessage());
        }
    }

    /**
     * Reads exactly nBytes from a data channel, in its byte order.
     */
    static ByteBuffer readData(ObjectValue channel, int nBytes) throws IOException {
        byte[] bytes = ((InputStream) channel.getNativeData(CHANNEL)).readNBytes(nBytes);
        if (bytes.length < nBytes) {
            throw new EOFException("reached the end of the channel");
        }
        return ByteBuffer.wrap(bytes).order((ByteOrder) channel.getNativeData(BYTE_ORDER));
    }

    /**
     * A buffer of nBytes in the data channel's byte order, to fill and hand to writeData.
     */
    static ByteBuffer allocate(ObjectValue channel, int nBytes) {
        return ByteBuffer.allocate(nBytes).order((ByteOrder) channel.getNativeData(BYTE_ORDER));
    }

    static Object writeData(Strand strand, ObjectValue channel, ByteBuffer data) {
        try {
            ((OutputStream) channel.getNativeData(CHANNEL)).write(data.array());
            return null;
        } catch (IOException e) {
            return createError(strand, e.getMessage());
        }
    }
}
