/*
 * Shrinks ViewPager pages to 70% as they move one page from the centre, and moves the horizontal
 * pivot so each page shrinks toward the edge nearest the centre page.
 */
package com.bm.android.smarthermo.view.widgets.vptransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放效果
 *
 */
public class ScaleTransformer extends BaseTransformer {

	/**
	 * scale 范围
	 */
	private static final float MAX_SCALE = 1.0f;
	private static final float MIN_SCALE = 0.7f;

	public ScaleTransformer() {
	}

	public ScaleTransformer(ViewPager.PageTransformer pageTransformer) {
		this.transformer = pageTransformer;
	}

	@Override
	protected void transform(View view, float position) {
		int width = view.getWidth();

		// Height and width are halved in integer arithmetic; every branch below replaces the X
		// pivot set here.
		view.setPivotY(view.getHeight() / 2);
		view.setPivotX(width / 2);

		//完全位于左侧之外
		if (position < -1) {
			view.setScaleX(MIN_SCALE);
			view.setScaleY(MIN_SCALE);
			view.setPivotX(width);
		} else if (position <= 1) {  //position等于零时恢复正常
			if (position < 0) { //位于中心点左边
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);

				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				// The pivot slides from the centre at 0 to the right edge at -1; e.g. -0.5 gives
				// scale 0.7 + 0.3 × 0.5 = 0.85 and a pivot at 0.75 × width.
				view.setPivotX(width * (0.5f + 0.5f * (-position)));
			} else {            //大于等于0
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				view.setPivotX(width * (0.5f * (1 - position)));
			}

		} else {//完全位于右侧之外
			view.setPivotX(0);
			view.setScaleX(MIN_SCALE);
			view.setScaleY(MIN_SCALE);
		}
	}
}
