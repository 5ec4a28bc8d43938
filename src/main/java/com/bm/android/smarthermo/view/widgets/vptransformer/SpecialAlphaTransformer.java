/*
 * Applies the parent's distance-based fade to every child of a page except the first, leaving that
 * child's alpha and the page's own alpha untouched; a page that is not a ViewGroup fades as a
 * whole.
 */
package com.bm.android.smarthermo.view.widgets.vptransformer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对子控件的执行alpha变化
 *
 */
public class SpecialAlphaTransformer extends AlphaTransformer {

	private static final float MIN_ALPHA = 0.3f;

	public SpecialAlphaTransformer() {
	}

	public SpecialAlphaTransformer(ViewPager.PageTransformer pageTransformer) {
		this.transformer = pageTransformer;
	}

	@Override
	protected void transform(View view, float position) {

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (i > 0) {
					super.transform(group.getChildAt(i), position);
				}
			}
		} else {
			super.transform(view, position);
		}

	}
}
