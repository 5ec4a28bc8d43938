/*
 * Places an order for one unit of a goods item bought with points, received as JSON through the
 * intent. Province, city and district are picked from lists read from the bundled city.txt asset,
 * and no zip code is collected. initArea flattens the asset into one list of Area entries keyed by
 * parent id. Each picker click filters that list into currentAreaList, which the shared dialog's
 * adapter displays. Choosing an entry fills its field, records the parent id for the next level
 * and clears the deeper levels, so the watcher-driven check keeps submit off until the chain is
 * complete. A confirmed submit sends the order through PointManager.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderGoodsInfo;
import cn.belvatix.be.model.mall.OrderInfo;
import cn.belvatix.be.model.mall.OrderRequest;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventBonus;
import com.bm.android.smarthermo.utils.FileUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.buttons.BelvatixLoginButton;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.wallet.points.control.PointManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance is the click listener for the submit button and the three picker fields. It is also
 * the text watcher for all eight inputs, including the picker TextViews, whose setText calls
 * trigger it too.
 */
public class BonusExchangeSubmitChinaActivity extends SmarthermoBaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Intent extra key under which the caller stores the goods item as JSON.
     */
    public static final String GOODS_INFO = "GOODS_INFO";
    private GoodsInfo goodsInfo;


    private TextView title;
    private TextView price;
    private ImageView img;
    private TextView bonus;
    private EditText nameField;
    private EditText countryField;
    private TextView provinceField;
    private TextView cityField;
    private TextView areaField;
    private EditText streetField;
    private EditText countryCodeField;
    private EditText phoneNumberField;
    private BelvatixLoginButton submitButton;
    /**
     * Built once in initView around the list view and reused for every picker level. Each show
     * only swaps the list contents.
     */
    private AlertDialog alertDialog;
    private AreaAdapter areaAdapter;
    /**
     * Every parsed entry from city.txt across all levels. It is filled once in initArea and only
     * read afterwards.
     */
    private List<Area> areaList;
    /**
     * Shared by reference with areaAdapter, so the pickers must clear and refill this same list.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<Area> currentAreaList = new ArrayList<>();
    /**
     * Parent id carried by every province entry. The province picker always filters on it.
     */
    private String provinceId = "0";
    /**
     * Empty until a province is picked. It then holds that province's pid and id joined by a
     * comma, which is the pid its city entries carry.
     */
    private String cityId = "";
    /**
     * Empty until a city is picked. It then holds that city's pid and id joined by a comma, the
     * pid of its district entries, and picking a new province empties it again.
     */
    private String areaId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_exchange_submit_china);
        initView();
        // Runs after initView. If the asset is missing or empty, areaList stays an empty list and
        // the pickers open with no rows.
        initArea();
    }

    protected void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.points_redeem_title));
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        img = (ImageView) findViewById(R.id.img);
        bonus = (TextView) findViewById(R.id.bonus);
        nameField = (EditText) findViewById(R.id.nameField);
        countryField = (EditText) findViewById(R.id.countryField);
        provinceField = (TextView) findViewById(R.id.provinceField);
        cityField = (TextView) findViewById(R.id.cityField);
        areaField = (TextView) findViewById(R.id.areaField);
        streetField = (EditText) findViewById(R.id.streetField);
        countryCodeField = (EditText) findViewById(R.id.countryCodeField);
        phoneNumberField = (EditText) findViewById(R.id.phoneNumberField);
        submitButton = (BelvatixLoginButton) findViewById(R.id.btn_submit);

        //get data from intent (goodsinfo )
        String strGoodsInfo = getIntent().getStringExtra(GOODS_INFO);
        // Gson returns null for a null string, so the header lines below need the caller to supply
        // this extra.
        goodsInfo = GsonUtil.getGson().fromJson(strGoodsInfo, GoodsInfo.class);

        title.setText(goodsInfo.getTitle());
        bonus.setText(goodsInfo.getPoints() + "");
        // A price unit of 1 gets a yuan suffix and any other unit a dollar prefix. In both cases
        // the stored price is divided by 100 first.
        if (goodsInfo.getPriceUnit() == 1) {
            price.setText(goodsInfo.getOriginalPrice() / 100 + "元");
        } else {
            price.setText("$" + goodsInfo.getOriginalPrice() / 100);
        }

        // Only the first image URL is loaded. The placeholder shows while loading and also stands
        // in for a failed load.
        if (!TextUtils.isEmpty(goodsInfo.getImageUrls()[0])) {
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.logo_placehold)
                            .placeholder(R.drawable.logo_placehold)).load(goodsInfo.getImageUrls()[0])
                    .into(img);
        }

        submitButton.setOnClickListener(this);
        // Starts disabled because every field, pickers included, starts empty.
        submitButton.setEnabled(false);

        provinceField.setOnClickListener(this);
        cityField.setOnClickListener(this);
        areaField.setOnClickListener(this);

        nameField.addTextChangedListener(this);
        countryField.addTextChangedListener(this);
        provinceField.addTextChangedListener(this);
        cityField.addTextChangedListener(this);
        areaField.addTextChangedListener(this);
        streetField.addTextChangedListener(this);
        countryCodeField.addTextChangedListener(this);
        phoneNumberField.addTextChangedListener(this);

        // For a Chinese locale the country code and country are prefilled. The setText calls fire
        // the watcher, so the button state is rechecked.
        if (LanguageManager.getInstance().isChinese(context)) {
            countryCodeField.setText("86");
            countryField.setText("中国");
        }

        // The picker dialog uses a custom layout whose RecyclerView is bound to currentAreaList.
        // The dialog is only created here and is shown later by showDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_city, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new AreaAdapter(currentAreaList);
        recyclerView.setAdapter(areaAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();

    }

    /**
     * Removes newlines, then splits on "-" into alternating parts: a parent id, then its group.
     * Each group is a comma-separated list of "id:name" pairs, and each pair becomes an Area with
     * the preceding parent id. Example: "0-11:P,12:Q-0,11-1101:C" gives P and Q with pid "0", then
     * C with pid "0,11". The loop reads addresses[i + 1], so the split must give an even number of
     * parts.
     */
    private void initArea() {
        areaList = new ArrayList<>();
        String content = FileUtil.readFromAssets(context, "city.txt");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        content = content.replace("\n", "");

        String[] addresses = content.split("-");

        for (int i = 0; i < addresses.length; i += 2) {
            // Parent ids contain commas themselves, so only the "-" split separates a parent id
            // from its group. The comma split here applies to the group alone.
            String[] provinceCodes = addresses[i + 1].split(",");
            for (int j = 0; j < provinceCodes.length; j++) {
                String[] areas = provinceCodes[j].split(":");
                Area area = new Area();
                area.setPid(addresses[i]);
                area.setId(areas[0]);
                area.setName(areas[1]);
                areaList.add(area);
            }
        }

    }

    /**
     * Requires all eight fields to be non-empty, counting the three picker TextViews. Because a
     * new province or city clears the levels below it, the button turns off until those levels are
     * chosen again.
     */
    private void checkButtonStatus() {
        if (TextUtils.isEmpty(nameField.getText().toString()) || TextUtils.isEmpty(countryField.getText().toString())
                || TextUtils.isEmpty(provinceField.getText().toString()) || TextUtils.isEmpty(cityField.getText().toString())
                || TextUtils.isEmpty(areaField.getText().toString()) || TextUtils.isEmpty(streetField.getText().toString())
                || TextUtils.isEmpty(countryCodeField.getText().toString()) || TextUtils.isEmpty(phoneNumberField.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Back finishes the screen and submit opens the confirmation. The three picker fields open
        // the dialog for their level, and every click is then recorded by the analytics helper.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.provinceField:
                showProvince();
                break;
            case R.id.cityField:
                showCity();
                break;
            case R.id.areaField:
                showArea();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The province list is always available. It filters on the fixed root id, refreshes the
     * adapter and opens the dialog.
     */
    private void showProvince() {
        currentAreaList.clear();
        for (Area area : areaList) {
            if (provinceId.equals(area.getPid())) {
                currentAreaList.add(area);
            }
        }
        areaAdapter.notifyDataSetChanged();
        showDialog();
    }

    /**
     * Returns until a province has set cityId, so tapping the city field before that opens no
     * dialog.
     */
    private void showCity() {
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        currentAreaList.clear();
        for (Area area : areaList) {
            if (cityId.equals(area.getPid())) {
                currentAreaList.add(area);
            }
        }
        areaAdapter.notifyDataSetChanged();
        showDialog();
    }

    /**
     * Returns until a city has set areaId. Once it is set, the dialog lists the entries whose pid
     * equals it.
     */
    private void showArea() {
        if (TextUtils.isEmpty(areaId)) {
            return;
        }
        currentAreaList.clear();
        for (Area area : areaList) {
            if (areaId.equals(area.getPid())) {
                currentAreaList.add(area);
            }
        }
        areaAdapter.notifyDataSetChanged();
        showDialog();
    }

    /**
     * Sizes the dialog to half the screen height and half the screen width. The layout parameters
     * are changed after show(), on the window of the dialog that is now showing.
     */
    private void showDialog() {
        alertDialog.show();

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.height = ScreenUtil.getScreenHeightPixels(context) / 2;
        lp.width = ScreenUtil.getScreenWidthPixels(context) / 2;
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Nothing is sent from here. Only the confirm button of the shipping notice runs doRedeem, and
     * cancel just closes the dialog.
     */
    private void submit() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.shipping_text_para))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doRedeem();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Builds the same single-item order as the typed form, with no invoice and redeem method 1,
     * but sets no zip code on the address. A parsing failure only moves focus to the phone field.
     */
    private void doRedeem() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setUserId(UserBusinessManager.getInstance().getUserId(context));
        orderInfo.setNeedInvoice(false);
        orderInfo.setRedeemMethod(1);
        orderInfo.setLanguage(LanguageManager.getInstance().getLanguage(context));
        ExpressAddress expressAddress = new ExpressAddress();
        expressAddress.setName(nameField.getText().toString());
        expressAddress.setLanguage(LanguageManager.getInstance().getLanguage(context));
        // Both numbers are parsed in one block, after non-digit characters such as a plus sign,
        // spaces or dashes are removed. If either still fails, the phone field gets focus and the
        // order is not sent.
        try {
            // Example: "138-0013-8000" becomes 13800138000, and "+86" becomes 86. A field holding
            // only symbols passes the button check but strips to an empty string and ends in the
            // catch.
            expressAddress.setPhoneNo(Long.parseLong(phoneNumberField.getText().toString().replaceAll("\\D", "")));
            expressAddress.setCountryCode(Integer.valueOf(countryCodeField.getText().toString().replaceAll("\\D", "")));
        } catch (Exception e) {
            e.printStackTrace();
            phoneNumberField.requestFocus();
            return;
        }
        // Country, province, city, district and street are concatenated with no separator into the
        // single address string.
        expressAddress.setBigAddress(countryField.getText().toString() + provinceField.getText().toString()
                + cityField.getText().toString() + areaField.getText().toString() + streetField.getText().toString());
        orderInfo.setExpressAddress(GsonUtil.getGson().toJson(expressAddress));

        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setOrderInfo(orderInfo);

        OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
        // Always one unit of the single item from the intent, wrapped in a list because
        // OrderRequest takes its goods as a list.
        orderGoodsInfo.setGoodsInfoId(goodsInfo.getId());
        orderGoodsInfo.setAmount(1);

        List<OrderGoodsInfo> orderGoodsInfoList = new LinkedList<>();
        orderGoodsInfoList.add(orderGoodsInfo);
        orderRequest.setOrderGoodsInfos(orderGoodsInfoList);

        // On success the code shows a toast, posts LabelEventBonus and then calls finish(). A
        // failed response or a transport error only shows its message and keeps the form.
        PointManager.getInstance().submitOrderRequest(this, orderRequest, new ICallback<Void>() {
            @Override
            public void onResponse(Void aVoid, Response response) {
                if (response.isSuccessful()) {
                    Toast.makeText(context, R.string.redeem_suc, Toast.LENGTH_SHORT).show();
                    LollypopEventBus.post(new LollypopEvent<>(new LabelEventBonus()));
                    finish();
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Also fires when a picker sets or clears a TextView, so the button state follows the
        // picker choices as well as typing.
        checkButtonStatus();
    }

    /**
     * One entry of city.txt. Its level is taken from the number of comma-separated ids in pid: one
     * part means a province, two a city, and anything else is treated as a district.
     */
    private class Area {
        String pid;
        String id;
        String name;

        public Area() {
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * "0".split(",") has one part, so entries under the root id count as provinces.
         */
        public boolean isProvince() {
            return pid.split(",").length == 1;
        }

        /**
         * A pid such as "0,11" has two parts, so the entry is a city.
         */
        public boolean isCity() {
            return pid.split(",").length == 2;
        }
    }

    /**
     * Displays whatever currentAreaList holds. The constructor replaces the field's initial list
     * with the shared one.
     */
    private class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Area> dataList = new ArrayList<>();

        public AreaAdapter(List<Area> dataList) {
            this.dataList = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.area_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                final Area area = dataList.get(position);
                ItemViewHolder myHolder = (ItemViewHolder) holder;
                myHolder.areaName.setText(area.getName());
                // Every row tap closes the dialog and writes the chosen name into the field for
                // its level.
                myHolder.areaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // Picking a province builds cityId from this entry's pid and id, so pid
                        // "0" and id "11" give "0,11". It also clears areaId and empties the city
                        // and district fields, so both must be picked again.
                        if (area.isProvince()) {//province
                            provinceField.setText(area.getName());
                            cityId = area.getPid() + "," + area.getId();
                            areaId = "";

                            cityField.setText("");
                            areaField.setText("");
                        } else if (area.isCity()) {//city
                            cityField.setText(area.getName());
                            areaId = area.getPid() + "," + area.getId();
                            areaField.setText("");
                        } else {//area
                            areaField.setText(area.getName());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holds the single name view of a row. That view receives both the text and the click
         * listener.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView areaName;

            ItemViewHolder(View view) {
                super(view);
                areaName = (TextView) view.findViewById(R.id.area_name);
            }
        }
    }
}
