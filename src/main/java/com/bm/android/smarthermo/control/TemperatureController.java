/*
 * Gathers incoming temperature readings and, for each one, restarts a 2-second timer and queues
 * the reading for sharing. When the timer fires, one notification covers the whole burst and the
 * batch is cleared. Separately, readings wait in toShare until uploadAllSuc is called with their
 * family member id; they are then sent to subscribers and dropped from the queue. The Handler is
 * created on the first caller's thread, and the runnable runs there.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.belvatix.be.model.WechatTemplateMessage;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.NotifyUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventNewTemperature;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 体温通知与分享给家人；2秒内收到多条体温时只弹一次通知，上传成功后发给家人的微信订阅者
 */
public class TemperatureController {

	private static TemperatureController instance = new TemperatureController();
	private Context context;
	/**
	 * Readings of the current burst, emptied each time the runnable fires.
	 */
	private List<TemperatureModel> receiveTemperatures = new ArrayList<>();
	/**
	 * Readings waiting for their member's uploads to succeed.
	 */
	private List<TemperatureModel> toShare = new ArrayList<>();
	private Handler handler;

	private TemperatureController() {
	}

	public static TemperatureController getInstance() {
		return instance;
	}

	public void receiveTemperature(Context context, TemperatureModel temperature) {
		// Kept for the runnable, which uses the latest context when the timer fires.
		this.context = context;
		if (handler == null) {
			handler = new Handler();
		}
		if (receiveTemperatures.size() > 0) {
			// Cancelling pushes the notification back: readings at 0 s, 1.5 s and 3 s give one
			// notification at 5 s.
			handler.removeCallbacks(runnable);
		}
		receiveTemperatures.add(temperature);
		shareToFamily(context, temperature);
		handler.postDelayed(runnable, 2000);
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(context, HomeActivity.class);
			String title = context.getString(R.string.dailychart_temperature);
			// A single reading shows its value, unit and date and posts an event carrying it.
			// Several readings show a generic text and post a refresh event instead.
			if (receiveTemperatures.size() == 1) {
				TemperatureModel temperature = receiveTemperatures.get(0);
				String content = Utils.showTemperature(context, temperature) + Utils.getTempUnit(context) + " "
						+ TimeUtil.showMonthDayComplexFormat(context, new Date(TimeUtil.getTimeInMillis(temperature.getTimestamp())));
				NotifyUtil.show(context, R.drawable.push, R.drawable.ic_launcher, title, true, true, title, content, intent);
				LollypopEventBus.post(new LollypopEvent<>(new LabelEventNewTemperature(temperature)));
			} else {
				NotifyUtil.show(context, R.drawable.push, R.drawable.ic_launcher, title, true, true, title, context.getString(R.string.common_click_to_see_right_now), intent);
				LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
			}
			// Cleared so the next reading starts a new burst.
			receiveTemperatures.clear();
		}
	};

	/**
	 * Keeps the reading to be sent once the uploads of its member succeed (uploadAllSuc).
	 */
	public void shareToFamily(Context context, TemperatureModel temperature) {
		toShare.add(temperature);
	}

	public void uploadAllSuc(Context context, int familyId) {
		List<TemperatureModel> sent = new ArrayList<>();
		for (TemperatureModel temperature : toShare) {
			// Only readings of the given member are sent; readings of other members stay queued.
			if (temperature.getFamilyMemberId() == familyId) {
				sent.add(temperature);
				// The callbacks do nothing, so a failed send is not retried; the reading still
				// leaves toShare.
				BelvatixBusiness.sendToSubscriber(context, new WechatTemplateMessage(familyId,
						temperature.getTemperature(), temperature.getTimestamp()), new ICallback<Void>() {
					@Override
					public void onResponse(Void body, Response response) {
					}

					@Override
					public void onFailure(Throwable t) {
					}
				});
			}
		}
		// Removed after the loop, since removing during a for-each over the same list throws
		// ConcurrentModificationException.
		toShare.removeAll(sent);
	}
}
