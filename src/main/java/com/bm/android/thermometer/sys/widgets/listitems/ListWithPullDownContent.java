/*
 * Collapsible section: a caller-supplied title view and content view are placed in a container
 * inflated from blank_container. Clicking the title expands or collapses the content by animating
 * its layout height. Call setTitleView and setContentView, then generateLayout, before any show or
 * hide call, since those use both views and the height measured there. Optional callbacks run when
 * the content opens and when it closes.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm.android.thermometer.sys.widgets.R;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ListWithPullDownContent extends LinearLayout implements View.OnClickListener {
    private boolean firstShow = true;
    protected ViewGroup titleView;
    protected ViewGroup contentView;
    protected ViewGroup blankContainer;
    /**
     * Whether the content is open. onClick reads it to choose between show and hide.
     */
    protected boolean showContent;
    protected Context context;
    private boolean showAtFirst;

    protected ActionClickTitle actionClickTitle;
    protected ActionClickTitle actionTitleResume;

    public ListWithPullDownContent(Context context, AttributeSet attrs){
        super(context, attrs);

        this.context = context;
        init(context, attrs);
    }

    public ListWithPullDownContent(Context context, AttributeSet attrs, boolean hide){
        super(context, attrs);

        this.context = context;
        this.showAtFirst = hide;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.blank_container, this);
        blankContainer = (ViewGroup)findViewById(R.id.blankContainer);

    }

    public void setContentView(ViewGroup contentView){
        this.contentView = contentView;
    }

    public void setTitleView(ViewGroup titleView){
        this.titleView = titleView;
    }

    /**
     * Full content height in pixels, measured once in generateLayout and used as the animation end
     * point.
     */
    private int height;
    /**
     * The latest height animator, cancelled before a new one starts so that two never write the
     * height at once.
     */
    private ValueAnimator animator;

    public void generateLayout(){
        blankContainer.addView(titleView);
        blankContainer.addView(contentView);

        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // Starts collapsed, which also fires actionTitleResume if it is already set.
        hideContent(false);

        // Width is capped at the screen width and height is left unspecified, so the measured
        // height is the content's natural full height.
        int widthSpec =  MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        contentView.measure(widthSpec,heightSpec);
        this.height = contentView.getMeasuredHeight();
        Logger.d("get height via layoutParams: "+height);

    }

    public void showContent(){
        showContent = true;
        if(animator != null){
            animator.cancel();
        }
        // Each open restarts at 0 and grows to the measured height over 200 ms, even if a collapse
        // was cancelled halfway.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
        animator = valueAnimator;
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 使用时，直接强转成 Integer
                Integer v = (Integer) animation.getAnimatedValue(); // 获取当前的高度
                // 然后将当前值设置给对应的对象
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = v;
                contentView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();

        contentView.setVisibility(VISIBLE);
        // actionClickTitle runs as soon as the open starts, not when the animation ends.
        if(actionClickTitle != null){
            actionClickTitle.doAction();
        }
    }

    public void hideContent(boolean isAnim){
        showContent = false;
        if(animator != null){
            animator.cancel();
        }
        // Runs on every hide, including the ones from generateLayout and clean.
        if(actionTitleResume != null){
            actionTitleResume.doAction();
        }

        // Without animation the view is only hidden, and its layout height is left as it was.
        if(!isAnim){
            contentView.setVisibility(GONE);
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
        animator = valueAnimator;
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 使用时，直接强转成 Integer
                Integer value = (Integer) animation.getAnimatedValue(); // 获取当前的高度
                // 然后将当前值设置给对应的对象
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = value;
                contentView.setLayoutParams(layoutParams);

                // The last update delivers the end value 0, so the view goes GONE only when a
                // collapse completes. A collapse cancelled by showContent never reaches 0, and the
                // view stays visible.
                if(value == 0){
                    contentView.setVisibility(GONE);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.equals(titleView)){
            if(!showContent){
                showContent();
            }else{
                hideContent(true);
            }

        }else if(v.equals(contentView)){

        }
        // Every click on either view is reported to the analytics helper, including content
        // clicks, which change nothing here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setClickAction(ActionClickTitle actionClickTitle){
        this.actionClickTitle = actionClickTitle;
    }

    public void setClickActionResume(ActionClickTitle actionTitleResume){
        this.actionTitleResume = actionTitleResume;
    }

    public void clean(){
        hideContent(false);
    }

    public interface ActionClickTitle{
        public void doAction();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private boolean isShow;

    public void setShowAtFirst(boolean showAtFirst) {
        this.showAtFirst = showAtFirst;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs of size 0, so the result is the title's unconstrained
     * height, which can differ from the laid-out height also logged.
     */
    public int getTitleHeight(){
        titleView.measure(0, 0);
        Logger.d("title view direct height:"+titleView.getHeight());
        Logger.d("title view measured height:"+titleView.getMeasuredHeight());
        return titleView.getMeasuredHeight();
    }
}
