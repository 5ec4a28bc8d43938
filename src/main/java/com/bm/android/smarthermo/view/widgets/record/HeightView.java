/*
 * Draws a vertical scale from min to max that the user drags or flings past a fixed circle at the
 * view's vertical centre, and reports the value under that circle. The scroll position is held in
 * two anchors that are shifted together: maxY, where the min tick and the max label are drawn, and
 * midY. reMeasure places them so originValue sits at the centre. Drags, flings and setData move
 * the anchors; calculateCurrentScale turns midY's distance from its start into currentValue, and
 * confirmBorder keeps midY between borderMin and borderMax. The listener is called only through a
 * Handler, never from setData's timer thread.
 */
package com.bm.android.smarthermo.view.widgets.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HeightView extends View
{

	/**
	 * 左侧内边距
	 */
	private int paddingLeft = 10;
	/**
	 * 圆圈半径
	 */
	private int lineRadius;

	/**
	 * 刻度宽度
	 */
	private int scaleWidth;
	/**
	 * 刻度长度
	 */
	private int scaleLength;
	/**
	 * 刻度圆半径
	 */
	private int scaleRadius;
	/**
	 * 刻度间距
	 */
	private int scaleSpace;
	/**
	 * 刻度间距(单位：5)
	 */
	private int scaleSpaceUnit;
	/**
	 * 最大值
	 */
	private float max = 200;
	/**
	 * 最小值
	 */
	private float min = 25;

	private Paint paint;
	private int width;
	private int height;

	/**
	 * 中间点纵坐标
	 */
	private float midY;
	/**
	 * 原始数值
	 */
	private float originValue = 25f;

	/**
	 * 最大值边界纵坐标
	 */
	private float borderMax;
	/**
	 * 最小值边界纵坐标
	 */
	private float borderMin;

	/**
	 * 原始中点纵坐标
	 */
	private float originMidY;
	/**
	 * 原始最顶部纵坐标
	 */
	private float originMaxY;
	/**
	 * 最顶部纵坐标
	 */
	private float maxY;

	/**
	 * 是否测量过
	 */
	private boolean isMeasured;

	/**
	 * 上一次手指的纵坐标
	 */
	private float lastY = 0;

	private VelocityTracker velocityTracker;
	/**
	 * 当前速度
	 */
	private float velocity;
	/**
	 * 加速度
	 */
	private float accel = 1000 * 1000;
	/**
	 * 是否继续跟踪滑动效果
	 */
	private boolean continueScroll = false;

	private OnValueChangeListener onValueChangeListener;

	/**
	 * Replaces the range and resets the scroll position through reMeasure. Before the first
	 * measure pass the measured height is 0, but onMeasure still recomputes the positions because
	 * isMeasured is false.
	 */
	public void setRange(int min, int max)
	{
		this.min = min;
		this.max = max;
		reMeasure();
	}

	/**
	 * Starts at originValue because that field is declared, and so initialized, earlier. The
	 * Handler reads this value when it reports.
	 */
	private float currentValue = originValue;

	private Context context;

	public HeightView(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	public HeightView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public HeightView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * One unit step is a dot plus an equal gap. UnitConfig picks the default range, which setRange
	 * may later replace.
	 */
	private void init()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		scaleRadius = DisplayUtil.dip2px(context, 3);
		scaleWidth = scaleRadius * 2;
		scaleLength = DisplayUtil.dip2px(context, 6);
		lineRadius = DisplayUtil.dip2px(context, 15);
		scaleSpace = scaleWidth;
		scaleSpaceUnit = (scaleSpace + scaleWidth) * 5;
		if (UnitConfig.getInstance().isHeightCm())
		{
			max = 200;
			min = 25;
		} else
		{
			max = 80;
			min = 10;
		}
	}

	public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener)
	{
		this.onValueChangeListener = onValueChangeListener;
	}

	/**
	 * Applies value after 100 ms on a one-shot Timer thread, moving both anchors (value -
	 * originValue) unit steps from their start. Values below min are ignored; higher values end
	 * pinned by confirmBorder. postInvalidate is used because this code runs off the UI thread.
	 */
	public void setData(final float value, final boolean needUpdate)
	{
		if (value < min)
			return;
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run()
			{
				float y2 = (value - originValue) * (scaleSpace + scaleWidth);
				maxY = originMaxY - y2;
				midY = originMidY - y2;
				calculateCurrentScale(needUpdate);
				confirmBorder();
				postInvalidate();
				timer.cancel();
			}
		};
		timer.schedule(task, 100);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// reMeasure runs only on the first pass, so later measure passes keep the scroll position.
		if (!isMeasured)
		{
			reMeasure();
		}
		isMeasured = true;
	}

	/**
	 * The borders sit half the range's pixel length on each side of the centre, so midY travels
	 * exactly (max - min) / 5 spacings. Example with min 25, max 200 and 60 px spacing: the
	 * borders are centre ± 1050, midY starts at centre + 1050 and maxY at centre + 2100, which
	 * puts the label for 25 at the circle.
	 */
	private void reMeasure()
	{
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		borderMax = height / 2 + (((min + max) / 2f) - min) / 5 * scaleSpaceUnit;
		borderMin = height / 2 - (((min + max) / 2f) - min) / 5 * scaleSpaceUnit;
		midY = (float) (borderMax + borderMin) / 2;
		maxY = borderMax;
		midY += (((min + max) / 2f) - originValue) / 5 * scaleSpaceUnit;
		maxY += (((min + max) / 2f) - originValue) / 5 * scaleSpaceUnit;
		originMidY = midY;
		originMaxY = maxY;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Label i is measured down from max and tick i up from min, so label i lands where the
		// tick for max + min - i is, and larger values sit lower.
		for (int i = (int) min; i <= max; i += 5)
		{
			Rect rect = new Rect();
			String number = String.valueOf(i);
			paint.setColor(getResources().getColor(R.color.main_color));
			paint.setTextSize(DisplayUtil.sp2px(context, 10));
			paint.getTextBounds(number, 0, number.length(), rect);
			// Adding half the text height to the baseline centres the label on its tick.
			int baseLine = rect.height();
			canvas.drawText(number, (paddingLeft + lineRadius) * 2, maxY - (max - i) / 5 * scaleSpaceUnit + baseLine / 2,
					paint);
			paint.setStrokeWidth(scaleWidth);
			canvas.drawLine(paddingLeft + lineRadius - scaleLength / 2, (float) (maxY - (i - min) / 5 * scaleSpaceUnit),
					paddingLeft + lineRadius + scaleLength / 2, (float) (maxY - (i - min) / 5 * scaleSpaceUnit), paint);
			// The four dots, one step apart, fill the gap below each tick, toward the tick for i -
			// 5. The min tick is the lowest, so it gets no dots.
			if (i != min)
			{
				paint.setColor(getResources().getColor(R.color.record_default));
				for (int j = 1; j < 5; j++)
				{
					canvas.drawCircle(paddingLeft + lineRadius, (float) (maxY - (i - min) / 5 * scaleSpaceUnit)
							+ (scaleWidth + scaleSpace) * j, scaleRadius, paint);
				}
			}
		}
		paint.setColor(getResources().getColor(R.color.white));
		// Drawn last so the indicator covers the scale; it stays at the centre whatever the
		// scroll.
		canvas.drawCircle(paddingLeft + lineRadius, height / 2, lineRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				// Stops any running fling, because each posted frame checks this flag.
				continueScroll = false;
				if (velocityTracker == null)
				{
					velocityTracker = VelocityTracker.obtain();
				} else
				{
					velocityTracker.clear();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				velocityTracker.addMovement(event);
				// Truncated to whole pixels. Moving the finger up gives a positive dy, which
				// raises the value.
				int dy = (int) (lastY - y);
				maxY = maxY - dy;
				midY = midY - dy;
				calculateCurrentScale(true);
				invalidate();
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Pinned before any fling starts.
				confirmBorder();
				// Gives pixels per second, the unit the fling step expects.
				velocityTracker.computeCurrentVelocity(1000);
				velocity = velocityTracker.getYVelocity();
				// This local min is the system fling threshold and hides the field min inside this
				// case.
				float min = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
				if (Math.abs(velocity) > min)
				{
					// The tracker is kept, and the next ACTION_DOWN clears it.
					continueScroll = true;
					continueScroll();
				} else
				{
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}

		return true;
	}

	private void calculateCurrentScale(boolean needUpdate)
	{
		float delta = midY - originMidY;
		// Whole spacings count 5 each and the remainder is divided by one unit step, so the total
		// equals delta divided by the step. Example with 12 px steps: a delta of -130 gives -10 +
		// (-10 / 12) = -10.83, so the value is 25 + 10.83 = 35.83 before clamping.
		float temp = (int) (delta / scaleSpaceUnit) * 5 + delta % scaleSpaceUnit / (scaleSpace + scaleRadius * 2);
		if (originValue - temp > max)
		{
			currentValue = max;
		} else if (originValue - temp < min)
		{
			currentValue = min;
		} else
		{
			currentValue = originValue - temp;
		}
		if (needUpdate)
		{
			// This may run on the Timer thread; the listener is reached only through the
			// Handler.
			handler.sendEmptyMessage(0x00);
		}
	}

	/**
	 * Bound to the Looper of the thread that constructs the view. It reads currentValue when the
	 * message runs, so it sends the latest value rounded to one decimal: 35.83 becomes 35.8.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if (onValueChangeListener != null)
			{
				float round = (float) Math.round(currentValue * 10) / 10;
				onValueChangeListener.onValueChanged(round);
			}
		}
	};

	/**
	 * At borderMin the value is max, and maxY moves to the border midpoint, which puts the max
	 * label at the centre. At borderMax, maxY goes half the border span below borderMax.
	 */
	private void confirmBorder()
	{

		if (midY < borderMin)
		{
			midY = borderMin;
			maxY = (float) (borderMax + (borderMin - borderMax) / 2f);
			postInvalidate();
		} else if (midY > borderMax)
		{
			midY = borderMax;
			maxY = (float) (borderMax - (borderMin - borderMax) / 2f);
			postInvalidate();
		}
	}

	/**
	 * Every frame goes through post. Each frame removes 50
	 * px/s of speed and moves v * v / accel pixels. At 3000 px/s the first frame moves about 8.7
	 * px and the fling lasts 60 frames. ACTION_DOWN stops it.
	 */
	private void continueScroll()
	{
		post(new Runnable() {
			@Override
			public void run()
			{
				float time = 0;
				// time holds the remaining speed. A speed that is not a multiple of 50 steps past
				// zero on its last frame, which makes time negative and ends the fling. Positive
				// speed moves the anchors down and lowers the value.
				if (velocity > 0 && continueScroll)
				{
					velocity -= 50;
					maxY = (float) (maxY + (velocity * velocity / accel));
					midY = (float) (midY + (velocity * velocity / accel));
					time = velocity;
				} else if (velocity < 0 && continueScroll)
				{
					velocity += 50;
					maxY = (float) (maxY - (velocity * velocity / accel));
					midY = (float) (midY - (velocity * velocity / accel));
					time = -velocity;
				}
				// Bounds are applied on every frame, so a fling that reaches a border stays pinned
				// there until its speed runs out.
				calculateCurrentScale(true);
				confirmBorder();
				postInvalidate();
				if (continueScroll && time > 0)
				{
					post(this);
				} else
				{
					continueScroll = false;
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Asks the parent not to intercept, so a scrolling container cannot take over the vertical
		// drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
