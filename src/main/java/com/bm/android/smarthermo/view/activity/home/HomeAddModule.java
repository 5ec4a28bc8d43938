/*
 * Drives a pop-up menu of eight record shortcuts on the home screen. A toggle icon fans the
 * shortcut rows out with fade and upward slide animations. Picking a row collapses the menu, grows
 * that row's circle, and then opens RecordActivity on the matching page. create must run first,
 * because it binds every view and fills the parallel icons, circles, offsetY and timeY arrays,
 * which the animation methods index by the same position. The toggle icon's selected state records
 * whether the menu is open, and onClick reads it to choose between showing and hiding.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeAddModule implements View.OnClickListener {

    /**
     * Container rows for the eight shortcuts; the menu animations move and fade these rows, not
     * the bare icons.
     */
    private View heightLayout, tempLayout, bodystatusLayout, foodLayout, pillLayout, sleepLayout, pooLayout, noteLayout;

    /**
     * The menu toggle; its selected state is the only record of whether the menu is open.
     */
    private ImageView iconEdit;
    private ImageView bodystatus;
    private ImageView food;
    private ImageView pill;
    private ImageView sleep;
    private ImageView temperature;
    private ImageView height;
    private ImageView poo;
    private ImageView note;

    /**
     * Circles that appear behind a chosen shortcut and grow outward before RecordActivity opens,
     * one per shortcut.
     */
    private ImageView bodystatusCircle;
    private ImageView foodCircle;
    private ImageView pillCircle;
    private ImageView sleepCircle;
    private ImageView tempCircle;
    private ImageView heightCircle;
    private ImageView pooCircle;
    private ImageView noteCircle;

    /**
     * Parallel arrays in the same order (height, temperature, body status, food, pill, sleep, poo,
     * note), so one index picks a row, its circle, its slide offset and its slide time.
     */
    private View[] icons, circles;
    private float[] offsetY;
    private int[] timeY;
    private View editBg;
    private Activity activity;

    /**
     * Must be called before any click can arrive, because bindView registers this object as the
     * click listener and builds the arrays every animation uses.
     */
    public void create(Activity context) {
        activity = context;

        bindView(context);
    }

    /**
     * Opens the menu. Every row is made visible and faded in over 100 ms, then after a 100 ms
     * delay slides up to its offsetY over its own timeY. With the values from bindView, the whole
     * show lasts at most 100 + 300 = 400 ms.
     */
    private void showAnimation() {
        iconEdit.setSelected(true);
        editBg.setVisibility(View.VISIBLE);
        // The first half of the array holds the fades and the second half the slides, so a row's
        // slide sits at icons.length plus its index.
        Animator[] animators = new Animator[icons.length * 2];
        for (int j = 0; j < icons.length; j++) {
            View imageView = icons[j];
            imageView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
            animator.setDuration(100);
            animators[j] = animator;
        }
        for (int i = 0; i < icons.length; i++) {
            // Each slide starts explicitly from translation 0 rather than from wherever the row
            // currently is.
            ObjectAnimator animator = ObjectAnimator.ofFloat(icons[i], "translationY", 0, offsetY[i]);
            animator.setStartDelay(100);
            animator.setDuration(timeY[i]);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animators[icons.length + i] = animator;
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }

    /**
     * Closes the menu. A null page just fades all rows out. A non-null page also hides that row at
     * once and grows its circle eightfold while fading it from half to zero alpha, and afterwards
     * RecordActivity is opened.
     */
    private void hideAnimation(final RecordActivity.Page page) {
        iconEdit.setSelected(false);

        Animator[] animators;
        View hideView = null;
        if (null == page) {
            animators = new Animator[icons.length];
            for (int i = 0; i < icons.length; i++) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(icons[i], "alpha", 1, 0);
                animators[i] = animator;
            }
        } else {
            // The three extra slots hold the circle's scaleX, scaleY and alpha animators.
            animators = new Animator[icons.length + 3];
            for (int i = 0; i < icons.length; i++) {
                View imageView = icons[i];
                // page.getValue() is used directly as an index into icons and circles, so each
                // Page value must be 0 to 7 and follow the array order set in bindView; any other
                // value throws ArrayIndexOutOfBoundsException here or at the circles lookup below.
                if (i == page.getValue()) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
                animators[i] = animator;
            }
            hideView = circles[page.getValue()];
            hideView.setVisibility(View.VISIBLE);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(hideView, "scaleX", 1, 8);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(hideView, "scaleY", 1, 8);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(hideView, "alpha", 0.5f, 0);
            animators[icons.length] = animatorX;
            animators[icons.length + 1] = animatorY;
            animators[icons.length + 2] = alpha;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The 200 ms duration set on the AnimatorSet is applied to every child animation,
        // replacing the 100 ms and timeY values.
        set.setDuration(200).start();
        // Captured as final so the anonymous listener can reach the animated circle; it stays null
        // when page is null.
        final View finalHideView = hideView;
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Rows are slid back to 0 and set GONE, and the backdrop is hidden, so the layout
                // returns to its collapsed state.
                resetIcon();

                for (View imageView : icons)
                    imageView.setVisibility(View.GONE);
                editBg.setVisibility(View.GONE);
                // Only a chosen page restores its circle and launches the record screen; a close
                // from the toggle or the backdrop stops here.
                if (null != page) {
                    resetIconScale(finalHideView);
                    // RecordActivity receives the Page under "page" together with need_focus set
                    // to true.
                    Intent intent = new Intent(activity, RecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page", page);
                    bundle.putBoolean("need_focus", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Slides every row from its open offset back to 0 over 10 ms.
     */
    private void resetIcon() {
        Animator[] animators = new Animator[icons.length];
        for (int i = 0; i < icons.length; i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(icons[i], "translationY", offsetY[i], 0);
            animators[i] = animator;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(10).start();
    }

    /**
     * Returns the enlarged circle to scale 1 and full alpha over 10 ms, and sets it GONE straight
     * away.
     */
    private void resetIconScale(View hideView) {
        Animator[] animators = new Animator[3];
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(hideView, "scaleX", 8, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(hideView, "scaleY", 8, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(hideView, "alpha", 0.5f, 1);
        animators[0] = animatorX;
        animators[1] = animatorY;
        animators[2] = alpha;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(10).start();
        hideView.setVisibility(View.GONE);
    }

    /**
     * Views are looked up through the stored activity rather than the context argument, so create
     * must set activity first; the context is used only for the pixel conversion.
     */
    private void bindView(Context context) {
        heightLayout = activity.findViewById(R.id.height_layout);
        tempLayout = activity.findViewById(R.id.temp_layout);
        bodystatusLayout = activity.findViewById(R.id.bodystatus_layout);
        foodLayout = activity.findViewById(R.id.food_layout);
        pillLayout = activity.findViewById(R.id.pill_layout);
        sleepLayout = activity.findViewById(R.id.sleep_layout);
        pooLayout = activity.findViewById(R.id.poo_layout);
        noteLayout = activity.findViewById(R.id.note_layout);

        iconEdit = (ImageView) activity.findViewById(R.id.icon_edit);
        iconEdit.setOnClickListener(this);
        editBg = activity.findViewById(R.id.edit_bg);
        editBg.setOnClickListener(this);
        bodystatus = (ImageView) activity.findViewById(R.id.record_common_bodystatus);
        bodystatus.setOnClickListener(this);
        food = (ImageView) activity.findViewById(R.id.record_food);
        food.setOnClickListener(this);
        pill = (ImageView) activity.findViewById(R.id.record_pill);
        pill.setOnClickListener(this);
        sleep = (ImageView) activity.findViewById(R.id.record_sleep);
        sleep.setOnClickListener(this);
        temperature = (ImageView) activity.findViewById(R.id.record_temperature);
        temperature.setOnClickListener(this);
        height = (ImageView) activity.findViewById(R.id.record_weight_height);
        height.setOnClickListener(this);
        poo = (ImageView) activity.findViewById(R.id.record_poo);
        poo.setOnClickListener(this);
        note = (ImageView) activity.findViewById(R.id.record_note);
        note.setOnClickListener(this);

        bodystatusCircle = (ImageView) activity.findViewById(R.id.record_bodystatus_circle);
        foodCircle = (ImageView) activity.findViewById(R.id.record_food_circle);
        pillCircle = (ImageView) activity.findViewById(R.id.record_pill_circle);
        sleepCircle = (ImageView) activity.findViewById(R.id.record_sleep_circle);
        tempCircle = (ImageView) activity.findViewById(R.id.record_temperature_circle);
        heightCircle = (ImageView) activity.findViewById(R.id.record_weight_height_circle);
        pooCircle = (ImageView) activity.findViewById(R.id.record_poo_circle);
        noteCircle = (ImageView) activity.findViewById(R.id.record_note_circle);
        icons = new View[]{heightLayout, tempLayout, bodystatusLayout, foodLayout, pillLayout, sleepLayout, pooLayout, noteLayout};
        circles = new View[]{heightCircle, tempCircle, bodystatusCircle, foodCircle, pillCircle, sleepCircle, pooCircle, noteCircle};
        // Offsets are multiples of this step. If dip2px returns 10, the rows end at 0, -30, -60,
        // -90, -20, -50, -80 and -110 px, where negative means upward.
        float space = DisplayUtil.dip2px(context, 5);
        offsetY = new float[]{0, -space * 3, -space * 6, -space * 9, -space * 2, -space * 5, -space * 8, -space * 11};
        // Slide durations in ms, growing with the index, so later rows in the array take longer to
        // arrive.
        timeY = new int[]{50, 110, 170, 200, 230, 260, 270, 300};
    }

    /**
     * The tracking call runs on both the early-return path and the normal path, so every click is
     * reported to the Sensors Data SDK.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When CommonUtil.isFastDoubleClick() reports true, the click is only tracked and
        // otherwise ignored.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Each shortcut id maps to one Page; any id not listed does nothing here.
        switch (v.getId()) {
            case R.id.icon_edit:
                if (iconEdit.isSelected())
                    hideAnimation(null);
                else
                    showAnimation();
                break;
            // Tapping the backdrop closes the menu without opening a page.
            case R.id.edit_bg:
                hideAnimation(null);
                break;
            case R.id.record_common_bodystatus:
                startToPage(RecordActivity.Page.BODYSTATUS);
                break;
            case R.id.record_food:
                startToPage(RecordActivity.Page.FOOD);
                break;
            case R.id.record_pill:
                startToPage(RecordActivity.Page.PILL);
                break;
            case R.id.record_sleep:
                startToPage(RecordActivity.Page.SLEEP);
                break;
            case R.id.record_temperature:
                startToPage(RecordActivity.Page.TEMPERATURE);
                break;
            case R.id.record_weight_height:
                startToPage(RecordActivity.Page.WEIGHT);
                break;
            case R.id.record_poo:
                startToPage(RecordActivity.Page.POO);
                break;
            case R.id.record_note:
                startToPage(RecordActivity.Page.NOTE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startToPage(RecordActivity.Page page) {
        hideAnimation(page);
    }
}
