/*
 * Polls the server about once a second for the family members following the user's account and
 * shows them in a grid that always ends with an add tile. onResume starts the loop. Each response
 * or failure rebuilds the list and schedules the next fetch, and onPause stops the loop. A fetch
 * counter tags each request so that callbacks from older or cancelled requests are dropped.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.belvatix.be.model.WechatSubscriber;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.ShareToFamilyAvatar;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享给家人(远程监护)
 *
 * 用grid, 展示家人
 */
public class ShareToFamilyActivity extends SmarthermoBaseActivity {

    private GridView gridView;
    /**
     * Shared with the adapter, which reads it by position. It is refilled in place so the adapter
     * keeps the same list instance.
     */
    private List<WechatSubscriber> families = new ArrayList<>();
    private MyAdapter adapter;

    private Handler handler = new Handler();
    /**
     * Incremented by every fetch and by onPause. A callback acts only if the value it captured is
     * still the current one.
     */
    private int fetchId;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getFamilies();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_family);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_long_distance_moniter));
        initView();
    }

    private void initView() {
        gridView = findViewById(R.id.grid_view);
        adapter = new MyAdapter(this, R.layout.item_share_to_family, families);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFamilies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop; a request already in flight is ignored when it returns.
        fetchId++;
        handler.removeCallbacks(runnable);
    }

    private void getFamilies() {
        // Cleared when the response arrives so entries are not duplicated across polls.
        final int id = ++fetchId;
        BelvatixBusiness.getSubscribers(this, 0, new ICallback<List<WechatSubscriber>>() {
            @Override
            public void onResponse(List<WechatSubscriber> list, Response response) {
                if (id != fetchId) {
                    return;
                }
                families.clear();
                // An unsuccessful response, or a null or empty list, is treated as having no
                // members, which leaves only the add tile.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    for (WechatSubscriber subscriber : list) {
                        families.add(subscriber);
                    }
                }
                showFamily();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (id != fetchId) {
                    return;
                }
                // On failure the grid is reset to just the add tile, and polling still continues
                // through showFamily.
                families.clear();
                showFamily();
            }
        });
    }

    private void showFamily() {
        // An empty subscriber is appended as the trailing add tile, and the adapter recognises it
        // by its empty open id.
        families.add(new WechatSubscriber());
        adapter.notifyDataSetChanged();

        // The next poll is scheduled only after the current one returns, so the requests in one
        // loop do not overlap.
        handler.postDelayed(runnable, 1000);
    }

    private class MyAdapter extends ArrayAdapter<WechatSubscriber> {

        //资源
        private int resource;

        MyAdapter(@NonNull Context context, @LayoutRes int resource, List<WechatSubscriber> list) {
            super(context, resource, list);
            this.resource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ShareToFamilyAvatar img;
            TextView textView;
            // Recycled views are reused and rebound. Only when no view is supplied is one
            // inflated, using the hosting activity's inflater.
            if (convertView == null) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            }
            img = convertView.findViewById(R.id.item_share_to_family_img);
            textView = convertView.findViewById(R.id.item_share_to_family_name);
            WechatSubscriber subscriber = families.get(position);
            // Members with an open id show their nickname, and the placeholder entry gets the add
            // label instead.
            if (!TextUtils.isEmpty(subscriber.getOpenId())) {
                textView.setText(subscriber.getNickname());
            } else {
                textView.setText("添加");
            }
            img.setData(subscriber);
            return convertView;
        }
    }
}
