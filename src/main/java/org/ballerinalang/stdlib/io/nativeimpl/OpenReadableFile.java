package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.ballerinalang.jvm.scheduling.Strand;

/**
 * The module's openReadableFile(path): a ReadableByteChannel that reads the file, or an error when
 * it can't be opened.
 */
public class OpenReadableFile {

    public static Object openReadableFile(Strand strand, String path) {
        try {
            return IOUtils.createReadableByteChannel(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            return IOUtils.createError(strand, e.getMessage());
        }
    }
}
