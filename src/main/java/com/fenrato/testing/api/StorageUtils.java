package com.fenrato.testing.api;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils {

    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * Writes file at /data/data/PACKAGE_NAME/files/FILE_NAME location
     *
     * @param context The current context
     * @param data    Data to write to file
     */
    public static void writePrivateFile(Context context, String filename, String data, boolean fileWritingDisabled) {
        // When writing is disabled, the call does nothing.
        if (!fileWritingDisabled) {
            // Uses the platform default charset. The stream is closed even if write throws.
            try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                outputStream.write(data.getBytes());
                Log.d(TAG, String.format("File %s has been written at /data/data/%s/files", filename, context.getPackageName()));
            } catch (IOException e) {
                Log.d(TAG, "Error writing file.");
                e.printStackTrace();
            }
        }
    }
}
