/*
 * Shows the message center screen. init always shows the empty-state container, whatever messages
 * exist. addActivityView casts its argument to the model Activity type and adds a Blank list item
 * to messageContainer.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.Activity;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.listitems.Blank;

public class MessageCenterActivity extends SmarthermoBaseActivity {

    protected ViewGroup noMessageContainer;
    protected ViewGroup messageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_message_center));
        init();
    }

    private void init() {
        noMessageContainer = (ViewGroup) findViewById(R.id.messageCenterNoMessageContainer);
        messageContainer = (ViewGroup) findViewById(R.id.messageContainer);
        // Only the empty-state view is shown here; messageContainer keeps its layout visibility.
        noMessageContainer.setVisibility(View.VISIBLE);
    }

    private void addActivityView(Object object){
        // Activity is the imported cn.belvatix.be.model type, not android.app.Activity.
        Activity activityInfo=(Activity)object;
        Blank activityView=new Blank(this,null);
        messageContainer.addView(activityView);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
