/*
 * Shows a paged, pull-to-refresh list of DigitalCollection items and lets the user extract one
 * after a confirm dialog. initViews wires the list, the refresh header and footer, and starts the
 * first load. loadPage bumps the page counter and sends a PropListRequest whose reply arrives as a
 * Message on the shared handler. The handler appends rows or switches to the empty layout, then
 * ends the loading and refresh states. Per-item actions reach onResult through the adapter, and
 * the extract request also posts to the same handler, so its reply goes through the same switch.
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

import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.core.adapter.DigitalCollectionAdapter;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.DigitalCollection;
import com.dorrora.baselibrary.core.module.gm.PropToOpusCallback;
import com.dorrora.baselibrary.core.gmaccount.request.PropListRequest;
import com.dorrora.baselibrary.sdk.callback.SimpleCallback;
import com.dorrora.baselibrary.sdk.callback.IntCallback;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.gm.view.GmPopConfirmDialog;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.api.RefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.SmartRefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.footer.ClassicsFooter;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 可提取的游戏道具列表
 */
public class GmExtractableGamePropListActivity extends BaseActivity implements IntCallback {


    /**
     * 控件
     */
    private TextView emptyTipView;
    private ListView listView;
    private View emptyLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * 数据
     */

    private int page = 0;
    /**
     * Backing list shared with the adapter: the handler appends to it and refresh clears it, so
     * positions from the click listener and onResult index straight into it.
     */
    private List<DigitalCollection> items = new ArrayList<>();
    private DigitalCollectionAdapter adapter;
    /**
     * Set in onCreate from the intent extra, and false when the extra is absent.
     */
    private boolean extracting = false;

    /**
     * 来源启动
     */
    public static void start(Context context, boolean extracting) {
        // The flag rides in the intent and onCreate reads it back, so that closing a list opened
        // from the function center goes back there.
        Intent intent = new Intent(context, GmExtractableGamePropListActivity.class);
        intent.putExtra("extracting", extracting);
        context.startActivity(intent);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backToFunctionCenter() runs only while extracting is true before the screen closes.
                if (extracting) {
                    backToFunctionCenter();
                }
                finish();
            }
        });
        emptyTipView = findViewById(ResourceUtils.getId(this, "gm_tv_empty_data_tips"));
        emptyLayout = findViewById(ResourceUtils.getId(this, "gm_ll_empty_layout"));
        listView = findViewById(ResourceUtils.getId(this, "gm_ListView"));
        refreshLayout = findViewById(ResourceUtils.getId(this, "gm_smart_refreshLayout"));
        emptyTipView.setText("暂无可提取的游戏道具");


        // The activity passes itself as the IntCallback, so the adapter's per-item callbacks
        // arrive in onResult with an index into items.
        adapter = new DigitalCollectionAdapter(this, items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DigitalCollection item = items.get(position);
                // Row taps only open the detail screen; extraction goes through onResult instead.
                GmDigitalCollectionDetailActivity.start(GmExtractableGamePropListActivity.this, 2, item.getName(), item.getCoverUrl(), item.getImgDescUrl());
            }
        });
        // 下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        // Load-more calls loadPage without checking whether the last page came back empty, so each
        // pull asks for the next page number.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadPage();
            }
        });
        // First load: page goes from 0 to 1.
        loadPage();
    }


    /**
     * 下拉刷新数据
     */
    private void refresh() {
        // Resetting to 0 makes loadPage ask for page 1 again, and emptying items first means the
        // reply replaces the old rows instead of being appended after them.
        page = 0;
        items.clear();
        loadPage();
    }

    /**
     * 加载数据
     */
    private void loadPage() {
        // Incremented before the request, so the counter holds the page last asked for: after the
        // first load and two load-mores it is 3.
        page++;
        showLoading();
        new PropListRequest(handler).request(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_extractable_game_prop_list_layout"));
        extracting = getIntent().getBooleanExtra("extracting", false);
        initViews();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    showToast(msg.obj.toString());
                    break;
                case 3:
                    // 列表数据返回
                    List<DigitalCollection> datas = (List<DigitalCollection>) msg.obj;
                    // A non-empty page is appended. A null or empty page leaves existing rows
                    // alone and shows the empty layout only when nothing is loaded at all, so a
                    // final empty load-more keeps the list visible.
                    if (datas != null && datas.size() > 0) {
                        items.addAll(datas);
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        if (items == null || items.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 25:
                    // 重新加载列表
                    refresh();
                    showToast(msg.obj.toString());
                    break;
                case 4:
                    // 列表加载失败，显示空页面
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    showToast(msg.obj.toString());

                    break;
                default:
                    break;
            }
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };

    @Override
    public void onResult(int index) {

        // The index comes from the adapter and is read from items as it stands when the callback
        // fires.
        DigitalCollection item = items.get(index);
        StringBuilder sb = new StringBuilder();
        sb.append("确定要提取").append(item.getName()).append("藏品吗？");
        new GmPopConfirmDialog().showDialog(getFragmentManager(), "提取",
                sb.toString(), new SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        // The extract request is sent only when hasNoRole returns false. When
                        // it is true, a toast is shown and nothing is sent.
                        if (ChannelStore.getInstance().hasNoRole()) {
                            showToast("请进入游戏角色后操作!");
                            return;
                        }
                        // The extraction reply is posted to the same handler as the list messages,
                        // so it is handled by the switch above.
                        PropToOpusCallback request = new PropToOpusCallback(handler);
                        showLoading();
                        request.requestPropToOpus(item.getId());
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }
}
