/*
 * Fills one row describing a way to earn points: its title, its point value shown as "+N", and a
 * rule line picked from the reward's category and daily limit.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.point.PointEarnInfo;

import com.bm.android.smarthermo.R;

public class BonusEarnDetailItem extends LinearLayout {

    protected TextView title;
    protected TextView amount;
    protected TextView describe;
    protected Context context;

    /**
     * The only constructor takes attributes, so code creating the row directly must pass an
     * AttributeSet or null.
     */
    public BonusEarnDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // The context field is set after init, which works only because init uses its parameter
        // instead.
        this.context = context;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bonus_earn_detail_item, this);

        title = (TextView) findViewById(R.id.pointsEarnTitle);
        amount = (TextView) findViewById(R.id.pointsEarnTitleValue);
        describe = (TextView) findViewById(R.id.pointsEarnDescribe);
    }

    public void setData(PointEarnInfo pointEarnInfo) {
        title.setText(pointEarnInfo.getTitle());

        String des;
        // Newbie rewards always get the once-only text, whatever their daily limit.
        if (pointEarnInfo.getCategory() == PointEarnInfo.Category.NEWBIE_REWARD.getValue()) {
            des = getContext().getString(R.string.bonus_rules_once_only);
        } else {
            // Only a limit of exactly 5 gives the five-times text; any other value, such as 3 or
            // 0, falls back to the at-most-once text.
            if (pointEarnInfo.getMaxRewardTimesPerDay() == 5) {
                des = getContext().getString(R.string.bonus_rules_maximum_5_times);
            } else {
                des = getContext().getString(R.string.bonus_rules_maximum_once);
            }
        }
        // Example: 20 points become "+20".
        String myPoints = "+" + pointEarnInfo.getPoints();
        amount.setText(myPoints);
        describe.setText(des);
    }
}
