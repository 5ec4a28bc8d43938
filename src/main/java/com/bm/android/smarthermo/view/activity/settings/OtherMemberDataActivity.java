/*
 * Shows one family member's measurement history in a RecyclerView, grouped into runs of records
 * from the same month. The member arrives as JSON under OTHER_MEMBER, the extra that
 * OtherMemberActivity sets, and is read before initView and refreshData. refreshData clears and
 * refills the values list handed to the adapter, then notifies it.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.adapter.OtherMemberAdapter;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;

import java.util.ArrayList;
import java.util.List;

public class OtherMemberDataActivity extends SmarthermoBaseActivity {
    public static final String OTHER_MEMBER = "OTHER_MEMBER";
    private OtherMemberAdapter adapter;
    /**
     * One inner list per month group, in the order the records come from TemperatureManager. It is
     * cleared and refilled, never reassigned, so it stays the list instance passed to the adapter.
     */
    private List<List<TemperatureModel>> values = new ArrayList<>();
    private RecyclerView recyclerView;

    private FamilyMember member;
    private ViewGroup noContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_member_data);

        member = getFamilyMember();

        initView();

        refreshData();
    }

    private FamilyMember getFamilyMember() {
        String string = getIntent().getStringExtra(OTHER_MEMBER);
        return GsonUtil.getGson().fromJson(string, FamilyMember.class);
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.Me_family_member_measure_history));
        recyclerView = findViewById(R.id.daily_list);
        noContent = findViewById(R.id.no_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OtherMemberAdapter(this, values);
        recyclerView.setAdapter(adapter);
    }

    private void refreshData() {
        values.clear();

        List<TemperatureModel> list = TemperatureManager.getInstance().getAllByFamilyId(member.getId());

        // Removes records marked deleted before grouping, so they add no rows or month groups.
        TemperatureManager.getInstance().removeDeleted(list);

        List<TemperatureModel> subList = new ArrayList<>();
        // Each record is compared with the first record of the open group, so only consecutive
        // records from the same month are joined. For example, records from January, January,
        // February and then January give three groups: [Jan, Jan], [Feb] and [Jan].
        for (TemperatureModel model : list) {
            if (subList.size() > 0 && DateUtil.isSameMonth(subList.get(0).getTimestamp(), model.getTimestamp())) {
                subList.add(model);
            } else {
                if (subList.size() > 0) {
                    values.add(subList);
                }
                subList = new ArrayList<>();
                subList.add(model);
            }
        }
        // The last open group is added here because the loop only adds a group when a record from
        // another month starts a new one.
        if (subList.size() > 0) {
            values.add(subList);
        }

        // With no records, the drag layout is hidden and the no-content view is shown.
        if (values.size() == 0) {
            findViewById(R.id.drag_layout).setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        } else {
            noContent.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }
}
