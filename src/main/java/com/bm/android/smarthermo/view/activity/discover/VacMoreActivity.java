/*
 * Edits which vaccines a family member receives. VacController turns the member and the existing
 * records into grouped vaccine rows, which VacMoreAdapter shows alongside those records. Saving
 * compares every row with the records by vaccine id, uploads only changed or new entries, and
 * returns RESULT_OK with HAS_CHECKED to the caller. Back press runs the same comparison without
 * building anything and asks before discarding edits.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccination;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.adapter.VacMoreAdapter;
import com.bm.android.smarthermo.view.widgets.SpaceItemDecoration;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VacMoreActivity extends SmarthermoBaseActivity {

    public static final String VAC_LIST = "VAC_LIST";
    public static final String FAMILY_ID = "FAMILY_ID";
    /**
     * Result extra: true when at least one vaccine row was ticked at save time.
     */
    public static final String HAS_CHECKED = "HAS_CHECKED";
    private List<VaccinationModel> vacList;
    private FamilyMember member;
    /**
     * Grouped vaccine rows whose tick and flag getUpdateList and hasPendingChanges read.
     */
    private List<List<VaccineModel>> values;
    /**
     * Set by getUpdateList and sent back after a successful upload.
     */
    private boolean hasChecked = false;
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vac_more);

        int familyId = getIntent().getIntExtra(FAMILY_ID, 0);
        vacList = (ArrayList<VaccinationModel>) getIntent().getSerializableExtra(VAC_LIST);
        member = UserBusinessManager.getInstance().getValidFamilyMember(this, familyId);

        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.vaccine_more));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));

        // Rows are derived from the existing records, and the adapter receives both lists.
        values = VacController.getInstance().getVaccineValues(context, member, vacList);
        VacMoreAdapter adapter = new VacMoreAdapter(this, values, vacList);
        recyclerView.setAdapter(adapter);

    }

    private void save() {
        // Shadows the field; getUpdateList also refreshes hasChecked, which the callback below
        // reports.
        List<VaccinationModel> vacList = getUpdateList();
        List<Vaccination> uploadList = VacController.getInstance().vaccinationToServerList(vacList);

        showPd();

        businessRestServer.updateVaccination(context, member.getId(), uploadList, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response responseDate) {
                hidePd();
                if (responseDate.isSuccessful()) {
                    Intent data = new Intent();
                    data.putExtra(HAS_CHECKED, hasChecked);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(context, responseDate.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hidePd();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the upload diff. For each row, an existing record with the same vaccine id is marked
     * DELETED if the row is unticked, takes the row's flag if ticked with a different one, and is
     * left out if unchanged; a ticked row with no record becomes a new record. Example: records
     * hold vaccine 5 with flag 1; unticked row 5 and ticked row 7 yield two entries, 5 as DELETED
     * and a new 7. Matched records are changed in place inside vacList.
     */
    private List<VaccinationModel> getUpdateList() {
        // 记录是否有打勾的疫苗
        hasChecked = false;
        List<VaccinationModel> result = new ArrayList<>();
        for (List<VaccineModel> item : values) {
            for (VaccineModel model : item) {
                if (model.isChecked()) {
                    hasChecked = true;
                }
                // With an empty vacList this loop never runs, and the new-entry check after it
                // handles the ticks.
                boolean matched = false;
                for (int i = 0; i < vacList.size(); i++) {
                    VaccinationModel itemModel = vacList.get(i);
                    if (model.getVaccineId() == itemModel.getVaccineId()) {
                        if (!model.isChecked()) {
                            itemModel.setFlag(Vaccination.Flag.DELETED.getValue());
                            result.add(itemModel);
                        } else {
                            if (model.getFlag() != itemModel.getFlag()) {
                                itemModel.setFlag(model.getFlag());
                                result.add(itemModel);
                            }
                        }
                        matched = true;
                        // Only the first record with this vaccine id is considered.
                        break;
                    }
                }

                // Reached only when no index matched, including when vacList is empty.
                if (!matched && model.isChecked()) {
                    // 添加新疫苗
                    VaccinationModel vm = new VaccinationModel();
                    // A new record carries only the member id, user id, vaccine id and flag.
                    vm.setFamilyMemberId(member.getId());
                    vm.setUserId(UserBusinessManager.getInstance().getUserId(this));
                    vm.setVaccineId(model.getVaccineId());
                    vm.setFlag(model.getFlag());
                    result.add(vm);
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Leaving with no difference from the records skips the dialog.
        if (hasPendingChanges()) {
            confirmQuit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Follows the same rules as getUpdateList but returns true at the first row that would produce
     * an upload entry, and modifies nothing.
     */
    private boolean hasPendingChanges() {
        for (List<VaccineModel> item : values) {
            for (VaccineModel model : item) {
                boolean matched = false;
                for (VaccinationModel itemModel : vacList) {
                    if (model.getVaccineId() == itemModel.getVaccineId()) {
                        matched = true;
                        // An unticked existing record or a changed flag would both be uploaded, so
                        // either counts as pending.
                        if (!model.isChecked() || model.getFlag() != itemModel.getFlag()) {
                            return true;
                        }
                        break;
                    }
                }
                if (!matched && model.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void confirmQuit() {
        // Confirming finishes without setResult, so the caller gets RESULT_CANCELED and ignores
        // it; cancelling only closes the dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.record_exit_remind)).setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton(R.string.common_cancel, null).show();
    }
}
