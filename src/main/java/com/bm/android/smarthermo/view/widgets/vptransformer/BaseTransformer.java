/*
 * Lets page transformers be chained: transformPage runs the wrapped transformer first, then the
 * subclass's transform, so the subclass wins for any property both set.
 */
package com.bm.android.smarthermo.view.widgets.vptransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 多种效果合并类
 *
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

	protected ViewPager.PageTransformer transformer;

	@Override
	public void transformPage(View view, float pos) {
		if (transformer != null) {
			transformer.transformPage(view, pos);
		}
		transform(view, pos);
	}

	protected abstract void transform(View view, float pos);
}
