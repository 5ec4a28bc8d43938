/*
 * Shows one family member's vaccination schedule. The flat record list and family id arrive as
 * intent extras; initNotify then, on a worker thread, has VacController group the records into
 * values and set alarms, and binds VacAdapter back on the UI thread. The more button opens
 * VacMoreActivity with request code MORE. Its OK result either wipes the member's records when
 * nothing stayed ticked, or refetches them and regroups them through resetNotify, which needs the
 * adapter that initNotify creates.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccination;

import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.adapter.VacAdapter;
import com.bm.android.smarthermo.view.widgets.SpaceItemDecoration;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VacActivity extends SmarthermoBaseActivity {

    /**
     * Extra keys that VacChooseActivity fills when it opens this screen.
     */
    public static final String VAC_LIST = "VAC_LIST";
    public static final String FAMILY_ID = "FAMILY_ID";
    /**
     * Flat records from the intent; sent on to VacMoreActivity and refilled in place by getVac, so
     * the next visit there sees the fetched list.
     */
    private ArrayList<VaccinationModel> dataList;
    /**
     * Grouped rows shown by the list; VacAdapter keeps this same instance, so updates change its
     * contents and call refresh instead of replacing it.
     */
    private List<List<VaccinationModel>> values = new ArrayList<>();
    private VacAdapter adapter;
    private FamilyMember member;
    /**
     * Request code matched in onActivityResult.
     */
    public static final int MORE = 233;
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vac);

        dataList = (ArrayList<VaccinationModel>) getIntent().getSerializableExtra(VAC_LIST);
        // Falls back to 0 when the extra is absent.
        int familyId = getIntent().getIntExtra(FAMILY_ID, 0);
        member = UserBusinessManager.getInstance().getValidFamilyMember(context, familyId);

        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.vaccine_schedule));

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, VacMoreActivity.class);
                intent.putExtra(VacMoreActivity.FAMILY_ID, member.getId());
                // The current records go along so the next screen can compare ticks against them.
                intent.putExtra(VacMoreActivity.VAC_LIST, dataList);
                startActivityForResult(intent, MORE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        emptyView = findViewById(R.id.empty_layout);


        // Runs last because its worker thread reads member and its UI step needs recyclerView.
        initNotify();
    }

    private void initNotify() {
        showPd();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fills values directly; nothing displays it until the adapter below is created.
                VacController.getInstance().getValues(context, values, dataList, member);

                // 开始设置闹铃
                VacController.getInstance().setAlarm(context, member);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new VacAdapter(VacActivity.this, values, member);
                        recyclerView.setAdapter(adapter);
                        adapter.refresh();
                        hidePd();
                    }
                });
            }
        }).start();
    }

    private void resetNotify() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built into a fresh list off the UI thread and swapped into values on the UI
                // thread, so the adapter never draws a half-filled list.
                final List<List<VaccinationModel>> newValues = new ArrayList<>();
                VacController.getInstance().getValues(context, newValues, dataList, member);

                // 开始设置闹铃
                VacController.getInstance().setAlarm(context, member);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        values.clear();
                        values.addAll(newValues);
                        // Requires initNotify to have set adapter already.
                        adapter.refresh();
                        hidePd();
                    }
                });
            }
        }).start();
    }

    private void clearNotify() {
        showPd();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes every stored record for the member, then reruns setAlarm after the
                // deletion.
                VacController.getInstance().deleteAllVaccination(context, member.getId());
                // 开始设置闹铃
                VacController.getInstance().setAlarm(context, member);
                hidePd();
                // Users in China go back to mode selection and this screen closes; others see the
                // empty layout in place of the list.
                if (UserBusinessManager.getInstance().isInChina(context)) {
                    Intent intent = new Intent(context, VacChooseActivity.class);
                    intent.putExtra(VacChooseActivity.FAMILY_ID, member.getId());
                    startActivity(intent);
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(View.VISIBLE);
                            findViewById(R.id.drag_layout).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved result from VacMoreActivity counts; leaving it any other way returns
        // RESULT_CANCELED and changes nothing here.
        if (resultCode == RESULT_OK && requestCode == MORE) {
            boolean hasChecked = data.getBooleanExtra(VacMoreActivity.HAS_CHECKED, false);
            // False means the user left no vaccine ticked, so all records are cleared.
            if (!hasChecked) {
                clearNotify();
            } else {
                // Brings the list back in case an earlier clear showed the empty layout.
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                getVac();
            }
        }
    }

    private void getVac() {
        showPd();
        VacController.getInstance().getVaccinationList(context, member.getId(), new Callback() {

            @Override
            public void doCallback(Boolean isSuccess, Object obj) {
                hidePd();
                if (isSuccess) {
                    // Refilled in place so the list object this screen holds and hands on stays
                    // the same.
                    dataList.clear();
                    dataList.addAll((List<VaccinationModel>) VacController.getInstance().vaccinationToModelList((List<Vaccination>) obj));
                    resetNotify();
                } else {
                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
