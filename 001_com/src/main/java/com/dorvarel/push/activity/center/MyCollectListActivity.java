/*
 * Shows one kind of the user's saved favourites, picked by the "type" extra ("1" articles, "2"
 * videos, "3" topics, going by the titles), as a pull-to-refresh list with an edit mode for batch
 * deletion. initView reads the type, chooses one of three adapters and asks for the first page.
 * initEvent wires refresh, load-more, row taps and check-box taps. onClick runs edit mode,
 * select-all and delete, which posts the chosen ids and then reloads page 1. Video rows live in
 * mMyVideoData and all others in mMyCollectData, and every step branches on type to pick the list
 * and adapter it touches. Each network callback changes a list, notifies the adapter and must
 * close the refresh header or footer.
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
import com.dorvarel.push.activity.details.SpecialDetailsActivity;
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.adapter.CollectVideoListAdapter;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.adapter.VideoCollListAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.VideoListBean;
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

/**
 * One screen lists a single favourites type for its whole life, because type is read only once, in
 * initView.
 */
public class MyCollectListActivity extends BaseActivity {


    @BindView(R.id.m_search_results_back)
    ImageButton mMyCollectBack;
    @BindView(R.id.m_search_results_title)
    TextView mMyCollectTitle;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mMyCollectRecyclerView;
    @BindView(R.id.m_search_results_refresh)
    TwinklingRefreshLayout mMyCollectRefresh;
    /**
     * Backs both the article adapter and the topic adapter. Edit mode, select-all and delete walk
     * this list for those two types.
     */
    private List<ColumnListBean> mMyCollectData = new ArrayList<>();
    /**
     * Backs the type "2" adapter. It is filled only by the two video requests, which drop their
     * Gson-parsed lists into it through a raw List.
     */
    private List<ColumnListBean> mMyVideoData = new ArrayList<>();
    private InformationListAdapter mMyCollectAdapter;
    private VideoCollListAdapter mMyVideoCollectAdapter;
    @BindView(R.id.collect_change)
    TextView collectChange;
    @BindView(R.id.check_all)
    Button checkAll;
    @BindView(R.id.check_del)
    Button checkDel;
    @BindView(R.id.check_is_show)
    LinearLayout checkIsShow;
    /**
     * Id string built by select-all from mID. Select-all cancel sets it to "", and delete sends it
     * when checkAllFlag is 1.
     */
    private String SelectId;
    /**
     * 1 right after select-all and 0 after it is cancelled. Delete sends SelectId when this is 1
     * and otherwise rescans the rows for ticked boxes.
     */
    private int checkAllFlag;
    private CollectVideoListAdapter mMyColAdapter;
    /**
     * Raw "type" extra. It stays null when the intent has no extras; then no first request is
     * made, no title is set and the article adapter is used.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        // initView has to run first: initEvent attaches child-click listeners to the adapter that
        // initView created for the type, and that field would still be null otherwise.
        initView();
        initEvent();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        // The request starts before the adapter exists further down. It is asynchronous, and its
        // callback uses the adapter only after this method has finished.
        if (extras != null) {
            type = extras.getString("type");
            if ("2".equals(type)) {
                // The first page is index "1" with 50 rows, the same values pull-to-refresh and
                // post-delete reloads use.
                getMyCollectVideoData("1", "50");
            } else {
                getMyCollectData("1", "50");
            }
        }
        // The title depends on the type alone. Any other value leaves the layout's default text.
        if ("1".equals(type)) {
            mMyCollectTitle.setText("文章收藏");
        }else if ("2".equals(type)){
            mMyCollectTitle.setText("视频收藏");
        }else if ("3".equals(type)){
            mMyCollectTitle.setText("专题收藏");
        }
        /**
         * 新浪显示刷新的样式
         */
        SinaRefreshView headerView = new SinaRefreshView(this);
        // Pull-down header text and colours. The same header is reused by every refresh.
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.cursor1));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        mMyCollectRefresh.setHeaderView(headerView);
        /**
         * 底部加载更多时的样式
         */
        LoadingView loadingView = new LoadingView(this);
        // The footer spinner shows during load-more until a callback calls finishLoadmore.
        mMyCollectRefresh.setBottomView(loadingView);
        // One vertical list. Only the adapter differs by type.
        mMyCollectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if ("2".equals(type)) {
            // Type "2": the video adapter over mMyVideoData. The third constructor argument is
            // null for all three adapters.
            mMyColAdapter = new CollectVideoListAdapter(mContext, mMyVideoData, null);
            mMyColAdapter.openLoadAnimation();
            // The empty layout is inflated into the RecyclerView's parent and appears while the
            // bound list has no rows.
            mMyColAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
            mMyCollectRecyclerView.setAdapter(mMyColAdapter);
        } else if ("3".equals(type)){
            // Type "3": VideoCollListAdapter, bound to mMyCollectData, the same list articles use.
            mMyVideoCollectAdapter = new VideoCollListAdapter(mContext, mMyCollectData, null);
            mMyVideoCollectAdapter.openLoadAnimation();
            mMyVideoCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
            mMyCollectRecyclerView.setAdapter(mMyVideoCollectAdapter);
        }else {
            // Every other value, including "1" and null, falls back to InformationListAdapter over
            // mMyCollectData.
            mMyCollectAdapter = new InformationListAdapter(mContext, mMyCollectData, null);
            mMyCollectAdapter.openLoadAnimation();
            mMyCollectAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) mMyCollectRecyclerView.getParent());
            mMyCollectRecyclerView.setAdapter(mMyCollectAdapter);
        }

    }

    /**
     * Nothing reloads on resume. Data changes only through the initial load, refresh, load-more
     * and delete.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {
        // Refresh reloads page 1 and sets mIndex back to 2 at once, without waiting for the reply,
        // so the next load-more asks for page 2.
        mMyCollectRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if ("2".equals(type)) {
                    getMyCollectVideoData("1", "50");
                }else {
                    getMyCollectData("1", "50");
                }
                mIndex = 2;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if ("2".equals(type)) {
                    loadMoreMyCollectVideoList("" + mIndex, "50");
                }else {
                    loadMoreMyCollectList("" + mIndex, "50");
                }
            }
        });
        /**
         * 点击 中间的 item 条目事件的处理（进入新的新闻详情）
         */
        Bundle bundle = new Bundle();
        mMyCollectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Articles: the whole list plus the tapped position, so the details screen knows
                // which item was tapped. sk and cid are sent empty.
                if ("1".equals(type)) {
                    bundle.putSerializable("list", (Serializable) mMyCollectData);
                    bundle.putInt("index", position);
                    bundle.putString("sk","");
                    bundle.putString("cid","");
                    openActivity(InformationDetailsActivity.class, bundle);
                } else if ("2".equals(type)) {
                    // Videos: the list and the tapped position.
                    bundle.putSerializable("list", (Serializable) mMyVideoData);
                    bundle.putInt("index", position);
                    openActivity(VideoDetailsActivity.class, bundle);
                }else if ("3".equals(type)) {
                    // Topics: the tapped row's column id goes as cid, next to the list and
                    // position.
                    bundle.putSerializable("list", (Serializable) mMyCollectData);
                    bundle.putInt("index", position);
                    bundle.putString("cid", mMyCollectData.get(position).getColumnid());
                    openActivity(SpecialDetailsActivity.class, bundle);
                }
            }
        });
        // A check-box tap flips the row's select flag and swaps the icon straight on the tapped
        // view, without notifying the adapter. The tapped child view is cast to ImageView. Later
        // delete and select-all read these flags.
        if ("3".equals(type)) {
            mMyVideoCollectAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
                ImageView viewById = (ImageView) view;
                checkAllFlag = 0;
                if (mMyCollectData.get(position).isSelect()) {
                    mMyCollectData.get(position).setSelect(false);
                    viewById.setImageResource(R.drawable.not_remember_password);
                } else {
                    mMyCollectData.get(position).setSelect(true);
                    viewById.setImageResource(R.drawable.remember_password);
                }
            }));
        }else if ("2".equals(type)){
            // The video variant flips flags in mMyVideoData, not mMyCollectData.
            mMyColAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
                ImageView viewById = (ImageView) view;
                checkAllFlag = 0;
                if (mMyVideoData.get(position).isSelect()) {
                    mMyVideoData.get(position).setSelect(false);
                    viewById.setImageResource(R.drawable.not_remember_password);
                } else {
                    mMyVideoData.get(position).setSelect(true);
                    viewById.setImageResource(R.drawable.remember_password);
                }
            }));
        } else {
            // Article (and null-type) variant over mMyCollectData, the same toggle as topics.
            mMyCollectAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
                ImageView viewById = (ImageView) view;
                checkAllFlag = 0;
                if (mMyCollectData.get(position).isSelect()) {
                    mMyCollectData.get(position).setSelect(false);
                    viewById.setImageResource(R.drawable.not_remember_password);
                } else {
                    mMyCollectData.get(position).setSelect(true);
                    viewById.setImageResource(R.drawable.remember_password);
                }
            }));
        }
    }

    /**
     * True while edit mode is off. The edit button enters the mode when this is true and leaves it
     * when false.
     */
    private boolean isShow = true;
    /**
     * True when the next select-all press will select everything, false when it will clear the
     * selection.
     */
    private boolean isCheckAll = true;
    List<ColumnListBean> mData = new ArrayList<>();
    /**
     * Ids picked for deletion. Topics contribute column ids, all other types row ids.
     */
    List<String> mID = new ArrayList<>();
    private boolean isBj = false;

    @OnClick({R.id.m_search_results_back, R.id.collect_change, R.id.check_all, R.id.check_del})
    public void onClick(View view) {
        // Edit mode, select-all and delete walk the list of this screen's type.
        List<ColumnListBean> rows = "2".equals(type) ? mMyVideoData : mMyCollectData;
        switch (view.getId()) {
            case R.id.m_search_results_back:
                // Leaves the screen with a slide-out exit animation, set right after finish.
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.collect_change:
                // Both entering and leaving edit mode reset the select-all label and state to its
                // select state.
                checkAll.setText("全选");
                isCheckAll = true;
                checkAllFlag = 0;
                if (isShow) {
                    // Entering edit mode shows the action bar and marks every row shown and
                    // unticked, so empty check boxes appear.
                    checkIsShow.setVisibility(View.VISIBLE);
                    isShow = false;
                    collectChange.setText("完成");
                    for (ColumnListBean moderatorListBean :
                            rows) {
                        moderatorListBean.setShow(true);
                        moderatorListBean.setSelect(false);
                    }
                    // Only the adapter built for this type is attached, so each redraw picks it by
                    // the same type test.
                    if ("3".equals(type)){
                        mMyVideoCollectAdapter.notifyDataSetChanged();
                    }else if ("2".equals(type)) {
                        mMyColAdapter.notifyDataSetChanged();
                    } else {
                        mMyCollectAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Leaving edit mode hides the bar and clears both flags on every row.
                    checkIsShow.setVisibility(View.GONE);
                    isShow = true;
                    collectChange.setText("编辑");
                    for (ColumnListBean moderatorListBean :
                            rows) {
                        moderatorListBean.setShow(false);
                        moderatorListBean.setSelect(false);
                    }
                    if ("3".equals(type)){
                        mMyVideoCollectAdapter.notifyDataSetChanged();
                    }else if ("2".equals(type)) {
                        mMyColAdapter.notifyDataSetChanged();
                    } else {
                        mMyCollectAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.check_del:
                // After select-all the ids were already gathered into SelectId, so they are sent
                // as they are without rescanning.
                if (checkAllFlag == 1) {
                    if ("3".equals(type)){
                        mMyVideoCollectAdapter.notifyDataSetChanged();
                    }else if ("2".equals(type)) {
                        mMyColAdapter.notifyDataSetChanged();
                    } else {
                        mMyCollectAdapter.notifyDataSetChanged();
                    }
                    getDel(SelectId);
                    Logger.d(SelectId);
                } else {
                    // An empty list sends no request. Otherwise ticked rows give their ids, and
                    // unticked rows get their boxes hidden right away.
                    if (!rows.isEmpty()){
                        List<ColumnListBean> list = new ArrayList<>();
                        mID.clear();
                        for (int i = 0; i < rows.size(); i++) {
                            if (rows.get(i).isSelect()) {
                                list.add(rows.get(i));
                                if ("3".equals(type)){
                                    // Topics are deleted by column id, the others by row id. Both
                                    // go to the server under orid.
                                    mID.add(rows.get(i).getColumnid());
                                }else {
                                    mID.add(rows.get(i).getId());
                                }
                            } else {
                                rows.get(i).setShow(false);
                            }
                        }
                        if ("3".equals(type)){
                            mMyVideoCollectAdapter.notifyDataSetChanged();
                        }else if ("2".equals(type)) {
                            mMyColAdapter.notifyDataSetChanged();
                        } else {
                            mMyCollectAdapter.notifyDataSetChanged();
                        }
                        // The ticked ids are turned into one string by Utils.listToString. The
                        // same string is logged just after.
                        getDel(Utils.listToString(mID));
                        Logger.d(Utils.listToString(mID));
                    }
                }
                // Every delete ends by closing edit mode and clearing selections here. The rows
                // themselves stay until getDel's reload replaces the list.
                checkIsShow.setVisibility(View.GONE);
                isShow = true;
                collectChange.setText("编辑");
                for (ColumnListBean moderatorListBean :
                        rows) {
                    moderatorListBean.setShow(false);
                    moderatorListBean.setSelect(false);
                }
                if ("3".equals(type)){
                    mMyVideoCollectAdapter.notifyDataSetChanged();
                }else if ("2".equals(type)) {
                    mMyColAdapter.notifyDataSetChanged();
                } else {
                    mMyCollectAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.check_all:
                // Select-all ticks every row and then walks the list once to build mID. Example:
                // three rows with ids 7, 8 and 9 give mID [7, 8, 9], which is then turned into
                // SelectId.
                if (isCheckAll) {
                    for (ColumnListBean moderatorListBean :
                            rows) {
                        moderatorListBean.setShow(true);
                        moderatorListBean.setSelect(true);
                    }
                    mID.clear();
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.get(i).isSelect()) {
                            mData.add(rows.get(i));
                            if ("3".equals(type)){
                                mID.add(rows.get(i).getColumnid());
                            }else {
                                mID.add(rows.get(i).getId());
                            }
                        } else {
                            rows.get(i).setShow(false);
                        }
                    }
                    if ("3".equals(type)){
                        mMyVideoCollectAdapter.notifyDataSetChanged();
                    }else if ("2".equals(type)) {
                        mMyColAdapter.notifyDataSetChanged();
                    } else {
                        mMyCollectAdapter.notifyDataSetChanged();
                    }
                    // Stores the ids and sets checkAllFlag to 1, so delete can send them without a
                    // rescan.
                    SelectId = Utils.listToString(mID);
                    checkAllFlag = 1;
                    isCheckAll = false;
                    checkAll.setText("取消全选");
                } else {
                    // Cancel keeps the boxes visible but unticked, and clears mID and SelectId.
                    for (ColumnListBean moderatorListBean :
                            rows) {
                        moderatorListBean.setShow(true);
                        moderatorListBean.setSelect(false);
                    }
                    mID.clear();
                    SelectId = "";
                    if ("3".equals(type)){
                        mMyVideoCollectAdapter.notifyDataSetChanged();
                    }else if ("2".equals(type)) {
                        mMyColAdapter.notifyDataSetChanged();
                    } else {
                        mMyCollectAdapter.notifyDataSetChanged();
                    }
                    isCheckAll = true;
                    checkAll.setText("全选");
                    checkAllFlag = 0;
                }
                break;
        }
    }

    //network
    //获取新的视频收藏列表
    private void getMyCollectVideoData(String index, String pageSize) {
        // Page request for videos. It posts code, page index, page size, type and the stored "cid"
        // value as connectionid. The reply must carry STATUS and a "dates" array.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mMyCollectRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    // Only STATUS "1" counts as success. Any other value shows a toast and closes
                    // the header.
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List videoListBeans = mGson.fromJson(object.getString("dates"), listType);
                        // A parsed list replaces the old rows, so repeated refreshes never
                        // duplicate entries. The header closes only after the adapter is told.
                        if (videoListBeans != null) {
                            mMyVideoData.clear();
                            mMyVideoData.addAll(videoListBeans);
                            mMyColAdapter.notifyDataSetChanged();
                            mMyCollectRefresh.finishRefreshing();
                        } else {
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

    //加载更多视频收藏列表
    private void loadMoreMyCollectVideoList(String index, String pageSize) {
        // Same request as the video page load but for page mIndex. Results are appended, and the
        // footer, not the header, is closed.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mMyCollectRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<VideoListBean>>() {
                        }.getType();
                        List videoListBeans = mGson.fromJson(object.getString("dates"), listType);
                        // A null or empty page means the end: a toast, and mIndex stays the same.
                        if (videoListBeans != null && !videoListBeans.isEmpty()) {
                            // mIndex goes up only after a page with rows, keeping it one ahead of
                            // the last page loaded.
                            mIndex += 1;
                            mMyVideoData.addAll(videoListBeans);
                            mMyColAdapter.notifyDataSetChanged();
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

    private void getDel(String ids) {
        // Deletes ids under orid for the current type. Any parsed reply reloads page 1 of the
        // matching list, so the screen follows the server, and the next load-more asks for page 2
        // again; only a failed STATUS also shows a toast.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_delete")
                .addParams("orid", ids)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is logged twice, once pretty-printed as JSON and once as plain text.
                Logger.json(response);
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    mIndex = 2;
                    if ("1".equals(status)) {
                        // Type "2" reloads videos. Every other type reloads through
                        // getMyCollectData.
                        if ("2".equals(type)) {
                            getMyCollectVideoData("1", "50");
                        } else {
                            getMyCollectData("1", "50");
                        }
                    } else {
                        showToast("删除失败");
                        if ("2".equals(type)) {
                            getMyCollectVideoData("1", "50");
                        } else {
                            getMyCollectData("1", "50");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("JSON解析异常");
                }
            }
        });
    }

    //network
    private void getMyCollectData(String index, String pageSize) {
        // Page-1 loader for every type except "2", used at start, on refresh and after deletes. It
        // replaces mMyCollectData, sets each row's item type and notifies the adapter the type
        // picked.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mMyCollectRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> data = mGson.fromJson(object.getString("dates"), listType);
                        if(data != null){
                            mMyCollectData.clear();
                            mMyCollectData.addAll(data);

                            //根据图片数量设置条目类型
                            for (ColumnListBean bean:
                                    mMyCollectData) {

                                // Item type from the image count: none or missing gives 1, three
                                // or more gives 3, one or two gives 2. Example: a row with 2
                                // images gets type 2.
                                if(bean.getImages() == null || bean.getImages().isEmpty()){
                                    bean.setItemType(1);
                                }else if(bean.getImages().size() >= 3){
                                    bean.setItemType(3);
                                }else if(bean.getImages().size() >= 1){
                                    bean.setItemType(2);
                                }
                            }
                            if ("3".equals(type)){
                                mMyVideoCollectAdapter.notifyDataSetChanged();
                            }else if ("2".equals(type)) {
                                mMyColAdapter.notifyDataSetChanged();
                            } else {
                                mMyCollectAdapter.notifyDataSetChanged();
                            }
                            // The header is closed here on the non-null path and below for a null
                            // list. The error, failed-status and parse paths close it themselves.
                            mMyCollectRefresh.finishRefreshing();
                        } else {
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
     * Next page for load-more. It starts at 2 because page 1 always comes from the initial load or
     * a refresh, and refresh sets it back to 2.
     */
    private int mIndex = 2;

    private void loadMoreMyCollectList(String index, String pageSize) {
        // Appends the next page for non-video types. New rows get their item type before they join
        // the list, so the adapter never sees untyped rows.
        OkHttpUtils.post().url(UrlUtils.getURL())
                .tag(this)
                .addParams("code", "collections_list")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("type", type)
                .addParams("connectionid", getShardValue("cid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mMyCollectRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("STATUS");
                    if ("1".equals(status)) {
                        Type listType = new TypeToken<List<ColumnListBean>>() {
                        }.getType();
                        List<ColumnListBean> data = mGson.fromJson(object.getString("dates"), listType);
                        // A null or empty page is the end: a toast, and mIndex stays, so the next
                        // pull asks for the same page again.
                        if (data != null && !data.isEmpty()) {

                            //根据图片数量设置条目类型
                            for (ColumnListBean bean:
                                    data) {

                                if(bean.getImages() == null || bean.getImages().isEmpty()){
                                    bean.setItemType(1);
                                }else if(bean.getImages().size() >= 3){
                                    bean.setItemType(3);
                                }else if(bean.getImages().size() >= 1){
                                    bean.setItemType(2);
                                }
                            }
                            // mIndex moves on only for a page with rows. Example: mIndex 3 returns
                            // 50 rows, so it becomes 4.
                            mIndex += 1;
                            mMyCollectData.addAll(data);
                            if ("3".equals(type)){
                                mMyVideoCollectAdapter.notifyDataSetChanged();
                            }else if ("2".equals(type)) {
                                mMyColAdapter.notifyDataSetChanged();
                            } else {
                                mMyCollectAdapter.notifyDataSetChanged();
                            }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled when the screen goes away.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
