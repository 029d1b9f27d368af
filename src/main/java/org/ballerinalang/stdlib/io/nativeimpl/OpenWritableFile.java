package org.ballerinalang.stdlib.io.nativeimpl;

import ballerina.io.WritableByteChannel;
import ballerina.io.___init;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * The module's openWritableFile(path, append): a WritableByteChannel that writes the file, adding
 * to what it held when append is true, or an error when it can't be opened.
 */
public class OpenWritableFile {

    public static Object openWritableFile(Strand strand, String path, boolean append) {
        try {
            ObjectValue channel = new WritableByteChannel((BObjectType) ___init.$type$WritableByteChannel);
            channel.addNativeData(IOUtils.CHANNEL, new FileOutputStream(path, append));
            return channel;
        } catch (FileNotFoundException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
