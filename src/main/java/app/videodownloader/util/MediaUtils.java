/*
 * Static helpers for web media. They check and guess video extensions from URLs, hold lists of URL
 * substrings, render a View into a Bitmap, and encode a Bitmap as PNG bytes. The methods share no
 * state; a bitmap from captureView can be handed to toPngBytes.
 */
package app.videodownloader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class MediaUtils {

    //video suffix
    public static final String[] VIDEO_SUFFIXES = {
            ".mp4", ".m3u8", ".3gp", ".mov", ".mpg", ".wmv", ".mpeg", ".ts"};

    public static final String[] EXTERNAL_URL_PATTERNS = {
            "target=external", "play.google.com/store", "youtube.com/watch",
            "whatsapp://"
    };

    public static final String[] WEBVIEW_TARGETS = {
            "target=webview", "target=internal", "target=blank", "target=_blank"
    };

    public static Bitmap captureView(View view, float width, float height, Bitmap.Config config) {
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Width and height are truncated to int, so a requested width of 320.9 gives a 320-px
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        // Areas the view leaves undrawn come out white.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // Translating by minus the scroll offset moves the visible part of the view to the bitmap
        // origin.
        int left = view.getScrollX();
        int top = view.getScrollY();
        int save = canvas.save();
        canvas.translate(-left, -top);
        float scale = width / ((float) view.getWidth());
        // The pivot (left, top) maps to the origin after the translation. The factor fits the
        // view's width into the bitmap, e.g. a 1080-px view captured at width 540 draws at 0.5.
        // Height uses the same factor, so taller content is clipped and shorter content leaves
        // white below.
        canvas.scale(scale, scale, left, top);
        view.draw(canvas);
        // Restoring first means the border rects below are drawn in plain bitmap coordinates.
        canvas.restoreToCount(save);
        Paint paint = new Paint();
        // The colour is transparent and the paint's mode is not changed, so these 1-px border rects
        // leave the pixels as they are.
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0.0f, 0.0f, 1.0f, height, paint);
        canvas.drawRect(width - 1.0f, 0.0f, width, height, paint);
        canvas.drawRect(0.0f, 0.0f, width, 1.0f, paint);
        canvas.drawRect(0.0f, height - 1.0f, width, height, paint);
        canvas.setBitmap(null);
        return bitmap;
    }

    public static boolean hasVideoSuffix(String url) {
        for (String suffix : VIDEO_SUFFIXES) {
            // The match is case-insensitive on the very end of the URL, so "a.MP4" gives true but
            // "a.mp4?x=1" gives false.
            if (url.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        Log.d("pppppppppppppppppp","stream.toByteArray() :::   "+byteArrayOutputStream.toByteArray());
        return byteArrayOutputStream.toByteArray();
    }

    public static String getVideoExtension(String url) {
        // Each pattern must match the whole URL, and the unescaped dot matches any character, so
        // "/video3gp" also yields ".3gp". Checks run in order and the first hit wins: a URL with
        // both "mp4" and "mp3" gives ".mp4", one with "mpeg" gives ".m4a", and with no hit the
        // result is "novideo".
        return url.matches(".*.3gp.*") ? ".3gp" : url.matches(".*.mp4.*") ? ".mp4" : url.matches(".*.wmv.*") ? ".wmv" : url.matches(".*.mpg.*") ? ".mpg" : url.matches(".*.mov.*") ? ".mov" : url.matches(".*.mp3.*") ? ".mp3" : (url.matches(".*.m4a.*") || url.matches(".*.mpeg.*")) ? ".m4a" : url.matches(".*.wav.*") ? ".wav" : "novideo";
    }

}
