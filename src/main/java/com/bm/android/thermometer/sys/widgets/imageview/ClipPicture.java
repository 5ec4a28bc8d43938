/*
 * Decodes a local image at reduced size and shows it in an ImageView drawn through a Matrix. Drags
 * and pinches move and scale it under a fixed crop rectangle drawn on the view's overlay. init
 * must run first: it installs the touch handling, and once the view has a size, placePicture sets
 * the frame and an initial fit. Each gesture edits the shared matrix, after which keepFrameCovered
 * corrects it so the frame stays over picture pixels. getBitmap maps the frame back through the
 * inverse matrix to cut out the crop.
 */
package com.bm.android.thermometer.sys.widgets.imageview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Crops a picture: the picture is shown in srcView, where it can be moved and pinched under a crop
 * frame as wide as the view and heightPerWidth times as high. getBitmap cuts out what lies in the
 * frame.
 */
public class ClipPicture {

    /**
     * Longest decoded side; larger files are sampled down by powers of two.
     */
    private static final int MAX_SIDE = 2048;

    private ImageView srcView;
    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates. Gestures write it, and getBitmap reads it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Crop rectangle in view coordinates, set by placePicture and empty until then.
     */
    private final RectF frame = new RectF();
    /**
     * Frame height divided by frame width, e.g. 0.75 for a 4:3 landscape crop.
     */
    private float heightPerWidth = 1f;
    /**
     * Last pointer position, used to turn MOVE events into translation deltas.
     */
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private FrameDrawable frameDrawable;

    public void init(Activity activity, ImageView srcView, String srcPath) {
        init(activity, srcView, srcPath, 1f);
    }

    public void init(Activity activity, final ImageView srcView, String srcPath, float heightPerWidth) {
        this.srcView = srcView;
        this.heightPerWidth = heightPerWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: 5000x3000 gives 5000, then 2500, both above 2048, then 1250, so sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An undecodable file leaves the view and listeners untouched, and getBitmap then returns
        // null.
        if (bitmap == null) {
            return;
        }
        // MATRIX scale type makes the view draw through setImageMatrix instead of fitting the
        // image itself.
        srcView.setScaleType(ImageView.ScaleType.MATRIX);
        srcView.setImageBitmap(bitmap);
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point under the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
        srcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first so it can track pinches; its isInProgress
                // then blocks single-finger panning during a pinch.
                scaleDetector.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    // When a finger lifts, the anchor moves to the other of pointers 0 and 1, so
                    // the next MOVE does not jump.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                        && !scaleDetector.isInProgress()) {
                    // Moves by the distance travelled since the previous event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    keepFrameCovered();
                }
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
        // Before layout the width is 0, so placement is posted to run later on the main thread.
        if (srcView.getWidth() > 0) {
            placePicture();
        } else {
            srcView.post(new Runnable() {
                @Override
                public void run() {
                    placePicture();
                }
            });
        }
    }

    /**
     * Centres the frame in the view and scales the picture so that it just covers the frame.
     */
    private void placePicture() {
        if (bitmap == null) {
            return;
        }
        float width = srcView.getWidth();
        // Example: a 1080x600 view with heightPerWidth 1 gives height min(1080, 600) = 600, top 0,
        // frame width 600, offset 240, so the frame is (240, 0, 840, 600).
        float height = Math.min(width * heightPerWidth, srcView.getHeight());
        float top = (srcView.getHeight() - height) / 2;
        frame.set(0, top, height / heightPerWidth, top + height);
        frame.offset((width - frame.width()) / 2, 0);
        // The larger ratio makes the picture cover the frame both ways. Example: a 2000x1000
        // bitmap on a 1080x1080 frame gets max(0.54, 1.08) = 1.08, which is 2160x1080.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        srcView.setImageMatrix(matrix);
        // The overlay drawable is added only once, so later placements reuse it.
        if (frameDrawable == null) {
            frameDrawable = new FrameDrawable();
            srcView.getOverlay().add(frameDrawable);
        }
        // Bounds span the whole view so the shade can cover everything outside the frame.
        frameDrawable.setBounds(0, 0, srcView.getWidth(), srcView.getHeight());
    }

    /**
     * Keeps the picture at least as large as the frame and the frame inside the picture.
     */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // Factor that makes the shown picture at least as wide and as high as the frame; a value
        // above 1 means it has shrunk too far.
        float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // If a picture edge has moved inside the frame, it is shifted back to the frame edge. Once
        // the picture is frame-sized, only one side per axis can be off.
        float dx = shown.left > frame.left ? frame.left - shown.left : (shown.right < frame.right ? frame.right - shown.right : 0);
        float dy = shown.top > frame.top ? frame.top - shown.top : (shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0);
        matrix.postTranslate(dx, dy);
        srcView.setImageMatrix(matrix);
    }

    /**
     * The part of the picture inside the frame, or null when there is no picture.
     */
    public Bitmap getBitmap() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse turns view coordinates of the frame into bitmap pixel coordinates.
        matrix.invert(inverse);
        RectF area = new RectF(frame);
        inverse.mapRect(area);
        // Rounding and clamping to the bitmap keep createBitmap in bounds, and width and height
        // are kept at least 1 pixel.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /**
     * Detaches touch handling and the overlay, clears the view and frees the pixels; after this
     * getBitmap returns null.
     */
    public void destroy() {
        if (srcView != null) {
            srcView.setOnTouchListener(null);
            srcView.getOverlay().clear();
            srcView.setImageBitmap(null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Dims the view outside the frame and outlines the frame.
     */
    private class FrameDrawable extends Drawable {
        private final Paint shade = new Paint();
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameDrawable() {
            shade.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(2);
        }

        @Override
        public void draw(Canvas canvas) {
            float right = getBounds().right;
            float bottom = getBounds().bottom;
            // Four bands above, below, left and right of the frame shade the view without covering
            // the frame.
            canvas.drawRect(0, 0, right, frame.top, shade);
            canvas.drawRect(0, frame.bottom, right, bottom, shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, right, frame.bottom, shade);
            canvas.drawRect(frame, line);
        }

        /**
         * Alpha and colour filters are ignored, so the paints keep their fixed colours.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because the shade lets the picture show through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
