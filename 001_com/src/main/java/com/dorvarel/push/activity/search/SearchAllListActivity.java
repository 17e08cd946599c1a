/*
 * Shows a combined search result screen. The keyword from the launching intent goes out in two
 * POST requests, one for a page of three information entries and one for a page of four videos,
 * and each reply fills its own list. onCreate binds the views, then initView gives each list a
 * layout, initData reads the extras and attaches adapters backed by the two data lists, and
 * initEvent adds tap handlers. The requests are sent last, so their callbacks find the adapters
 * already set. Each callback replaces its list and refreshes the adapter, or hides that whole
 * section when no rows come back.
 */
package com.dorvarel.push.activity.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.adapter.VideoListAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.bean.VideoListBean;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated fields below are assigned by the generated SearchAllListActivity_ViewBinding when
 * ButterKnife.bind runs in onCreate, which is why they are not private.
 */
public class SearchAllListActivity extends BaseActivity {

    @BindView(R.id.m_search_results_back)
    ImageButton mSearchResultsBack;
    @BindView(R.id.m_search_results_title)
    TextView mSearchResultsTitle;
    @BindView(R.id.m_search_results_recycler_view)
    RecyclerView mSearchResultsRecyclerView;
    @BindView(R.id.search_new_list)
    TextView searchNewList;
    @BindView(R.id.m_search_results_recycler_view_video)
    RecyclerView mSearchResultsRecyclerViewVideo;
    @BindView(R.id.search_video_list)
    TextView searchVideoList;
    @BindView(R.id.all_news)
    LinearLayout allNews;
    @BindView(R.id.all_video)
    LinearLayout allVideo;

    private String mKeyword;
    private String mCondition;
    private String mSearchType;
    private InformationListAdapter mSearchListAdapter;
    private VideoListAdapter mSearchVideoListAdapter;
    /**
     * These list instances are handed to the adapters by reference and changed in place by the
     * response callbacks, so assigning a new list here would leave an adapter showing the old one.
     */
    private List<ColumnListBean> mSearchListData = new ArrayList<>();
    private List<VideoListBean> mSearchVideoListData = new ArrayList<>();
    private String mSearchKeyword;
    private int mIndex = 2;
    /**
     * Holds the keyword's separate words, which are given to both adapters together with their
     * data.
     */
    private ArrayList<String> mConditionData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_list);
        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();

        // Asks for page "1" with three information entries; the video request below asks for page
        // "1" with four.
        getSearchData(mKeyword, "1", "3");

        getSearchVideoData(mKeyword, "1", "4");
    }

    private void initView() {
        mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Two columns, so four videos fill two rows of two.
        mSearchResultsRecyclerViewVideo.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Cleared before the refill so the word list holds only the current keyword's words.
            mConditionData.clear();
            mKeyword = extras.getString("keyword");
            mCondition = extras.getString("rulestr");
            mSearchType = extras.getString("searchtype");
        }

        // 使用多個空格隔開的字符串
        final String[] split = mKeyword.split("\\s+");
        // Adds each word of the keyword; for example, "red   car" gives "red" and "car", because
        // the pattern treats any run of whitespace as one separator.
        Collections.addAll(mConditionData, split);

        mSearchListAdapter = new InformationListAdapter(mContext, mSearchListData, mConditionData);
        mSearchListAdapter.openLoadAnimation();
        // The recycler view's parent is used to inflate the empty layout, which the adapter
        // displays while its data list has no rows.
        mSearchListAdapter.setEmptyView(R.layout.layout_information_empty_view, ((ViewGroup) mSearchResultsRecyclerView.getParent()));

        mSearchResultsRecyclerView.setAdapter(mSearchListAdapter);

        mSearchVideoListAdapter = new VideoListAdapter(mContext, mSearchVideoListData, mConditionData);
        mSearchVideoListAdapter.openLoadAnimation();
        mSearchVideoListAdapter.setEmptyView(R.layout.layout_information_empty_view, ((ViewGroup) mSearchResultsRecyclerViewVideo.getParent()));
        mSearchResultsRecyclerViewVideo.setAdapter(mSearchVideoListAdapter);
    }

    private void initEvent() {
        // A tap opens the details screen with the whole current result list and the tapped
        // position, the keyword under "sk", and an empty "cid".
        mSearchResultsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast succeeds because the field always holds an ArrayList, which is
                // Serializable.
                bundle.putSerializable("list", (Serializable) mSearchListData);
                bundle.putInt("index", position);
                bundle.putString("sk", mKeyword);
                bundle.putString("cid", "");
                openActivity(InformationDetailsActivity.class, bundle);
            }
        });

        mSearchResultsRecyclerViewVideo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Video taps send only the list and the position, with no keyword.
                bundle.putSerializable("list", (Serializable) mSearchVideoListData);
                bundle.putInt("index", position);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 根據關鍵字進行列表查詢資訊
     * @param keyword 關鍵字
     * @param index 獲取第幾頁
     */
    private void getSearchData(String keyword, String index, String pageSize) {
        // Sends empty searchtype and rulestr rather than the values read from the extras, takes
        // the connection id from the shared value "cid", and tags the request with this activity
        // so onDestroy can cancel it.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "information_search")
                .addParams("keyword", keyword)
                .addParams("searchtype", "")
                .addParams("rulestr", "")
                .addParams("index", index)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .tag(this)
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
                            // getString throws JSONException when STATUS is absent, which reaches
                            // the catch below and shows the parse-error toast; any status other
                            // than "1" shows the fetch-failure toast instead.
                            final String status = jsonObject.getString("STATUS");
                            if ("1".equals(status)) {
                                Type type = new TypeToken<List<ColumnListBean>>(){}.getType();
                                // The "dates" value is read back as text with getString, and Gson
                                // then parses that text into typed entries.
                                List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);

                                if (list != null) {
                                    // The new rows replace the earlier ones instead of being
                                    // appended to them.
                                    mSearchListData.clear();
                                    mSearchListData.addAll(list);
                                    // 1: no image, 2: one or two images, 3: three or more images
                                    for (ColumnListBean item : mSearchListData) {
                                        // Null is checked before isEmpty, so an entry with no
                                        // images field gets type 1 instead of throwing. With
                                        // exactly two images, the size >= 3 test fails and the
                                        // size >= 1 test passes, which gives type 2.
                                        if (item.getImages() == null || item.getImages().isEmpty()) {
                                            item.setItemType(1);
                                        } else if (item.getImages().size() >= 3) {
                                            item.setItemType(3);
                                        } else if (item.getImages().size() >= 1) {
                                            item.setItemType(2);
                                        }
                                    }
                                    // The adapter is notified only after every entry has its type
                                    // set.
                                    mSearchListAdapter.notifyDataSetChanged();
                                }
                                // A missing or empty list hides the whole news section, heading
                                // included, and nothing in this class makes it visible again.
                                if (list == null || list.size() == 0) {
                                    allNews.setVisibility(View.GONE);
                                }
                            }
                            else {
                                showToast("获取数据失败");
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }
                });
    }

    /**
     * Follows the same flow as getSearchData but for videos: the page number goes in "newpage",
     * order_by is sent empty, and the rows get no item type.
     */
    private void getSearchVideoData(String keyword, String page, String pageSize) {
        OkHttpUtils.post()
                .url(UrlUtils.getURL())
                .addParams("code", "video_list")
                .addParams("keyword", keyword)
                .addParams("order_by", "")
                .addParams("newpage", page)
                .addParams("pagesize", pageSize)
                .addParams("connectionid", getShardValue("cid"))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String status = jsonObject.getString("STATUS");
                    if ("1".equals(status)) {
                        Type type = new TypeToken<List<VideoListBean>>(){}.getType();
                        List<VideoListBean> list = mGson.fromJson(jsonObject.getString("dates"), type);

                        if (list != null) {
                            mSearchVideoListData.clear();
                            mSearchVideoListData.addAll(list);
                            mSearchVideoListAdapter.notifyDataSetChanged();
                        }
                        // Applies the same hiding rule as the news list, here to the video
                        // section.
                        if (list == null || list.size() == 0) {
                            allVideo.setVisibility(View.GONE);
                        }
                    }
                    else {
                        showToast("获取数据失败");
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, which includes both search requests above.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.m_search_results_back, R.id.search_new_list, R.id.search_video_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_search_results_back:
                finish();
                // Called after finish, this gives the screen underneath no enter animation while
                // this one slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.search_new_list:
                // Opens the full news search with the received keyword and search type, and with
                // rulestr empty.
                Bundle bundle = new Bundle();
                bundle.putString("keyword", mKeyword);
                bundle.putString("searchtype", mSearchType);
                bundle.putString("rulestr", "");
                openActivity(SearchListActivity.class, bundle);
                break;
            case R.id.search_video_list:
                // Sends the same three extras to open the full video search.
                Bundle bundle1 = new Bundle();
                bundle1.putString("keyword", mKeyword);
                bundle1.putString("searchtype", mSearchType);
                bundle1.putString("rulestr", "");
                openActivity(SearchVideoActivity.class, bundle1);
                break;
        }
    }
}
