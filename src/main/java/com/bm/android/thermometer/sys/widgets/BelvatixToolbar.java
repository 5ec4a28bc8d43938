/*
 * A support Toolbar that inflates its own layout with a back icon, a title and two stubbed
 * optional views, and fills them from styled attributes. Tapping the back icon finishes the
 * hosting Activity. The subtitle and the right image exist only if their attributes were set at
 * inflation, and nothing shown here inflates them later, so the setters that touch them return
 * false otherwise. Back-icon clicks go through onClick, which walks the context chain to the
 * Activity and reports the click to the analytics helper.
 */
package com.bm.android.thermometer.sys.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BelvatixToolbar extends Toolbar implements View.OnClickListener {

	private ImageView backIcon;
	private TextView tvTitle, tvSubTitle;
	private ViewStub vsSubTitle, vsRightImage;
	private ImageView ivRightImage;

	/**
	 * Kept from construction so that inflation and findActivity use the same context the view was
	 * created with.
	 */
	private Context context;

	public BelvatixToolbar(Context context) {
		this(context, null);
	}

	public BelvatixToolbar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BelvatixToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// Inflation must come before parseAttrs, which writes into tvTitle and inflates the stubs
		// found here.
		inflateView();
		parseAttrs(context, attrs, defStyleAttr);
	}

	private void inflateView() {
		LayoutInflater.from(context).inflate(R.layout.belvatix_toolbar, this);
		backIcon = (ImageView) findViewById(R.id.icon_back);
		tvTitle = (TextView) findViewById(R.id.txt_title);
		vsSubTitle = (ViewStub) findViewById(R.id.text_subtitle);
		vsRightImage = (ViewStub) findViewById(R.id.iv_image);
	}

	private void parseAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
		// defStyleAttr is passed through so a theme-level style can supply the title, subtitle and
		// image; the final 0 means no fallback style resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BelvatixToolbar, defStyleAttr, 0);
		String title = typedArray.getString(R.styleable.BelvatixToolbar_belvatix_toolbar_title);
		tvTitle.setText(title);

		String subtitle = typedArray.getString(R.styleable.BelvatixToolbar_belvatix_toolbar_subtitle);
		// A missing or empty subtitle leaves the stub uninflated and tvSubTitle null, which
		// setSubTitle and setRightClickListener check for.
		if (!TextUtils.isEmpty(subtitle)) {
			tvSubTitle = (TextView) vsSubTitle.inflate();
			tvSubTitle.setText(subtitle);
		}

		// -1 marks an absent image attribute; only a real resource id inflates the right-image
		// stub.
		int resId = typedArray.getResourceId(R.styleable.BelvatixToolbar_belvatix_toolbar_image, -1);
		if (resId != -1) {
			ivRightImage = (ImageView) vsRightImage.inflate();
			ivRightImage.setImageDrawable(getResources().getDrawable(resId));
		}

		// The toolbar is its own back-icon listener until setBackIconClickListener replaces it,
		// which also drops the finish behaviour and click tracking in onClick.
		backIcon.setOnClickListener(this);
		typedArray.getBoolean(R.styleable.BelvatixToolbar_belvatix_toolbar_show_part_line, true);
		typedArray.recycle();
	}

	public void setBelvatixTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	/**
	 * 设置右边点击的监听器。
	 */
	public boolean setRightClickListener(OnClickListener onClickListener) {
		// The subtitle wins when both right-side views exist, so the image gets no listener from
		// this call; false means neither stub was inflated.
		if (tvSubTitle != null) {
			tvSubTitle.setOnClickListener(onClickListener);
			return true;
		}

		if (ivRightImage != null) {
			ivRightImage.setOnClickListener(onClickListener);
			return true;
		}
		return false;
	}

	public boolean setSubTitle(CharSequence title) {
		if (tvSubTitle != null) {
			tvSubTitle.setText(title);
			return true;
		} else {
			return false;
		}
	}

	public boolean setRightImage(Drawable drawable) {
		if (ivRightImage != null) {
			ivRightImage.setImageDrawable(drawable);
			return true;
		} else {
			return false;
		}
	}

	public void setBackIconClickListener(OnClickListener onClickListener) {
		backIcon.setOnClickListener(onClickListener);
	}

	/**
	 * Unwraps ContextWrapper layers, such as a themed wrapper around the Activity, until an
	 * Activity is found. A chain ending in a non-wrapper context gives null, and the back tap then
	 * does nothing.
	 */
	private Activity findActivity(Context ctx) {
		while (ctx instanceof ContextWrapper) {
			if (ctx instanceof Activity) {
				return (Activity) ctx;
			}
			ctx = ((ContextWrapper) ctx).getBaseContext();
		}
		return null;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.icon_back) {
			try {
				Activity activity = findActivity(context);
				if (activity != null) {
					activity.finish();
				}
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
		// Runs for every click routed here, not only for the back icon.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
