/*
 * Draws a clock face bitmap with minute and hour hands rotated to a set time, and lets the user
 * drag to change that time. Both setData and touch moves update the hour, minute and hand angles,
 * request a redraw, and post a message whose handler reports the time to the listener. onMeasure
 * derives the centre and hand lengths that onDraw and onTouchEvent use, so those need a measure
 * pass first.
 */
package com.bm.android.smarthermo.view.widgets.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;

/*
 * 指针闹钟控件
 * 支持手势拖动校正时间
 */
public class ClockView extends View {

	private int currentHour = 0;
	private int currentMinute = 0;
	private float longDegree;   //分针旋转角度
	private float shortDegree;  //时针旋转角度
	private float longLength;
	private float shortLength;

	private int height, width; // 整个 VIEW 的高度与宽度
	private int clockRadius;  // 表盘半径
	private int midX, midY;  // 指针中心横 、 纵坐标
	private int pointerPadding; // 指针中心球半径
	private int longWidth, shortWidth; // 分 、 时 针的宽度

	private float lastX;
	private float lastY;
	/**
	 * Angles of the current and previous touch points around the centre, in degrees
	 * counterclockwise from the positive x axis; lastDegree is shifted by 360 when a drag crosses
	 * the 3 o'clock line.
	 */
	private double currentDegree;
	private double lastDegree;
	private Bitmap bitmap;
	private Paint paint;

	private Context context;

	private OnTimeChangeListener listener;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (listener != null) {
				listener.onTimeChanged(currentHour, currentMinute);
			}
		}
	};


	public ClockView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {
		longWidth = DisplayUtil.dip2px(context, 4);
		shortWidth = DisplayUtil.dip2px(context, 6);
		pointerPadding = DisplayUtil.dip2px(context, 8);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The drawable must be a BitmapDrawable or this cast throws; onDraw later draws the bitmap
		// unscaled at the view's top left.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.sleep_clock);
		bitmap = bitmapDrawable.getBitmap();
	}

	public void setBitmap(Bitmap bm) {
		bitmap = bm;
		postInvalidate();
	}

	public void setOnTimeChangeListener(OnTimeChangeListener listener) {
		this.listener = listener;
	}

	public void setData(int hour, int min) {

		currentHour = hour;
		currentMinute = min;
		// The hour hand turns 30 degrees per hour plus 0.5 per minute, and the minute hand turns 6
		// per minute: 7:30 gives 225 and 180. Hours above 11 wrap visually, so 19:30 draws the
		// same as 7:30.
		shortDegree = hour * 30 + min * 0.5f;
		longDegree = min * 6;
		postInvalidate();
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = this.getMeasuredHeight();
		width = this.getMeasuredWidth();
		// The radius comes from the width alone; for width 350 it is 175, making the minute hand
		// 50 px and the hour hand about 31.8 px long.
		clockRadius = width / 2;
		longLength = clockRadius / 3.5f;
		shortLength = clockRadius / 5.5f;
		midX = width / 2;
		midY = height / 2 - DisplayUtil.dip2px(context, 4f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, 0, 0, paint);


		paint.setStrokeWidth(longWidth);
		paint.setColor(this.getResources().getColor(R.color.selector_bg));
		// Each hand is a vertical line above the centre, starting radius/3.5 plus pointerPadding
		// out. The rotation is undone right after, so the next hand starts from an unrotated
		// canvas.
		canvas.rotate(longDegree, midX, midY);
		canvas.drawLine(midX, midY - clockRadius / 3.5f - pointerPadding, midX, midY - clockRadius / 3.5f - pointerPadding - longLength, paint);
		canvas.rotate(-longDegree, midX, midY);

		paint.setStrokeWidth(shortWidth);
		paint.setColor(this.getResources().getColor(R.color.record_sleep));
		canvas.rotate(shortDegree, midX, midY);
		canvas.drawLine(midX, midY - clockRadius / 3.5f - pointerPadding, midX, midY - clockRadius / 3.5f - pointerPadding - shortLength, paint);
		canvas.rotate(-shortDegree, width / 2, midY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float coordX = event.getX();
		float coordY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = coordX;
				lastY = coordY;
				break;

			case MotionEvent.ACTION_MOVE:
				// Finds the previous point's angle by quadrant. If it sits just above the 3
				// o'clock line and the new point just below, 360 is added, so a clockwise drag
				// from 5 to 355 gives a 10 degree step instead of minus 350. The else branch does
				// the reverse.
				if (midY - lastY>= 0&&lastX-midX>=0)  {
					lastDegree = arcTan((midY - lastY) / (lastX-midX));
					if(midY - coordY <= 0&&coordX-midX>=0){
						lastDegree=lastDegree+360;
					}
				} else if (midY - lastY >= 0&&lastX-midX<=0) {
					lastDegree = arcTan((midY - lastY) / (lastX-midX)) + 180;
				} else if (midY - lastY <= 0&&lastX-midX<=0) {
					lastDegree = arcTan((midY - lastY) / (lastX-midX)) + 180;
				} else {
					lastDegree = arcTan((midY - lastY) / (lastX-midX)) + 360;
					if(midY - coordY >= 0&&coordX-midX>=0){
						lastDegree=lastDegree-360;
					}
				}
				if (midY - coordY >= 0 && coordX -midX >= 0) {
					currentDegree = arcTan((midY - coordY) / (coordX -midX));
				} else if (midY - coordY >= 0 && coordX -midX <= 0) {
					currentDegree = arcTan((midY - coordY) / (coordX -midX)) + 180;
				} else if (midY - coordY <= 0 && coordX -midX <= 0) {
					currentDegree = arcTan((midY - coordY) / (coordX -midX)) + 180;
				} else {
					currentDegree = arcTan((midY - coordY) / (coordX -midX)) + 360;
				}
				// Previous minus current angle is positive for clockwise drags, matching
				// canvas.rotate's clockwise angles; the hour hand moves a twelfth as far.
				double degree = lastDegree - currentDegree;
				longDegree = (float) (longDegree + degree);
				shortDegree = (float) (shortDegree + (degree / 12));
				currentMinute = Math.round(longDegree / 6);

                // Passing 12 on the minute hand rolls the hour: longDegree 357 gives round(59.5) =
                // 60, so the hour rises, the minute becomes 0 and the angle becomes -3; hours stay
                // within 0 to 23.
                if (currentMinute >= 60) {
					currentHour++;
					currentMinute -= 60;
					longDegree -= 360.0f;
                    if (currentHour >= 24) {
                        currentHour = currentHour - 24;
                    }
				} else if (currentMinute < 0) {
					currentHour--;
					currentMinute += 60;
					longDegree += 360.0f;
                    if (currentHour < 0) {
                        currentHour = currentHour + 24;
                    }
				}
				postInvalidate();
				handler.sendEmptyMessage(0);
				lastX = coordX;
				lastY = coordY;

				break;
		}

		return true;
	}

	private double arcTan(double tan) {
		double arc = Math.toDegrees(Math.atan(tan));

		return arc;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This request is made on every event, so the parent does not intercept the drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
