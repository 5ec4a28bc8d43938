/*
 * Spinning loading indicator drawn on a SurfaceView by a background thread. surfaceCreated starts
 * a LoadingThread that loops while runFlag is true, and surfaceDestroyed clears the flag and joins
 * the thread, so drawing stops before the surface goes away. Each frame turns the
 * device_bind_loading image a further 10 degrees and draws the optional innerBitmap, unrotated, at
 * its centre.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.ScreenUtil;

/**
 *
 * 等待绑定界面加载框动画
 */

public class LoadingSurface extends SurfaceView implements SurfaceHolder.Callback {

    private LoadingThread loadingThread;
    /**
     * volatile so the drawing thread sees the false written on the UI thread and leaves its loop.
     */
    private volatile boolean runFlag = false;

    private Bitmap innerBitmap;

    public LoadingSurface(Context context) {
        super(context);
        this.getHolder().addCallback(this);
    }

    public LoadingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getHolder().addCallback(this);
    }

    public LoadingSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new thread is made on each surface creation, since a finished Thread cannot be started
        // again.
        loadingThread = new LoadingThread(this.getHolder(), getResources());
        setRunning(true);
        loadingThread.start();
    }

    public void setInnerBitmap(Bitmap bitmap) {
        this.innerBitmap = bitmap;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        setRunning(false);
        try {
            // Waiting here keeps the thread from locking a canvas on a destroyed surface; an
            // interrupt is flagged again rather than lost.
            loadingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void setRunning(boolean run) {
        this.runFlag = run;
    }

    class LoadingThread extends Thread {

        private SurfaceHolder surfaceHolder;
        private Bitmap bitmap;
        private Matrix matrix;
        private Paint painter;


        public LoadingThread(SurfaceHolder surfaceHolder, Resources resources) {
            this.surfaceHolder = surfaceHolder;
            this.bitmap = BitmapFactory.decodeResource(resources, R.drawable.device_bind_loading);
            matrix = new Matrix();
            painter = new Paint();
            painter.setStyle(Paint.Style.FILL);
            painter.setAntiAlias(true);
            painter.setFilterBitmap(true);
        }

        @Override
        public void run() {
            Canvas canvas;

            while (runFlag) {
                canvas = null;
                try {
                    canvas = this.surfaceHolder.lockCanvas(null);
                    synchronized (this.surfaceHolder) {
                        // A null canvas skips the frame; finally still runs but has nothing to
                        // unlock.
                        if(canvas == null)
                            continue;
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // preRotate builds on the same matrix, so the angle grows 10 degrees per
                        // frame and 36 frames make a full turn.
                        matrix.preRotate(10, bitmap.getWidth()/2, bitmap.getHeight()/2);
                        // Centres the image across the screen width and moves it down one image
                        // height: a 1080px screen and a 200px image put the origin at (440, 200).
                        canvas.translate(ScreenUtil.getScreenWidthPixels(getContext())/2 - bitmap.getWidth()/2, bitmap.getHeight());
                        canvas.drawBitmap(bitmap, matrix,painter);
                        if (innerBitmap != null) {
                            // Centres innerBitmap within the spinner's bounds: a 200px spinner and
                            // an 80px inner image give an offset of 60 on each axis.
                            canvas.drawBitmap(innerBitmap, (bitmap.getWidth() - innerBitmap.getWidth()) / 2, (bitmap.getHeight() - innerBitmap.getHeight()) / 2, painter);
                        }
                    }
                }catch (Exception e){
                    // An exception only loses that frame; the loop keeps going while runFlag is
                    // set.
                    e.printStackTrace();
                }finally {
                    if (canvas != null)
                        try {
                            this.surfaceHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    }
}
