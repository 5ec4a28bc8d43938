/*
 * Avatar variant used in labels: it enlarges and recolors the avatar text once at init, and
 * whenever member data is set it also applies the label background and pressed colors.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.Avatar;

/**
 * label-头像 control class
 */
public class LabelAvatar extends Avatar {
    public LabelAvatar(Context context) {
        super(context);
    }

    public LabelAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Base setup must run first so textView exists before its size and color are changed.
        super.init();
        textView.setTextSize(20f);
        textView.setTextColor(CommonUtil.getColor(getContext(), R.color.text_avatar_color));
    }

    @Override
    public void setData(FamilyMember familyMember) {
        super.setData(familyMember);
        // Called after the member overload, so the label colors are applied last on each bind.
        super.setData(CommonUtil.getColor(getContext(), R.color.label_icon_avatar_bg),
                CommonUtil.getColor(getContext(), R.color.avatar_pressed));
    }
}
