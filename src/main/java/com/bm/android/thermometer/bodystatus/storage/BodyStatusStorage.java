package com.bm.android.thermometer.bodystatus.storage;

import cn.belvatix.be.model.TimeZone;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.basic.util.TimeUtil;
import com.orhanobut.logger.Logger;

/**
 * Converts between the stored BodyStatusModel and the server's BodyStatus, and moves their
 * timestamps between time zones: the server keeps records in the user's register time zone, the
 * device shows them in its own.
 */
public class BodyStatusStorage {

    /**
     * Re-expresses the record's clock time in the device's time zone.
     */
    public void calibrateToLocale(BodyStatusModel model) {
        if (model != null) {
            String originalZoneId = TimeUtil.getTimeZoneIdFromInt(model.getTimeZone());
            String localZoneId = TimeUtil.getDefaultTimeZoneId();
            model.setTimestamp(TimeUtil.getTimeByTimeZone(originalZoneId, localZoneId, model.getTimestamp()));
            model.setTimeZone(TimeUtil.getDefaultTimeZoneValue());
        }
    }

    /**
     * Re-expresses the record's clock time in the given (register) time zone.
     */
    public void calibrateToRegister(BodyStatus bodyStatus, String newTimeZone) {
        if (bodyStatus != null) {
            String originalZoneId = TimeUtil.getTimeZoneIdFromInt(bodyStatus.getTimeZone());
            int targetTimestamp = TimeUtil.getTimeByTimeZone(originalZoneId, newTimeZone, bodyStatus.getTimestamp());
            if (targetTimestamp != bodyStatus.getTimestamp()) {
                Logger.i("calibrateToRegister : " + bodyStatus.toString());
            }
            bodyStatus.setTimestamp(targetTimestamp);
            bodyStatus.setTimeZone(TimeZone.fromString(newTimeZone).getValue());
        }
    }

    public BodyStatus createServerBodyStatus(BodyStatusModel model, String registerTimeZone) {
        BodyStatus bodyStatus = new BodyStatus();
        bodyStatus.setUserId(model.getUserId());
        bodyStatus.setFamilyMemberId(model.getFamilyMemberId());
        bodyStatus.setTimestamp(model.getTimestamp());
        bodyStatus.setType(BodyStatus.StatusType.fromValue(model.getType()));
        bodyStatus.setDetail(model.getDetail());
        bodyStatus.setCreateTime(model.getCreateTime());
        bodyStatus.setTimeZone(model.getTimeZone());
        bodyStatus.setAppFlag(model.getAppFlag());
        bodyStatus.setFlag(model.getFlag());
        calibrateToRegister(bodyStatus, registerTimeZone);
        return bodyStatus;
    }

    /**
     * A record that comes from the server is already uploaded.
     */
    public BodyStatusModel fromServer(BodyStatus bodyStatus) {
        BodyStatusModel model = new BodyStatusModel();
        model.setUserId(bodyStatus.getUserId());
        model.setFamilyMemberId(bodyStatus.getFamilyMemberId());
        model.setTimestamp(bodyStatus.getTimestamp());
        model.setType(bodyStatus.getType().getValue());
        model.setDetail(bodyStatus.getDetail());
        model.setCreateTime(bodyStatus.getCreateTime());
        model.setTimeZone(bodyStatus.getTimeZone());
        model.setAppFlag(bodyStatus.getAppFlag());
        model.setFlag(bodyStatus.getFlag());
        model.setUpload(true);
        return model;
    }

    /**
     * The copy has no row id, so it is stored as a new row.
     */
    public BodyStatusModel generateModelCopy(BodyStatusModel model) {
        BodyStatusModel copy = new BodyStatusModel();
        copy.setFamilyMemberId(model.getFamilyMemberId());
        copy.setUserId(model.getUserId());
        copy.setTimestamp(model.getTimestamp());
        copy.setType(model.getType());
        copy.setValue(model.getValue());
        copy.setDescription(model.getDescription());
        copy.setDetail(model.getDetail());
        copy.setCreateTime(model.getCreateTime());
        copy.setTimeZone(model.getTimeZone());
        copy.setUpload(model.getUpload());
        copy.setAppFlag(model.getAppFlag());
        copy.setTipsZh(model.getTipsZh());
        copy.setTipsEn(model.getTipsEn());
        copy.setTipsTr(model.getTipsTr());
        copy.setFlag(model.getFlag());
        return copy;
    }
}
