/*
 * Turns incoming growth measurements into notifications and schedules reminders for the next
 * measurement. receiveGrowp buffers each record and restarts a 2-second delay, so a burst of
 * arrivals ends in a single run of the shared runnable. That run shows a detailed notification for
 * one record or a generic one for several, and posts a home-screen event. setAlarms finds each
 * valid family member's latest record from the last 90 days and passes it to setAlarm, which picks
 * a reminder interval from the member's age and schedules a broadcast to GrowpReceiver.
 */
package com.bm.android.smarthermo.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.basic.util.NotifyUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.event.LabelEventNewGrowp;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.receiver.GrowpReceiver;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * growp通知与测量提醒；2秒内收到多条growp时只弹一次通知
 * 
 */
public class GrowpController {

	private static GrowpController instance = new GrowpController();
	private Context context;
	/**
	 * Records of the current burst. The runnable empties the list after it runs, so a non-empty
	 * list means a run is still pending.
	 */
	private List<BodyStatusModel> receiveGrowps = new ArrayList<>();
	private Handler handler;
	public static final String GROWTH_ALERT = "GROWTH_ALERT";

	private GrowpController() {
	}

	public static GrowpController getInstance() {
		return instance;
	}

	public void receiveGrowp(Context context, BodyStatusModel receiveGrowp) {
		// The context from the most recent call is the one the runnable later uses to build
		// notifications.
		this.context = context;
		// 同一个Handler才能撤销之前post的runnable
		if (handler == null) {
			// new Handler() binds to the calling thread's Looper, so receiveGrowp must be called
			// from a thread that has one, and the runnable runs on that thread.
			handler = new Handler();
		}
		if (receiveGrowps.size() > 0) {
			// Cancels the pending run so the 2-second window starts again. For example, records
			// arriving at 0 s, 1.5 s and 3 s give one run at 5 s, covering all three.
			handler.removeCallbacks(runnable);
		}
		receiveGrowps.add(receiveGrowp);
		handler.postDelayed(runnable, 2000);
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Exactly one buffered record gets a notification showing its value and a
			// LabelEventNewGrowp. Two or more get a generic prompt and a LabelEventRefresh
			// instead.
			if (receiveGrowps.size() == 1) {
				BodyStatusModel growp = receiveGrowps.get(0);
				showNewGrowpNotification(context, growp);
				LollypopEventBus.post(new LollypopEvent<LabelEventNewGrowp>(new LabelEventNewGrowp(growp)));
			} else {
				Intent intent = new Intent(context, HomeActivity.class);
				NotifyUtil.show(context, R.drawable.push, R.drawable.ic_launcher, context.getString(R.string.growp), true, true, context.getString(R.string.growp), context.getString(R.string.common_click_to_see_right_now), intent);
				LollypopEventBus.post(new LollypopEvent<LabelEventRefresh>(new LabelEventRefresh()));
			}
			receiveGrowps.clear();
		}
	};

	private void showNewGrowpNotification(Context context, BodyStatusModel growp) {
		// The record's detail is JSON for a Growth. A positive weight is shown; otherwise the
		// height is shown. Both are converted to the current units and followed by the record's
		// month and day.
		Growth growth = GsonUtil.getGson().fromJson(growp.getDetail(), Growth.class);
		float weight = UnitUtil.convertToCurrentWeight(growth);
		float height = UnitUtil.convertToCurrentHeight(growth);
		String content;
		if (weight > 0) {
			content = weight + UnitConfig.getInstance().getWeightString() + " " + TimeUtil.showMonthDayComplexFormat(context, new Date(TimeUtil.getTimeInMillis(growp.getTimestamp())));
		} else {
			content = height + UnitConfig.getInstance().getHeightString() + " " + TimeUtil.showMonthDayComplexFormat(context, new Date(TimeUtil.getTimeInMillis(growp.getTimestamp())));
		}
		Intent intent = new Intent(context, HomeActivity.class);
		NotifyUtil.show(context, R.drawable.push, R.drawable.ic_launcher, context.getString(R.string.growp), true, true, context.getString(R.string.growp), content, intent);
	}

	public void setAlarms(Context context) {
		List<FamilyMember> members = UserBusinessManager.getInstance().getValidFamilyMembers(context);
		for (FamilyMember member : members) {
			// Members with no record in the last 90 days get no reminder.
			BodyStatusModel growp = BodyStatusManager.getInstance().getLastGrowpInDays(member.getId(), 90);
			if (growp != null) {
				setAlarm(context, member, growp.getTimestamp());
			}
		}
	}

	/**
	 * @param context
	 * @param member
	 * @param timestamp
	 *            growp的时间戳
	 */
	public void setAlarm(Context context, FamilyMember member, int timestamp) {
		int circle; //提醒周期，单位是天
		String content;
		// dif is in seconds, and 7862400 seconds is 91 days. The first branch therefore covers the
		// first 13 weeks after birth with a 7-day cycle. The later branches switch on the birth
		// month count from DateUtil.
		int dif = (TimeUtil.getTimestamp(System.currentTimeMillis())) - member.getBirthday(); //出生至今的秒数
		int months = DateUtil.getBirthMonth(context, member.getBirthday());
		if (dif < 7862400) {
			circle = 7;
			content = String.format(context.getString(R.string.remind_growth_in_13weeks), circle, member.getNickname());
		} else if (dif >= 7862400 && months < 6) {
			circle = 30;
			content = String.format(context.getString(R.string.remind_growth_13weeks_to_6months), circle, member.getNickname());
		} else if (months >= 6 && months < 12) {
			circle = 60;
			content = String.format(context.getString(R.string.remind_growth_6months_to_12months), circle, member.getNickname());
		} else {
			circle = 90;
			content = String.format(context.getString(R.string.remind_growth_more_than_12months), circle, member.getNickname());
		}
		// timestamp is in seconds. For example, circle 30 adds 2592000 s, and the sum is then
		// scaled to milliseconds for AlarmManager.
		long setAlarmTime = (timestamp + circle * 86400) * 1000l;
		// If the reminder time has already passed, nothing is scheduled and any earlier alarm for
		// this member is left as it was.
		if (setAlarmTime <= System.currentTimeMillis()) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, GrowpReceiver.class);
		intent.setAction("com.bm.android.smarthermo.growp");
		intent.putExtra(GROWTH_ALERT, content);
		// Using the member id as the request code gives each member a separate PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes the content extra, and cancel before set replaces that
		// member's earlier alarm. AlarmManager.RTC does not wake a sleeping device.
		PendingIntent sender = PendingIntent.getBroadcast(context, member.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);
		alarmManager.set(AlarmManager.RTC, setAlarmTime, sender);
	}

}
