/*
 * Base fragment that caches its host activity, tracks whether the user can see it, and owns one
 * lazily built loading dialog that subclasses show, relabel and hide. setUserVisibleHint records
 * the flag in isVisible and then calls the onVisible or onInvisible hook. Each overridden
 * lifecycle callback calls the superclass first and then reports to the SensorsData auto-track
 * helper. The dialog helpers read the activity field set in onCreate, so they expect onCreate to
 * have run.
 */
package com.bm.android.smarthermo.view.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SmarthermoBaseFragment extends Fragment {
	/**
	 * Progress Dialog
	 */
	private LoadingDialog ld;

	/**
	 * Activity
	 */
	protected Activity activity;
	/**
	 * True if it has been taken by user
	 */
	protected boolean isVisible;
	protected View mainView;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for the dialog helpers, which dereference it without a null check, so they must
		// not run before onCreate.
		activity = getActivity();
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible is updated before the hook runs, so onVisible and onInvisible overrides read
		// the new value.
		if (isVisibleToUser) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
		// Reported only after the visibility hooks have run, using the same flag they received.
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	protected void showPd(){
		// Does nothing once the host activity is destroyed, so no dialog is shown on a dead
		// window.
		if (activity.isDestroyed()) {
			return;
		}
		// Built once and reused by both showPd overloads and hidePd; the plain ColorDrawable
		// replaces the window's default background, and outside touches do not cancel the dialog.
		if (ld == null) {
			ld = new LoadingDialog(activity);
			ld.getWindow().setBackgroundDrawable(new ColorDrawable());
			ld.setCanceledOnTouchOutside(false);
		}
		ld.setMessage(getString(R.string.common_loading));
		// A second showPd while the dialog is already up only changes its text.
		if( ! ld.isShowing() ){
			ld.show();
		}
	}

	public void showPd(String msg){
		if (activity.isDestroyed()) {
			return;
		}
		if (ld == null) {
			ld = new LoadingDialog(activity);
			ld.getWindow().setBackgroundDrawable(new ColorDrawable());
			ld.setCanceledOnTouchOutside(false);
		}
		ld.setMessage(msg);
		if( ! ld.isShowing() ){
			ld.show();
		}
	}

	protected void hidePd(){
		if (activity.isDestroyed()) {
			return;
		}
		if(ld != null && ld.isShowing() ){
			ld.dismiss();
		}
	}

	/**
	 * Unlike the show and hide helpers, this does not create the dialog, so a showPd call must
	 * come first.
	 */
	public void setMessage(String message) {
		ld.setMessage(message);
	}

	/**
	 * Override if you want to do something in life cycle.
	 */
	protected void onVisible(){

	}
	/**
	 * Override if you want to do something in life cycle.
	 */
	protected void onInvisible(){
		
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
