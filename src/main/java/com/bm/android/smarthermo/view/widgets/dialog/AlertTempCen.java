/*
 * Shows a two-wheel picker for a Celsius reading, one wheel for whole degrees from min to max and
 * one for the tenth. Construction inflates the layout, attaches this class as fling listener to
 * both wheels and fills them. Each settled fling stores the picked value in currentFirst or
 * currentDecimal, and a whole-degree change rebuilds the tenth list. setData presets both wheels
 * from a float, and confirm hands degree plus tenth to the callback.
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
 * 温度选择(摄氏度)
 */
public class AlertTempCen extends AlertBaseView implements View.OnClickListener,
    TosGallery.OnEndFlingListener {

  // 温度
  protected WheelView weightFirstWheel;
  // 小数
  protected WheelView weightDecimalWheel;

  /**
   * Each entry's index holds the value it shows (a degree in the first list, a tenth digit in the
   * second), so in the first list position and value differ by min.
   */
  protected final ArrayList<WheelTextInfo> weightsFirst = new ArrayList<WheelTextInfo>();
  protected final ArrayList<WheelTextInfo> weightsDecimal = new ArrayList<WheelTextInfo>();

  /**
   * Starting choice is 36.5; min and max bound the degree wheel inclusively, giving nine entries
   * from 34 to 42.
   */
  protected int currentFirst = 36;
  protected int currentDecimal = 5;
  protected int min = 34;
  protected int max = 42;

  /**
   * Labels for the tenth wheel; doConfirm parses them back with Float.valueOf, so ".5" yields 0.5.
   */
  protected static final String[] WEIGHT_DECIMAL_NAME = new String[]{
      ".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9"
  };

  public AlertTempCen(Context context) {
    super(context);
    init();
  }

  protected void init() {
    initTitleView(R.layout.alert_temperature,
        getContext().getString(R.string.earmo_unit_temperature_c));
  }

  @Override
  protected void initTitleView(int contentLayoutId, String title) {
    // The wheels can only be found after super.initTitleView has inflated the content layout, and
    // initData needs the adapters set here because it casts them to WheelTextAdapter.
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
   * Fills both lists once and moves each wheel to the current value; the degree wheel position is
   * value minus min, so 36 sits at position 2.
   */
  protected void initData() {
    boolean isSelect = false;
    for (int i = min; i <= max; i++) {
      if (i == currentFirst) {
        isSelect = true;
      } else {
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
   * Only a real change rebuilds the tenth list, so settling again on the same degree leaves the
   * tenth wheel as it is.
   */
  private void setWeighFirst(int which) {
    if (currentFirst != which) {
      currentFirst = which;
      updateDecimal();
    }
  }

  /**
   * At max only ".0" is offered and the tenth resets to 0, so the top reading is exactly 42.0; for
   * other degrees all ten tenths return and the current tenth is kept.
   */
  private void updateDecimal() {
    if (currentFirst == max) {
      currentDecimal = 0;
      weightsDecimal.clear();
      WheelTextInfo info = new WheelTextInfo(0, WEIGHT_DECIMAL_NAME[0], true);
      weightsDecimal.add(info);
    } else {
      weightsDecimal.clear();
      for (int i = 0; i < WEIGHT_DECIMAL_NAME.length; i++) {
        WheelTextInfo info = new WheelTextInfo(i, WEIGHT_DECIMAL_NAME[i], i == currentDecimal);
        weightsDecimal.add(info);
      }
    }
    ((WheelTextAdapter) weightDecimalWheel.getAdapter())
        .setData(weightsDecimal);
  }

  private void setWeighDecimal(int which) {
    if (currentDecimal != which) {
      currentDecimal = which;
    }
  }

  /**
   * Truncates to the whole degree and picks the tenth within 0.05 of the remainder: 37.3 gives
   * first 37 and a remainder near 0.3, so index 3. With no match index stays 0.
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
    // The degree goes first because it may rebuild the tenth list before the tenth is set and both
    // wheels are moved.
    setWeighFirst(first);
    setWeighDecimal(index);
    weightFirstWheel.setSelection(first - min);
    weightDecimalWheel.setSelection(index);
  }

  @Override
  protected void doConfirm() {
    if (callback != null) {
      // Adds the degree and the parsed tenth label, e.g. 36 + 0.5 = 36.5; with no callback set the
      // sum is skipped but the dialog still dismisses.
      float fl = (float) currentFirst + Float.valueOf(WEIGHT_DECIMAL_NAME[currentDecimal]);
      callback.doCallback(fl);
    }
    dismissByAnimation();
  }

  @Override
  public void onEndFling(TosGallery v) {
    // The wheel position fetches the list entry, and the entry's index, not the position, becomes
    // the stored value: position 2 on the degree wheel stores 36.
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
