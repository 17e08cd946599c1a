/*
 * Runs a search screen where the user types a keyword or taps one from the history or hot-search
 * tags, then opens an article or video result screen chosen by the int "type" in the launching
 * intent's extras. On each resume it fetches history and hot keywords from the server and rebuilds
 * both the day and night tag containers. initView shows only the pair that matches the current
 * skin. A keyboard search also posts the keyword to the server as history, and the clear button
 * posts a request that empties it. Every request goes to the same URL, told apart by its "code"
 * parameter, and sends the stored "cid" value as connectionid.
 */
package com.dorvarel.push.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.bean.SearchDataBean;
import com.dorvarel.push.config.UrlUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class SearchKeywordActivity extends BaseActivity {


    @BindView(R.id.m_search_condition_1)
    MaterialSpinner mSearchCondition1;
    @BindView(R.id.m_search_keyword)
    EditText mSearchKeyword;
    @BindView(R.id.m_search_cancel)
    Button mSearchCancel;
    @BindView(R.id.clear_search_history)
    Button clearSearchHistory;
    @BindView(R.id.m_search_history_tag_night)
    TagContainerLayout mSearchHistoryTagNight;
    @BindView(R.id.m_search_history_tag)
    TagContainerLayout mSearchHistoryTag;
    @BindView(R.id.m_search_hot_tag_night)
    TagContainerLayout mSearchHotTagNight;
    @BindView(R.id.m_search_hot_tag)
    TagContainerLayout mSearchHotTag;
    @BindView(R.id.search_data_view)
    ScrollView searchDataView;
    /**
     * Chooses the result screen: 0 opens SearchListActivity, 1 opens SearchVideoActivity, and any
     * other value opens nothing. It stays 0 when the intent carries no extras.
     */
    private int type;
    /**
     * Items of the condition spinner; whichever item it shows is sent as searchKey when a keyword
     * is added to history.
     */
    private List<String> mCondition1 = new ArrayList<String>(Arrays.asList("全部", "文章", "视频"));
    /**
     * Replaced with the server's list on each successful fetch. Its indices match tag positions in
     * both history containers, which the tag click handlers use to look up the keyword.
     */
    private List<SearchDataBean.History> mSearchHistory = new ArrayList<>();
    /**
     * Same as the history list, but its indices match the hot-search containers.
     */
    private List<SearchDataBean.Hot> mSearchHots = new ArrayList<>();
    private ArrayList<String> mConditionData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_keyword);
        // Binding has to come before initView and initEvent, which use the bound views at once.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            type = bundle.getInt("type");
        }
        mConditionData.clear();
        mSearchCondition1.setItems(mCondition1);
        // Handles the keyboard's search action: it opens the result screen, hides the keyboard and
        // records the keyword.
        mSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action goes straight to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (type == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", mSearchKeyword.getText().toString());
                        // The keyboard path also sends an empty rulestr, which the tag click paths
                        // do not.
                        bundle.putString("searchtype","");
                        bundle.putString("rulestr","");
                        openActivity(SearchListActivity.class, bundle);
                    }else if (type == 1){
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", mSearchKeyword.getText().toString());
                        bundle.putString("searchtype","");
                        bundle.putString("rulestr","");
                        openActivity(SearchVideoActivity.class, bundle);
                    }

                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchKeyword.getWindowToken(), 0);
                    // Runs after the result screen is started but reads the field again. The text
                    // is still the submitted keyword, because onResume clears the field only when
                    // this screen comes back.
                    addSearchHistory();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        //判断皮肤，有多个进行判断
        if ("night.skin".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            mSearchHistoryTag.setVisibility(View.GONE);
            mSearchHotTag.setVisibility(View.GONE);
            mSearchHotTagNight.setVisibility(View.VISIBLE);
            mSearchHistoryTagNight.setVisibility(View.VISIBLE);
            mSearchCondition1.setBackgroundResource(R.drawable.search_spinner_bg_night);
        }else {
            mSearchHistoryTag.setVisibility(View.VISIBLE);
            mSearchHotTag.setVisibility(View.VISIBLE);
            mSearchHistoryTagNight.setVisibility(View.GONE);
            mSearchHotTagNight.setVisibility(View.GONE);
            mSearchCondition1.setBackgroundResource(R.drawable.search_spinner_bg);
        }
    }

    /**
     * Gives all four tag containers the same navigation. The day and night version of each list
     * behave alike, so a change to one should be made to its twin.
     */
    private void initEvent() {
        mSearchHistoryTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // An empty list means the only tag shown is the placeholder. In that case the
                // click shows a prompt instead of indexing into an empty list.
                if (mSearchHistory.size() != 0) {
                    if (type == 0){
                        Bundle bundle = new Bundle();
                        // The tag position is used as the list index; for example, tapping the
                        // third tag opens mSearchHistory.get(2).keyword.
                        bundle.putString("keyword",mSearchHistory.get(position).keyword);
                        bundle.putString("searchtype","");
                        openActivity(SearchListActivity.class, bundle);
                    }else if (type == 1){
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword",mSearchHistory.get(position).keyword);
                        bundle.putString("searchtype","");
                        openActivity(SearchVideoActivity.class, bundle);
                    }
                }else {
                    showToast("请输入检索词");
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mSearchHistoryTagNight.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Same guard as the day history container, written as an early return.
                if (mSearchHistory.size() == 0) {
                    showToast("请输入检索词");
                    return;
                }
                if (type == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHistory.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchListActivity.class, bundle);
                }else if (type == 1){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHistory.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchVideoActivity.class, bundle);
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mSearchHotTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // only the placeholder tag is shown when there are no hot searches
                if (mSearchHots.size() == 0) {
                    return;
                }
                if (type == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHots.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchListActivity.class, bundle);
                }else if (type == 1){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHots.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchVideoActivity.class, bundle);
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mSearchHotTagNight.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Same guard as the day hot container: tapping the placeholder does nothing.
                if (mSearchHots.size() == 0) {
                    return;
                }
                if (type == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHots.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchListActivity.class, bundle);
                }else if (type == 1){
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",mSearchHots.get(position).keyword);
                    bundle.putString("searchtype","");
                    openActivity(SearchVideoActivity.class, bundle);
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume brings in keywords recorded by searches made before leaving
        // this screen. Clearing the field leaves an empty box on return.
        initData();
        mSearchKeyword.setText("");
        getBarColor();
    }

    private void initData() {
        getSearchData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that OkHttpUtils holds under this activity as their tag, so callbacks
        // do not reach views of a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.clear_search_history, R.id.m_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_search_history:
                // Disabled until the clear request ends, so repeated taps cannot send several
                // clear requests. The error path, both status branches and the parse-failure path
                // each enable it again.
                clearSearchHistory.setClickable(false);
                toClearHistory();
                break;
            case R.id.m_search_cancel:
                finish();
                // Passing 0 as the enter animation keeps the screen below still while this one
                // slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
    /**
     * Posts a clear_searchhistory request behind a loading dialog. The dialog is dismissed on
     * every outcome.
     */
    private void toClearHistory() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "clear_searchhistory")
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        clearSearchHistory.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On a status other than "1" the dialog is dismissed and the button
                            // enabled again, leaving the history as it was.
                            if ("1".equals(jsonObject.getString("STATUS"))){
                                // The placeholder is added to both day and night containers here,
                                // because searchDataEmpty is not called on this path.
                                mSearchHistory.clear();
                                mSearchHistoryTagNight.removeAllTags();
                                mSearchHistoryTag.removeAllTags();
                                mSearchHistoryTag.addTag("暂无搜索历史");
                                mSearchHistoryTagNight.addTag("暂无搜索历史");
                                dismissLoadingDialog();
                                clearSearchHistory.setClickable(true);
                            } else {
                                dismissLoadingDialog();
                                clearSearchHistory.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            clearSearchHistory.setClickable(true);
                            showToast("数据解析异常");
                        }

                    }
                });
    }
    /**
     * Fetches the keyword lists with code search_keywords. On error, on a status other than "1"
     * and on an unparseable body, only placeholders are added and the current tags are kept.
     */
    private void getSearchData() {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "search_keywords")
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the previous tags and only fills empty day
                        // containers with placeholders.
                        searchDataEmpty();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // A response Gson cannot map, or an empty body, falls through to the
                        // placeholder, and null lists from the server are treated as empty.
                        SearchDataBean searchDataBean;
                        try {
                            searchDataBean = mGson.fromJson(response, SearchDataBean.class);
                        } catch (JsonParseException e) {
                            searchDataBean = null;
                        }
                        if (searchDataBean != null && "1".equals(searchDataBean.STATUS)){
                            mSearchHistory.clear();
                            mSearchHots.clear();
                            // A missing list in the response becomes a new empty list, so the
                            // loops and the later size checks in the click handlers never meet
                            // null.
                            mSearchHistory = searchDataBean.searchhistorys != null ? searchDataBean.searchhistorys : new ArrayList<SearchDataBean.History>();
                            mSearchHots = searchDataBean.hotsearchs != null ? searchDataBean.hotsearchs : new ArrayList<SearchDataBean.Hot>();
                            // All four containers are emptied before refilling, so a refresh on
                            // each resume does not append duplicate tags.
                            mSearchHistoryTag.removeAllTags();
                            mSearchHistoryTagNight.removeAllTags();
                            mSearchHotTag.removeAllTags();
                            mSearchHotTagNight.removeAllTags();
                            for (SearchDataBean.History history:mSearchHistory){
                                mSearchHistoryTag.addTag(history.keyword);
                                mSearchHistoryTagNight.addTag(history.keyword);
                            }
                            for (SearchDataBean.Hot hot:mSearchHots){
                                mSearchHotTag.addTag(hot.keyword);
                                mSearchHotTagNight.addTag(hot.keyword);
                            }
                            // Runs after the refill, so it only adds a placeholder where the
                            // server list was empty; for example, two history keywords and no hot
                            // ones add just the hot placeholder.
                            searchDataEmpty();
                        }else {
                            searchDataEmpty();
                        }
                    }
                });
    }

    /**
     * Adds a placeholder to each day container that holds no tags. Containers that already have
     * keywords, or a placeholder, are left unchanged.
     */
    private void searchDataEmpty() {
        //判断搜索历史view是否有tag,无tag进行占位显示
        if (mSearchHistoryTag.getTags().isEmpty()) {
            mSearchHistoryTag.addTag("暂无搜索历史");
        }
        //判断热门搜索view是否有tag,无tag进行占位显示
        if (mSearchHotTag.getTags().isEmpty()) {
            mSearchHotTag.addTag("暂无热门搜索");
        }
    }

    /**
     * Posts the submitted keyword with code add_searchhistory. Errors are ignored and the response
     * is only logged, so the shown history changes on the next getSearchData.
     */
    private void addSearchHistory() {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "add_searchhistory")
                .addParams("keyword",mSearchKeyword.getText().toString())
                .addParams("searchKey",mSearchCondition1.getText().toString())
                .addParams("rulestr","")
                .addParams("connectionid",getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                    }
                });

    }

}
