/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served by a
 * package registry). The stand-in chart draws no legend; the app switches it off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
