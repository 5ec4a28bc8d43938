package com.bm.android.smarthermo.control.event;

/**
 * Points were earned or spent; the points screens reload.
 */
public class LabelEventBonus {
}
