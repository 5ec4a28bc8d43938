/*
 * Shows a goods item that can be redeemed with points, received as JSON through the intent, and
 * collects a typed shipping address before placing an order for one unit of it. initView fills the
 * item header and registers the activity as the text watcher on all eight address fields, so every
 * edit rechecks that none is empty and turns the submit button on or off. Submitting first asks
 * for confirmation. Only the positive button runs doRedeem, which builds the order and hands it to
 * PointManager. Its callback reports the result, and on success it posts a bonus event and closes
 * the screen.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

import java.util.LinkedList;
import java.util.List;

/**
 * The activity is its own click listener and text watcher. The same instance is registered on the
 * submit button and on every field, so onClick and afterTextChanged serve all of them.
 */
public class BonusExchangeSubmitActivity extends SmarthermoBaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Intent extra key. The caller stores the goods item here serialized as JSON, and initView
     * parses it back with the shared Gson instance.
     */
    public static final String GOODS_INFO = "GOODS_INFO";
    /**
     * Parsed once in initView and read again in doRedeem for the goods id, so it has to be set
     * before any submit can run.
     */
    private GoodsInfo goodsInfo;


    private TextView title;
    private TextView price;
    private ImageView img;
    private TextView bonus;
    private EditText nameField;
    private EditText countryField;
    private EditText cityField;
    private EditText areaField;
    private EditText streetField;
    private EditText zipCodeField;
    private EditText countryCodeField;
    private EditText phoneNumberField;
    private BelvatixLoginButton submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_exchange_submit);
        initView();
    }

    protected void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.points_redeem_title));
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        img = (ImageView) findViewById(R.id.img);
        bonus = (TextView) findViewById(R.id.bonus);
        nameField = (EditText) findViewById(R.id.nameField);
        countryField = (EditText) findViewById(R.id.countryField);
        cityField = (EditText) findViewById(R.id.cityField);
        areaField = (EditText) findViewById(R.id.areaField);
        streetField = (EditText) findViewById(R.id.streetField);
        zipCodeField = (EditText) findViewById(R.id.zipCodeField);
        countryCodeField = (EditText) findViewById(R.id.countryCodeField);
        phoneNumberField = (EditText) findViewById(R.id.phoneNumberField);
        submitButton = (BelvatixLoginButton) findViewById(R.id.btn_submit);

        //get data from intent (goodsinfo )
        String strGoodsInfo = getIntent().getStringExtra(GOODS_INFO);
        // Gson returns null for a null string, so the header setup below needs the caller to
        // supply this extra.
        goodsInfo = GsonUtil.getGson().fromJson(strGoodsInfo, GoodsInfo.class);

        title.setText(goodsInfo.getTitle());
        bonus.setText(goodsInfo.getPoints() + "");
        // A price unit of 1 is shown with a yuan suffix, and any other unit with a dollar prefix.
        // In both cases the stored price is divided by 100 before display.
        if (goodsInfo.getPriceUnit() == 1) {
            price.setText(goodsInfo.getOriginalPrice() / 100 + "元");
        } else {
            price.setText("$" + goodsInfo.getOriginalPrice() / 100);
        }

        // Only the first image URL is loaded. The placeholder drawable shows while loading and
        // also replaces a failed load, and disk caching keeps the decoded resource.
        if (!TextUtils.isEmpty(goodsInfo.getImageUrls()[0])) {
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.logo_placehold)
                            .placeholder(R.drawable.logo_placehold)).load(goodsInfo.getImageUrls()[0])
                    .into(img);
        }

        submitButton.setOnClickListener(this);
        // Starts disabled because every field starts empty. afterTextChanged enables it once
        // checkButtonStatus finds all fields filled.
        submitButton.setEnabled(false);

        nameField.addTextChangedListener(this);
        countryField.addTextChangedListener(this);
        cityField.addTextChangedListener(this);
        areaField.addTextChangedListener(this);
        streetField.addTextChangedListener(this);
        zipCodeField.addTextChangedListener(this);
        countryCodeField.addTextChangedListener(this);
        phoneNumberField.addTextChangedListener(this);

        // For a Chinese locale the country code and country are prefilled. setText fires the
        // watcher registered just above, so the button state is rechecked at once.
        if (LanguageManager.getInstance().isChinese(context)) {
            countryCodeField.setText("86");
            countryField.setText("中国");
        }


    }

    /**
     * Enables submit only when all eight fields have text. This checks presence only: a lone plus
     * sign counts as filled, and such input is left for the number parsing in doRedeem to reject.
     */
    private void checkButtonStatus() {
        if (TextUtils.isEmpty(nameField.getText().toString()) || TextUtils.isEmpty(countryField.getText().toString())
                || TextUtils.isEmpty(cityField.getText().toString()) || TextUtils.isEmpty(areaField.getText().toString())
                || TextUtils.isEmpty(streetField.getText().toString()) || TextUtils.isEmpty(zipCodeField.getText().toString())
                || TextUtils.isEmpty(countryCodeField.getText().toString()) || TextUtils.isEmpty(phoneNumberField.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click from the back view finishes the screen, and a click from the submit button opens
        // the confirmation. Every click, matched or not, is then recorded by the analytics helper.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Nothing is sent from here. The order is built only when the user confirms the shipping
     * notice, and cancel just closes the dialog.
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
     * Builds an order for a single item. The order carries the user id, no invoice, redeem method
     * 1 and the current language. The address is serialized to a JSON string rather than nested as
     * an object.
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
        // Both numbers are parsed in one try block after non-digit characters such as a plus sign,
        // spaces or dashes are dropped. If either still fails to parse, for example a phone number
        // longer than a long can hold, the error is shown and no order is sent.
        try {
            // Example: "138-0013-8000" becomes 13800138000, and "+86" in the code field becomes
            // 86. A field holding only symbols passes the button check, but it strips to an empty
            // string and ends in the catch.
            expressAddress.setPhoneNo(Long.parseLong(phoneNumberField.getText().toString().replaceAll("\\D", "")));
            expressAddress.setCountryCode(Integer.valueOf(countryCodeField.getText().toString().replaceAll("\\D", "")));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Country, city, area and street are joined with no separator, so "A", "B", "C" and "D"
        // become "ABCD". The zip code is kept in its own field.
        expressAddress.setBigAddress(countryField.getText().toString() + cityField.getText().toString() + areaField.getText().toString() + streetField.getText().toString());
        expressAddress.setZipCode(zipCodeField.getText().toString());
        orderInfo.setExpressAddress(GsonUtil.getGson().toJson(expressAddress));

        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setOrderInfo(orderInfo);

        OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
        // Always one unit of the single item passed in. OrderRequest takes its goods as a list, so
        // the item is wrapped in one.
        orderGoodsInfo.setGoodsInfoId(goodsInfo.getId());
        orderGoodsInfo.setAmount(1);

        List<OrderGoodsInfo> orderGoodsInfoList = new LinkedList<>();
        orderGoodsInfoList.add(orderGoodsInfo);
        orderRequest.setOrderGoodsInfos(orderGoodsInfoList);

        // On success the code shows a toast, posts LabelEventBonus for other listeners and then
        // calls finish(), in that order. An unsuccessful response or a transport failure only
        // shows its message and leaves the form open for another try.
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
        // Only this hook does work. The other two TextWatcher methods are required by the
        // interface and left empty.
        checkButtonStatus();
    }
}
