package com.fenrato.testing.executionagent.provider;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Constants shared with the content provider; the paths, authority and URIs must stay in step with
 * it.
 */
public final class CacheFileContract
{
    // Used in the path to the file document.
    private static final String DIR_DEFAULT = "cache";
    private static final String ITEM_DEFAULT = "0";
    private static final String ITEM_IMAGE = "image";
    private static final String ITEM_RESULT = "result";
    private static final String ITEM_RECORDING = "recording";

    // Use these with buildUpon() to build the full path.
    public static final String PATH_DEFAULT = DIR_DEFAULT + "/" + ITEM_DEFAULT;
    public static final String PATH_IMAGE = DIR_DEFAULT + "/" + ITEM_IMAGE;
    public static final String PATH_RESULT = DIR_DEFAULT + "/" + ITEM_RESULT;
    public static final String PATH_RECORDING = DIR_DEFAULT + "/" + ITEM_RECORDING;

    // For specifying the accessibility of the content in the provider.
    public static final String CONTENT_AUTHORITY = "com.fenrato.testing.executionagent.provider";

    // For forming the URI to the top-level folder granting the app access.
    private static final Uri CONTENT_URI_BASE = Uri.parse("content://" + CONTENT_AUTHORITY);

    // For specifying the MIME type for the granted file.
    private static final String CONTENT_TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE +
            "/vnd." + CONTENT_AUTHORITY + "." + DIR_DEFAULT;
    /**
     * Gives the MIME type
     * "vnd.android.cursor.item/vnd.com.fenrato.testing.executionagent.provider.cache".
     */
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE +
            "/vnd." + CONTENT_AUTHORITY + "." + DIR_DEFAULT;

    // Content URIs for each cache item.
    public static final Uri CONTENT_URI_DEFAULT = CONTENT_URI_BASE.buildUpon()
            .appendPath(DIR_DEFAULT).appendPath(ITEM_DEFAULT).build();
    public static final Uri CONTENT_URI_IMAGE = CONTENT_URI_BASE.buildUpon()
            .appendPath(DIR_DEFAULT).appendPath(ITEM_IMAGE).build();
    public static final Uri CONTENT_URI_RESULT = CONTENT_URI_BASE.buildUpon()
            .appendPath(DIR_DEFAULT).appendPath(ITEM_RESULT).build();
    public static final Uri CONTENT_URI_RECORDING = CONTENT_URI_BASE.buildUpon()
            .appendPath(DIR_DEFAULT).appendPath(ITEM_RECORDING).build();
}
