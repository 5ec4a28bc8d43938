/*
 * Fades ViewPager pages by their distance from the centre, after any wrapped transformer has run.
 */
package com.bm.android.smarthermo.view.widgets.vptransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 渐变效果
 *
 */
public class AlphaTransformer extends BaseTransformer {

	private static final float MIN_ALPHA = 0.3f;

	public AlphaTransformer() {
	}

	public AlphaTransformer(ViewPager.PageTransformer pageTransformer) {
		this.transformer = pageTransformer;
	}

	@Override
	protected void transform(View view, float position) {
		// Alpha falls linearly from 1 at position 0 to MIN_ALPHA at -1 or 1 and stays there
		// beyond; e.g. -0.5 gives 0.3 + 0.7 × 0.5 = 0.65.
		if (position < -1) {
			view.setAlpha(MIN_ALPHA);
		} else if (position <= 1) {
			if (position < 0) {
				float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 + position);
				view.setAlpha(alpha);
			} else {
				float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - position);
				view.setAlpha(alpha);
			}
		} else {
			view.setAlpha(MIN_ALPHA);
		}
	}
}
