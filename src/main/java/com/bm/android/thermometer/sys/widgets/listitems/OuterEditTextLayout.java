/*
 * Wraps an underlined edit field with a left state icon, an error line below it, a trailing button
 * (clear or password-visibility toggle), and an optional right icon and right text, all configured
 * from XML attributes in the constructor. The layout listens to its own field: gaining focus
 * switches to the focused look via changeType(2) and losing it returns to the normal look via
 * changeType(0). Each text edit re-evaluates the trailing button and notifies an optional
 * text-changed callback. Errors are raised from outside through showErrorTips, and the static
 * checkError walks a group of these layouts and stops at the first empty or flagged one.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;
import com.bm.android.thermometer.sys.widgets.skin.SkinUtil;
import com.bm.android.thermometer.sys.widgets.text.EditTextLineBelow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OuterEditTextLayout extends BmLinearLayout implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * Value 1 of the input_type attribute; selects password mode, where the trailing button
     * toggles masking instead of clearing text.
     */
    public static final int INPUT_TYPE_PASSWORD = 1;
    protected ImageView icon;
    protected EditTextLineBelow txt;
    protected TextView error;

    /**
     * Drawable ids for the left icon in normal, focused and error states, plus the right icon; 0
     * means the attribute was not given.
     */
    protected int iconNormal = 0;
    protected int iconFocus = 0;
    protected int iconError = 0;
    protected int iconRight = 0;

    /**
     * Set only by showErrorTips and cleared by hideErrorTips unless showErrorAlways is true;
     * checkError reads it after each field's callback.
     */
    protected boolean isError;
    protected boolean showDeleteIcon;
    protected boolean showLeftIcon;
    protected boolean showRightIcon;
    protected ImageView deleteIcon;
    protected ImageView rightIcon;
    protected TextView rightText;

    /**
     * Text color from XML, restored by setTextColorBack; stays 0 when the attribute is absent.
     */
    protected int orgTextColor;

    /**
     * Raw input_type attribute, -1 when absent; kept because the trailing button's click and
     * visibility both branch on password mode.
     */
    private int inputType;
    /**
     * When true, hideErrorTips does nothing and the normal state leaves the error line as it is.
     */
    private boolean showErrorAlways;

    protected float lineHeight;

    /**
     * Parameterless notification, used both for the validation hook and for text changes.
     */
    public interface Callback {
        void onCallback();
    }

    /**
     * Fired from checkOk, so checkError runs it for each layout it reaches.
     */
    protected Callback callback;

    protected Callback textChangedCallback;

    public OuterEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this layout makes the views children of it, which the findViewById
        // lookups below depend on.
        inflater.inflate(R.layout.outer_edit_text_layout, this);
        icon = (ImageView) findViewById(R.id.belvatix_edit_text_layout_icon);
        txt = (EditTextLineBelow) findViewById(R.id.belvatix_edit_text_layout_txt);
        error = (TextView) findViewById(R.id.belvatix_edit_text_layout_error_left);
        deleteIcon = (ImageView) findViewById(R.id.deleteIcon);
        rightIcon = (ImageView) findViewById(R.id.outerEditRightIcon);
        rightText = (TextView) findViewById(R.id.rightText);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OuterEditTextLayout);
        showErrorAlways = a.getBoolean(R.styleable.OuterEditTextLayout_show_error_always, false);
        String hintText = a.getString(R.styleable.OuterEditTextLayout_hint_text);
        txt.setHint(hintText);
        String errorTxt = a.getString(R.styleable.OuterEditTextLayout_error_text);
        error.setText(errorTxt);
        // INVISIBLE rather than GONE keeps the error line's space, so showing it later does not
        // shift the layout.
        error.setVisibility(View.INVISIBLE);
        iconNormal = a.getResourceId(R.styleable.OuterEditTextLayout_icon_normal, 0);
        iconFocus = a.getResourceId(R.styleable.OuterEditTextLayout_icon_focus, 0);
        iconError = a.getResourceId(R.styleable.OuterEditTextLayout_icon_error, 0);
        iconRight = a.getResourceId(R.styleable.OuterEditTextLayout_right_icon, 0);
        if (iconRight != 0) {
            rightIcon.setImageResource(iconRight);
        }
        inputType = a.getInt(R.styleable.OuterEditTextLayout_input_type, -1);
        // Mapping: -1 leaves the field unchanged, 0 phone, 1 password, 2 text, 3 number, 4 decimal
        // number; other values also leave it unchanged.
        switch (inputType) {
            case -1:
                break;
            case 0:
                txt.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUT_TYPE_PASSWORD:
                txt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Password mode starts masked and keeps the trailing button visible with the
                // password icon; its selected state later tracks whether the text is revealed.
                showPassword(false);
                deleteIcon.setVisibility(View.VISIBLE);
                deleteIcon.setImageResource(R.drawable.icon_btn_password);
                break;
            case 2:
                txt.setInputType(InputType.TYPE_CLASS_TEXT);

                break;
            case 3:
                txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                break;
        }

        // -1 marks an absent color attribute; because -1 is also opaque white, that color is
        // treated as absent here and in the other color reads below.
        int hintTextColor = a.getColor(R.styleable.OuterEditTextLayout_hint_text_color, -1);
        if (hintTextColor != -1) {
            txt.setTextHintColorDefault(hintTextColor);
            txt.setTextHintColorError(hintTextColor);
            txt.setTextHintColorSelected(hintTextColor);
        }
        // Despite the attribute name, this sets the size of the field's text, not just its hint;
        // sizes are in pixels and 0 means absent, hence the > .1 test.
        float hintTextSize = a.getDimensionPixelSize(R.styleable.OuterEditTextLayout_hint_text_size, 0);
        if (hintTextSize > .1) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        }

        // Unlike the other colors, this is read as a resource id and resolved through SkinUtil, so
        // it must reference a color resource.
        int errorColor = a.getResourceId(R.styleable.OuterEditTextLayout_error_text_color, 0);
        if (errorColor != 0) {
            error.setTextColor(SkinUtil.getColor(context, errorColor));
        }

        int textColor = a.getColor(R.styleable.OuterEditTextLayout_text_color, -1);
        if (textColor != -1) {
            setTextColor(textColor);
            orgTextColor = textColor;
        }

        float errorTextSize = a.getDimensionPixelSize(R.styleable.OuterEditTextLayout_error_text_size, 0);
        if (errorTextSize > .1) {
            error.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        }

        int rightTextColor = a.getColor(R.styleable.OuterEditTextLayout_right_text_color, -1);
        if (rightTextColor != -1) {
            rightText.setTextColor(rightTextColor);
        }

        float rightTextSize = a.getDimensionPixelSize(R.styleable.OuterEditTextLayout_right_text_size, 0);
        if (rightTextSize > .1) {
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        int colorSelected = a.getColor(R.styleable.OuterEditTextLayout_line_color, -1);
        if (colorSelected != -1) {
            txt.setLineColorSelected(colorSelected);
        }

        int colorDefault = a.getColor(R.styleable.OuterEditTextLayout_line_color_default, -1);
        if (colorDefault != -1) {
            txt.setLineColorDefault(colorDefault);
        }

        boolean showText = a.getBoolean(R.styleable.OuterEditTextLayout_show_right_text, false);
        if (showText) {
            rightText.setVisibility(VISIBLE);
        } else {
            rightText.setVisibility(GONE);
        }


        String rightTextStr = a.getString(R.styleable.OuterEditTextLayout_right_text);
        if (!TextUtils.isEmpty(rightTextStr)) {
            rightText.setText(rightTextStr);
        }


        showDeleteIcon = a.getBoolean(R.styleable.OuterEditTextLayout_show_delete_icon, false);
        showLeftIcon = a.getBoolean(R.styleable.OuterEditTextLayout_show_left_icon, true);
        setShowLeftIcon(showLeftIcon);
        showRightIcon = a.getBoolean(R.styleable.OuterEditTextLayout_show_right_icon, false);
        // Listeners are attached only here, so the configuration steps above do not reach
        // onFocusChange or the text watcher.
        txt.setOnFocusChangeListener(this);
        txt.addTextChangedListener(this);

        // 0 means no limit; when set, the single length filter replaces any filters the field
        // already had.
        int maxLength = a.getInt(R.styleable.OuterEditTextLayout_max_length, 0);
        if (maxLength != 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            txt.setFilters(FilterArray);
        }
        if (showRightIcon) {
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }


        // With a password field, the first click reads isSelected false, calls showPassword(true)
        // and marks the button selected; the next click masks again. Otherwise the click clears
        // the text, hides the button and refocuses the field. Fast repeat clicks do nothing but
        // are still reported to the tracking helper.
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (inputType == INPUT_TYPE_PASSWORD) {
                    boolean isShow = deleteIcon.isSelected();
                    showPassword(!isShow);
                    deleteIcon.setSelected(!deleteIcon.isSelected());

                } else {
                    deleteIcon.setVisibility(View.GONE);
                    txt.setText("");
                    txt.requestFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // -1 is the absent sentinel, as with the colors.
        lineHeight = a.getDimension(R.styleable.OuterEditTextLayout_line_height, -1f);
        if (lineHeight != -1) {
            txt.setLineHeight(lineHeight);
        }

        // Initial state from the type attribute (0 normal, 1 error, 2 focused); it runs last so
        // the icon ids read above are already set.
        changeType(a.getInt(R.styleable.OuterEditTextLayout_type, 0));
        a.recycle();
    }

    private void showPassword(boolean showPassword) {
        txt.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end, since switching the transformation method would otherwise
        // leave it elsewhere.
        txt.setSelection(txt.getText().length());
    }

    /**
     * Three visual states. The error state shows the error line but does not set isError; only
     * showErrorTips does. The focused state calls hideErrorTips, so focusing a field clears its
     * error flag unless showErrorAlways is set.
     */
    private void changeType(int type) {
        switch (type) {
            case 0:
                txt.setFocus(false);
                icon.setImageResource(iconNormal);
                if (!showErrorAlways) {
                    error.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                txt.setError();
                icon.setImageResource(iconError);
                error.setVisibility(View.VISIBLE);
                break;
            case 2:
                txt.setFocus(true);
                icon.setImageResource(iconFocus);
                hideErrorTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            changeType(2);
        } else {
            changeType(0);
        }
        // Recomputed after every focus change because the clear button is shown only while the
        // layout holds focus.
        checkShowDeleteIcon();
    }

    /**
     * Resets the look, then runs the validation callback; the callback can call showErrorTips, and
     * checkError reads isError right after this returns.
     */
    private void checkOk() {
        changeType(0);
        if (callback != null) {
            callback.onCallback();
        }
    }

    /**
     * Sets the flag before changeType(1) and replaces any XML error text with msg.
     */
    public void showErrorTips(String msg) {
        isError = true;
        changeType(1);
        error.setText(msg);
        error.setVisibility(VISIBLE);
    }

    /**
     * With showErrorAlways, isError is left unchanged as well as the error line.
     */
    public void hideErrorTips() {
        if (showErrorAlways) {
            return;
        }
        isError = false;
        error.setVisibility(INVISIBLE);
    }

    public boolean isError() {
        return isError;
    }

    public EditTextLineBelow getTxt() {
        return txt;
    }

    public void setOnCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnTextChanged(Callback textChangedCallback) {
        this.textChangedCallback = textChangedCallback;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (textChangedCallback != null) {
            textChangedCallback.onCallback();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit so the clear button appears once text is typed and disappears when
        // it is emptied.
        checkShowDeleteIcon();
    }

    private void checkShowDeleteIcon() {
        // Password mode always shows its toggle. Otherwise all three are required: the
        // show_delete_icon attribute, non-empty text and focus anywhere within this layout.
        if (inputType == INPUT_TYPE_PASSWORD) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            if (showDeleteIcon && !TextUtils.isEmpty(txt.getText()) && hasFocus()) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    // 校验
    public static boolean checkError(Activity activity, OuterEditTextLayout... edits) {
        // Returns true when validation fails and false for an empty argument list. Each field
        // loses focus in turn, which resets its look through onFocusChange, and then its callback
        // runs. The loop stops at the first empty or flagged field. For example, with three fields
        // where the second is empty, the third's callback never runs and the method returns true
        // after hiding the keyboard.
        if (edits.length <= 0) {
            return false;
        }
        boolean isFocus = false;
        for (OuterEditTextLayout edit : edits) {
            if (edit.getTxt().hasFocus()) {
                isFocus = true;
                break;
            }
        }
        // Ensures one field holds focus before the loop below clears focus from each field.
        if (!isFocus) {
            edits[0].getTxt().requestFocus();
        }

        for (OuterEditTextLayout edit : edits) {
            edit.getTxt().clearFocus();
            edit.checkOk();
            if (TextUtils.isEmpty(edit.getTxt().getText().toString())
                    || edit.isError()) {
                CommonUtil.hideInputMethod(activity);
                return true;
            }
        }
        return false;
    }

    public void setHintText(String hintText) {
        txt.setHint(hintText);
    }

    public void setText(String text) {
        txt.setText(text);
    }

    public void setRightTextClickListener(OnClickListener onClickListener) {
        rightText.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the layout's own listener on the inner field, so focus changes then skip changeType
     * and checkShowDeleteIcon unless the new listener calls them.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        txt.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Only hides; passing true does not bring back an icon hidden earlier.
     */
    public void setShowLeftIcon(boolean showLeftIcon) {
        if (!showLeftIcon) {
            icon.setMaxWidth(0);
            icon.setVisibility(GONE);
        }
    }

    public void setEditable(boolean editable) {
        txt.setEnabled(editable);
    }

    public void hideKeyboard() {
        txt.disEditable();
    }

    public void setRightIcon(int iconRes) {
        rightIcon.setImageResource(iconRes);
    }

    /**
     * Sets the same color for every state the field tracks, so the text color no longer changes
     * with focus or error.
     */
    public void setTextColor(int color) {
        txt.setTextColorError(color);
        txt.setTextColorDefault(color);
        txt.setTextColorSelected(color);
        txt.setTextColor(color);
    }

    public void setTextColorBack() {
        // Does nothing when no XML text color was given, because orgTextColor is then 0.
        if (orgTextColor != 0) {
            setTextColor(orgTextColor);
        }
    }

    /**
     * Applied immediately, whereas setIconFocus and setIconError only take effect on the next
     * state change.
     */
    public void setIconNormalIcon(int iconNormal) {
        this.iconNormal = iconNormal;
        icon.setImageResource(this.iconNormal);
    }

    public void setIconFocus(int iconFocus) {
        this.iconFocus = iconFocus;
    }

    public void setIconError(int iconError) {
        this.iconError = iconError;
    }
}
