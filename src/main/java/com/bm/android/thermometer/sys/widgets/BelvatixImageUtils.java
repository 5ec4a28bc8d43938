/*
 * Static helpers that hand images to Glide for display in an ImageView, and that downscale and
 * re-encode local photos to JPEG. Each display call builds one Glide request tied to the given
 * context and returns at once, while Glide loads in the background. Options cover a placeholder, a
 * circle or rounded-corner crop, and a capped gif loop count. compressMulti runs compress for each
 * path in turn on one background thread. It posts each result or caught exception back to the main
 * looper in path order.
 */
package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image loading (through Glide) and compression of picked photos before upload.
 */
public final class BelvatixImageUtils {

    /** Longest side of a compressed photo, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /**
     * JPEG quality handed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Both callbacks run on the main thread, because compressMulti posts them through a
     * main-looper Handler.
     */
    public interface CompressListener {
        void doCompressSuccess(File file);

        void doCompressError(Throwable throwable);
    }

    /**
     * Only static methods, so the private constructor blocks instances.
     */
    private BelvatixImageUtils() {
    }

    /**
     * model is a url, a file path or a drawable id.
     */
    public static void load(Context context, Object model, ImageView imageView) {
        // Glide picks the loader from the runtime type of model.
        Glide.with(context).load(model).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource is shown while loading and again if the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadAsRoundImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadAsRoundImage(Context context, String url, ImageView imageView, int placeholder) {
        // Placeholder and error drawables are added on top of the circle-crop options.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadAsCornerRadiusImage(Context context, float radius, String url, ImageView imageView) {
        // CenterCrop runs first so the image fills the view, then RoundedCorners rounds it. The
        // radius is cut to whole pixels, e.g. 7.9 becomes 7.
        Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners((int) radius))).into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Plays the gif loopCount times, then it stops on its last frame.
     */
    public static void loadGif(Context context, int resId, ImageView imageView, final int loopCount) {
        // The listener exists only to reach the decoded GifDrawable before it is shown.
        Glide.with(context).asGif().load(resId).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's default behaviour.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false after this lets Glide still put the drawable into the view, now
                // with the loop count set.
                resource.setLoopCount(loopCount);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Shrinks each photo to at most COMPRESS_MAX_SIDE pixels a side and saves it as a JPEG in the
     * cache folder, off the main thread. The listener hears on the main thread once per photo.
     */
    public static void compressMulti(Context context, final ArrayList<String> paths, final CompressListener listener) {
        // Read on the calling thread before the worker starts; every output file lands in the app
        // cache directory.
        final File dir = context.getCacheDir();
        // A Handler on the main looper brings callbacks to the UI thread, whatever thread called
        // compressMulti.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is iterated on the worker thread, so the caller must not change it
                // while compression runs.
                for (final String path : paths) {
                    try {
                        // file is final so the posted runnable can capture it.
                        final File file = compress(path, dir);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.doCompressSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        // Any Exception, such as the IOException for an undecodable file, goes to
                        // doCompressError, and the loop carries on with the next path.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.doCompressError(e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Works in two passes: a bounds-only decode reads the size, then a real decode runs at a
     * power-of-two sample size. Throws IOException when decoding or writing fails.
     */
    private static File compress(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 gives 4000 > 1280, then 2000 > 1280, then 1000 stops, so sample is 4
        // and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null result means BitmapFactory could not decode the file, so it becomes an
        // IOException for the caller.
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // The timestamp and source name keep outputs apart; ".jpg" is appended after any existing
        // extension, e.g. compress_<millis>_a.png.jpg.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        } finally {
            // The stream is closed and the pixel memory freed even when compress throws; the
            // bitmap is not used after this.
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
