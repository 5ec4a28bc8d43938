/*
 * Loading dialog that plays an animated GIF above an optional message and has a fixed window
 * height of 120 dp. The message can be set before or after the views exist. It is stored, then
 * written to the text view when set and again on show().
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bumptech.glide.Glide;

public class LoadingDialog extends AlertDialog {
    private TextView loadingMessage;
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);

        ImageView loadingGif = (ImageView) findViewById(R.id.loading_gif);
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.loading)
                .into(loadingGif);
        // Cached for setMessage and show(). It stays null until onCreate, which runs on the first
        // show().
        loadingMessage = (TextView) findViewById(R.id.loading_message);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate the text view is null, so the message is only stored. An empty message
        // leaves the layout's text unchanged.
        if (loadingMessage != null && !TextUtils.isEmpty(message)) {
            loadingMessage.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();

        // Applies a message that was stored before the view existed.
        if (loadingMessage != null && !TextUtils.isEmpty(message)) {
            loadingMessage.setText(message);
        }

        // The height is changed after super.show() so that it applies to the shown window; the
        // width keeps its existing value.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = DisplayUtil.dip2px(getContext(), 120);
        getWindow().setAttributes(attributes);
    }
}
