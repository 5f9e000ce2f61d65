/*
 * Shows a paged, pull-to-refresh list of digital collectibles that can be exchanged for in-game
 * props, and lets the user confirm an exchange from a row. Every network call (list page, account
 * detail, exchange) is handed the shared handler. Replies come back as messages whose what code
 * picks the UI update, and each one then clears the loading indicator and both refresh spinners.
 * pageNumber and convertibleItems are the shared paging state: loadPage advances the page and
 * results are appended, while reload resets both before fetching page 1. The account detail comes
 * from the intent or is fetched when absent, and it gates the link that opens the GM app.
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
import android.widget.Toast;

import com.dorrora.baselibrary.core.adapter.ConvertibleItemAdapter;
import com.dorrora.baselibrary.sdk.callback.CodeCallback;
import com.dorrora.baselibrary.sdk.callback.SimpleCallback;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.ConvertibleItem;
import com.dorrora.baselibrary.core.data.GmAccount;
import com.dorrora.baselibrary.core.module.gm.OpusListCallback;
import com.dorrora.baselibrary.core.module.gm.OpusToPropCallback;
import com.dorrora.baselibrary.core.gmaccount.request.GmAccountDetailRequest;
import com.dorrora.baselibrary.sdk.util.CommonUtils;
import com.dorrora.baselibrary.core.util.ResourceUtils;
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

//可兑换数字藏品列表页
public class GmConvertibleDigitalCollectionsListActivity extends BaseActivity implements CodeCallback {
    private TextView gmAppTips;
    private TextView emptyDataTips;
    private View emptyLayout;
    private ListView listView;
    /**
     * Built in initViews over convertibleItems itself, so any change to that list needs
     * notifyDataSetChanged before the rows update. The activity is passed as the CodeCallback, so
     * the adapter reports row positions to onCode.
     */
    private ConvertibleItemAdapter adapter;

    /**
     * Backing list shared with the adapter: pages are appended in arrival order and only reload
     * clears it, so adapter positions index into it directly.
     */
    private List<ConvertibleItem> convertibleItems = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * Last page requested, not last page received: 0 means none yet. loadPage increments before
     * asking, so the first call asks for page 1 and a later load-more asks for page 2; reload sets
     * it back to 0 so the next request is page 1 again.
     */
    private int pageNumber = 0;

    /**
     * True when opened from the function center; the close button then calls backToFunctionCenter
     * before finishing.
     */
    private boolean openFromFunctionCenter = false;
    /**
     * Null until known, either from the intent or from the account message. While it is null the
     * GM app link stays hidden, and clicking it only shows a toast.
     */
    private GmAccount accountDetail;

    /**
     * Passes no account, so the new screen requests the account detail itself in initViews.
     */
    public static void start(Context context, boolean isOpenGmDigitalCollectionFunctionCenterActivity) {
        start(context, null, isOpenGmDigitalCollectionFunctionCenterActivity);
    }

    /**
     * The extra keys, spelling included, must match the ones read in onCreate; a null
     * accountDetail makes the screen request the account itself.
     */
    public static void start(Context context, GmAccount accountDetail,
                             boolean isOpenGmDigitalCollectionFunctionCenterActivity) {
        Intent intent = new Intent(context, GmConvertibleDigitalCollectionsListActivity.class);
        intent.putExtra("isOpenGmDigitalCollectionFunctionCenterActivity", isOpenGmDigitalCollectionFunctionCenterActivity);//表示是否打开的GM藏品功能中心
        intent.putExtra("GmAccountDetialEntity", accountDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_convertible_digital_collections_list_layout"));
        accountDetail = (GmAccount) getIntent().getSerializableExtra("GmAccountDetialEntity");
        openFromFunctionCenter = getIntent().getBooleanExtra("isOpenGmDigitalCollectionFunctionCenterActivity", false);
        // Both fields must be read first: initViews decides from accountDetail whether to fetch
        // the account, and the close listener reads openFromFunctionCenter.
        initViews();
    }

    private void initViews() {
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openFromFunctionCenter) {
                            backToFunctionCenter();
                        }
                        finish();
                    }
                });

        gmAppTips = findViewById(ResourceUtils.getId(this, "gm_tv_gm_app_tips"));

        emptyDataTips = findViewById(ResourceUtils.getId(this, "gm_tv_empty_data_tips"));
        emptyLayout = findViewById(ResourceUtils.getId(this, "gm_ll_empty_layout"));
        listView = findViewById(ResourceUtils.getId(this, "gm_ListView"));
        refreshLayout = findViewById(ResourceUtils.getId(this, "gm_smart_refreshLayout"));

        emptyDataTips.setText("暂无可兑换的数字藏品");

        adapter = new ConvertibleItemAdapter(this, convertibleItems, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so position indexes convertibleItems
                // directly.
                ConvertibleItem item = convertibleItems.get(position);
                GmDigitalCollectionDetailActivity.start(GmConvertibleDigitalCollectionsListActivity.this, 1, item.getName(), item.getCoverUrl(), item.getImgDescUrl());//type =1 表示是能兑换列表页面跳转的
            }
        });

        gmAppTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountDetail != null) {
                    CommonUtils.openGm(GmConvertibleDigitalCollectionsListActivity.this, accountDetail);
                } else {
                    Toast.makeText(GmConvertibleDigitalCollectionsListActivity.this, "GM账号信息获取异常,无法完成该操作！", Toast.LENGTH_SHORT).show();
                }
            }
        });


        //下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-down starts again from page 1 through reload; the spinner is stopped when the
        // handler receives its next message.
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

        // With no account from the intent, the GM app link stays hidden until the account message
        // makes it visible.
        if (accountDetail == null) {
            gmAppTips.setVisibility(View.GONE);//账号信息未获取前先隐藏
            requestAccountDetail();//请求账号信息
        } else {
            gmAppTips.setVisibility(View.VISIBLE);
        }

        // Requested even while the account is still loading, so two requests can be pending at
        // once, and each reply runs hideLoading.
        loadPage();//加载第一页数据
    }

    //刷新，即重新加载第一页
    private void reload() {
        // The list is emptied before the new first page arrives, so if page 1 comes back with no
        // items the handler sees an empty list and shows the empty layout.
        pageNumber = 0;
        convertibleItems.clear();
        loadPage();
    }


    //请求GM账号信息
    private void requestAccountDetail() {
        // The reply arrives on the handler as the account message, which stores the account and
        // shows the GM app link.
        GmAccountDetailRequest accountDetailRequest = new GmAccountDetailRequest(handler);
        showLoading();
        accountDetailRequest.request();
    }


    private void loadPage() {
        // Incremented before the request, so from 0 the first call asks for page 1.
        pageNumber++;
        showLoading();
        OpusListCallback request = new OpusListCallback(handler);
        request.requestOpusList(pageNumber);
    }

    @Override
    public void onCode(final int position) {
        GmPopConfirmDialog dialog = new GmPopConfirmDialog();
        // Captured as a final reference when the dialog opens, so the confirmed request uses this
        // item even if the list is cleared by a reload in the meantime.
        final ConvertibleItem item = convertibleItems.get(position);
        StringBuilder messageStr = new StringBuilder();
        messageStr.append("确定要兑换").append(item.getName()).append("道具吗？");
        dialog.showDialog(getFragmentManager(), "兑换", messageStr.toString(), new SimpleCallback() {
            @Override
            public void onSuccess() {
                ChannelStore store = ChannelStore.getInstance();
                if (store.hasNoRole()) {
                    showToast("请进入游戏角色后操作!");
                } else {
                    // The exchange result comes back on the handler; one of its replies reloads
                    // the list from page 1.
                    OpusToPropCallback request = new OpusToPropCallback(handler);
                    showLoading();
                    request.requestOpusToProp(item.getId());
                }
            }

            // Nothing is sent on this path.
            @Override
            public void onFailure() {

            }
        });

    }

    //消息处理转发机制
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Created with the no-argument Handler constructor while the activity is constructed, so
        // it runs on the main thread's looper and can update views directly. Every request in this
        // class is given this handler.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://数字藏品可兑换列表
                    List<ConvertibleItem> datas = (List<ConvertibleItem>) msg.obj;
                    // A non-empty page is appended. An empty or null page shows the empty layout
                    // only when nothing is listed yet, so running out of pages after earlier ones
                    // keeps the existing rows visible.
                    if (datas != null && datas.size() > 0) {
                        convertibleItems.addAll(datas);
                        adapter.notifyDataSetChanged();

                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        if (convertibleItems == null || convertibleItems.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 21://GM 账号信息
                    // A null account leaves the GM app link as it was.
                    accountDetail = (GmAccount) msg.obj;
                    if (accountDetail != null) {
                        gmAppTips.setVisibility(View.VISIBLE);
                    }
                    break;
                case 22://显示Toast
                    showToast((String) msg.obj);
                    break;
                // msg.obj is turned into text with toString here and in the next case, so it need
                // not be a String, unlike the cast in the toast case above.
                case 23:
                    reload();//重新加载列表
                    showToast(msg.obj.toString());
                    break;
                case 24:
                    showToast(msg.obj.toString());
                    break;
                // Shows the empty layout even when rows are already listed, unlike an empty page
                // in the list case.
                case 2://显示没有数据
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    showToast(msg.obj.toString());
                    break;
            }

            // Runs after every message, including what codes not handled above, so each reply ends
            // the loading indicator and whichever refresh or load-more spinner is active.
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    };
}
