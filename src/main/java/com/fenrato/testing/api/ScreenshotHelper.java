/*
 * Captures an Activity's decor view as a Bitmap and can encode a bitmap as Base64 PNG text.
 * takeScreenshot prefers a copy of the view's drawing cache and, when none is available, draws the
 * view into a new bitmap. On any exception it returns a 480x800 solid red bitmap instead, so it
 * does not return null. convertToBase64 returns null when given null or when PNG compression
 * fails.
 */
package com.fenrato.testing.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class ScreenshotHelper {

    private static final String TAG = "ScreenshotHelper";

    private ScreenshotHelper() {
    }

    public static Bitmap takeScreenshot(android.app.Activity activity) {
        Bitmap screenShot;

        try {
            // The drawing cache is not always available, so we may resort to drawing the view ourselves.
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            // The cache bitmap is copied, so the screenshot stays usable after the cache is
            // disabled below.
            screenShot = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
            if (screenShot == null) {
                Log.w(TAG, "Drawing cache is not available.");
                // A view with zero width or height makes createBitmap throw. The catch below then
                // returns the red placeholder.
                screenShot = Bitmap.createBitmap(drawView(view));
            }
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Log.e(TAG, "Unable to take screenshot.", e);
            // return a red placeholder screenshot instead of failing
            screenShot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screenShot.eraseColor(Color.RED);
        }

        return screenShot;
    }

    public static String convertToBase64(Bitmap screenShot) {
        String encodedPngImage = null;

        if (screenShot != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            boolean compressionSuccess = compressToPng(screenShot, stream);
            if (compressionSuccess) {
                byte[] imageBytes = stream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, so the string is multi-line
                // for typical image sizes.
                encodedPngImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            } else {
                Log.e(TAG, "Screenshot compression failed.");
            }
        }

        return encodedPngImage;
    }

    private static Bitmap drawView(View view) {
        // The bitmap matches the view's current laid-out size, and the view paints itself onto it
        // through the canvas.
        Bitmap screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        view.draw(canvas);
        return screenShot;
    }

    private static boolean compressToPng(Bitmap bitmap, OutputStream output) {
        // PNG is lossless, so the quality value 100 has no effect on the output.
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    }
}
