/*
 * Shows the user's browsing history as a pull-to-refresh list loaded from the server page by page,
 * and lets the user delete chosen entries or clear all of them. onCreate binds the views, builds
 * the adapter and requests page 1 of 50 items. Pull-down reloads page 1 and pull-up appends the
 * page held in mIndex. Edit mode, toggled by collect_change, reveals the selection panel, and
 * select-all, per-item toggles and check_del share the flags isShow, isCheckAll, CheckNum and
 * selectState. A delete reply with a readable STATUS reloads page 1, and onDestroy cancels the
 * requests tagged with this activity.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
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

public class RecordListActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mMyCollectBack;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mMyCollectRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mMyCollectRefresh;
    @BindView(R.id.m_search_results_title)
    TextView mMyCollectTitle;

    /**
     * The same list object is handed to the adapter in initView and to the details screen on item
     * click; the loaders change it in place with clear/addAll and then notify the adapter instead
     * of assigning a new list.
     */
    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    private InformationListAdapter mMyCollectAdapter;

    /**
     * Page number the next load-more asks for. Page 1 comes from the initial load and every
     * refresh, so this starts at 2 and is set back to 2 whenever page 1 is reloaded. It only
     * advances after a non-empty page is appended, e.g. after one successful load-more it is 3.
     */
    private int mIndex = 2;
    @BindView(R.id.collect_change)
    TextView collectChange;
    @BindView(R.id.check_all)
    Button checkAll;
    @BindView(R.id.check_del)
    Button checkDel;
    @BindView(R.id.check_is_show)
    LinearLayout checkIsShow;
    @BindView(R.id.collect_del)
    TextView collectDel;
    List<ColumnListBean> mData = new ArrayList<>();
    private boolean isBj = false;

    /**
     * Ids of the ticked entries; select-all and the manual delete path each clear it and rebuild
     * it from the items' select flags before use.
     */
    List<String> mID = new ArrayList<>();
    /**
     * True while the selection panel is hidden, i.e. edit mode is off; collect_change flips it and
     * check_del sets it back to true.
     */
    private boolean isShow = true;
    /**
     * True when the next check_all press should select everything, false when it should clear the
     * selection.
     */
    private boolean isCheckAll = true;
    /**
     * Id string captured at select-all time and sent by check_del while selectState is 1; undoing
     * select-all sets it to an empty string.
     */
    private String SelectId;
    /**
     * 1 after select-all, 0 after clearing it or toggling an item. It decides which path
     * check_del takes.
     */
    private int selectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        // Binding must come before initView, which uses the bound views, and initView must come
        // before initEvent, which registers a listener on the adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        initEvent();
        // First page of 50 entries; mIndex already points at page 2 for the first load-more.
        getMyCollectData("1", "50");
    }

    private void initView() {
        mMyCollectTitle.setText("浏览记录");

        // The pull-down header gets its arrow, text colour and the pull, refreshing and release
        // texts here; the LoadingView below is shown while a load-more runs.
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.cursor1));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        mMyCollectRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        mMyCollectRefresh.setBottomView(loadingView);

        mMyCollectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyCollectAdapter = new InformationListAdapter(mContext, mMyCollectData, null);
        mMyCollectAdapter.openLoadAnimation();
        // The empty-view layout is attached to the RecyclerView's parent, so the adapter shows it
        // in place of rows while the list is empty, e.g. before data arrives or after every entry
        // is deleted.
        mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view,
                (ViewGroup) mMyCollectRecyclerView.getParent());
        mMyCollectRecyclerView.setAdapter(mMyCollectAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {

        mMyCollectRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 去刷新
                getMyCollectData("1", "50");
                // mIndex is reset when the request is sent, not when it returns, so a load-more
                // started before the reply arrives already asks for page 2.
                mIndex = 2;
            }

            // The page number is sent as text, with the same page size of 50 as the refresh so
            // that page boundaries line up.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // 加载更多
                loadMoreMyCollectList(mIndex + "", "50");
            }
        });

        mMyCollectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // 去详情
                Bundle bundle = new Bundle();
                // The whole loaded list and the tapped position go to InformationDetailsActivity;
                // the cast holds because mMyCollectData is an ArrayList, which is Serializable. sk
                // and cid are passed as empty strings.
                bundle.putSerializable("list", (Serializable) mMyCollectData);
                bundle.putInt("index", i);
                bundle.putString("sk", "");
                bundle.putString("cid", "");
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });

        // The clicked child view must be an ImageView, since it is cast to one. Toggling flips the
        // item's select flag and swaps the icon directly without notifying the adapter;
        // selectState drops to 0 so check_del rebuilds the ids from the flags instead of sending
        // the select-all string.
        mMyCollectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImageView imageView = (ImageView) view;
            selectState = 0;
            if (mMyCollectData.get(position).isSelect()) {
                mMyCollectData.get(position).setSelect(false);
                imageView.setImageResource(R.drawable.not_remember_password);
            } else {
                mMyCollectData.get(position).setSelect(true);
                imageView.setImageResource(R.drawable.remember_password);
            }
        });
    }

    /**
     * 1 after collect_change and after check_del, 0 right after select-all; check_all reads it to
     * decide whether isCheckAll must be forced back to true.
     */
    private int CheckNum;

    @OnClick({R.id.m_search_results_back, R.id.collect_change, R.id.check_all, R.id.check_del, R.id.collect_del})
    public void onClick(View view) {
        switch (view.getId()) {
            // 退出
            case R.id.m_search_results_back:
                finish();
                // No enter animation for the screen underneath; this one slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            // 编辑
            case R.id.collect_change:
                // Entering or leaving edit mode always starts with nothing selected. The
                // select-all label and state are reset to match.
                CheckNum = 1;
                checkAll.setText("全选");
                isCheckAll = true;
                selectState = 0;
                // isShow true means the panel is hidden, so this branch enters edit mode: it shows
                // the panel and sets every item's show flag with nothing selected. The else branch
                // leaves edit mode and clears both flags.
                if (isShow) {
                    checkIsShow.setVisibility(View.VISIBLE);
                    isShow = false;
                    collectChange.setText("完成");
                    for (ColumnListBean listBean : mMyCollectData) {
                        listBean.setShow(true);
                        listBean.setSelect(false);
                    }
                    mMyCollectAdapter.notifyDataSetChanged();
                } else {
                    checkIsShow.setVisibility(View.GONE);
                    isShow = true;
                    collectChange.setText("编辑");
                    for (ColumnListBean listBean : mMyCollectData) {
                        listBean.setShow(false);
                        listBean.setSelect(false);
                    }
                    mMyCollectAdapter.notifyDataSetChanged();
                }
                break;
            // 全选、取消
            case R.id.check_all:
                // Forces the "select all" branch when isCheckAll was left false but CheckNum is 1.
                // Select-all sets CheckNum to 0, so the next press clears the selection.
                if (!isCheckAll) {
                    if (CheckNum == 1) {
                        isCheckAll = true;
                    }
                }
                if (isCheckAll) {
                    // Every item is marked selected first, so the loop that follows collects every
                    // id into mID and appends every item to mData; with n items, SelectId then
                    // carries n ids.
                    for (ColumnListBean listBean : mMyCollectData) {
                        listBean.setShow(true);
                        listBean.setSelect(true);
                    }
                    mID.clear();
                    for (int i = 0; i < mMyCollectData.size(); i++) {
                        if (mMyCollectData.get(i).isSelect()) {
                            mData.add(mMyCollectData.get(i));
                            mID.add(mMyCollectData.get(i).getId());
                        } else {
                            mMyCollectData.get(i).setShow(false);
                        }
                    }
                    mMyCollectAdapter.notifyDataSetChanged();
                    // 将全选的 id 存储
                    SelectId = Utils.listToString(mID);
                    selectState = 1;
                    CheckNum = 0;
                    isCheckAll = false;
                    checkAll.setText("取消全选");
                } else {
                    // Clearing keeps edit mode on: items keep their show flag but none stay
                    // selected, and the stored select-all ids are dropped.
                    for (ColumnListBean listBean : mMyCollectData) {
                        listBean.setShow(true);
                        listBean.setSelect(false);
                    }
                    mID.clear();
                    SelectId = "";
                    mMyCollectAdapter.notifyDataSetChanged();
                    isCheckAll = true;
                    checkAll.setText("全选");
                    selectState = 0;
                }
                break;
            // 删除选中的
            case R.id.check_del:
                // After select-all the stored id string is sent. Toggling an item afterwards
                // switches to the manual path below.
                if (selectState == 1) {
                    mMyCollectAdapter.notifyDataSetChanged();
                    getDel(SelectId);
                    Logger.d(SelectId);
                } else {
                    // Manual path: the ids come from each item's select flag, e.g. with entries A,
                    // B and C and only B ticked, only B's id is sent. An empty list sends no
                    // request.
                    if (!mMyCollectData.isEmpty()) {
                        List<ColumnListBean> mSelectListBean = new ArrayList<>();
                        mID.clear();
                        // 选择删除
                        // 将选中的提取存放
                        for (int i = 0; i < mMyCollectData.size(); i++) {
                            if (mMyCollectData.get(i).isSelect()) {
                                mSelectListBean.add(mMyCollectData.get(i));
                                mID.add(mMyCollectData.get(i).getId());
                            } else {
                                mMyCollectData.get(i).setShow(false);
                            }
                        }
                        mMyCollectAdapter.notifyDataSetChanged();
                        getDel(Utils.listToString(mID));
                        Logger.d(Utils.listToString(mID));
                    }
                }
                // Whichever path ran, edit mode ends at once without waiting for the server: the
                // panel is hidden, the label reset and every item's show and select flags cleared.
                // The rows change again when getDel's reply reloads page 1.
                checkIsShow.setVisibility(View.GONE);
                isShow = true;
                collectChange.setText("编辑");
                for (ColumnListBean listBean : mMyCollectData) {
                    listBean.setShow(false);
                    listBean.setSelect(false);
                }
                CheckNum = 1;
                mMyCollectAdapter.notifyDataSetChanged();
                break;
            // 删除全部
            case R.id.collect_del:
                // Clears the whole history without any selection; the list is reloaded from page 1
                // once the reply arrives.
                getDelAll();
                break;
            default:
                break;
        }
    }

    /**
     * 获取浏览记录列表
     */
    private void getMyCollectData(String index, String pagesize) {
        // Posts code list_browse with the page index, the page size and the connection id read
        // through getShardValue("cid"); tag(this) lets onDestroy cancel the call.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "list_browse")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error, a STATUS other than "1", a JSON error and both list
                        // branches all end with finishRefreshing, so the pull-down header stops
                        // spinning.
                        showToast("网络异常");
                        mMyCollectRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // STATUS "1" means success; the entries are then parsed with Gson from
                            // the string stored under "dates".
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                // A TypeToken is needed because a plain List class loses its
                                // ColumnListBean element type at runtime.
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> listBeans =  mGson.fromJson(jsonObject.getString("dates"), listType);
                                // An empty or missing list hides the delete-all and edit buttons;
                                // a non-empty list shows them again just below.
                                if (listBeans == null || listBeans.size() == 0) {
                                    collectDel.setVisibility(View.GONE);
                                    collectChange.setVisibility(View.GONE);
                                }
                                // A null result clears the list.
                                if (listBeans != null) {
                                    if (!listBeans.isEmpty()) {
                                        collectDel.setVisibility(View.VISIBLE);
                                        collectChange.setVisibility(View.VISIBLE);
                                    }
                                    // A refresh replaces the whole list rather than appending, so
                                    // page 1 is the only page held afterwards.
                                    mMyCollectData.clear();
                                    mMyCollectData.addAll(listBeans);
                                    // The item type follows the image count: no or null images
                                    // gives 1, one or two images give 2, three or more give 3.
                                    // E.g. an entry with 2 images gets type 2.
                                    for (ColumnListBean listBean : mMyCollectData) {
                                        if (listBean.getImages() == null || listBean.getImages().isEmpty()) {
                                            listBean.setItemType(1);
                                        } else {
                                            if (listBean.getImages().size() >= 3) {
                                                listBean.setItemType(3);
                                            } else if (listBean.getImages().size() >= 1) {
                                                listBean.setItemType(2);
                                            }
                                        }
                                    }
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    mMyCollectRefresh.finishRefreshing();
                                } else {
                                    mMyCollectData.clear();
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    mMyCollectRefresh.finishRefreshing();
                                }
                            } else {
                                showToast("获取数据失败");
                                mMyCollectRefresh.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            mMyCollectRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 加载更多浏览记录
     */
    private void loadMoreMyCollectList(String index, String pagesize) {
        // Same request as getMyCollectData for the page in index, but the result is appended to
        // the list instead of replacing it.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "list_browse")
                .addParams("index", index)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // Errors, a failed STATUS and both page branches end with finishLoadmore
                        // so the footer stops spinning.
                        mMyCollectRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                Type listType = new TypeToken<List<ColumnListBean>>() {
                                }.getType();
                                List<ColumnListBean> listBeans =  mGson.fromJson(jsonObject.getString("dates"), listType);
                                // Only a non-empty page advances mIndex, so after an empty reply
                                // the next pull-up asks for the same page again.
                                if (listBeans != null && !listBeans.isEmpty()) {
                                    // Appended entries get their item type by the same image-count
                                    // rule as in getMyCollectData.
                                    for (ColumnListBean listBean : listBeans) {
                                        if (listBean.getImages() == null || listBean.getImages().isEmpty()) {
                                            listBean.setItemType(1);
                                        } else {
                                            if (listBean.getImages().size() >= 3) {
                                                listBean.setItemType(3);
                                            } else if (listBean.getImages().size() >= 1) {
                                                listBean.setItemType(2);
                                            }
                                        }
                                    }
                                    mIndex++;
                                    mMyCollectData.addAll(listBeans);
                                    mMyCollectAdapter.notifyDataSetChanged();
                                    mMyCollectRefresh.finishLoadmore();
                                } else {
                                    showToast("没有更多数据了");
                                    mMyCollectRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                mMyCollectRefresh.finishLoadmore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            mMyCollectRefresh.finishLoadmore();
                        }
                    }
                });
    }


    /**
     * 删除
     * @param Ids 当前 id
     */
    private void getDel(String Ids) {
        // Sends the id string as docids with code delete_browse, together with the connection id.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "delete_browse")
                .addParams("docids", Ids)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            // Both success and a failed STATUS reload page 1, so the list is
                            // refreshed from the server either way, and mIndex goes back to 2
                            // because only page 1 is held again. A network error only shows a
                            // toast and leaves the list as it is.
                            if ("1".equals(status)) {
                                getMyCollectData("1", "50");
                            } else {
                                showToast("删除失败");
                                getMyCollectData("1", "50");
                            }
                            mIndex = 2;
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }


    /***
     * 删除全部
     */
    private void getDelAll() {
        // Same flow as getDel, but the request carries only code deleteall_browse and the
        // connection id, with no ids.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "deleteall_browse")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                // As in getDel, page 1 is reloaded whatever STATUS says.
                                getMyCollectData("1", "50");
                            } else {
                                showToast("删除失败");
                                getMyCollectData("1", "50");
                            }
                            mIndex = 2;
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests built with tag(this) so that their callbacks do not run against a
        // destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
