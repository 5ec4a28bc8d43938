/*
 * Lets the user choose the basic or advanced vaccination mode for a family member and then builds
 * that member's schedule. Tapping an option toggles its two highlight views and isBasic. Submit
 * posts the mode through VacController, and only on success does getVac fetch the member's
 * vaccination list from the server. A non-empty list replaces the locally stored records and is
 * handed to VacActivity, after which this screen finishes.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.Vaccination;

import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VacChooseActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    /**
     * Extra key; VacActivity sets it when it sends the user back here.
     */
    public static final String FAMILY_ID = "FAMILY_ID";
    private View advanceBg;
    private View basicBg;
    private View advanceSelect;
    private View basicSelect;

    /**
     * Page explaining the two modes, opened by the difference button.
     */
    private final String url = "https://s.vendor.example/miscs/earmo-guide/basicpattern-advancepattern.html";

    /**
     * Starts as basic, so submitting without tapping either option posts mode 1.
     */
    private boolean isBasic = true;

    private int familyId;
    /**
     * Used directly to fetch the vaccination list after the mode is saved.
     */
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vac_choose);
        initView();
        // Defaults to 0 when the extra is absent.
        familyId = getIntent().getIntExtra(FAMILY_ID, 0);
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), "疫苗");
        View basicLayout = findViewById(R.id.basic_layout);
        View advanceLayout = findViewById(R.id.advance_layout);
        View submit = findViewById(R.id.submit);
        basicLayout.setOnClickListener(this);
        advanceLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        findViewById(R.id.difference).setOnClickListener(this);

        // Each field takes the other id of its option's pair, but onClick shows or hides both
        // views of an option together, so the pairing makes no difference.
        basicSelect = findViewById(R.id.pic_bg_basic);
        basicBg = findViewById(R.id.select_basic);
        advanceSelect = findViewById(R.id.pic_bg_advance);
        advanceBg = findViewById(R.id.select_advance);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basic_layout:
                basicSelect.setVisibility(View.VISIBLE);
                basicBg.setVisibility(View.VISIBLE);
                advanceSelect.setVisibility(View.GONE);
                advanceBg.setVisibility(View.GONE);
                isBasic = true;
                break;
            case R.id.advance_layout:
                basicSelect.setVisibility(View.GONE);
                basicBg.setVisibility(View.GONE);
                advanceSelect.setVisibility(View.VISIBLE);
                advanceBg.setVisibility(View.VISIBLE);
                isBasic = false;
                break;

            case R.id.submit:
                postMode();
                break;

            case R.id.difference:
                WebViewUtil.gotoWebView(context, "基础模式和进阶模式简介", url);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void postMode() {
        showPd();
        // Basic is sent as 1, advanced as 2.
        VacController.getInstance().postMode(context, familyId, isBasic ? 1 : 2, new Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object result) {
                hidePd();
                if (isSuccess) {
                    // Fetching waits for the mode post to succeed.
                    getVac();
                } else {
                    Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getVac() {
        showPd();
        businessRestServer.getVaccinationList(context, familyId, new ICallback<List<Vaccination>>() {
            @Override
            public void onResponse(List<Vaccination> serverVaccinations, Response responseDate) {
                hidePd();
                if (responseDate.isSuccessful()) {
                    // Only a non-empty list moves on; a null or empty one just hides the progress
                    // and keeps this screen open.
                    if (serverVaccinations != null && serverVaccinations.size() > 0) {
                        VacController.getInstance().deleteAllVaccination(context, familyId);
                        // The cast requires the converted list to be an ArrayList, which the
                        // Serializable extra below relies on.
                        ArrayList<VaccinationModel> vaccinationList = (ArrayList<VaccinationModel>) VacController.getInstance().vaccinationToModelList(serverVaccinations);
                        VacController.getInstance().deleteAllVaccination(context, familyId);
                        // Local records are replaced by the fetched ones before VacActivity opens.
                        VacController.getInstance().saveVaccinationModel(context, vaccinationList, familyId);
                        Intent intent = new Intent(context, VacActivity.class);
                        intent.putExtra(VacActivity.VAC_LIST, vaccinationList);
                        intent.putExtra(VacActivity.FAMILY_ID, familyId);
                        startActivity(intent);
                        // Finishing keeps back navigation from VacActivity from returning to the
                        // mode choice.
                        finish();
                    }

                } else {
                    // An unsuccessful reply shows the server's message; transport failures go to
                    // onFailure instead.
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
}
