/*
 * Shows a paged list of posts fetched from the server with the "article_find" code and group "0",
 * with pull-to-refresh and load-more. The refresh path (getColumnList) replaces mColumnListData
 * with page 1 of 30 items. The load-more path (loadMoreColumnList) appends page mIndex and then
 * advances it. Both paths set each item's type from its image count before notifying the shared
 * adapter, and end the matching refresh or load-more animation. Tapping an item opens
 * MyArticleDetailsActivity with the whole list and the tapped position, and a confirmation popup
 * can send "article_delete" for the row at delPos and then reload page 1; a row's delete control
 * (MyHomePageListAdapter's item_list_del) opens that popup.
 */
package com.dorvarel.push.activity.center;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.MyArticleDetailsActivity;
import com.dorvarel.push.adapter.MyHomePageListAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Utils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMinNewListFragment extends BaseFragment {
    @BindView(R.id.collect_list_refresh)
    TwinklingRefreshLayout collectListRefresh;
    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;

    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Backing list shared with the adapter and passed to the details screen; it is changed in
     * place with clear and addAll rather than replaced, so the adapter keeps working on the same
     * instance.
     */
    private List<ColumnListBean> mColumnListData = new ArrayList<>();
    // 资讯列表适配器
    private MyHomePageListAdapter mInformationListAdapter;
    private TextView mEmptyTip;//空提示
    /**
     * Starts at 2 because every refresh requests page 1. For example, after a refresh it is 2, and
     * a successful load-more of page 2 raises it to 3. An empty or failed load-more leaves it
     * unchanged, so the same page is requested again next time.
     */
    private int mIndex = 2;// 下一页页码

    @Override
    public int getLayoutResId() {
        return R.layout.fr_collect_list;
    }

    @Override
    protected void finishCreateView(Bundle bundle) {
        initView();
        initEvent();
        getColumnList("1", "30");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getColumnList("1", "30");
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // Header shown while pulling down, with an arrow image, the secondary text color and the
        // three status strings for pulling, refreshing and releasing.
        final SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        collectListRefresh.setHeaderView(headerView);// 下拉刷新效果

        LoadingView mLoadingView = new LoadingView(mContext);
        collectListRefresh.setBottomView(mLoadingView);  // 上拉加载效果

        // 空布局
        View emptyView = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        // The empty view is inflated without a parent and handed to the adapter, which shows it
        // while mColumnListData is empty; mEmptyTip keeps a handle on its text view.
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);

        collectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 初始化资讯列表适配器
        mInformationListAdapter = new MyHomePageListAdapter(mContext, mColumnListData, null);
        mInformationListAdapter.openLoadAnimation();
        mInformationListAdapter.setEmptyView(emptyView);
        collectRecyclerView.setAdapter(mInformationListAdapter);
        collectRecyclerView.setNestedScrollingEnabled(true);
    }

    private void initEvent() {
        collectListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down reloads page 1 and resets mIndex to 2, so the next load-more asks for
                // page 2 again.
                getColumnList("1", "30");
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number goes out as a string, e.g. "2", with the fixed page size of 30.
                loadMoreColumnList(mIndex + "", "30");
            }
        });
        collectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast to Serializable works because mColumnListData is an ArrayList; the
                // details screen gets the whole loaded list under "list" and the tapped index
                // under "pos".
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mColumnListData);
                bundle.putInt("pos", position);
                openActivity(MyArticleDetailsActivity.class, bundle);
            }
        });
        // A row's delete control asks for confirmation before deleting that micro-post.
        mInformationListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            delPos = position;
            showDeleteDialog();
        });
    }

    private void getColumnList(String index, String pageSize) {
        // Posts form parameters to the single endpoint from UrlUtils.getURL(). The "code"
        // parameter selects the operation, and "connectionid" carries the value read with
        // getShardValue("cid").
        OkHttpUtils.post()
                .tag(this)
                .url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", "0")  //0为微头条
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure the spinner is stopped and the current list stays as it was.
                collectListRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only STATUS "1" counts as success, and the items are read from the "dates"
                    // field. getString throws JSONException if either key is missing, which lands
                    // in the catch below.
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> mLoadColumnList = mGson.fromJson(jsonObject.getString("dates"), type);
                        // A null parse result leaves the current list untouched and only closes the
                        // header.
                        if (mLoadColumnList != null) {
                            // Clearing and then adding replaces the contents while keeping the
                            // list instance the adapter holds.
                            mColumnListData.clear();
                            mColumnListData.addAll(mLoadColumnList);
                            // Item type comes from the image count: three or more images give 3,
                            // one or two give 2, and an empty or null image list gives 1. For
                            // example, an item with 2 images gets type 2.
                            for (ColumnListBean bean : mColumnListData) {
                                if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                    if (bean.getImages().size() >= 3) bean.setItemType(3);
                                    else if (bean.getImages().size() >= 1) bean.setItemType(2);
                                } else bean.setItemType(1);
                            }
                            mInformationListAdapter.notifyDataSetChanged();
                            collectListRefresh.finishRefreshing();
                        } else {
                            collectListRefresh.finishRefreshing();
                        }
                    } else {
                        showToast("获取数据失败");
                        collectListRefresh.finishRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    collectListRefresh.finishRefreshing();
                }
            }
        });
    }

    private void loadMoreColumnList(String index, String pageSize) {
        OkHttpUtils.post()
                .tag(this)
                .url(UrlUtils.getURL())
                .addParams("code", "article_find")
                .addParams("group", "0")  //0为微头条
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the load-more footer and keeps the loaded items; mIndex is not advanced.
                collectListRefresh.finishLoadmore();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        Type type = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> mLoadColumnList = mGson.fromJson(jsonObject.getString("dates"), type);
                        // An empty page means there is nothing further: mIndex does not advance
                        // and a "no more data" toast is shown.
                        if (mLoadColumnList != null && !mLoadColumnList.isEmpty()) {
                            mIndex++;
                            mColumnListData.addAll(mLoadColumnList);
                            // Every item is classified again, not just the new ones; earlier items
                            // get the same type as before because their images have not changed.
                            for (ColumnListBean bean : mColumnListData) {
                                if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                                    if (bean.getImages().size() >= 3) bean.setItemType(3);
                                    else if (bean.getImages().size() >= 1) bean.setItemType(2);
                                } else bean.setItemType(1);
                            }
                            mInformationListAdapter.notifyDataSetChanged();
                            collectListRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            collectListRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取数据失败");
                        collectListRefresh.finishLoadmore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    collectListRefresh.finishLoadmore();
                }
            }
        });
    }


    /**
     * Position of the row whose delete control was tapped; that row's id is sent as "ycid" when
     * deletion is confirmed in the popup.
     */
    private int delPos;

    private void showDeleteDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_logout, null);
        // Focusable popup, 300dp wide with wrapped height. The window behind it is dimmed to alpha
        // 0.5 while it shows, and the dismiss listener sets alpha back to 1.0.
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable combined with outside-touchable lets a tap outside the popup close
        // it, which also runs the dismiss listener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown centered on screen, anchored at the parent of the root layout.
        mPopupWindow.showAtLocation(((View) parent.getParent()), Gravity.CENTER, 0, 0);

        view.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent first; dismissing then triggers the listener that
                // restores the window alpha.
                getDeleteList(mColumnListData.get(delPos).getId());
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Sends "article_delete" for the given id. On STATUS "1" it reloads page 1 so the list matches
     * the server; otherwise it shows a failure toast.
     */
    private void getDeleteList(String ycid) {
        OkHttpUtils.post()
                .tag(this)
                .url(UrlUtils.getURL())
                .addParams("code", "article_delete")
                .addParams("ycid", ycid)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                collectListRefresh.finishRefreshing();
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("STATUS"))) {
                        getColumnList("1", "30");
                        mIndex = 2;
                    } else showToast("删除失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    collectListRefresh.finishRefreshing();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests registered under this fragment as their tag when the
        // fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
