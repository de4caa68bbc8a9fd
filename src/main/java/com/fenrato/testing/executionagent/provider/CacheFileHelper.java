/*
 * Reads and writes whole UTF-8 strings to a fixed set of cache slots exposed by a content
 * provider, each slot named by a CacheId. read and write turn the id into a content URI through
 * cacheIdToUri, open a stream with the given ContentResolver, and transfer the full text in one
 * call. Neither method throws: failures are logged, and read then returns null. CacheId also maps
 * to and from plain integers by ordinal.
 */
package com.fenrato.testing.executionagent.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

public final class CacheFileHelper {
    private static final String TAG = "CacheFileProvider";

    private CacheFileHelper() {
    }

    public static enum CacheId {
        DEFAULT, IMAGE, RESULT, RECORDING;

        /**
         * Cached copy of values(), since each values() call builds a new array.
         */
        private static final CacheId[] ids;
        static
        {
            ids = CacheId.values();
        }
        
        public static int toInt(CacheId cacheId) {
            return cacheId.ordinal();
        }

        /**
         * Inverse of toInt by declared order: 2 gives RESULT, while -1 or 4 throw.
         */
        public static CacheId fromInt(int id) throws UnsupportedOperationException {
            if (id < 0 || id >= ids.length)
                throw new UnsupportedOperationException("Invalid CacheId index - " + id);

            return ids[id];
        }
    }

    public static String read(ContentResolver contentResolver, CacheId cacheId) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(cacheIdToUri(cacheId));
            // The whole stream is decoded at once, so a multi-byte character split across read
            // chunks is still decoded correctly.
            result = readFully(inputStream, "utf-8");
        } catch (Exception e) {
            Log.e(TAG, "Failed to read.", e);
        } finally {
            // Closing in finally runs whether or not reading succeeded, and a close failure is
            // logged without discarding the result already read.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ce) {
                    Log.e(TAG, "Failed to close input stream.", ce);
                }
            }
        }
        return result;
    }

    public static void write(ContentResolver contentResolver, String data,
            CacheId cacheId) {
        OutputStream outputStream = null;
        try {
            // "rwt" mode opens the target for reading and writing, and truncates what it held.
            outputStream = contentResolver.openOutputStream(cacheIdToUri(cacheId), "rwt");
            // The string is encoded to UTF-8 bytes, matching the charset read uses to decode it.
            outputStream.write(EncodingUtils.getBytes(data, "utf-8"));
        } catch (Exception e) {
            Log.e(TAG, "Failed to write.", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Exception ce) {
                    Log.e(TAG, "Failed to close output stream.", ce);
                }
            }
        }
    }

    /**
     * Returns a string based on the contents read from an input stream.
     */
    private static String readFully(final InputStream stream, final String charsetName)
            throws IOException {
        final byte[] bytes = readFully(stream);
        return new String(bytes, charsetName);
    }

    /**
     * Returns the byte array of the data read from the stream.
     */
    private static byte[] readFully(final InputStream stream) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        for (;;) {
            // Reads in 1024-byte chunks until end of stream; 2500 bytes arrive as 1024, 1024 and
            // 452, each appended in order.
            final int rd = stream.read(buffer);
            if (rd == -1) {
                break;
            }
            out.write(buffer, 0, rd);
        }
        return out.toByteArray();
    }

    /**
     * A null id falls through to the exception, which read and write catch and log like any other
     * failure.
     */
    private static Uri cacheIdToUri(CacheId cacheId) throws IllegalStateException {
        if (cacheId == CacheId.DEFAULT) {
            return CacheFileContract.CONTENT_URI_DEFAULT;
        } else if (cacheId == CacheId.IMAGE) {
            return CacheFileContract.CONTENT_URI_IMAGE;
        } else if (cacheId == CacheId.RESULT) {
            return CacheFileContract.CONTENT_URI_RESULT;
        } else if (cacheId == CacheId.RECORDING) {
            return CacheFileContract.CONTENT_URI_RECORDING;
        } else {
            throw new IllegalStateException("Invalid cache id - " + cacheId);
        }
    }
}
