/*
 * Builds a poo record label from label_poo, exposing its two text views, its picture and its tips
 * area as public fields that callers fill after construction.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class PooLabel extends RecordBaseLabel {

	public TextView content,custom;
	public ImageView pooPic;
	public ViewGroup tipsLayout;
	public TextView tipsContent;


	public PooLabel(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflating with this as root makes the views children of the label, so the findViewById
		// calls below search them.
		LayoutInflater.from(getContext()).inflate(R.layout.label_poo, this);
		content = (TextView) findViewById(R.id.content);
		custom = (TextView) findViewById(R.id.custom);
		pooPic = (ImageView) findViewById(R.id.poo_pic);
		tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
		tipsContent = (TextView) findViewById(R.id.tips_content);
	
	}



}
