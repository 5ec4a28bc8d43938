package com.bm.android.smarthermo.view.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import cn.belvatix.be.model.point.PointEarnInfo;

import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a points rule is described: once only for new users, else by its daily limit. */
@RunWith(RobolectricTestRunner.class)
public class BonusEarnDetailItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String[] shown(int category, int maxPerDay) {
        BonusEarnDetailItem item = new BonusEarnDetailItem(context, null);
        item.setData(GsonUtil.getGson().fromJson("{\"title\":\"Measure\",\"points\":5,\"category\":" + category
                + ",\"maxRewardTimesPerDay\":" + maxPerDay + "}", PointEarnInfo.class));
        return new String[]{((TextView) item.findViewById(R.id.pointsEarnTitleValue)).getText().toString(),
                ((TextView) item.findViewById(R.id.pointsEarnDescribe)).getText().toString()};
    }

    @Test
    public void describesNewbieRewardsAsOnceAndDailyOnesByTheirLimit() {
        int newbie = PointEarnInfo.Category.NEWBIE_REWARD.getValue();
        int daily = PointEarnInfo.Category.DAILY_REWARD.getValue();
        assertEquals("+5", shown(newbie, 5)[0]);
        assertEquals(context.getString(R.string.bonus_rules_once_only), shown(newbie, 5)[1]);
        assertEquals(context.getString(R.string.bonus_rules_maximum_5_times), shown(daily, 5)[1]);
        // any other daily limit reads as once a day
        assertEquals(context.getString(R.string.bonus_rules_maximum_once), shown(daily, 3)[1]);
    }
}
