package com.bm.android.smarthermo.control.event;

import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;

/**
 * A new height/weight reading arrived from the growth scale.
 */
public class LabelEventNewGrowp extends LabelEvent {
    private BodyStatusModel bodyStatusModel;

    public LabelEventNewGrowp(BodyStatusModel bodyStatusModel) {
        this.bodyStatusModel = bodyStatusModel;
    }

    public BodyStatusModel getBodyStatusModel() {
        return bodyStatusModel;
    }
}
