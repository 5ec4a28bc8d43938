/*
 * Wraps a platform AlertDialog whose window content is swapped for an inflated layout with a title
 * bar, a content area holding a message, and confirm and cancel buttons. The title bar and both
 * buttons start invisible and appear only when setTitle, setPositiveButton or setNegativeButton is
 * called; most setters return this for chaining. show opens the dialog first and only then
 * installs the layout. Button taps go through onClick, which ignores rapid double taps, dismisses
 * and forwards to the stored listeners.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 水平排列确认、取消按钮的对话框
 */
public class BelvatixHorizontalDialog implements View.OnClickListener {

    protected Dialog dialog;
    protected View divider;
    protected Typeface typeface;
    protected View view;
    protected TextView titleView;
    protected ViewGroup dialogTitleContainer;
    protected ViewGroup dialogContent;
    protected TextView dialogMessage;
    protected TextView dialogConfirm;
    protected TextView dialogCancel;
    protected DialogInterface.OnClickListener confirmListen;
    protected DialogInterface.OnClickListener cancelListen;
    /**
     * When true the cancel button leaves the dialog open; confirm always dismisses.
     */
    protected boolean disableDismissOnCancel;
    private ViewGroup dialogBottomContainer;

    public BelvatixHorizontalDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        view = View.inflate(context, R.layout.dialog_frame,
            null);
        dialogTitleContainer = (ViewGroup) view.findViewById(R.id.dialogTitleContainer);
        // INVISIBLE keeps the title's space, unlike hideTitle, which uses GONE and collapses it.
        dialogTitleContainer.setVisibility(View.INVISIBLE);
        dialogBottomContainer = (ViewGroup) view.findViewById(R.id.dialogBottomContainer);
        titleView = (TextView) view.findViewById(R.id.dialogTitle);
        if (typeface != null) titleView.setTypeface(typeface);
        dialogContent = (ViewGroup) view.findViewById(R.id.dialogContent);
        dialogMessage = (TextView) view.findViewById(R.id.dialogMessage);
        if (typeface != null) dialogMessage.setTypeface(typeface);
        divider = view.findViewById(R.id.divider);
        dialogConfirm = (TextView) view.findViewById(R.id.dialogConfirm);
        dialogConfirm.setOnClickListener(this);
        // Both buttons stay hidden until a setter supplies their text and listener.
        dialogConfirm.setVisibility(View.INVISIBLE);
        if (typeface != null) dialogConfirm.setTypeface(typeface);
        dialogCancel = (TextView) view.findViewById(R.id.dialogCancel);
        dialogCancel.setOnClickListener(this);
        dialogCancel.setVisibility(View.INVISIBLE);
        if (typeface != null) dialogCancel.setTypeface(typeface);
        // The window content is installed in show; the dialog is created here with its theme only.
        dialog = new AlertDialog.Builder(context, R.style.BelvatixDialog).create();

    }

    protected void setContentBg(int resId) {
        dialogContent.setBackgroundResource(resId);
    }

    public BelvatixHorizontalDialog setTitle(String title) {
        titleView.setText(title);
        dialogTitleContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    /**
     * Gives the AlertDialog an EditText as its view before showing; show then replaces the window
     * content with the inflated layout.
     */
    public void showWithEdit() {
        ((AlertDialog) dialog).setView(new EditText(getContext()));
        this.show();
    }

    public void show() {
        dialog.show();
        // Order matters: AlertDialog installs its own layout when first shown, so setting the
        // content before show would be overwritten.
        dialog.getWindow().setContentView(view);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BelvatixHorizontalDialog setMessage(String message) {
        dialogMessage.setText(message);
        return this;
    }

    public BelvatixHorizontalDialog setPositiveButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        // Takes a string resource id, not literal text.
        dialogConfirm.setText(resId);
        this.confirmListen = listener;
        dialogConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    public BelvatixHorizontalDialog setPositiveButtonDisabled(@StringRes int resId, DialogInterface.OnClickListener listener) {
        dialogConfirm.setText(resId);
        // Only the text turns gray; the button stays clickable and the listener still runs.
        dialogConfirm.setTextColor(CommonUtil.getColor(getContext(), R.color.gray));
        this.confirmListen = listener;
        dialogConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    public BelvatixHorizontalDialog setNegativeButton(@StringRes int resId, DialogInterface.OnClickListener listener) {
        dialogCancel.setText(resId);
        this.cancelListen = listener;
        dialogCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public BelvatixHorizontalDialog setView(View view) {
        // Removes every current child of the content area, so anything placed there before is
        // dropped.
        dialogContent.removeAllViews();
        dialogContent.addView(view);
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the last one is still tracked but otherwise ignored.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.dialogConfirm) {
            // Dismisses before notifying; listeners receive the button's view id as which, not a
            // DialogInterface button constant.
            dialog.dismiss();
            if (confirmListen != null)
                confirmListen.onClick(dialog, R.id.dialogConfirm);
        } else if (id == R.id.dialogCancel) {
            // Cancel dismisses unless setDisableDismissOnCancel(true) was called, and its listener
            // runs either way.
            if (!disableDismissOnCancel)
                dialog.dismiss();
            if (cancelListen != null)
                cancelListen.onClick(dialog, R.id.dialogCancel);
        }

        // Tracking happens after the listeners have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public BelvatixHorizontalDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public BelvatixHorizontalDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    protected Context getContext() {
        // The view was inflated with the constructor's context, so that context is returned.
        return view.getContext();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDisableDismissOnCancel(boolean disableDismissOnCancel) {
        this.disableDismissOnCancel = disableDismissOnCancel;
    }

    public void hideTitle() {
        dialogTitleContainer.setVisibility(View.GONE);
    }

    public void setPositiveButtonStyle(float size, int color, boolean bold) {
        dialogConfirm.setTextSize(size);
        dialogConfirm.setTextColor(color);
        if (bold) {
            // Passing false leaves the current typeface as it is rather than clearing bold.
            dialogConfirm.setTypeface(null, Typeface.BOLD);
        }
    }

    public void setNegativeButtonStyle(float size, int color, boolean bold) {
        dialogCancel.setTextSize(size);
        dialogCancel.setTextColor(color);
        if (bold) {
            dialogCancel.setTypeface(null, Typeface.BOLD);
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void hideBottomContainer() {
        // Hides both buttons together with their bar.
        dialogBottomContainer.setVisibility(View.GONE);
    }

    public void setTitleBackGround(int color) {
        dialogTitleContainer.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        dialogConfirm.setTextColor(color);
    }
}
