/*
 * Lets the user pick a family member from a row of avatars in a styled AlertDialog and passes the
 * pick to a listener. The constructor prepares the builder with its layout. show builds and
 * displays the dialog, chooses the member list by role, and adds one clickable avatar per member
 * to the avatars container. A click needs network access, skips the listener when the member's id
 * equals oldFamilyId, and closes the dialog; dismiss closes it from outside.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelAvatar;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.List;

/**
 * 转移归属者
 */
public class ChooseMemberDialog {

    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private Context context;

    /**
     * Compared with the OTHER role value in show to choose which members are listed.
     */
    private int role;

    public ChooseMemberDialog(Context context) {
        this.builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(R.layout.dialog_record_save);
        this.context = context;
    }

    /**
     * 是否是非当前用户  过滤用户列表
     */
    public void setRole(int role) {
        this.role = role;
    }

    public void show(final int oldFamilyId, final OnMemberSelectedListener listener) {
        // builder.show() creates the dialog, so its content views can be looked up below.
        alertDialog = builder.show();
        // The OTHER role lists all family members; any other role lists only those the manager
        // returns as valid.
        final List<FamilyMember> members = (role == FamilyMember.Role.OTHER.getValue()
                ? UserBusinessManager.getInstance().getAllFamilyMembers(context) :
                UserBusinessManager.getInstance().getValidFamilyMembers(context));

        ViewGroup content = (ViewGroup) alertDialog.findViewById(R.id.avatars);
        TextView mDescription = (TextView) alertDialog.findViewById(R.id.distribute_member);
        mDescription.setText(context.getResources().getString(R.string.common_rechoose_member));
        // A 3 dp margin on each side, converted to pixels for the layout params.
        int spaceSize = DisplayUtil.dip2px(context, 3);
        for (final FamilyMember item : members) {
            // Each avatar is a square whose side is label_icon_size_big in pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    builder.getContext().getResources().getDimensionPixelSize(R.dimen.label_icon_size_big),
                    builder.getContext().getResources().getDimensionPixelSize(R.dimen.label_icon_size_big));
            lp.setMargins(spaceSize, spaceSize, spaceSize, spaceSize);
            LabelAvatar avatar = new LabelAvatar(builder.getContext());
            avatar.setLayoutParams(lp);
            avatar.setData(item);

            avatar.setOnClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View view, FamilyMember member) {//转移

                    // Without network the tap is ignored and the dialog stays open.
                    if (!NetworkUtil.checkNetwork(context)) {
                        return;
                    }

                    // Choosing the member whose id equals oldFamilyId closes the dialog without
                    // notifying the listener.
                    if (listener != null && oldFamilyId != member.getId()) {
                        listener.onMemberSelected(member);
                    }
                    alertDialog.dismiss();
                }
            });
            content.addView(avatar);
        }
    }

    public void dismiss() {
        // Dismisses only while the dialog is showing, so repeated calls have no further effect.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

}
