/*
 * Lets the current family member choose a home cover banner from up to three slots, or upload a
 * custom one, and save the choice to the server. onCreate reads the banner list from the intent,
 * initView sizes the slots, and initBanner loads images and marks the selected slot. The add or
 * camera button goes through a storage-permission check, the photo picker, then
 * ClipPictureActivity; onActivityResult hands the clipped upload to updateBanner, which places the
 * new banner in slot 1. The list index and the slot are linked: index 0 is slot 2, index 1 is slot
 * 3, index 2 is slot 1. Which slot is selected is stored only as the visibility of picBg1 to
 * picBg3, and save reads it back from there.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.UploadInfo.Type;
import cn.belvatix.be.model.UserBanner;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.basic.util.Constants;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.UserBannerModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CoverImageActivity extends SmarthermoBaseActivity implements View.OnClickListener {
	private ViewGroup addLayout, picLayout1, picLayout2, picLayout3;
	private TextView save;
	private ImageView camera, addBtn, pic1, pic2, pic3, select1, select2, select3, picBg1, picBg2, picBg3;
	private float radius;
	/**
	 * Passed to ClipPictureActivity as HEIGHT_PER for each clip started in onActivityResult.
	 */
	private final float clipRadio = 0.6F;
	private FamilyMember member;
	/**
	 * Replaced in onCreate by the intent extra, so the caller must supply BANNER_LIST with at
	 * least two entries; initBanner reads indexes 0 and 1 with no check.
	 */
	private ArrayList<UserBannerModel> bannerModelList = new ArrayList<>();
	private IBusinessRestServer businessRestServer = new BusinessServerImpl();

	/**
	 * The same key carries the list in both directions: in the starting intent and in the result
	 * intent built by success().
	 */
	public final static String BANNER_LIST = "BANNER_LIST";
	public final static int UPDATE_BANNER = 211;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_image);
		// member and bannerModelList must be set before initBanner, which compares banner ids
		// against member.getUserBannerId().
		member = MemberUtil.getCurrentMember(this);
		bannerModelList = (ArrayList<UserBannerModel>) getIntent().getSerializableExtra(BANNER_LIST);
		initView();
		initBanner();
	}

	private void initView() {
		ToolbarUtils.setTitle(CoverImageActivity.this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.home_change_cover));

		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);

		addLayout = (ViewGroup) findViewById(R.id.add_layout);
		picLayout1= (ViewGroup) findViewById(R.id.pic_layout_1);
		picLayout2= (ViewGroup) findViewById(R.id.pic_layout_2);
		picLayout3= (ViewGroup) findViewById(R.id.pic_layout_3);

		camera = (ImageView) findViewById(R.id.camera);

		addBtn = (ImageView) findViewById(R.id.add_btn);
		pic1 = (ImageView) findViewById(R.id.pic_1);
		pic2 = (ImageView) findViewById(R.id.pic_2);
		pic3 = (ImageView) findViewById(R.id.pic_3);

		select1 = (ImageView) findViewById(R.id.select_1);
		select2 = (ImageView) findViewById(R.id.select_2);
		select3 = (ImageView) findViewById(R.id.select_3);

		picBg1 = (ImageView) findViewById(R.id.pic_bg_1);
		picBg2 = (ImageView) findViewById(R.id.pic_bg_2);
		picBg3 = (ImageView) findViewById(R.id.pic_bg_3);

		addBtn.setOnClickListener(this);
		camera.setOnClickListener(this);
		picLayout1.setOnClickListener(this);
		picLayout2.setOnClickListener(this);
		picLayout3.setOnClickListener(this);

		// Slot width is the screen width minus 20dp, and the height keeps a 34:14 ratio using
		// integer division. For example, a 1080px screen at 3x density gives 1080 - 60 = 1020 wide
		// and 1020*14/34 = 420 high. The same params object is shared by all four layouts.
		radius = DisplayUtil.dip2px(context, 4F);
		int width = ScreenUtil.getScreenWidthPixels(context) - DisplayUtil.dip2px(context, 20F);
		int height = width * 14 / 34;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(0, DisplayUtil.dip2px(context, 10F), 0, 0);
		addLayout.setLayoutParams(params);
		picLayout1.setLayoutParams(params);
		picLayout2.setLayoutParams(params);
		picLayout3.setLayoutParams(params);
	}

	private void initBanner() {
		// With two banners, slot 1 is hidden and the add button takes its place, so only slots 2
		// and 3 show images. If neither id matches the member's banner id, slot 2 is selected.
		if (bannerModelList.size() <= 2) {
			addLayout.setVisibility(View.VISIBLE);
			picLayout1.setVisibility(View.GONE);
			BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, UriUtil.getFullString(Type.USER_BANNER.getValue(), bannerModelList.get(0).getBannerUrl()), pic2);
			BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, UriUtil.getFullString(Type.USER_BANNER.getValue(), bannerModelList.get(1).getBannerUrl()), pic3);
			if (bannerModelList.get(0).getId() == member.getUserBannerId()) {
				setSelect2();
			} else if (bannerModelList.get(1).getId() == member.getUserBannerId()) {
				setSelect3();
			} else {
				setSelect2();
			}
		} else {
			addLayout.setVisibility(View.GONE);
			picLayout1.setVisibility(View.VISIBLE);
			// With three banners, the entry at index 2 goes into slot 1, above the two at indexes
			// 0 and 1.
			BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, UriUtil.getFullString(Type.USER_BANNER.getValue(), bannerModelList.get(2).getBannerUrl()), pic1);
			BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, UriUtil.getFullString(Type.USER_BANNER.getValue(), bannerModelList.get(0).getBannerUrl()), pic2);
			BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, UriUtil.getFullString(Type.USER_BANNER.getValue(), bannerModelList.get(1).getBannerUrl()), pic3);
			if (bannerModelList.get(0).getId() == member.getUserBannerId()) {
				setSelect2();
			} else if (bannerModelList.get(1).getId() == member.getUserBannerId()) {
				setSelect3();
			} else if (bannerModelList.get(2).getId() == member.getUserBannerId()) {
				setSelect1();
			} else if (bannerModelList.get(2).getFamilyId() == 0) {
				setSelect1();
			} else {
				setSelect2();
			}
		}
	}

	/**
	 * Closes the progress dialog before showing the message, so a failed upload does not leave the
	 * dialog open.
	 */
	private void fail(String msg) {
		hidePd();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Each path reports the click to the tracker once. Early returns after a failed network
		// check call trackViewOnClick themselves, because they skip the call at the end.
		switch (v.getId()) {
			case R.id.save:
				if (!NetworkUtil.checkNetwork(context)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				save();
				break;
			case R.id.add_btn:
			case R.id.camera:
				if (!NetworkUtil.checkNetwork(context)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				showGalleryBeforeCheckPermission();
				break;
			// Tapping a slot only changes which overlay is visible; nothing is sent until save is
			// tapped.
			case R.id.pic_layout_1:
				setSelect1();
				break;
			case R.id.pic_layout_2:
				setSelect2();
				break;
			case R.id.pic_layout_3:
				setSelect3();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Exactly one check mark and background pair stays visible. save() uses the visible background
	 * to decide which banner id to store.
	 */
	private void setSelect1() {
		select1.setVisibility(View.VISIBLE);
		picBg1.setVisibility(View.VISIBLE);
		select2.setVisibility(View.GONE);
		picBg2.setVisibility(View.GONE);
		select3.setVisibility(View.GONE);
		picBg3.setVisibility(View.GONE);
	}

	private void setSelect2() {
		select1.setVisibility(View.GONE);
		picBg1.setVisibility(View.GONE);
		select2.setVisibility(View.VISIBLE);
		picBg2.setVisibility(View.VISIBLE);
		select3.setVisibility(View.GONE);
		picBg3.setVisibility(View.GONE);
	}

	private void setSelect3() {
		select1.setVisibility(View.GONE);
		picBg1.setVisibility(View.GONE);
		select2.setVisibility(View.GONE);
		picBg2.setVisibility(View.GONE);
		select3.setVisibility(View.VISIBLE);
		picBg3.setVisibility(View.VISIBLE);
	}

	private void showGalleryBeforeCheckPermission() {
		PermissionRequestManager.getInstance().checkAndRequestPermissions(this, new Callback() {
			@Override
			public void doCallback(Boolean success, Object object) {
				// A denied permission does nothing, so the picker opens only when access is
				// granted.
				if (success) {
					showGallery();
				}
			}
		}, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	private void showGallery() {
		BelvatixPhotoPicker.builder()
				.setPhotoCount(1)
				.setShowCamera(true)
				.setPreviewEnabled(true)
				.start(this);
	}

	/**
	 * Maps the visible background back to a list index with the slot layout from initBanner. With
	 * three banners: slot 1 is index 2, slot 2 is index 0, slot 3 is index 1. If no background is
	 * visible, the member keeps its previous banner id.
	 */
	private void save() {
		if (bannerModelList.size() <= 2 ) {
			if ( picBg2.getVisibility() == View.VISIBLE) {
				member.setUserBannerId(bannerModelList.get(0).getId());
			} else if ( picBg3.getVisibility() == View.VISIBLE) {
				member.setUserBannerId(bannerModelList.get(1).getId());
			}
		} else {
			if ( picBg1.getVisibility() == View.VISIBLE) {
				member.setUserBannerId(bannerModelList.get(2).getId());
			} else if ( picBg2.getVisibility() == View.VISIBLE) {
				member.setUserBannerId(bannerModelList.get(0).getId());
			} else if ( picBg3.getVisibility() == View.VISIBLE) {
				member.setUserBannerId(bannerModelList.get(1).getId());
			}
		}
		showPd();
		// The member is sent with the new banner id already set locally, so that change stays in
		// the local object even if the update fails. On failure, the callback's object is shown as
		// text.
		UserBusinessManager.getInstance().updateFamilyMember(this, member, new Callback() {
			@Override
			public void doCallback(Boolean success, Object object) {
				hidePd();
				if (success) {
					success();
				} else {
					Toast.makeText(context, object.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns the list, which may include a banner uploaded in this session, so the caller can
	 * refresh its cover view before this screen closes.
	 */
	private void success() {
		Intent intent = new Intent();
		intent.putExtra(CoverImageActivity.BANNER_LIST, bannerModelList);
		setResult(Activity.RESULT_OK, intent);
		BelvatixStatistics.onEvent("UploadHomePageBanner");
		finish();
	}

	/**
	 * Handles the picked photo (sent on to clipping) and the clipped, uploaded cover image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the picker or the clipper, or getting no data back, leaves the screen
		// unchanged.
		if (data == null || resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
			// The picker was limited to one photo, so only the first path is used.
			List<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
			String path = picList.get(0);
			if (!TextUtils.isEmpty(path)) {
				Intent intent = new Intent(CoverImageActivity.this, ClipPictureActivity.class);
				intent.putExtra(ClipPictureActivity.PATH, path);
				// Every clip is saved to the same cover.jpg in the app image directory, so each
				// new clip overwrites the last one.
				String imagePath = Constants.getImagePath(CoverImageActivity.this) + "cover.jpg";
				intent.putExtra(ClipPictureActivity.SAVE_PATH, imagePath);
				intent.putExtra(ClipPictureActivity.HEIGHT_PER, clipRadio);
				intent.putExtra(ClipPictureActivity.UPLOAD_TYPE, Type.USER_BANNER.getValue());
				startActivityForResult(intent, ClipPictureActivity.REQUEST_CODE);
			}
		} else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
			// The clipper's result is the uploaded image's relative uri. updateBanner sends it to
			// the server as is and builds the full URL only to show it.
			String url = data.getStringExtra(ClipPictureActivity.RESULT_DATA);
			updateBanner(url);
		}
	}

	private void updateBanner(final String uri) {
		showPd(getString(R.string.remind_please_wait));
		// The full URL is for loading into pic1; setBannerUrl below gets the relative uri.
		final String imageUrl = UriUtil.getFullString(Type.USER_BANNER.getValue(), uri);
		UserBanner userBanner = new UserBanner();
		userBanner.setType(UserBanner.Type.Custom.getValue());
		userBanner.setUserId(UserBusinessManager.getInstance().getUserId(CoverImageActivity.this));
		userBanner.setAppFlag(AppFlag.BON_BABY.getValue());
		userBanner.setBannerUrl(uri);
		userBanner.setFamilyMemberId(MemberUtil.getCurrentMemberId(this));
		// With three banners, the request carries the id of the entry at index 2.
		if (bannerModelList.size() == 3) {
			userBanner.setId(bannerModelList.get(2).getId());
		}
		businessRestServer.updateBanner(context, userBanner, new ICallback<UserBanner>() {
			@Override
			public void onResponse(UserBanner response, Response rsp) {
				// On success the new image goes into slot 1 and is selected. The list is then
				// trimmed to two entries and the response is appended, so the custom banner sits
				// at index 2 as save() expects. A list of 3 becomes 2 and then 3 again; a list of
				// 2 becomes 3.
				if (rsp.isSuccessful()) {
					hidePd();
					addLayout.setVisibility(View.GONE);
					picLayout1.setVisibility(View.VISIBLE);
					BelvatixImageUtils.loadAsCornerRadiusImage(context, radius, imageUrl, pic1);
					setSelect1();
					if (bannerModelList.size() == 3) {
						bannerModelList.remove(2);
					}

					bannerModelList.add(cloneBannerModel(response));
				} else {
					// hidePd runs inside fail on both error paths, matching the success branch,
					// which closes the dialog itself.
					fail(rsp.getMessage());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				fail(t.getMessage());
			}
		});

	}

	/**
	 * Copies the server response into the list model. familyMemberId becomes familyId, which
	 * initBanner checks at index 2 when choosing the default slot.
	 */
	private UserBannerModel cloneBannerModel(UserBanner userBanner) {
		UserBannerModel userBannerModel = new UserBannerModel();
		userBannerModel.setId(userBanner.getId());
		userBannerModel.setBannerUrl(userBanner.getBannerUrl());
		userBannerModel.setAppFlag(userBanner.getAppFlag());
		userBannerModel.setUserId(userBanner.getUserId());
		userBannerModel.setType(userBanner.getType());
		userBannerModel.setFamilyId(userBanner.getFamilyMemberId());
		return userBannerModel;
	}

}
