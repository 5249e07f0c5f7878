/*
 * Puts web images into ImageViews without blocking the UI. DisplayImage tags the view with a
 * "mode|url" key in a weak map and serves the image at once from a static cache when it can.
 * Otherwise it shows the placeholder and hands the download to a shared four-thread pool, where
 * load fetches the bytes and decodes them, sampled down for thumbnails. The result is cached under
 * the key and posted to the main thread. There it is applied only if that view still waits for the
 * same key. The cache, pool and view map are static, so every ImageLoader shares them.
 */
package in.cdac.bharatd.agriapp.LazyLoading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import in.cdac.bharatd.agriapp.R;

/**
 * Loads images from the web off the main thread and sets them on an ImageView as a
 * BitmapDrawable. Until the image arrives, or when it cannot be loaded, the view shows the
 * bundled placeholder. Loaded images are kept in memory, so a list that scrolls back shows them at once.
 * Mode "Grid" and "flag" scale the image down to a thumbnail; "" keeps it at full size.
 */
public class ImageLoader {

    /**
     * Sampling stops before either side drops below 200 px.
     */
    private static final int THUMBNAIL_SIZE = 200;
    private static final int PLACEHOLDER = R.drawable.imgnotfound;

    /**
     * Keyed by mode and url, so one url shown both as "Grid" and at full size is stored twice.
     */
    private static final Map<String, Bitmap> memoryCache = new ConcurrentHashMap<>();
    /**
     * At most four downloads run at once; further requests queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(4);

    /** The url each view waits for: a recycled view shows only its latest image. */
    private static final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Used only for Resources when wrapping bitmaps.
     */
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void DisplayImage(String url, ImageView imageView, String mode, Activity activity) {
        if (imageView == null) {
            return;
        }
        // For example, mode "Grid" and url "a.jpg" give "Grid|a.jpg".
        String key = mode + "|" + url;
        // The key is recorded before any early return, so an older load still running for this
        // view will find a different key and not overwrite it.
        imageViews.put(imageView, key);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            return;
        }
        // The placeholder is set before the url check, so a blank url or "null" keeps it and
        // nothing is submitted.
        imageView.setImageResource(PLACEHOLDER);
        if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("null")) {
            return;
        }
        executorService.submit(() -> {
            Bitmap loaded = load(url, mode);
            // Failures are not cached, so the next call for this url tries again.
            if (loaded == null) {
                return;
            }
            memoryCache.put(key, loaded);
            Runnable show = () -> {
                // Checked when the Runnable runs on the main thread, not when the download ends.
                if (key.equals(imageViews.get(imageView))) {
                    imageView.setImageDrawable(new BitmapDrawable(context.getResources(), loaded));
                }
            };
            // The activity may be null; then the view's own post reaches the main thread.
            if (activity != null) {
                activity.runOnUiThread(show);
            } else {
                imageView.post(show);
            }
        });
    }

    private static Bitmap load(String address, String mode) {
        HttpURLConnection conn = null;
        try {
            // Only spaces are escaped; other characters go into the URL as given.
            conn = (HttpURLConnection) new URL(address.trim().replace(" ", "%20")).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Any status but 200 returns null and leaves the placeholder.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] data;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First a bounds-only decode reads the size without allocating pixels.
            if ("Grid".equalsIgnoreCase(mode) || "flag".equalsIgnoreCase(mode)) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, bounds);
                int scale = 1;
                // The scale doubles while both sides, divided by twice the scale, stay at least
                // 200. For 1600x1200: 800x600 gives 2, 400x300 gives 4, then 200x150 fails, so the
                // image decodes at 400x300.
                while (bounds.outWidth / (scale * 2) >= THUMBNAIL_SIZE
                        && bounds.outHeight / (scale * 2) >= THUMBNAIL_SIZE) {
                    scale *= 2;
                }
                options.inSampleSize = scale;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early non-200 return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
