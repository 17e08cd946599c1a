/*
 * Shows a paged list of followed users, either the signed-in user's own list or another user's,
 * chosen by the "focus" extra ("1" means own) and the "source" user ID. A pull-down refresh
 * fetches page 1 and replaces the list; it starts automatically in initView and again on every
 * resume. Pulling up fetches the page held in mIndex and appends it. Tapping a row opens a
 * personal homepage, and tapping a row's child view toggles follow state through a focus_add or
 * focus_delete request. The child-click handler stores the row index in pos before either request
 * reads it. listCode and createAdapter can be overridden, so a subclass can reuse the screen for
 * another list.
 */
package com.dorvarel.push.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.adapter.FocusListAdapter;
import com.dorvarel.push.bean.FocusBean;
import com.dorvarel.push.config.UrlUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述     "我的关注"或"他人的关注界面"
 */

public class MyFocusActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields inside bind(), and it routes the back button's click to
     * onViewClicked.
     */
    @BindView(R.id.focus_back)
    ImageButton focusBack;
    @BindView(R.id.focus_text)
    TextView focusText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.focus_recycler_view)
    RecyclerView focusRecyclerView;
    @BindView(R.id.focus_refresh)
    TwinklingRefreshLayout focusRefresh;

    @BindView(R.id.parent)
    LinearLayout parent;

    //空布局提示文字
    private TextView mEmptyTip;
    //适配器
    private BaseQuickAdapter<FocusBean, BaseViewHolder> focusListAdapter;
    //关注列表数据
    private List<FocusBean> mFocusListData = new ArrayList<>();
    //页码
    private int mIndex = 2;
    //关注类型标识、他人ID、当前操作的关注者ID
    private String focus, source, follow;
    TextView textView;
    /**
     * Row index of the last tapped follow button. The child-click handler writes it just before
     * getFocusAdd or getFocusDel reads it to pick the FocusBean to update.
     */
    private int pos;
    private boolean isFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_list);
        // Must run before initView and initEven, because both use the bound views.
        ButterKnife.bind(this);
        // initView must run first: it creates focusListAdapter, and initEven registers a
        // child-click listener on that adapter.
        initView();
        initEven();
        // Stores "1" under the key "isfollow" through BaseActivity's shared-value helper.
        saveShardValue("isfollow", "1");
    }

    private void initView() {

        // Extras may be absent; focus then stays null, so the title and every request take the
        // non-"1" branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //判断是"我的关注"还是"他人的关注"
            focus = bundle.getString("focus");
            //他人ID
            source = bundle.getString("source");
        }
        // Calling equals on the literal means a null focus does not throw.
        if ("1".equals(focus)) {
            focusText.setText("我的关注");
        } else {
            focusText.setText("他的关注");
        }

        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        //设置下拉刷新箭头
        headerView.setArrowResource(R.drawable.arrow);
        //设置头部字体颜色
        headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
        //设置下拉刷新文字
        headerView.setPullDownStr("下拉刷新");
        //设置正在刷新文字
        headerView.setRefreshingStr("正在刷新");
        //设置释放刷新文字
        headerView.setReleaseRefreshStr("释放刷新");
        // The header and footer views must be set before startRefresh below, which shows the
        // header.
        focusRefresh.setHeaderView(headerView);
        //上拉加载
        LoadingView bottomView = new LoadingView(mContext);
        focusRefresh.setBottomView(bottomView);

        // Inflated without a parent. The adapter shows it in place of rows while mFocusListData is
        // empty.
        View view = getLayoutInflater().inflate(R.layout.layout_information_empty_view, null);
        mEmptyTip = (TextView) view.findViewById(R.id.list_empty_text);

        focusRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets this same list instance, so the request callbacks change mFocusListData
        // in place and call notifyDataSetChanged rather than passing in a new list.
        focusListAdapter = createAdapter(mFocusListData);
        //设置显示动画
        focusListAdapter.openLoadAnimation();
        //设置空布局
        focusListAdapter.setEmptyView(view);
        focusRecyclerView.setAdapter(focusListAdapter);
        // Lets the RecyclerView take part in nested scrolling with the surrounding refresh layout.
        focusRecyclerView.setNestedScrollingEnabled(true);

        //自动刷新
        focusRefresh.startRefresh();
    }

    private void initEven() {
        // 添加刷新与加载更多回调
        focusRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                // The own list sends an empty userid and another user's list sends source. Both
                // ask for page 1 with 30 rows.
                if ("1".equals(focus)) {

                    //我的关注首页,ID为""
                    getFocusList("", "1", "30");

                } else {
                    //他人关注首页,ID为他人ID
                    getFocusList(source, "1", "30");
                }
                // Reset so the next pull-up asks for page 2, the page after the one being
                // refreshed. It is set when the request is sent, not when the reply arrives.
                mIndex = 2;
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // mIndex is the next page to fetch. For example, after a refresh it is 2, so index
                // "2" is sent, and a non-empty reply moves it to 3.
                if ("1".equals(focus)) {
                    //我的关注加载更多,ID为""
                    loadMoreFocusList("", mIndex + "", "30");
                } else {
                    //他人关注加载更多,ID为他人ID
                    loadMoreFocusList(source, mIndex + "", "30");
                }
            }
        });

        // A plain row tap opens a homepage, while taps on the row's follow control go to the
        // child-click listener below.
        focusRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A row whose user ID matches the stored "userID" is the signed-in user, who gets
                // PersonalHomepageActivity with no extras. Anyone else gets
                // OtherPersonalHomepageActivity with their ID as "source".
                if (mFocusListData.get(position).getFocus_userid().equals(getShardValue("userID"))) {

                    //点击自己时进入自己的个人主页

                    openActivity(PersonalHomepageActivity.class);
                } else {
                    //点击他人时进入他人的个人主页
                    bundle.putString("source", mFocusListData.get(position).getFocus_userid());
                    openActivity(OtherPersonalHomepageActivity.class, bundle);
                }
            }
        });
        //关注和取消关注
        focusListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //当前点击关注或取消关注者的ID
                follow = mFocusListData.get(position).getFocus_userid();
                // Must be written before the request methods run, because both read the tapped
                // entry back through pos.
                pos = position;
                // ifFollow holds the row's current state, so a followed user is unfollowed and an
                // unfollowed one is followed. The tapped view is cast to TextView, so the
                // adapter's clickable child must be one.
                if (mFocusListData.get(position).ifFollow) {
                    //当前状态是已关注
                    getFocusDel(follow, (TextView) view);
                } else {
                    getFocusAdd(follow, (TextView) view);
                }
            }
        });
    }

    /**
     * 获取我的关注或他人关注首页
     */
    private void getFocusList(String focususerId, String page, String pagesize) {
        // Form-posts to the shared endpoint. The fields are the operation from listCode, the
        // target user, the page, the page size and the stored "cid" connection ID.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", listCode())
                .addParams("userid", focususerId)
                .addParams("index", page)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every outcome of this request ends with finishRefreshing, so the
                        // pull-down header never stays stuck.
                        dismissLoadingDialog();
                        showToast("网络异常");
                        focusRefresh.finishRefreshing();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String STATUS = jsonObject.getString("STATUS");
                            // STATUS "1" means success, with the rows as a JSON string under
                            // "dates". "0" and any other value fall through to the same failure
                            // toast.
                            switch (STATUS) {
                                case "1":
                                    //获取数据成功
                                    Type type = new TypeToken<List<FocusBean>>() {
                                    }.getType();
                                    List<FocusBean> focusBeanList = (List<FocusBean>) mGson.fromJson(jsonObject.getString("dates"), type);
                                    // On a null result the old list is kept.
                                    if (focusBeanList != null) {
                                        // The list is replaced, not appended to, so a refresh
                                        // shows only page 1. An empty page clears the list and
                                        // brings up the empty view.
                                        mFocusListData.clear();
                                        mFocusListData.addAll(focusBeanList);
                                        focusListAdapter.notifyDataSetChanged();
                                    }
                                    focusRefresh.finishRefreshing();
                                    break;

                                case "0":

                                default:
                                    showToast("获取数据失败");
                                    focusRefresh.finishRefreshing();

                            }
                        } catch (JSONException e) {
                            // Thrown by new JSONObject or getString when the body is not JSON or
                            // lacks "STATUS" or "dates".
                            e.printStackTrace();
                            showToast("数据解析异常");
                            focusRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 加载更多我的关注或他人关注
     *
     * @param page     页码数量
     * @param pagesize 每页条数
     */
    private void loadMoreFocusList(String focususerId, String page, String pagesize) {
        // Same request as getFocusList, but the result is appended and the load-more footer is
        // finished instead of the header.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", listCode())
                .addParams("userid", focususerId)
                .addParams("index", page)
                .addParams("pagesize", pagesize)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        focusRefresh.finishLoadmore();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String STATUS = jsonObject.getString("STATUS");
                            switch (STATUS) {
                                case "1":
                                    //获取数据成功
                                    Type type = new TypeToken<List<FocusBean>>() {
                                    }.getType();
                                    List<FocusBean> focusBeanList = (List<FocusBean>) mGson.fromJson(jsonObject.getString("dates"), type);
                                    // mIndex advances only when rows arrive. A null or empty page
                                    // leaves it unchanged, so the next pull-up asks for the same
                                    // page again.
                                    if (focusBeanList != null && !focusBeanList.isEmpty()) {
                                        mIndex++;
                                        mFocusListData.addAll(focusBeanList);
                                        focusListAdapter.notifyDataSetChanged();
                                        focusRefresh.finishLoadmore();
                                    } else {
                                        showToast("没有更多数据了");
                                        focusRefresh.finishLoadmore();
                                    }
                                    break;
                                case "0":

                                default:
                                    showToast("获取数据失败");
                                    // As in getFocusList, every branch releases the footer so
                                    // another pull-up can start.
                                    focusRefresh.finishLoadmore();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            focusRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, which also resets mIndex
        // to 2 through onRefresh. Any follow changes made on a homepage opened from here then come
        // back from the server.
        focusRefresh.startRefresh();
    }

    /**
     * 添加关注
     *
     * @param focusUserId 此时点击关注者的ID
     */
    private void getFocusAdd(String focusUserId, TextView mTvFocus) {

        // pos is read here, at send time, so the reply updates this entry even if another tap
        // changes pos while the request is pending.
        final FocusBean focusBean = mFocusListData.get(pos);
        // Sends focus_add with the user to follow. Unlike the list requests, it carries no page
        // fields.
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "focus_add")
                .addParams("focus_userid", focusUserId)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // mTvFocus is made clickable again on every failure path. The success path
                        // only redraws the row through the adapter.
                        mTvFocus.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String STATUS = jsonObject.getString("STATUS");
                            // STATUS "9" is the already-followed reply and gets its own toast. "0"
                            // shares the default failure path.
                            switch (STATUS) {

                                case "1":
                                    dismissLoadingDialog();
                                    // focusBean is the entry tapped when this request was sent.
                                    focusBean.ifFollow = true;
                                    // Redraws all rows, so the tapped row picks up its new
                                    // ifFollow state from the same FocusBean object the list
                                    // holds.
                                    focusListAdapter.notifyDataSetChanged();
                                    break;

                                case "9":
                                    showToast("请勿重复关注");
                                    mTvFocus.setClickable(true);
                                    break;
                                case "0":

                                default:
                                    dismissLoadingDialog();

                                    showToast("关注失败");
                                    mTvFocus.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                            mTvFocus.setClickable(true);
                        }

                    }
                });
    }

    /**
     * 取消关注
     *
     * @param focusUserId 此时点击取消关注者的ID
     */
    private void getFocusDel(String focusUserId, TextView mTvFocus) {

        // Same send-time capture of the tapped entry as in getFocusAdd.
        final FocusBean focusBean = mFocusListData.get(pos);
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "focus_delete")
                .addParams("focus_userid", focusUserId)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        mTvFocus.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String STATUS = jsonObject.getString("STATUS");
                            // Only STATUS "1" counts as success here. Every other value, including
                            // "9", takes the failure path.
                            if ("1".equals(STATUS)) {
                                dismissLoadingDialog();
                                // Same as adding: focusBean is the entry tapped for this request.
                                focusBean.ifFollow = false;
                                focusListAdapter.notifyDataSetChanged();
                            } else {
                                dismissLoadingDialog();
                                showToast("取消关注失败");
                                mTvFocus.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("数据解析异常");
                            mTvFocus.setClickable(true);
                        }
                    }
                });
    }

    @OnClick(R.id.focus_back)
    public void onViewClicked() {
        finish();
        // Closes the screen with a slide-out-to-the-right exit animation; 0 means no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }


    /** The list operation; MyFansActivity lists the fans instead. */
    protected String listCode() {
        // Both getFocusList and loadMoreFocusList send this as "code", so an override changes
        // which list every page comes from.
        return "focus_list";
    }

    /**
     * Called once from initView with mFocusListData. A subclass returns its own adapter over that
     * same list, which the request callbacks keep updating.
     */
    protected BaseQuickAdapter<FocusBean, BaseViewHolder> createAdapter(List<FocusBean> data) {
        return new FocusListAdapter(mContext, data, null);
    }
}
