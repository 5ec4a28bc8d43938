/*
 * Shows the knowledge entries of one category in a vertical RecyclerView, with both the category
 * and the toolbar title taken from the launching intent. onCreate connects the adapter to the
 * backing list before any data exists, then either shows the empty layout or requests the entries
 * in the current app language. The response either fills that same list and refreshes the adapter,
 * shows the empty layout, or shows a toast.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.web.KnowledgeInfo;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.adapter.KnowledgeAdapter;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseKnowledgeListActivity extends SmarthermoBaseActivity {

    public static final String KNOWLEDGE_CATEGORY_ID = "KNOWLEDGE_CATEGORY_ID";
    public static final String KNOWLEDGE_TITLE = "KNOWLEDGE_TITLE";

    private KnowledgeAdapter adapter;
    private List<KnowledgeInfo> knowledgeList = new ArrayList<>();
    private int categoryId;

    private View emptyView;

    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getIntent().getStringExtra(KNOWLEDGE_TITLE));

        emptyView = findViewById(R.id.empty_layout);
        
        RecyclerView list = findViewById(R.id.list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(mLayoutManager);

        adapter = new KnowledgeAdapter(context, knowledgeList);
        list.setAdapter(adapter);

        // A missing category extra gives -1, so no request is made and the empty layout is shown
        // at once.
        categoryId = getIntent().getIntExtra(KNOWLEDGE_CATEGORY_ID, -1);
        if (categoryId < 0) {
            showEmptyView();
        } else {
            getKnowledgeList();
        }
    }

    private void getKnowledgeList() {
        // Both callbacks hide the progress dialog first, so it closes on every outcome.
        showPd();
        businessRestServer.getKnowledgeInfo(context, categoryId, LanguageManager.getInstance().getLanguage(context), 50, 0, 50, false, new ICallback<List<KnowledgeInfo>>() {
            @Override
            public void onResponse(List<KnowledgeInfo> entries, Response response) {
                hidePd();
                if (response.isSuccessful()) {
                    if (entries != null && entries.size() > 0) {
                        // The contents are replaced inside the list object given to the adapter in
                        // onCreate, instead of assigning a new list, and then the adapter is
                        // refreshed.
                        knowledgeList.clear();
                        knowledgeList.addAll(entries);
                        adapter.refresh();
                    } else {
                        // A null or empty successful response shows the empty layout; the list
                        // keeps whatever it held before.
                        showEmptyView();
                    }
                } else {
                    // A response that is not successful only shows the server message; the empty
                    // layout stays hidden.
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hidePd();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showEmptyView() {
        // The empty layout takes the place of drag_layout, which is hidden.
        emptyView.setVisibility(View.VISIBLE);
        findViewById(R.id.drag_layout).setVisibility(View.GONE);
    }
}
