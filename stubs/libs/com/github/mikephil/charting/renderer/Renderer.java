/*
 * Stand-in for com.github.mikephil.charting.renderer.Renderer (MPAndroidChart, not served by a
 * package registry): base of the chart renderers.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
