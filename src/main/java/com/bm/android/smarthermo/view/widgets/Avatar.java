/*
 * Shows a family member as a round avatar and reports clicks together with that member. setData
 * picks the view content: the self member gets a fixed user drawable, and anyone else goes through
 * loadAvatar, which uses the uploaded image, else an upper-cased first letter, else a default
 * drawable. Clicks pass through a fast-double-click filter before reaching the member-aware
 * listener. Touches tint the background between the pressed and normal colours of the parent view.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.UploadInfo;

import com.basic.util.CommonUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.thermometer.sys.widgets.BelvatixCircleView;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Avatar extends BelvatixCircleView implements View.OnClickListener {
    protected FamilyMember familyMemberModel;
    /**
     * This is the nested Avatar.OnClickListener, which hides View.OnClickListener inside this
     * class.
     */
    private OnClickListener listener;
    /**
     * Shown when there is no image path and no usable nickname letter; the image loader is given
     * default_avatar instead.
     */
    private int defaultAvatar = R.drawable.default_selector;

    public Avatar(Context context) {
        super(context);
    }

    public Avatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Avatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null member is stored as is and leaves the current display unchanged. getFamilyMemberModel
     * and click callbacks then return that null.
     */
    public void setData(FamilyMember familyMemberModel) {
        this.familyMemberModel = familyMemberModel;
        if (familyMemberModel != null) {
            // Clears the previous image first, so a reused view does not keep showing another
            // member's avatar while loading.
            icon.setImageResource(0);
            if (familyMemberModel.getId() == UserBusinessManager.getInstance().getSelfMemberId(getContext())) {
                textView.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.user);
            } else {
                String avatarPath = familyMemberModel.getAvatarAddress();
                String nickName = familyMemberModel.getNickname();
                loadAvatar(getContext(), avatarPath, nickName);
            }
        }
    }

    /**
     * Only swaps the image, stretches it to fill and removes padding; the visibility of the icon
     * and text is not touched, so a visible letter stays on top.
     */
    public void setAvatar(int avatar){
        icon.setImageResource(avatar);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        setPadding(0, 0, 0, 0);
    }
    /**
     * Shows the avatar image, else the first letter of the nickname, else the default avatar.
     *
     * @param context     context
     * @param avatarPath  avatarPath
     * @param nickName    nickName
     */
    public void loadAvatar(Context context, String avatarPath, String nickName) {
        if (!TextUtils.isEmpty(avatarPath)) {
            textView.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.VISIBLE);
            BelvatixImageUtils.loadAsRoundImage(context, UriUtil.getFullString(UploadInfo.Type.AVATAR, avatarPath), icon, R.drawable.default_avatar);
        } else if (!TextUtils.isEmpty(nickName)) {
            // Only the first character is kept; StringUtil.isNormalChar decides whether it is
            // shown as a letter or replaced by the default avatar.
            nickName = nickName.substring(0, 1);
            if (StringUtil.isNormalChar(nickName)) {
                textView.setVisibility(View.VISIBLE);
                icon.setVisibility(View.INVISIBLE);
                textView.setText(nickName.toUpperCase());
            } else {
                textView.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(defaultAvatar);
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(defaultAvatar);
        }
    }

    /**
     * Only affects later loadAvatar calls; an avatar that is already shown keeps its image.
     */
    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    /**
     * Overloads the platform setter: the passed listener is stored, and this view registers itself
     * as its own View.OnClickListener so that taps reach onClick.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        this.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A second tap that comes too soon after the first is dropped before the listener is
        // called, though it is still tracked.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (listener != null) {
            listener.onClick(v, this.familyMemberModel);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public FamilyMember getFamilyMemberModel() {
        return familyMemberModel;
    }

    /**
     * Only recolours the background: ACTION_DOWN sets the pressed colour and the end of the
     * gesture sets the normal colour, each followed by a redraw.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchable()) {
                    this.paintColor = bgPressedColor;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (isTouchable()) {
                    this.paintColor = bgNormalColor;
                    this.invalidate();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so normal click handling and onClick still
        // run.
        return false;
    }

    /**
     * Turns off only the pressed tint; clicks are still delivered when this is false.
     */
    protected boolean touchable = true;

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public interface OnClickListener {
        void onClick(View avatar, FamilyMember familyMemberModel);
    }
}
