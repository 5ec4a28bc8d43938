/*
 * Label that wraps a BodyStatusModel and overrides the base ordering time with a time taken from
 * that record. The record must be set with setBodyStatusModel before getOrdTime is called, or
 * getOrdTime throws a NullPointerException.
 */
package com.bm.android.smarthermo.model;

import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.util.GsonUtil;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;

public class LabelBodystatusModel extends LabelModelAbstract {
    private BodyStatusModel bodyStatusModel;

    public LabelBodystatusModel(int insertTime, int color) {
        super(insertTime, color);
    }

    public void setBodyStatusModel(BodyStatusModel bodyStatusModel) {
        this.bodyStatusModel = bodyStatusModel;
    }

    public BodyStatusModel getBodyStatusModel() {
        return bodyStatusModel;
    }


    /**
     * For SLEEP records the detail JSON is parsed into SleepInfo on every call. The start time is
     * used when it is positive, otherwise the end time, so startTime 0 with endTime 1600 gives
     * 1600. Every other type uses the record's timestamp.
     */
    public int getOrdTime() {
        if (bodyStatusModel.getType() == BodyStatus.StatusType.SLEEP.getValue()) {
            SleepInfo sleepInfo = GsonUtil.getGson().fromJson(bodyStatusModel.getDetail(), SleepInfo.class);
            if (sleepInfo.getStartTime() > 0) {
                return sleepInfo.getStartTime();
            } else {
                return sleepInfo.getEndTime();
            }
        } else {
            return bodyStatusModel.getTimestamp();
        }

    }
}
