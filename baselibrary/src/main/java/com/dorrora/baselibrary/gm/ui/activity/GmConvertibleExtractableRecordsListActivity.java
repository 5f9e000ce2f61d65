/*
 * Shows a paged, pull-to-refresh list of collectible exchange or extraction records, with the kind
 * chosen by recordType. The type sets the title, the empty-state text and the adapter's mode once
 * in initViews, and it is sent with every page request. loadPage advances pageNumber and hands the
 * shared handler to the records request. Replies are appended to records, and reload resets both
 * to fetch page 1 again.
 */
package com.dorrora.baselibrary.gm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrora.baselibrary.core.adapter.ExtractRecordAdapter;
import com.dorrora.baselibrary.core.data.ExtractRecord;
import com.dorrora.baselibrary.core.gmaccount.request.RecordsListRequest;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.api.RefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.SmartRefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.footer.ClassicsFooter;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

//藏品兑换/提取记录列表
public class GmConvertibleExtractableRecordsListActivity extends BaseActivity {
    private TextView titleText;
    private TextView emptyDataTips;
    private View emptyLayout;
    private ListView listView;
    private ExtractRecordAdapter adapter;

    /**
     * Shared with the adapter: appended to page by page and cleared only by reload.
     */
    private List<ExtractRecord> records = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * Counts pages requested: the first loadPage asks for page 1, each load-more asks for the
     * next, and reload starts over at page 1.
     */
    private int pageNumber = 0;

    /**
     * Static and shared by all instances; start() also puts it in the intent, and onCreate reads
     * it back, so a screen restored after its process died keeps its own type.
     */
    private static int recordType;//1--兑换记录，其它--提取记录

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GmConvertibleExtractableRecordsListActivity.class);
        recordType = type;
        intent.putExtra("recordType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_gm_convertible_extractable_records_list_layout"));
        // If the intent lacks the extra, the value left by the last start call is kept.
        recordType = getIntent().getIntExtra("recordType", recordType);
        initViews();
    }

    private void initViews() {
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the exchangeable list, the close button always returns to the
                        // function center before finishing.
                        backToFunctionCenter();
                        finish();
                    }
                });


        titleText = findViewById(ResourceUtils.getId(this, "gm_tv_title"));
        // Any type other than 1 gets the extraction title; the empty text below follows the same
        // rule.
        titleText.setText(recordType == 1 ? "藏品兑换记录" : "藏品提取记录");

        emptyDataTips = findViewById(ResourceUtils.getId(this, "gm_tv_empty_data_tips"));
        emptyLayout = findViewById(ResourceUtils.getId(this, "gm_ll_empty_layout"));
        listView = findViewById(ResourceUtils.getId(this, "gm_ListView"));
        refreshLayout = findViewById(ResourceUtils.getId(this, "gm_smart_refreshLayout"));
        emptyDataTips.setText(recordType == 1 ? "没有兑换记录~" : "没有提取记录~");

        // The adapter receives the type by value when it is constructed.
        adapter = new ExtractRecordAdapter(this, records, recordType);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so position indexes records directly.
                ExtractRecord record = records.get(position);
                GmDigitalCollectionDetailActivity.start(GmConvertibleExtractableRecordsListActivity.this, 3, record.getOpusName(), record.getOpusCoverUrl(), record.getOpusImgDescUrl());//type=3 表示收藏提取记录页面跳转的
            }
        });

        //下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setEnableLoadMore(true);

        //上划加载更多
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage();//加载下一页
            }
        });

        loadPage();//加载第一页数据
    }

    //刷新，即重新加载第一页
    private void reload() {
        // Clearing first means that an empty first page leaves records empty, so the handler shows
        // the empty layout.
        pageNumber = 0;
        records.clear();
        loadPage();
    }

    private void loadPage() {
        // Incremented before asking, so from 0 the first request is page 1.
        pageNumber++;
        showLoading();
        RecordsListRequest request = new RecordsListRequest(handler);
        // The type is read from the static field at each request, and the reply arrives on the
        // handler.
        request.request(recordType, pageNumber);
    }

    //消息处理转发机制
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Created with the no-argument constructor during construction, so it runs on the main
        // thread's looper and updates views directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19://藏品兑换/提取记录列表
                    List<ExtractRecord> datas = (List<ExtractRecord>) msg.obj;
                    // Appends a non-empty page. An empty or null page switches to the empty layout
                    // only when no records are listed yet, so reaching the end after earlier pages
                    // keeps the rows visible.
                    if (datas != null && datas.size() > 0) {
                        records.addAll(datas);
                        adapter.notifyDataSetChanged();

                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        if (records == null || records.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

            // Runs for every message, not only the list reply, so each reply ends the loading
            // indicator and both refresh spinners.
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };
}
