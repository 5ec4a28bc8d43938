/*
 * Circular member avatar for the top of the home screen, built on Avatar, with two modes. In
 * member mode (setData) a tap opens ModifyMemberActivity with the member as JSON, and a long
 * press, when canDelete is set, asks for confirmation and then sends a deleted status through
 * UserBusinessManager. In add mode (setToAddFlag) the icon becomes a faded add graphic and a tap
 * opens AddMemberActivity. hide blanks the view and leaves it in neither mode, and onTouchEvent
 * dims the view while pressed unless setCanTouch turned touches off.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.EventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.activity.members.ModifyMemberActivity;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 首页顶部圆形的成员头像。
 */

public class HomeBigAvatar extends Avatar implements View.OnLongClickListener  {

    /**
     * addImg is an extra child over the avatar, shown only in add mode; addFlag chooses which
     * activity a tap opens and blocks deletion.
     */
    private ImageView addImg;
    private boolean addFlag;
    private boolean canDelete = true;
    private boolean canTouch = true;

    public HomeBigAvatar(Context context) {
        super(context);
    }

    public HomeBigAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBigAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        addImg = new ImageView(getContext());
        // -1 is MATCH_PARENT, so addImg covers the whole avatar and CENTER_INSIDE keeps the
        // graphic at its own size when it fits.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addImg.setLayoutParams(layoutParams);
        addImg.setImageAlpha(125);
        addImg.setImageDrawable(CommonUtil.getDrawable(getContext(), R.drawable.home_big_add));
        addView(addImg);
        textView.setTextSize(18);
        textView.setTextColor(CommonUtil.getColor(getContext(), R.color.text_avatar_color));
        textView.setBackgroundResource(R.drawable.home_avatar_bg);
        setOnClickListener(this);
        setOnLongClickListener(this );
    }

    public void setTextViewBackground(int resourceId){
        textView.setBackgroundResource(resourceId);
    }

    @Override
    public void setData(FamilyMember familyMemberModel) {
        super.setData(familyMemberModel);
        super.setData(1996488703,-1593835521);
        icon.setImageAlpha(255);
        icon.setBackgroundResource(R.drawable.home_avatar_bg);
        // Switches the look to member mode; addFlag is not touched here and is cleared only by
        // hide.
        addImg.setVisibility(View.INVISIBLE);
    }

    public void setToAddFlag() {
        // In add mode the icon shows home_avatar_add_bg at low alpha with addImg over it, and
        // addFlag routes taps to AddMemberActivity.
        addFlag = true;
        super.setData(0xffffff, 0xffffff);
        icon.setVisibility(VISIBLE);
        icon.setBackgroundResource(0);
        icon.setImageDrawable(CommonUtil.getDrawable(getContext(), R.drawable.home_avatar_add_bg));
        icon.setImageAlpha(75);
        addImg.setVisibility(VISIBLE);
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap that CommonUtil.isFastDoubleClick flags as too quick is only tracked and otherwise
        // dropped.
        if(CommonUtil.isFastDoubleClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if(addFlag) {
            getContext().startActivity(new Intent(getContext(), AddMemberActivity.class));
        }else {
            gotoMemberInfo();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true even when nothing is done consumes the long press, so no click follows
        // it. Deletion needs member mode, a loaded member and canDelete.
        if(!addFlag && familyMemberModel != null && canDelete)
            confirmDelete(view.getContext());
        return true;
    }

    private void confirmDelete(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.delete_remind_before_delete_baby))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteFamilyMember();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                })

                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void deleteFamilyMember() {
        // The status is set on the in-memory member before the update is sent, and stays set if
        // the callback reports failure.
        familyMemberModel.setStatus(FamilyMember.Status.DELETED.getValue());
        // The result comes back through Callback, and isSuccess chooses between success and fail.
        UserBusinessManager.getInstance().updateFamilyMember(getContext(), familyMemberModel, new Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object o) {
                if(isSuccess){
                    success();
                }else {
                    fail();
                }
            }
        });
    }

    private void success() {
        // After a successful update, the member and the body-status and temperature records under
        // its id are removed through their managers, then LabelEventRefresh and
        // REFRESH_FAMILY_MEMBER events let other screens reload.
        UserBusinessManager.getInstance().deleteFamilyMember(getContext(), familyMemberModel.getId());
        deleteBodyFamilyId(familyMemberModel.getId());
        deleteTempFamilyId(familyMemberModel.getId());
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
        LollypopEventBus.post(new LollypopEvent<>(EventRefresh.REFRESH_FAMILY_MEMBER));
    }

    private void deleteBodyFamilyId(int familyId){
        BodyStatusManager.getInstance().deleteByFamilyId(familyId);
    }
    private void deleteTempFamilyId(int familyId){
        TemperatureManager.getInstance().deleteByFamilyId(familyId);
    }

    private void fail() {
        Toast.makeText(getContext(), getResources().getString(R.string.remind_delete_failed), Toast.LENGTH_SHORT).show();
    }

    private void gotoMemberInfo() {
        if(familyMemberModel != null) {
            Intent intent = new Intent(getContext(), ModifyMemberActivity.class);
            // The member travels as a Gson JSON string under the modify_Tag extra, so the
            // receiving activity must parse it back into a compatible model.
            intent.putExtra("modify_Tag", GsonUtil.getGson().toJson(familyMemberModel));
            getContext().startActivity(intent);
        }
    }

    public void hide() {
        // Clears addFlag and familyMemberModel, so until setData or setToAddFlag runs again a tap
        // does nothing and a long press offers no delete.
        addFlag = false;
        addImg.setVisibility(INVISIBLE);
        icon.setImageDrawable(null);
        icon.setVisibility(INVISIBLE);
        textView.setText("");
        textView.setVisibility(INVISIBLE);
        familyMemberModel = null;
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // With canTouch false the event is refused before super, so clicks, long clicks and the
        // press dimming all stop.
        if(!this.canTouch) {
            return false;
        }
        switch (motionEvent.getAction()) {
            // Dims to 0.6 alpha while pressed; both UP and CANCEL restore full alpha so an
            // interrupted gesture does not leave the avatar dim.
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                break;

        }
        return super.onTouchEvent(motionEvent);
    }
}
