/*
 * A BelvatixWebView that draws a thin progress bar over its content, keeps it at the visible top
 * while scrolling, and reports page start, finish, resource loads and titles to optional
 * listeners. It takes over every navigation: tel links open the dialer and http(s) links load in
 * place. mailto links open a mail chooser only for addresses that pass a pattern, and anything
 * else is dropped. The Back key steps through page history before the host sees it.
 */
package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.basic.controller.LanguageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressWebView extends BelvatixWebView {

	private ProgressBar progressbar;
	private static String TAG = "ProgressWebView";
	private OnTitleReceiveListener onTitleReceiveListener;
	private OnPageLoadListener onPageLoadListener;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bar is built on the context returned by LanguageManager.onAttach rather than on the
		// view's own context.
		Context newContext = LanguageManager.getInstance().onAttach(context);
		progressbar = new ProgressBar(newContext, null, android.R.attr.progressBarStyleHorizontal);
		// Full width, 5 px high, at x 0 and y 0; AbsoluteLayout params are used because WebView
		// places its children by x and y.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0);
		progressbar.setLayoutParams(params);
		Drawable drawable = getResources().getDrawable(R.drawable.progress_drawable);
		progressbar.setProgressDrawable(drawable);
		addView(progressbar);

		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setSupportZoom(true);
		// The inner WebChromeClient below drives the bar and forwards page titles.
		setWebChromeClient(new WebChromeClient());
		// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true，否则返回false；
		setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				if (onPageLoadListener != null) {
					onPageLoadListener.onLoadResource();
				}
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Shows a network-error toast for each failed load reported here; the page-load
				// listener is not told.
				Toast.makeText(getContext(), getContext().getString(R.string.remind_network_error_android),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every URL is claimed by returning true below; a scheme matching none of these
				// branches does nothing.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					getContext().startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				} else if (url.startsWith("mailto:")) {
					mailto(view, url);
				}
				return true;

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, "onPageStarted：" + url);
				if (onPageLoadListener != null) {
					onPageLoadListener.onPageStarted(url);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d(TAG, "onPageFinished：" + url);
				if (onPageLoadListener != null) {
					onPageLoadListener.onPageFinished(url);
				}
				super.onPageFinished(view, url);
			}

			/**
			 * 调用发送邮件程序
			 */
			private void mailto(WebView view, String url) {
				String address;
				// 获取邮箱地址
				address = url.replace("mailto:", "");

				String reg = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
				Pattern p = Pattern.compile(reg);
				Matcher m = p.matcher(address);
				if (m.matches()) { // 如果是邮箱地址
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("plain/text");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
					intent.putExtra(Intent.EXTRA_SUBJECT, "");
					intent.putExtra(Intent.EXTRA_TEXT, "");
					getContext().startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
				}
			}
		});

	}

	/**
	 * 覆盖back键，如果有上一页，则返回上一页，而不整个页面关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back; with no history the key falls through to super, so the
		// host can handle it and close.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			Log.d(TAG, "goback，" + getUrl() + "，" + getOriginalUrl());
			// 存在上一页
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Scrolling moves content under the child views, so the bar's x and y follow the scroll
		// offset to keep it at the visible top-left.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * setWebChromeClient in the constructor gets this inner class, which reads progressbar and
	 * onTitleReceiveListener from the outer view.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.i(TAG, "webview 进度：" + newProgress);
			// At 100 the bar hides; any lower value shows it again, so a new load after a finished
			// one brings the bar back.
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (onTitleReceiveListener != null) {
				onTitleReceiveListener.onTitleReceived(view, title);
			}
		}
	}

	public void setOnTitleReceiveListener(OnTitleReceiveListener onTitleReceiveListener) {
		this.onTitleReceiveListener = onTitleReceiveListener;
	}

	public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
		this.onPageLoadListener = onPageLoadListener;
	}

	public interface OnPageLoadListener {
		void onLoadResource();

		void onPageStarted(String url);

		void onPageFinished(String url);
	}

	public interface OnTitleReceiveListener {
		void onTitleReceived(WebView view, String title);
	}

}
