/*
 * Lists special channels fetched from the server in a pull-to-refresh list and opens a details
 * screen for a tapped row. finishCreateView builds the refresh header and footer and the adapter,
 * starts a refresh, then registers the refresh and item listeners. Each refresh and each onResume
 * calls getListData. Its callback replaces the contents of mListData, notifies the adapter, and
 * ends the refreshing state in its success, failure and parse-error branches. A tapped row sends
 * the whole list, its index and its column id to SpecialDetailsActivity.
 */
package com.dorvarel.push.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.details.SpecialDetailsActivity;
import com.dorvarel.push.adapter.SpeialAdapter;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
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

public class SpecialFragment extends BaseFragment {

	@BindView(R.id.information_list_title)
	TextView informationListTitle;
	@BindView(R.id.special_recycler_view)
	RecyclerView specialRecyclerView;
	@BindView(R.id.special_refresh)
	TwinklingRefreshLayout specialRefresh;

	/**
	 * The adapter holds this same list and it is also passed whole to the details screen, so it is
	 * only ever changed in place.
	 */
	private List<ColumnListBean> mListData = new ArrayList<>();
	private SpeialAdapter mSpeialAdapter;


	/**
	 * Does nothing; loading comes from pull-to-refresh and from onResume instead.
	 */
	@Override
	protected void lazyLoad() {

	}


	public static SpecialFragment newInstance(String param1) {
		Bundle args = new Bundle();
		args.putString("ARGS", param1);
		SpecialFragment fragment = new SpecialFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void finishCreateView(Bundle state) {
		initView();
		initEven();
	}

	private void initView() {

		SinaRefreshView headerView = new SinaRefreshView(mContext);
		headerView.setArrowResource(R.drawable.arrow);
		headerView.setTextColor(getResources().getColor(R.color.common_second_text_color));
		headerView.setPullDownStr("下拉刷新");
		headerView.setRefreshingStr("正在刷新");
		headerView.setReleaseRefreshStr("释放刷新");
		specialRefresh.setHeaderView(headerView);

		LoadingView footerView = new LoadingView(mContext);
		specialRefresh.setBottomView(footerView);
		// With load-more off the footer never fires, so only a pull-down refresh or onResume loads
		// data.
		specialRefresh.setEnableLoadmore(false);
		specialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mSpeialAdapter = new SpeialAdapter(mContext, mListData);
		mSpeialAdapter.openLoadAnimation();
		// The empty view is attached to the recycler's parent, which must be a ViewGroup for the
		// cast to succeed.
		mSpeialAdapter.setEmptyView(R.layout.layout_information_empty_view, (ViewGroup) specialRecyclerView.getParent());
		specialRecyclerView.setAdapter(mSpeialAdapter);
		specialRefresh.startRefresh();
	}

	private void initEven() {
		specialRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				getListData();
			}
		});
		specialRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// The cast works because mListData is an ArrayList; the details screen gets the
				// full list plus the tapped index and that row's column id.
				bundle.putSerializable("list", (Serializable) mListData);
				bundle.putInt("index", position);
				bundle.putString("cid", mListData.get(position).getColumnid());
				openActivity(SpecialDetailsActivity.class, bundle);
			}
		});
	}

	private void getListData() {
		// Sends only the "special_channel" code and the stored connection id.
		OkHttpUtils.post().url(UrlUtils.getURL())
				.addParams("code", "special_channel")
				.addParams("connectionid", getShardValue("cid"))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						showToast("网络异常");
						specialRefresh.finishRefreshing();
					}

					@Override
					public void onResponse(String s, int i) {
						Logger.d(s);
						try {
							JSONObject jsonObject = new JSONObject(s);
							// STATUS "1" means success; a missing STATUS throws and is handled by
							// the JSONException branch.
							if ("1".equals(jsonObject.getString("STATUS"))) {
								Type typeToken = new TypeToken<List<ColumnListBean>>() {
								}.getType();
								// When STATUS is "1" but "dates" parses to null, a failure message
								// is shown and the header still leaves its refreshing state.
								List<ColumnListBean> list = mGson.fromJson(jsonObject.getString("dates"), typeToken);
								if (list != null) {
									mListData.clear();
									mListData.addAll(list);
									mSpeialAdapter.notifyDataSetChanged();
								} else {
									showToast("获取数据失败");
								}
								specialRefresh.finishRefreshing();
							} else {
								showToast("获取数据失败");
								specialRefresh.finishRefreshing();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据解析异常");
							specialRefresh.finishRefreshing();
						}
					}
				});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_special;
	}

	@Override
	public void onResume() {
		// Fetching on every resume reloads the list each time the user comes back to this
		// fragment, for example after the details screen.
		super.onResume();
		getListData();
		getBarColor();
	}
}
