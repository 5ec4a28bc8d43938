/*
 * A Button whose background is a mutated copy of a shape drawable, given a corner radius and fill
 * color from XML attributes. parseAttrs reads the attributes, setMode picks the text color and the
 * alpha levels for a mode, and setGradientDrawable writes radius and color into the shape before
 * the constructor installs it as the background. After that, setEnabled and setPressed switch
 * between normal, pressed and disabled alphas, fading the whole view and the background
 * separately. onMeasure enforces minimum sizes from dimension resources, and clicks are only
 * reported to the analytics helper.
 */
package com.bm.android.thermometer.sys.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @ 文件描述 ：内容填充的Button
 * ********************************************************************************
 */
public class BelvatixFillButton extends Button implements View.OnClickListener {
    private static final String TAG = "StandardFillButton";
    private static final int UNDEFINE = -1;

    /**
     * DARK_MODE:文字颜色默认为白色。
     * LIGHT_MODE:文字颜色默认为黑色。
     * OTHER_MODE:文字颜色默认为白色。
     */
    public static final int MODE_DARK = 0;
    public static final int MODE_LIGHT = -1;
    public static final int MODE_OTHER = 1;

    /**
     * Button默认的填充颜色.
     */
    private static final int DEFAULT_FILL_BACKGROUND = 0XFFFFFFFF;

    /**
     * -------------------------------------------------------------
     * Button的文字在三种状态下的透明度
     * -------------------------------------------------------------
     */
    private static final float DARK_ENABLE_TEXT_ALPHA = 1.0f;
    private static final float LIGHT_ENABLE_TEXT_ALPHA = 1.0f;
    private static final float OTHER_ENABLE_TEXT_ALPHA = 1.0f;

    private static final float DARK_DISABLED_TEXT_ALPHA = 0.3f;
    private static final float LIGHT_DISABLED_TEXT_ALPHA = 0.3f;
    private static final float OTHER_DISABLED_TEXT_ALPHA = 0.3f;

    /**
     * -------------------------------------------------------------
     * Button在三种状态下的背景颜色的透明度.
     * -------------------------------------------------------------
     */
    private static final float DARK_NORMAL_BACKGROUND_ALPHA = 1.0f;
    private static final float LIGHT_NORMAL_BACKGROUND_ALPHA = 1.0f;
    private static final float OTHER_NORMAL_BACKGROUND_ALPHA = 1.0f;

    private static final float DARK_PRESSED_BACKGROUND_ALPHA = 0.7f;
    private static final float LIGHT_PRESSED_BACKGROUND_ALPHA = 0.7f;
    private static final float OTHER_PRESSED_BACKGROUND_ALPHA = 0.7f;

    private static final float DARK_DISABLED_BACKGROUND_ALPHA = 0.54f;
    private static final float LIGHT_DISABLED_BACKGROUND_ALPHA = 0.54f;
    private static final float OTHER_DISABLED_BACKGROUND_ALPHA = 0.54f;

    /**
     * -------------------------------------------------------------
     * Button默认的Text颜色，当Button的背景颜色为深色、浅色、以及其它情况时候分别使用
     * -------------------------------------------------------------
     */
    private static final int DARK_DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int LIGHT_DEFAULT_TEXT_COLOR = 0xFF000000;
    private static final int OTHER_DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Corner radius in pixels, from the attribute or else from the fill_button_min_corner_radius
     * dimension.
     */
    private int cornerRadius;
    /**
     * Opaque white unless the fillBackground attribute gives another color.
     */
    private int fillColor;

    private int textColor;
    private boolean hasCustomTextColor;
    /**
     * These five are filled by setMode and hold fractions from 0 to 1; the text ones go to
     * View.setAlpha, the background ones through alphaFloat2Int to a 0 to 255 drawable alpha.
     */
    private float normalBackgroundAlpha;
    private float pressedBackgroundAlpha;
    private float disabledBackgroundAlpha;
    private float enableTextAlpha;
    private float disabledTextAlpha;

    /**
     * The same object becomes the view's background, so later getBackground().setAlpha calls
     * change this drawable.
     */
    private GradientDrawable gradientDrawable;

    public BelvatixFillButton(Context context) {
        this(context, null);
    }

    public BelvatixFillButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BelvatixFillButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mutate() gives this button its own drawable state, so changing radius, color or alpha
        // here does not alter other drawables loaded from the same resource.
        gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.black_shape_customed).mutate();
        parseAttrs(context, attrs, defStyle);
        // The button registers itself so each click is reported; a listener set later from outside
        // replaces this one, since a View holds only one click listener.
        setOnClickListener(this);
        setBackground(gradientDrawable);
    }

    /**
     * 解析AttributeSet中的属性
     * 如果没有指定某个属性，则设置为UNDEFINE
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void parseAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        //从Xml布局文件中读取定义的属性.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs
                , R.styleable.BelvatixFillButton, defStyleAttr, 0);

        // Without a custom text color setMode fills in the mode default. Opaque white equals
        // UNDEFINE, so whether one was given is asked of the attributes, not read from the value.
        hasCustomTextColor = typedArray.hasValue(R.styleable.BelvatixFillButton_belvatixFillButton_customTextColor);
        textColor = typedArray.getColor(R.styleable.BelvatixFillButton_belvatixFillButton_customTextColor, UNDEFINE);
        fillColor = typedArray.getColor(R.styleable.BelvatixFillButton_belvatixFillButton_fillBackground, DEFAULT_FILL_BACKGROUND);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.BelvatixFillButton_belvatixFillButton_cornerRadius, getResources().getDimensionPixelOffset(R.dimen.fill_button_min_corner_radius));
        // Defaults to MODE_LIGHT. It must run after textColor is read, because setMode only
        // replaces a textColor that the layout did not give.
        setMode(typedArray.getInteger(R.styleable.BelvatixFillButton_belvatixFillButton_backgroundMode, MODE_LIGHT));

        //将设置进入布局文件的值添加到背景Drawable中
        setGradientDrawable();

        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        typedArray.recycle();
    }

    /**
     * Only the three MODE_ constants match a case; any other value leaves the alpha fields as they
     * were, which is 0 on the first call, and keeps textColor as read from the layout.
     */
    private void setMode(int mode) {
        switch (mode) {
            case MODE_LIGHT:
                if (!hasCustomTextColor) {
                    textColor = LIGHT_DEFAULT_TEXT_COLOR;
                }
                enableTextAlpha = LIGHT_ENABLE_TEXT_ALPHA;
                disabledTextAlpha = LIGHT_DISABLED_TEXT_ALPHA;
                normalBackgroundAlpha = LIGHT_NORMAL_BACKGROUND_ALPHA;
                pressedBackgroundAlpha = LIGHT_PRESSED_BACKGROUND_ALPHA;
                disabledBackgroundAlpha = LIGHT_DISABLED_BACKGROUND_ALPHA;
                break;
            case MODE_DARK:
                if (!hasCustomTextColor) {
                    textColor = DARK_DEFAULT_TEXT_COLOR;
                }
                enableTextAlpha = DARK_ENABLE_TEXT_ALPHA;
                disabledTextAlpha = DARK_DISABLED_TEXT_ALPHA;
                normalBackgroundAlpha = DARK_NORMAL_BACKGROUND_ALPHA;
                pressedBackgroundAlpha = DARK_PRESSED_BACKGROUND_ALPHA;
                disabledBackgroundAlpha = DARK_DISABLED_BACKGROUND_ALPHA;
                break;
            case MODE_OTHER:
                if (!hasCustomTextColor) {
                    textColor = OTHER_DEFAULT_TEXT_COLOR;
                }
                enableTextAlpha = OTHER_ENABLE_TEXT_ALPHA;
                disabledTextAlpha = OTHER_DISABLED_TEXT_ALPHA;
                normalBackgroundAlpha = OTHER_NORMAL_BACKGROUND_ALPHA;
                pressedBackgroundAlpha = OTHER_PRESSED_BACKGROUND_ALPHA;
                disabledBackgroundAlpha = OTHER_DISABLED_BACKGROUND_ALPHA;
                break;
        }
        // Applied in every mode, so a color given in the layout wins over the mode default.
        setTextColor(textColor);
    }

    /**
     * 配置背景Drawable的属性，进行圆角半径和填充颜色填充
     */
    private void setGradientDrawable() {
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(fillColor);
    }

    /**
     * Button的可用状态发生改变时回调该方法，按可用或禁用设置相应的透明度。
     *
     * @param enabled 当前的状态
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // View.setAlpha fades the whole button, background included, so in the disabled state the
        // background shows at about 0.3 × 0.54 ≈ 0.16 of full opacity.
        if (enabled) {
            setNormalEnvironment();
        } else {
            setDisabledEnvironment();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (pressed) {
            // A press keeps the enabled text alpha and only dims the background, to 178 of 255 at
            // 0.7.
            setPressedEnvironment();
        } else if (isEnabled()) {
            // Releasing a press restores the normal alphas, unless the click disabled the button.
            setNormalEnvironment();
        }
    }

    /**
     * 设置宽度和高度为最小值，若高度或者宽度不够的话，就设置最小值
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int minHeight = getResources().getDimensionPixelOffset(R.dimen.fill_button_min_height);
        int minWidth = getResources().getDimensionPixelOffset(R.dimen.fill_button_min_width);

        // Example: if the first pass measures 30 px high and the minimum is 40 px, the second pass
        // asks for 40 px in the mode the parent gave; a larger measured size is kept unchanged.
        height = height < minHeight ? minHeight : height;
        width = width < minWidth ? minWidth : width;

        // Measuring again with the clamped sizes makes the final measured width and height come
        // from these specs instead of from the first pass.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec))
                , MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
    }

    /**
     * Button处于常规状态下的背景颜色和字体的透明度
     */
    private void setNormalEnvironment() {
        // The normal and pressed states share the enabled text alpha; only the background alpha
        // differs between them.
        setAlpha(enableTextAlpha);
        getBackground().setAlpha(alphaFloat2Int(normalBackgroundAlpha));
    }

    /**
     * Button按钮处于按下状态下的背景颜色和字体的透明度
     */
    private void setPressedEnvironment() {
        setAlpha(enableTextAlpha);
        getBackground().setAlpha(alphaFloat2Int(pressedBackgroundAlpha));
    }

    /**
     * Button处于禁用状态下的背景颜色和字体的透明度
     */
    private void setDisabledEnvironment() {
        setAlpha(disabledTextAlpha);
        getBackground().setAlpha(alphaFloat2Int(disabledBackgroundAlpha));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to analytics and does nothing else; the visual feedback comes from
        // setPressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 将透明度alpha转换为相应的int值，以便在Button中正确使用
     *
     * @param alpha 透明度
     * @return int类型alpha值，可直接在Button中正常使用。
     */
    private int alphaFloat2Int(float alpha) {
        // Truncates rather than rounds: 0.7f gives 178, 0.54f gives 137 and 1.0f gives the full
        // 255.
        return (int) ((alpha) * 255);
    }
}
