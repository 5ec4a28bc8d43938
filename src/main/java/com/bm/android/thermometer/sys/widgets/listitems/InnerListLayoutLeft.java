/*
 * Row template with a title, a content line, a left icon and a right arrow, inflated into this
 * layout and filled from InnerListLayoutLeft attributes. The constructor does all the setup, so
 * every setter relies on the view references found there. Later calls change text, color or icon
 * visibility, or play a rotation on the arrow.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;

/**
 * 列表左边的模板
 *
 */
public class InnerListLayoutLeft extends BmLinearLayout {

    protected TextView textViewContent;

    protected TextView titleView;

    protected ImageView icon;

    protected ImageView rightIcon;

    public InnerListLayoutLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Subclasses may return another layout, but it must hold the same four view ids, since init
     * looks each one up and uses it directly. It runs during the base constructor, before subclass
     * fields are set.
     */
    protected int getLayout(){
        return R.layout.inner_list_layout_left;
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, getLayout(), this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InnerListLayoutLeft);
        String titleStr = a.getString(R.styleable.InnerListLayoutLeft_left_text);
        titleView = (TextView) findViewById(R.id.inner_list_layout_title);
        titleView.setText(titleStr);

        String contentStr = a.getString(R.styleable.InnerListLayoutLeft_left_content);
        textViewContent = (TextView) findViewById(R.id.inner_list_layout_content);
        textViewContent.setText(contentStr);

        // A resource id of 0 means the attribute is absent, so the layout's own image stays.
        int iconId = a.getResourceId(R.styleable.InnerListLayoutLeft_left_icon, 0);
        icon = (ImageView) findViewById(R.id.inner_list_layout_icon);
        if(iconId > 0){
            icon.setImageResource(iconId);
        }
        boolean hideLeftIcon = a.getBoolean(R.styleable.InnerListLayoutLeft_hide_left_icon, false);
        if(hideLeftIcon){
            icon.setVisibility(GONE);
        }

        // 0 stands for unset, so a fully transparent color given in XML is ignored.
        int contentColor = a.getColor(R.styleable.InnerListLayoutLeft_left_content_color, 0);
        if(contentColor != 0){
            textViewContent.setTextColor(contentColor);
        }

        rightIcon = (ImageView)findViewById(R.id.inner_list_layout_right_arrow);
        boolean hideRightIcon = a.getBoolean(R.styleable.InnerListLayoutLeft_hide_right_icon,false);
        if (hideRightIcon) {
            // INVISIBLE keeps the arrow's space, while setShowRightArrow(false) uses GONE and
            // gives the space back.
            rightIcon.setVisibility(INVISIBLE);
        }

        a.recycle();
    }

    public void setIcon(int resourceId){
        icon.setImageResource(resourceId);
    }

    /**
     * 设置内容文字
     * @param content
     */
    public void setContent(String content){
        textViewContent.setText(content);
    }
    
    /**
     * Takes a color resource id, not a color value. CommonUtil.getColor resolves it against this
     * view's context.
     */
    public void setContentColor(int colorId){
        textViewContent.setTextColor(CommonUtil.getColor(getContext(),colorId));
    }

    public void showRightIconDown(){
        // Loads a new animation on each call and starts it on the arrow, replacing any running
        // one.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_from_right_to_down);
        rightIcon.startAnimation(anim);
    }
    public void showRightIconRight(){
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_from_down_to_right);
        rightIcon.startAnimation(anim);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
    
    public void setTitleColor(int colorId){
        titleView.setTextColor(getResources().getColor(colorId));
    }
    
    public void setShowLeftIcon(boolean showLeftIcon){
    	if(showLeftIcon){
    		icon.setVisibility(VISIBLE);
    	}else{
    		icon.setVisibility(GONE);
    	}
    }
    
    public void setShowRightArrow(boolean showRightArrow){
    	if(showRightArrow){
    		rightIcon.setVisibility(VISIBLE);
    	}else{
    		rightIcon.setVisibility(GONE);
    	}
    }
}
