/*
 * Shows a two-wheel picker for a Fahrenheit reading, one wheel for whole degrees from min to max
 * and one for the tenth. Construction inflates the layout, wires both wheels to this fling
 * listener and fills them. A settled fling stores the entry's value, and a whole-degree change
 * rebuilds the tenth list so that at min it runs .2 to .9 and at max .0 to .6. setData presets
 * both wheels from a float, turning the tenth digit into a wheel position, and confirm sends
 * degree plus tenth to the callback.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 温度选择(华氏度)
 */
public class AlertTempFah extends AlertBaseView implements
    View.OnClickListener, TosGallery.OnEndFlingListener {

  // 温度
  protected WheelView weightFirstWheel;
  // 小数
  protected WheelView weightDecimalWheel;

  /**
   * Entries carry their shown value in index; the tenth list may start at index 2, so its
   * positions and tenth digits can differ.
   */
  protected final ArrayList<WheelTextInfo> weightsFirst = new ArrayList<WheelTextInfo>();
  protected final ArrayList<WheelTextInfo> weightsDecimal = new ArrayList<WheelTextInfo>();

  protected int currentFirst = 97;
  /**
   * Holds the degree that was current before the latest change.
   */
  protected int lastFirst = 97;
  protected int currentDecimal = 7;
  
  /**
   * Inclusive bounds, giving 15 degree entries from 93 to 107.
   */
  protected int min = 93;
  protected int max = 107;

  protected static final String[] WEIGHT_DECIMAL_NAME = new String[]{
      ".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"
  };

  public AlertTempFah(Context context) {
    super(context);
    init();
  }

  protected void init() {
    initTitleView(R.layout.alert_temperature,
        getContext().getString(R.string.common_fahrenheit));
  }

  @Override
  protected void initTitleView(int contentLayoutId, String title) {
    // The wheels are looked up only after super.initTitleView has inflated the layout, and the
    // adapters must be set before initData casts them to WheelTextAdapter.
    super.initTitleView(contentLayoutId, title);
    weightFirstWheel = (WheelView) findViewById(R.id.wheel_weightFirst);
    weightDecimalWheel = (WheelView) findViewById(R.id.wheel_weightDecimal);
    weightFirstWheel.setOnEndFlingListener(this);
    weightDecimalWheel.setOnEndFlingListener(this);
    weightFirstWheel.setAdapter(new WheelTextAdapter(getContext()));
    weightDecimalWheel.setAdapter(new WheelTextAdapter(getContext()));
    initData();
  }

  /**
   * Builds the full lists once; the degree wheel goes to currentFirst - min, so 97 sits at
   * position 4, and the tenth wheel to 7 because the full list starts at digit 0.
   */
  protected void initData() {
    boolean isSelect = false;
    for (int i = min; i <= max; i++) {
      if(i == currentFirst) {
    	  isSelect = true;
      }else {
    	  isSelect = false;
      }
      WheelTextInfo info = new WheelTextInfo(i, String.valueOf(i), isSelect);
      weightsFirst.add(info);
    }
    ((WheelTextAdapter) weightFirstWheel.getAdapter()).setData(weightsFirst);

    for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
      WheelTextInfo info = new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal);
      weightsDecimal.add(info);
    }
    ((WheelTextAdapter) weightDecimalWheel.getAdapter()).setData(weightsDecimal);

    weightFirstWheel.setSelection(currentFirst - min);
    weightDecimalWheel.setSelection(currentDecimal);
  }

  /**
   * Every degree change rebuilds the tenth list, which resets the tenth to 2 at min and to 0 for
   * every other degree.
   */
  private void setWeighFirst(int which) {
    if (currentFirst != which) {
      lastFirst = currentFirst;
      currentFirst = which;
      updateDecimal();
    }
  }

  /**
   * Truncates to the whole degree and picks the tenth within 0.05 of the remainder: 98.6 gives
   * first 98 and index 6; with no match index stays 0.
   */
  public void setData(float fl) {
    int first = (int) fl;
    int index = 0;
    for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
      if (Math.abs(fl - first - (float) i / 10) < 0.05f) {
        index = i;
        break;
      }
    }
    // The degree goes first since its rebuild resets currentDecimal, which setWeighDecimal then
    // overwrites with the parsed tenth.
    setWeighFirst(first);
    setWeighDecimal(index);
    weightFirstWheel.setSelection(first - min );
    // Subtracting the first entry's index turns the tenth digit into a list position: at min the
    // list starts at .2, so a tenth of 5 lands at position 3.
    weightDecimalWheel.setSelection(currentDecimal - weightsDecimal.get(0).index);
  }

  /**
   * Rebuilds the tenths for the new degree: seven entries .0 to .6 at max, eight entries .2 to .9
   * at min, all ten otherwise; each case sets currentDecimal to its first entry's digit.
   */
  private void updateDecimal() {
    if (currentFirst == max) {
      currentDecimal = 0;
      weightsDecimal.clear();
      for (int i = 0; i < 7; i++) {
        WheelTextInfo info = new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal);
        weightsDecimal.add(info);
      }
    } else if(currentFirst == min) {
    	currentDecimal = 2;
    	weightsDecimal.clear();
        for (int i = 2; i < WEIGHT_DECIMAL_NAME.length; i++) {
          WheelTextInfo info = new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal);
          weightsDecimal.add(info);
        }
    } else {
      currentDecimal = 0;
      weightsDecimal.clear();
      for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
        WheelTextInfo info = new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal);
        weightsDecimal.add(info);
      }
    }
    // Position 0 matches the reset tenth, which is the first entry in every case.
    weightDecimalWheel.setSelection(0);
    ((WheelTextAdapter) weightDecimalWheel.getAdapter())
        .setData(weightsDecimal);
  }

  private void setWeighDecimal(int which) {
    if (currentDecimal != which) {
      currentDecimal = which;
    }
  }

  @Override
  protected void doConfirm() {
    if (callback != null) {
      // Degree plus parsed tenth, e.g. 98 + 0.6 = 98.6; the dialog dismisses whether or not a
      // callback is set.
      float fl = (float) currentFirst + Float.valueOf(WEIGHT_DECIMAL_NAME[currentDecimal]);
      callback.doCallback(fl);
    }
    dismissByAnimation();
  }

  @Override
  public void onEndFling(TosGallery v) {
    // Stored values come from the entry's index, so at min a fling to position 0 of the tenth
    // wheel stores 2, not 0.
    final int which = v.getSelectedItemPosition();
    if (v == weightFirstWheel) {
      WheelTextInfo info = weightsFirst.get(which);
      info.isSelected = true;
      setWeighFirst(info.index);
      Logger.d("currentUnit！" + currentFirst);
    } else if (v == weightDecimalWheel) {
      WheelTextInfo info = weightsDecimal.get(which);
      info.isSelected = true;
      setWeighDecimal(info.index);
      Logger.d("currentDecimal！" + currentDecimal);
    }
  }
}
