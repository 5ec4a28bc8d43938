/*
 * Draws a thermometer: a labelled scale from min to max, a white tube with a bulb at the bottom,
 * and a coloured column whose top marks the current temperature. setType picks the Celsius or
 * Fahrenheit scale, onMeasure derives every size from the measured width and height, and onDraw
 * maps a temperature to a y position counted up from minY. Vertical drags change the temperature
 * by one interval per label spacing and clamp it. They then pass it to setData, which redraws and,
 * when asked, notifies the listener through a Handler.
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
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.thermometer.temperature.Utils;

public class TemperatureView extends View
{
	/**
	 * 视图高度
	 */
	private int height;
	/**
	 * 视图宽度
	 */
	private int width;

	private int padding;

	/**
	 * 刻度横线宽度
	 */
	private int scaleWidth;
	/**
	 * 刻度间距
	 */
	private int scaleSpace;
	/**
	 * 刻度间距(单位温度)
	 */
	private int scaleSpaceUnit;
	/**
	 * 温度
	 */
	private float temperature;

	/**
	 * 大刻度线长度
	 */
	private int scaleLengthBig;
	/**
	 * 中间刻度线长度
	 */
	private int scaleLengthMid;
	/**
	 * 小刻度线长度
	 */
	private int scaleLengthSmall;
	/**
	 * 温度文字大小
	 */
	private int textSize;
	/**
	 * 温度单位文字大小
	 */
	private int textSizeUnit;

	/**
	 * 外部圆形半径
	 */
	private int outterRadius;
	/**
	 * 内部圆形半径
	 */
	private int innerRadius;
	/**
	 * 外部圆形线条宽度
	 */
	private int outterWidth;
	/**
	 * 内部圆形线条宽度
	 */
	private int innerWidth;

	private int min;
	private int max;
	/**
	 * Degrees between labelled ticks: 1 on the Celsius scale, 2 on the Fahrenheit scale. One
	 * interval always spans scaleSpaceUnit pixels.
	 */
	private int interval;
	/**
	 * Drag limits in Celsius; the drawn scale uses min and max instead.
	 */
	public final int minC = 34;
	public final int maxC = 42;
	public final int minF = 93;
	public final int maxF = 107;
	/**
	 * Drag limits in Fahrenheit, equal to 34 and 42 degrees Celsius converted.
	 */
	private final float minRangeF = 93.2F;
	private final float maxRangeF = 107.6F;

	private boolean isCen;

	private Paint paint;
	/**
	 * 当前测温点纵坐标
	 */
	private float currentY;
	/**
	 * 上一次手指纵坐标
	 */
	private float lastY;
	/**
	 * 最小校准纵坐标
	 */
	private float minY;

	private Context context;
	
	private OnValueChangeListener onValueChangeListener;

	public TemperatureView(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	public TemperatureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public TemperatureView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init()
	{
		scaleWidth = DisplayUtil.dip2px(context, 1);
		padding = DisplayUtil.dip2px(context, 5);
		textSize = DisplayUtil.sp2px(context, 12);
		textSizeUnit = DisplayUtil.sp2px(context, 14);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		setType(true);
	}
	
	/**
	 * Switches only the scale and the unit flag. The stored temperature is neither converted nor
	 * clamped, and no redraw is requested.
	 */
	public void setType(boolean isCen)
	{
		this.isCen=isCen;
		if(isCen)
		{
			min = 35;
			max = 42;
			interval = 1;			
		}else
		{
			min=95;
			max=107;
			interval=2;
		}
	}
	
	public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener)
	{
		this.onValueChangeListener=onValueChangeListener;
	}

	/**
	 * Stores the value without clamping and redraws through postInvalidate. The Handler reads
	 * temperature when it runs, so the listener gets the newest value rounded to one decimal.
	 */
	public void setData(float temperature,boolean needUpdate)
	{
		this.temperature = temperature;
		if(needUpdate)
		{
			handler.sendEmptyMessage(0x00);
		}
		postInvalidate();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if (onValueChangeListener != null)
			{
				float round = (float) Math.round(temperature * 10) / 10;
				onValueChangeListener.onValueChanged(round);
			}
		}
	};
	
	public float getData()
	{
		return temperature;
	}
	
	public boolean isCen()
	{
		return isCen;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		scaleLengthBig = width / 2;
		scaleLengthMid = scaleLengthBig * 2 / 3;
		scaleLengthSmall = scaleLengthBig / 2;
		// The small-tick gap is height / 140, truncated, and a label spacing is ten steps of gap
		// plus line. With height 700 and 2 px lines: the gap is 5 px and the spacing 70 px.
		scaleSpace = height / (35 * 4);
		scaleSpaceUnit = (scaleSpace + scaleWidth) * 10;

		outterRadius = scaleLengthBig / 2;
		innerRadius = outterRadius * 7 / 10;

		outterWidth = scaleLengthSmall * 18 / 25;
		innerWidth = outterWidth / 2;

		// The tick of the min label, one label spacing above the top of the bulb.
		minY = height - padding - outterRadius * 2 - scaleSpaceUnit;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setColor(getResources().getColor(R.color.black50));
		paint.setTextSize(textSize);
		for (int i = min; i <= max; i += interval)
		{
			Rect rect = new Rect();
			String number = String.valueOf(i);
			paint.getTextBounds(number, 0, number.length(), rect);
			rect.width();
			// This local shadows the view height only inside the loop; the bulb code below uses
			// the field again.
			int height = rect.height();
			// The integer division is exact because i steps by interval from min.
			canvas.drawText(number, padding * 4 + scaleLengthBig, minY - (i - min) / interval * scaleSpaceUnit + height / 2, paint);
			paint.setStrokeWidth(scaleWidth);
			canvas.drawLine(padding, (minY - (i - min) / interval * scaleSpaceUnit), padding
					+ scaleLengthBig, minY - (i - min) / interval * scaleSpaceUnit, paint);
			// 中间线短一些
			canvas.drawLine(padding + scaleLengthBig / 2 - scaleLengthMid / 2, (float) (minY - (i - min) / interval
					* scaleSpaceUnit + scaleSpaceUnit / 2), padding + scaleLengthBig / 2 + scaleLengthMid / 2,
					minY - (i - min) / interval * scaleSpaceUnit + scaleSpaceUnit / 2, paint);
			// Nine steps fill the spacing below each label. j = 5 is skipped because the mid line
			// already sits there, at half the spacing.
			for (int j = 1; j < 10; j++)
			{
				if (j != 5)
				{
					canvas.drawLine(padding + scaleLengthBig / 2 - scaleLengthSmall / 2, (float) (minY - (i - min)
							/ interval * scaleSpaceUnit)
							+ (scaleWidth + scaleSpace) * j, padding + scaleLengthBig / 2 + scaleLengthSmall / 2, minY
									- (i - min) / interval * scaleSpaceUnit + (scaleWidth + scaleSpace) * j, paint);
				}
			}
		}
		paint.setColor(getResources().getColor(R.color.white));
		// 外圆边框
		canvas.drawCircle(padding + scaleLengthBig / 2, height - padding - outterRadius, outterRadius, paint);
		paint.setColor(getResources().getColor(R.color.white));
		paint.setStrokeWidth(outterWidth);
		// The tube runs from the bulb centre up to where its round cap just reaches the top
		// padding.
		canvas.drawLine(padding + scaleLengthBig / 2, height - padding - outterRadius, padding + scaleLengthBig / 2, padding
				+ outterWidth / 2, paint);
		// The colour comes from the temperature rounded to one decimal; on the Fahrenheit scale it
		// is converted to Celsius first.
		double round = Math.round(temperature * 10) / 10f;
		if (isCen)
		{
			paint.setColor(TempUtil.getTemperatureColor(context, (float) round, false));
		} else
		{
			paint.setColor(TempUtil.getTemperatureColor(context, (float) Utils.convertFahrToCelsius(round), false));
		}
		canvas.drawCircle(padding + scaleLengthBig / 2, height - padding - outterRadius, innerRadius, paint);
		paint.setStrokeWidth(innerWidth);
		// Equals minY - (temperature - min) / interval * scaleSpaceUnit, plus half the stroke so
		// the round cap ends on the tick. With a 70 px spacing, 37.5 on the Celsius scale is 175
		// px above minY, and 98.6 on the Fahrenheit scale is 126 px above it.
		currentY = (float) (height - padding - outterRadius * 2
				- (temperature - min + interval) / interval * scaleSpaceUnit+innerWidth/2);
		// A temperature of exactly 0, the value before any data arrives, draws no column.
		if (temperature != 0)
		{
			canvas.drawLine(padding + scaleLengthBig / 2, height - padding - outterRadius, padding + scaleLengthBig
					/ 2, currentY, paint);
		}

		paint.setColor(getResources().getColor(R.color.black_transparent_24));
		paint.setTextSize(textSizeUnit);
		Rect rect = new Rect();
		String string;
		if (isCen)
		{
			string = getResources().getString(R.string.c);
		} else
		{
			string = getResources().getString(R.string.f);
		}
		paint.getTextBounds(string, 0, string.length(), rect);
		int height = rect.height();
		// A baseline at the text height puts the unit's top at the view's top, in line with the
		// labels.
		canvas.drawText(string, padding * 4 + scaleLengthBig, height, paint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float currentY = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastY = currentY;
				break;
			case MotionEvent.ACTION_MOVE:
				float dif = lastY - currentY;
				// One label spacing of drag moves one interval. With a 70 px spacing, dragging 35
				// px up adds 0.5 on the Celsius scale or 1 on the Fahrenheit scale.
				temperature += dif / scaleSpaceUnit * interval;
				confirmBorder();
				// Always notifies, so each move reports the clamped value.
				setData(temperature,true);
				postInvalidate();
				lastY = currentY;
				break;
			case MotionEvent.ACTION_UP:
				break;

		}
		return true;
	}
	
	private void confirmBorder()
	{
		if(isCen)
		{
			if(temperature>maxC)
			{
				temperature=maxC;
			}else if(temperature<minC)
			{
				temperature=minC;
			}			
		}else
		{
			if(temperature>maxRangeF)
			{
				temperature=maxRangeF;
			}else if(temperature<minRangeF)
			{
				temperature=minRangeF;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Keeps a scrolling parent from intercepting the drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
