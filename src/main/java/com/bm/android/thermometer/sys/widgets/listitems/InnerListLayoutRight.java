/*
 * Row template with a title on the left and, on the right, either an icon or a text value, plus an
 * arrow, a loading spinner and a red badge. All views are inflated from one layout and set up once
 * from InnerListLayoutRight attributes. The setters and refresh methods then act on these
 * references.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.imageview.RedPointImageView;
import com.bm.android.thermometer.sys.widgets.loading.LoadingImageView;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;

public class InnerListLayoutRight extends BmLinearLayout {
	
	protected ImageView iconImageView;

	protected TextView titleTextView;
	protected TextView contentTextView;
	
	protected ImageView rightArrow;
	protected LoadingImageView rightRefresh;

    protected RedPointImageView redPointImageView;

	public InnerListLayoutRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs) {
		// Inflating with this view as root attaches the layout's children directly to this row.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.inner_list_layout_right, this);
		
		TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.InnerListLayoutRight);
		
		String titleStr = a.getString(R.styleable.InnerListLayoutRight_right_title);
		titleTextView = (TextView)findViewById(R.id.inner_list_layout_title);
		titleTextView.setText(titleStr);
		
		boolean showIcon = a.getBoolean(R.styleable.InnerListLayoutRight_show_icon, false);
		
		contentTextView = (TextView)findViewById(R.id.inner_list_layout_content);
		iconImageView = (ImageView)findViewById(R.id.inner_list_layout_icon);
		// show_icon picks exactly one of the icon or the content text. The other is set to GONE,
		// and only the chosen one reads its attribute.
		if(showIcon){
			iconImageView.setVisibility(VISIBLE);
			contentTextView.setVisibility(GONE);
			
			int iconIdRight = a.getResourceId(R.styleable.InnerListLayoutRight_icon_right, 0);
			if(iconIdRight > 0){
				iconImageView.setImageResource(iconIdRight);
			}
		}else{
			iconImageView.setVisibility(GONE);
			contentTextView.setVisibility(VISIBLE);
			
			String contentStr = a.getString(R.styleable.InnerListLayoutRight_right_content);
			contentTextView.setText(contentStr);
		}
		
		// The arrow shows unless show_arrow is false, while the spinner stays hidden unless
		// show_refresh is true.
		boolean showArrow = a.getBoolean(R.styleable.InnerListLayoutRight_show_arrow,true);
		rightArrow = (ImageView)findViewById(R.id.inner_list_layout_right_arrow);
		if(showArrow){
			rightArrow.setVisibility(VISIBLE);
		}else{
			rightArrow.setVisibility(GONE);
		}
		
		boolean showRefresh = a.getBoolean(R.styleable.InnerListLayoutRight_show_refresh, false);
		rightRefresh = (LoadingImageView)findViewById(R.id.inner_list_layout_right_refresh);
		if(showRefresh){
			rightRefresh.setVisibility(VISIBLE);
		}else{
			rightRefresh.setVisibility(GONE);
		}
		
		a.recycle();

        // The badge keeps the visibility set in the layout until showRedPoint or hideRedPoint is
        // called.
        redPointImageView = (RedPointImageView)findViewById(R.id.redPoint);
	}
	
	/**
	 * Only sets the bitmap, so if show_icon was false the icon stays GONE.
	 */
	public void setIcon(Bitmap bm){
		iconImageView.setImageBitmap(bm);
	}
	
	/**
	 * 设置内容文字
	 * @param content
	 */
	public void setContent(String content){
		contentTextView.setText(content);
	}
	
	public void setContent(String content,Typeface typeface){
		contentTextView.setText(content);
		contentTextView.setTypeface(typeface);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		titleTextView.setText(title);
	}
	
	public void setTitle(String title,Typeface typeface){
		titleTextView.setText(title);
		titleTextView.setTypeface(typeface);
	}
	
	/**
	 * 执行刷新操作
	 */
	public void doRefresh(){
		// isShown is true only when the spinner and every ancestor are visible and attached to a
		// window. So with show_refresh false, or while the row is hidden, start and end are
		// skipped.
		if(rightRefresh.isShown()){
			rightRefresh.start();
		}
	}
	
	public void stopRefresh(){
		if(rightRefresh.isShown()){
			rightRefresh.end();
		}
	}

    public void showRedPoint(){
        redPointImageView.setVisibility(VISIBLE);
    }

    public void hideRedPoint(){
        redPointImageView.setVisibility(GONE);
    }

    /**
     * The hint shows while the content text is empty.
     */
    public void setContentHint(String hint){
        this.contentTextView.setHint(hint);
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }
}
