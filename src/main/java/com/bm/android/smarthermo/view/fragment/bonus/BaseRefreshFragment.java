/*
 * Generic paged list screen built from a swipe-refresh layout around a load-more RecyclerView, an
 * empty-state view, and a footer telling whether more pages exist. Subclasses supply the adapter,
 * getData to fetch page pageNo, and refreshAdapter to push modelList into that adapter. Their
 * callbacks must end in setData or error, since those two clear isLoading and the refresh spinner.
 * pullToRefresh resets pageNo to 0 and loads; scrolling to the end calls loadMore unless a load is
 * running or the last page has arrived.
 */
package com.bm.android.smarthermo.view.fragment.bonus;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.smarthermo.view.widgets.FooterTextView;
import com.bm.android.smarthermo.view.widgets.LoadMoreRecyclerView;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRefreshFragment<T> extends SmarthermoBaseFragment {
	/**
	 * Holds every page loaded since the last refresh; it is final and is cleared in place on page
	 * 0 rather than replaced.
	 */
	protected final List<T> modelList = new LinkedList<>();

	protected LoadMoreRecyclerView recyclerView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected static final int PAGE_SIZE = 20;
	/**
	 * 10dp converted to pixels on API level 19, and 18dp on every other level.
	 */
	protected static final int PADDING =
			CommonUtil.dpToPx(19 == Build.VERSION.SDK_INT ? 10 : 18);
	protected RecyclerView.Adapter adapter;

	/**
	 * Set once the footer is attached, so later setData and error calls do not add it again.
	 */
	protected boolean footAdded;
	protected boolean isLoading;
	/**
	 * True after a page shorter than PAGE_SIZE arrives; while set, load-more requests are dropped.
	 */
	protected boolean hasLoadOver;
	/**
	 * Zero-based page that getData fetches next.
	 */
	protected int pageNo;
	protected FooterTextView tvFooter;

	protected ImageView ivEmpty;
	protected LinearLayout llEmpty;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_bonus_recycler_view, container, false);
		swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe);
		recyclerView = (LoadMoreRecyclerView) mainView.findViewById(R.id.recyclerView);
		ivEmpty = (ImageView) mainView.findViewById(R.id.iv_empty);
		llEmpty = (LinearLayout) mainView.findViewById(R.id.ll_empty);
		tvFooter = new FooterTextView(getContext());
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);

		adapter = createAdapter();

		if (adapter != null) {
			recyclerView.setAdapter(adapter);
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		final RecyclerView.ItemDecoration decoration = getDecoration();
		if (decoration != null) {
			recyclerView.addItemDecoration(decoration);
		}
		ivEmpty.setImageResource(R.drawable.points_pic_empty);
		llEmpty.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		// The first load starts as soon as the view exists, with the spinner shown, before
		// onActivityCreated installs the listeners.
		swipeRefreshLayout.setRefreshing(true);
		pullToRefresh();
	}

	@Nullable
	protected RecyclerView.ItemDecoration getDecoration() {
		return null;
	}

	protected abstract void getData ();
	protected abstract RecyclerView.Adapter createAdapter ();
	protected abstract void refreshAdapter();

	protected void addFootView() {
		// Adds the footer only when it has no parent and has not been added before.
		if (tvFooter.getParent() == null && !footAdded) {
			recyclerView.getWrapperAdapter().addFootView(tvFooter);
			recyclerView.getWrapperAdapter().notifyDataSetChanged();
			footAdded = true;
		}
	}

	protected void removeFootView() {
		recyclerView.getWrapperAdapter().removeFooterView(tvFooter);
		recyclerView.getWrapperAdapter().notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pullToRefresh();
			}
		});

		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Drops load-more while a request is in flight or after the final page, so
				// scrolling cannot fire duplicate requests.
				if (isLoading || hasLoadOver) {
					return;
				}
				loadMore();
			}
		});
	}

	/**
	 * pull to refresh and set pageNo = 0
	 */
	public void pullToRefresh() {
		pageNo = 0;
		loadMore();
	}

	/**
	 * refresh if pageNo is 0, otherwise load more
	 */
	protected void loadMore() {
		isLoading = true;
		getData();
	}

	protected void stopRefreshOrLoad() {
		swipeRefreshLayout.setRefreshing(false);
		isLoading = false;
	}

	protected void refreshFooter(boolean isLoadOver) {
		if (tvFooter == null) {
			return;
		}
		hasLoadOver = isLoadOver;
		if (isLoadOver) {
			tvFooter.showNoMore();
		} else {
			tvFooter.showLoadMore();
		}
	}

	protected void error(String msg) {
		// Returns early once the fragment is detached, because the Toast and the view updates need
		// a context.
		if (getContext() == null) {
			return;
		}
		addFootView();
		// The empty state replaces the list only when nothing is loaded, so a failed later page
		// keeps the rows already shown.
		if (modelList.isEmpty()) {
			llEmpty.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.GONE);
		}
		// An empty message, as sent by setData, shows the empty state without a toast.
		if (! TextUtils.isEmpty(msg)) {
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		}
		stopRefreshOrLoad();
	}

	protected void setData(List<T> list) {
	    addFootView();
		// A null list, or an empty first page, goes to error(""), which shows the empty state; an
		// empty later page falls through and marks the end of the list.
		if ((list == null) || ((list.size() == 0) && (modelList.size() == 0))) {
			error("");
		} else {
			if (pageNo == 0) {
				modelList.clear();
			}
			// Advanced before the next getData, so pageNo names the page to fetch next: 0 at
			// first, 1 after the first page arrives.
			pageNo++;
			// With PAGE_SIZE 20, a full page of 20 keeps load-more on, while a page of 7 shows the
			// no-more footer and sets hasLoadOver.
			refreshFooter(list.size() < PAGE_SIZE);
			modelList.addAll(list);
			refreshAdapter();
		}
		stopRefreshOrLoad();
	}

}
