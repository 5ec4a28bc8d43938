/*
 * Handles home-screen label actions for temperature and body-status records: moving a label,
 * deleting its record after a confirmation dialog, and opening the edit screen on a click.
 * Deletion and clicks switch on the model's LabelClickType and cast the model to the matching
 * subclass. A TEMPERATURE type must therefore come with a LabelTemperatureModel, and BODYSTATUS
 * with a LabelBodystatusModel. A confirmed delete changes the record locally, starts an upload,
 * and then, through refresh, posts a LabelEventRefresh 100 ms later so the home screen redraws.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.view.activity.record.RecordActivity;
import com.bm.android.smarthermo.view.activity.record.RecordModifyActivity;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemAbstract;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页label的移动、删除和点击处理
 * 
 */
public class LabelController {
	private static LabelController instance = new LabelController();

	private LabelController() {
	}

	public static LabelController getInstance() {
		return instance;
	}

	public void moveLabel(View fromLabel, LabelModelAbstract labelModel) {
		// Views that are not LabelItemAbstract ignore the move.
		if (fromLabel instanceof LabelItemAbstract) {
			((LabelItemAbstract) fromLabel).moveMember(labelModel);
		}
	}

	public void deleteLabel(View fromLabel, LabelModelAbstract labelModel) {
		// Only TEMPERATURE and BODYSTATUS labels can be deleted. Any other type falls through
		// without showing a dialog.
		LabelClickType type = labelModel.getClickType();
		switch (type) {
		case TEMPERATURE:
			LabelTemperatureModel temperatureModel = (LabelTemperatureModel) labelModel;
			confirmDelete(fromLabel.getContext(), temperatureModel);
			break;
		case BODYSTATUS:
			LabelBodystatusModel bodystatusModel = (LabelBodystatusModel) labelModel;
			confirmDelete(fromLabel.getContext(), bodystatusModel);
			break;
		default:
			break;
		}
	}

	// 点击体温或体征labelqueue的响应事件
	public void clickTempOrBodyLabel(View itemsLayout, LabelModelAbstract labelModel) {
		LabelClickType type = labelModel.getClickType();
		// Other click types do nothing here. Only record labels are routed toward the edit screen.
		switch (type) {
		case TEMPERATURE:
			LabelTemperatureModel temperatureModel = (LabelTemperatureModel) labelModel;
			getInstance().clickTemperature(itemsLayout.getContext(), temperatureModel);
			break;
		case BODYSTATUS:
			LabelBodystatusModel bodystatusModel = (LabelBodystatusModel) labelModel;
			getInstance().clickBodystatus(itemsLayout.getContext(), bodystatusModel);
			break;
		default:
			break;
		}
	}

	private void confirmDelete(final Context context, final LabelModelAbstract model) {
		new AlertDialog.Builder(context).setMessage(context.getString(R.string.remind_delete_record)).setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// Any model that is not a temperature model is cast to a body-status model, so
				// only these two subclasses may reach this dialog. Cancel closes the dialog
				// without changing anything.
				if (model instanceof LabelTemperatureModel) {
					deleteTemperature(context, (LabelTemperatureModel) model);
				} else {
					deleteBodystatus(context, (LabelBodystatusModel) model);
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setNegativeButton(R.string.common_cancel, null).show();
	}

	private void deleteTemperature(Context context, LabelTemperatureModel model) {
		TemperatureModel temperatureModel = model.getTemperatureModel();
		// The record is kept but flagged as deleted, and its upload flag is cleared before
		// uploadTemperature runs, so the deletion is part of the next upload.
		temperatureModel.setDeleted(true);
		temperatureModel.setUpload(false);
		TemperatureManager.getInstance().updateTemperature(temperatureModel);
		TemperatureManager.getInstance().uploadTemperature(context);
		refresh();
	}

	private void deleteBodystatus(Context context, LabelBodystatusModel model) {
		BodyStatusModel bodyStatusModel = model.getBodyStatusModel();
		// A body-status record is deleted by emptying its detail rather than by setting a flag.
		// Clearing the upload flag before uploadBodyStatus runs mirrors the temperature path.
		bodyStatusModel.setDetail("");
		bodyStatusModel.setUpload(false);
		BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
		BodyStatusManager.getInstance().uploadBodyStatus(context);
		refresh();
	}

	private void clickBodystatus(Context context, LabelBodystatusModel model) {
		// Only manually entered records open the editor. A click on a device-recorded label is
		// ignored.
		if (!model.getBodyStatusModel().isManualInput()) {
			return;
		}
		Intent intent = new Intent(context, RecordModifyActivity.class);
		intent.putExtra("modify_id", model.getBodyStatusModel().getId());
		// A record type not listed in the switch leaves page null, and the null is still put into
		// the bundle.
		RecordActivity.Page page = null;
		BodyStatus.StatusType type = BodyStatus.StatusType.fromValue(model.getBodyStatusModel().getType());
		switch (type) {
		case GROWTH:
			page = RecordActivity.Page.WEIGHT;
			break;
		case FOOD:
			page = RecordActivity.Page.FOOD;
			break;
		case DAILY_NOTES:
			page = RecordActivity.Page.PILL;
			break;
		case EARMO_DAILY_NOTES:
			page = RecordActivity.Page.NOTE;
			break;
		case GENERAL_SYMPTOMS:
			page = RecordActivity.Page.BODYSTATUS;
			break;
		case POO_POO:
			page = RecordActivity.Page.POO;
			break;
		case SLEEP:
			page = RecordActivity.Page.SLEEP;
			break;
		default:
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("page", page);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void clickTemperature(Context context, LabelTemperatureModel model) {
		// As with body status, only manually entered temperatures can be edited.
		if (!model.getTemperatureModel().isManualInput()) {
			return;
		}
		Intent intent = new Intent(context, RecordModifyActivity.class);
		intent.putExtra("modify_id", model.getTemperatureModel().getId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("page", RecordActivity.Page.TEMPERATURE);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// 延迟100毫秒发送刷新界面的事件
	private void refresh() {
		// A new Timer is created for each refresh and runs its task on its own background thread,
		// so the event is posted off the main thread. Cancelling the timer after posting ends that
		// thread.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				LollypopEventBus.post(new LollypopEvent<LabelEventRefresh>(new LabelEventRefresh()));
				timer.cancel();
			}
		};
		timer.schedule(task, 100);
	}
}
