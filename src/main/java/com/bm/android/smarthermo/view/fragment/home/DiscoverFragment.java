/*
 * Discover tab that links to the temperature curve, growth curve, vaccine schedule, height
 * predictor and four knowledge categories. The category list is fetched when the tab becomes
 * visible, until a request succeeds, and taps on a knowledge icon turn an index into a category id
 * for the current language. The vaccine path runs in this order. getVaccineList picks a country
 * and downloads its vaccine catalogue unless a stored flag says it is already saved. checkVac then
 * fetches the current member's vaccinations, caches them and opens VacActivity. If that list is
 * empty, the user either chooses a schedule or gets a default mode posted followed by a second
 * fetch.
 */
package com.bm.android.smarthermo.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.belvatix.be.model.Country;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Vaccine;
import cn.belvatix.be.model.web.CategoryInfo;

import com.basic.controller.LanguageManager;
import com.basic.util.Callback;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.GrowthController;
import com.bm.android.smarthermo.control.VacController;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.model.vac.VaccineModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.view.activity.discover.BaseKnowledgeListActivity;
import com.bm.android.smarthermo.view.activity.discover.HeightPredictorActivity;
import com.bm.android.smarthermo.view.activity.discover.TempCurveActivity;
import com.bm.android.smarthermo.view.activity.discover.VacActivity;
import com.bm.android.smarthermo.view.activity.discover.VacChooseActivity;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends SmarthermoBaseFragment implements View.OnClickListener {

    public static final String VACCINE_LIST = "VACCINE_LIST";
    private HomeActivity activity;
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();
    private List<CategoryInfo> categoryInfoList = new ArrayList<>();
    /**
     * Set only on a successful category response, so a failed or rejected request is retried the
     * next time the tab becomes visible.
     */
    private boolean hasLoadKnowledge;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_discover,null);
        // The cast ties this fragment to HomeActivity, which every click handler and network
        // callback below uses for context, the progress dialog and toasts.
        activity = (HomeActivity) getActivity();
        initView();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loading waits for visibility, not onCreateView, so the request starts only when the user
        // actually opens the tab.
        if (!hasLoadKnowledge){
            getCategoryList();
        }
    }

    private void initView(){
        mainView.findViewById(R.id.temp_layout).setOnClickListener(this);
        mainView.findViewById(R.id.curve_layout).setOnClickListener(this);
        mainView.findViewById(R.id.vac_layout).setOnClickListener(this);
        mainView.findViewById(R.id.pre_layout).setOnClickListener(this);
        mainView.findViewById(R.id.iv_fever).setOnClickListener(this);
        mainView.findViewById(R.id.iv_grow).setOnClickListener(this);
        mainView.findViewById(R.id.iv_symptom).setOnClickListener(this);
        mainView.findViewById(R.id.iv_sleep).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.temp_layout:
                gotoTempCurve(MemberUtil.getCurrentMember(activity));
                break;
            case R.id.curve_layout:
                //goto Growth Activity
                GrowthController.getInstance().gotoGrowthCurve(activity, MemberUtil.getCurrentMember(activity));
                break;
            case R.id.vac_layout:
                //remind once after the language has changed
                if (LanguageManager.getInstance().getChangeLanguage()){
                    LanguageManager.getInstance().clearChangeLanguage();
                    Toast.makeText(activity,getString(R.string.remind_language_change_vaccine_schedule),Toast.LENGTH_LONG).show();
                }
                getVaccineList();
                break;
            case R.id.pre_layout:
                Intent intent = new Intent(activity, HeightPredictorActivity.class);
                // The current baby is passed as a Gson JSON string, and the target activity must
                // parse it back.
                intent.putExtra("CURRENT_BABY", GsonUtil.getGson().toJson(activity.getCurrentBaby()));
                startActivity(intent);
                break;
            case R.id.iv_fever:
                // Indices 0 to 3 count only the categories of the current language, in the order
                // the server returned them.
                gotoKnowledge(0,getString(R.string.discover_articles_subtitle_fever));
                break;
            case R.id.iv_grow:
                gotoKnowledge(1,getString(R.string.discover_articles_subtitle_growth));
                break;
            case R.id.iv_symptom:
                gotoKnowledge(2,getString(R.string.discover_articles_subtitle_symptom));
                break;
            case R.id.iv_sleep:
                gotoKnowledge(3,getString(R.string.discover_articles_subtitle_sleep));
                break;
            default:
                break;
        }
        // Placed after the switch so that every click, including unmatched ids, is reported to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void gotoTempCurve(FamilyMember member){
        Intent intent = new Intent(activity,TempCurveActivity.class);
        intent.putExtra("FAMILY_ID",member.getId());
        startActivity(intent);
    }

    private void gotoKnowledge(int categoryIndex,String title){
        Intent intent = new Intent(activity, BaseKnowledgeListActivity.class);
        // Gets -1 when the category list has not loaded or has fewer matching entries than the
        // index.
        intent.putExtra("KNOWLEDGE_CATEGORY_ID",getCategoryIdAt(categoryIndex));
        intent.putExtra("KNOWLEDGE_TITLE",title);
        startActivity(intent);
    }

    private void getCategoryList(){
        // The dialog shown here is hidden on every callback path, both success and failure.
        showPd();
        businessRestServer.getCategoryInfo(activity, LanguageManager.getInstance().getLanguage(activity)
                , new ICallback<List<CategoryInfo>>() {
                    @Override
                    public void onResponse(List<CategoryInfo> response, Response status) {
                        hidePd();
                        if (status.isSuccessful()){
                            hasLoadKnowledge = true;
                            // A successful but empty response leaves the previous list in place
                            // and still marks loading as done.
                            if (response != null && response.size() > 0){
                                categoryInfoList = response;
                            }
                        }else{
                            Toast.makeText(activity,status.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hidePd();
                        Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private int getCategoryIdAt(int index){
        // Walks the list and counts down only on entries in the current language. Example: [en A,
        // zh B, en C] with language en and index 1 skips A (index becomes 0), passes over B and
        // returns C's id.
        for (CategoryInfo item: categoryInfoList){
            if (item.getLanguage().getValue() == LanguageManager.getInstance().getLanguage(activity)){
                if (index == 0){
                    return item.getId();
                }
                index--;
            }
        }
        return -1;
    }


    //vaccination
    private String country;
    private void getVaccineList(){
        country = UserBusinessManager.getInstance().getUserModel(getContext()).getCountry();
        // Any country other than CN or TR falls back to the US vaccine schedule.
        if (!Country.CN.getTwoDigitIso().equals(country) && !Country.TR.getTwoDigitIso().equals(country)){
            country = Country.US.getTwoDigitIso();
        }

        // When the catalogue for this country is already stored, the download is skipped and the
        // member's list is fetched directly.
        if (getVaccine(country)){
            checkVac();
        }else {
            activity.showPd();
            Logger.d("country====" + country);
            businessRestServer.getVaccineList(activity, country, 1, 0, 0, new ICallback<List<Vaccine>>() {
                @Override
                public void onResponse(List<Vaccine> response, Response status) {
                    if (status.isSuccessful()) {
                        activity.hidePd();
                        List<VaccineModel> list = VacController.getInstance().vaccineToModelList(response);
                        VacController.getInstance().saveVaccineModels(list);
                        // The flag is written only after the models are saved, so a failed
                        // download is tried again on the next tap.
                        saveVaccine(country);
                        checkVac();
                    } else {
                        activity.hidePd();
                        Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    activity.hidePd();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void checkVac(){
        FamilyMember member = MemberUtil.getCurrentMember(activity);
        gotoVac(member);
    }


    /**
     * first request server to get data.
     */
    private void gotoVac(final FamilyMember member){
        activity.showPd();
        // The callback's Boolean works as a success flag. When it is true, object is the
        // vaccination list; when it is false, object holds the error shown in a toast.
        VacController.getInstance().getVaccinationList(activity, member.getId(), new Callback() {
            @Override
            public void doCallback(Boolean isInProgress, Object object) {
                activity.hidePd();
                // The user left while the list was on its way: nothing is opened.
                if (!isAdded()) {
                    return;
                }
                if (isInProgress) {
                    List list = (List) object;
                    if (list != null && list.size() != 0) {
                        ArrayList<VaccinationModel> vaccinationModels = (ArrayList<VaccinationModel>) VacController.getInstance().vaccinationToModelList(list);
                        // The member's cached vaccinations are deleted before saving, so the store
                        // holds exactly the server's latest list.
                        VacController.getInstance().deleteAllVaccination(getContext(),member.getId());
                        VacController.getInstance().saveVaccinationModel(getContext(),vaccinationModels,member.getId());

                        Intent intent = new Intent(activity, VacActivity.class);
                        intent.putExtra("VAC_LIST", vaccinationModels);
                        intent.putExtra("FAMILY_ID", member.getId());
                        startActivity(intent);
                    } else {
                        // An empty list means the member has no schedule yet. Users in China pick
                        // one in VacChooseActivity, while everyone else gets mode 1 posted for
                        // them and the list refetched.
                        if (UserBusinessManager.getInstance().isInChina(getContext())) {

                            Intent intent = new Intent(activity,VacChooseActivity.class);
                            intent.putExtra("FAMILY_ID", member.getId());
                            startActivity(intent);
                        }else{
                            postMode(member.getId());
                        }
                    }
                } else {
                    Toast.makeText(activity, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void postMode(final int familyId){
        VacController.getInstance().postMode(activity,familyId,1, new Callback() {
            @Override
            public void doCallback(Boolean isInProgress, Object object) {
                if (isInProgress){
                    // Runs only after the server accepts the mode, so the refetch can return the
                    // schedule it created.
                    gotoVacAfterPost(familyId);
                }else{
                    Toast.makeText(activity,object.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void gotoVacAfterPost(final int familyId){
        VacController.getInstance().getVaccinationList(activity,familyId,new Callback() {
            @Override
            public void doCallback(Boolean isInProgress, Object object) {
                activity.hidePd();
                if (!isAdded()) {
                    return;
                }
                if (isInProgress){
                    List list = (List) object;
                    // Unlike gotoVac, an empty list here opens nothing and falls through silently.
                    if (list != null && list.size() > 0){
                        ArrayList<VaccinationModel> vaccinationModels = (ArrayList<VaccinationModel>) VacController.getInstance().vaccinationToModelList(list);
                        VacController.getInstance().deleteAllVaccination(getContext(),familyId);
                        VacController.getInstance().saveVaccinationModel(getContext(),vaccinationModels,familyId);

                        Intent intent = new Intent(activity, VacActivity.class);
                        intent.putExtra("VAC_LIST", vaccinationModels);
                        intent.putExtra("FAMILY_ID", familyId);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(activity,object.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void saveVaccine(String country){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(VACCINE_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing first leaves at most one country flagged. Switching from CN to US and back to
        // CN therefore downloads the catalogue again each time.
        editor.clear();
        editor.putBoolean(VACCINE_LIST + country, true);
        editor.apply();
    }

    private boolean getVaccine(String country){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(VACCINE_LIST, Context.MODE_PRIVATE);
        // Defaults to false, so a country never saved counts as not downloaded.
        return sharedPreferences.getBoolean(VACCINE_LIST + country,false);
    }
}
