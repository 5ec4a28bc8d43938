/*
 * A reusable title bar view: it inflates layout_titlebar into itself, styles the back icon, left
 * and right texts, title and right icon from XML attributes, and sends clicks on those children to
 * listeners the caller sets. Construction runs init once, which first looks up the child views and
 * then applies attributes, so every setter relies on init having filled the view fields. Click
 * handlers read the listener fields at click time, so listeners can be set or replaced at any
 * point after construction. The back icon falls back to the hosting Activity's onBackPressed when
 * no back listener is set.
 */
package com.bm.android.thermometer.sys.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义标题栏，包含 返回键，左Text，右Text，标题Text，右Icon
 */
public class TitleBar extends BmLinearLayout {

    private RelativeLayout rlRoot;//标题栏布局（用于修改 background）
    private ImageView ivBack;//返回键
    private TextView tvLeft;//左Text
    private TextView tvRight;//右Text
    private TextView tvTitle;//标题Text
    private ImageView ivRightIcon;//右ImageView

    /**
     * Read on each back icon click; null means the click falls through to
     * Activity.onBackPressed().
     */
    private OnClickListener onBackClickListener;// 返回键事件OnClickListener
    private OnClickListener onLeftTextClickListener;// 左Text事件OnClickListener
    private OnClickListener onRightTextClickListener;// 右Text事件OnClickListener
    private OnClickListener onRightIconClickListener;// 右Icon事件OnClickListener

    public TitleBar(Context context) {
        // Passing null attrs makes init skip all attribute styling, so the children keep whatever
        // the layout file gives them.
        this(context, null);
    }

    /**
     * 获取控件和初始化
     */
    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 获取控件和初始化
     */
    private void init(final Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views to the title bar, so the
        // findViewById lookups below search the freshly added children.
        View view = View.inflate(context, R.layout.layout_titlebar, this);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) view.findViewById(R.id.iv_right);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

            int leftIcon = 0;
            // Style 0, which is also the value when the attribute is unset, gives a white back
            // icon and white side texts; any other value gives a white background and a grey back
            // icon, and leaves the side text colors as the layout defines them.
            int themeType = typedArray.getInt(R.styleable.TitleBar_style, 0);
            if (themeType == 0) {// 默认样式
                leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.btn_back_white);
                tvTitle.setTextColor(context.getResources().getColor(R.color.colorTitleBar1));
                tvLeft.setTextColor(context.getResources().getColor(R.color.white));
                tvRight.setTextColor(context.getResources().getColor(R.color.white));
            } else {// 白底样式
                leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.btn_back_grey);
                tvTitle.setTextColor(context.getResources().getColor(R.color.colorTitleBar2));
                rlRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // A nonzero title_color replaces the style's title color because it is applied
            // afterwards; since 0 means unset here, a fully transparent color cannot be chosen
            // through this attribute.
            int titleColor = typedArray.getColor(R.styleable.TitleBar_title_color, 0);
            if (titleColor != 0) {
                tvTitle.setTextColor(titleColor);
            }
            // leftIcon always holds a drawable here, either the leftIcon attribute or the style's
            // default back drawable.
            setLeftIcon(leftIcon);
            showLeftIcon(typedArray.getBoolean(R.styleable.TitleBar_showLeftIcon, true));

            // The right icon image is replaced only when the attribute is given; its visibility is
            // not changed here.
            int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_rightIcon, 0);
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
            // Side texts stay hidden (INVISIBLE) unless their attributes enable them.
            showLeftText(typedArray.getBoolean(R.styleable.TitleBar_showLeftText, false));
            showRightText(typedArray.getBoolean(R.styleable.TitleBar_showRightText, false));
            setLeftText(typedArray.getString(R.styleable.TitleBar_leftText));
            setRightText(typedArray.getString(R.styleable.TitleBar_rightText));
            setTitle(typedArray.getString(R.styleable.TitleBar_title));
            // The TypedArray must be recycled after the last read, which is why every attribute
            // read above comes before this.
            typedArray.recycle();
        }

        // Every exit path of the four handlers below calls trackViewOnClick exactly once, so
        // tracking records each click whether or not it is acted on.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click that CommonUtil.isFastDoubleClick() flags is tracked but otherwise
                // ignored.
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A hidden back icon ignores clicks, for example after showLeftIcon(false).
                if (ivBack.getVisibility() != View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A custom back listener replaces the default back action entirely. Without one,
                // the context is cast to Activity, so a TitleBar created with a non-Activity
                // context needs a back listener or the cast throws ClassCastException.
                if (null != onBackClickListener) {
                    onBackClickListener.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ((Activity) getContext()).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Clicks on a left text hidden by showLeftText(false) are tracked but not
                // delivered.
                if (tvLeft.getVisibility() != View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != onLeftTextClickListener) {
                    onLeftTextClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The right text has no fast-double-click check, so repeated taps each reach
                // onRightTextClickListener.
                if (tvRight.getVisibility() != View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != onRightTextClickListener) {
                    onRightTextClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The right icon handler checks only for fast repeats, not for visibility.
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != onRightIconClickListener) {
                    onRightIconClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置左边图标是否显示
     */
    public void showLeftIcon(boolean show) {
        // INVISIBLE rather than GONE keeps the view's space in the layout; the same holds for the
        // other show methods.
        ivBack.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置左边图标
     */
    public void setLeftIcon(int resId) {
        ivBack.setImageResource(resId);
    }

    /**
     * 设置右边图标是否显示
     */
    public void showRightIcon(boolean show) {
        ivRightIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置右边图标
     */
    public void setRightIcon(int resId) {
        ivRightIcon.setImageResource(resId);
    }

    /**
     * 获取右边图标
     */
    public ImageView getRightIcon() {
        // The returned view is the live child, so callers can change it directly, outside these
        // setters.
        return ivRightIcon;
    }

    /**
     * 设置是否显示左边文字
     */
    public void showLeftText(boolean show) {
        tvLeft.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置左边文字
     */
    public void setLeftText(String text) {
        // A null text, as typedArray.getString gives for an absent attribute, shows as empty.
        tvLeft.setText(text);
    }

    /**
     * 设置是否显示右边文字
     */
    public void showRightText(boolean show) {
        tvRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(int resId) {
        // resId is a string resource, resolved through the TextView's context.
        tvTitle.setText(resId);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarBackground(int color) {
        // Overrides the white background that a non-default style sets in init.
        rlRoot.setBackgroundColor(color);
    }

    /**
     * 获取标题所在的 TextView
     */
    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * 返回键事件OnClickListener
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        // Passing null restores the default onBackPressed behavior.
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * 左Text事件OnClickListener
     */
    public void setOnLeftTextClickListener(OnClickListener onLeftTextClickListener) {
        this.onLeftTextClickListener = onLeftTextClickListener;
    }

    /**
     * 右Text事件OnClickListener
     */
    public void setOnRightTextClickListener(OnClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }

    /**
     * 右Icon事件OnClickListener
     */
    public void setOnRightIconClickListener(OnClickListener onRightIconClickListener) {
        // Read on each right icon click; null means the click is only tracked.
        this.onRightIconClickListener = onRightIconClickListener;
    }
}
