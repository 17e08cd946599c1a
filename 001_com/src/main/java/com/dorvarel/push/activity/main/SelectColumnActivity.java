/*
 * Shows a three-column grid of columns fetched from the server and hands the calling screen an
 * index in a "pos" extra when it closes. The intent's "type" extra picks which server code is
 * requested, and its "tab" extra is the index given back when the user leaves without choosing.
 * onCreate binds the views, sets up the adapter over a shared list, starts the request and then
 * attaches the item listener. The response callback refills that same list and notifies the
 * adapter. Tapping an item, the back button and the back key each set RESULT_OK and finish with a
 * slide-out animation.
 */
package com.dorvarel.push.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.adapter.ChangeColumnAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.config.UrlUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectColumnActivity extends BaseActivity {

	@BindView(R.id.change_column_back)
	ImageButton changeColumnBack;
	@BindView(R.id.subscribes_column_list)
	RecyclerView subscribesColumnList;

	/**
	 * The adapter holds this same list, so a response clears and refills it in place rather than
	 * replacing the reference.
	 */
	private List<ColumnBean> mSubscribesColumnData = new ArrayList<>();
	private ChangeColumnAdapter mSubscribesColumnAdapter;
	private List<ColumnBean> mSubColumnData = new ArrayList<>();
	/**
	 * Index given back as "pos" when the screen is left by the back button or back key; it stays 0
	 * when the intent carries no extras.
	 */
	private int tab;
	/**
	 * Chooses the request in initData; it stays null without extras, and then none of the three
	 * branches runs.
	 */
	private String type;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_column);
		// Must run before initView, because it fills changeColumnBack and subscribesColumnList.
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getString("type");
			tab = extras.getInt("tab");
		}
		subscribesColumnList.setLayoutManager(new GridLayoutManager(mContext, 3));
		mSubscribesColumnAdapter = new ChangeColumnAdapter(R.layout.layout_select_column_item, mSubscribesColumnData);
		mSubscribesColumnAdapter.openLoadAnimation();
		// The empty layout shows until the list has items, so it appears before the response
		// arrives and when the server returns an empty array.
		mSubscribesColumnAdapter.setEmptyView(R.layout.layout_subscribe_column_empty, subscribesColumnList);
		subscribesColumnList.setAdapter(mSubscribesColumnAdapter);

	}

	private void initData() {
		showLoadingDialog();
		// Each type maps to a server code and a "type" parameter: "0" sends subscribecolumn_list
		// with an empty value, "1" sends list_customcolumn with "1", and "2" sends video_channel
		// with an empty value.
		if ("0".equals(type)) {
			//订阅
			getSubscribeColumnData("subscribecolumn_list", "");
		} else if ("1".equals(type)) {
			getSubscribeColumnData("list_customcolumn", "1");
		} else if ("2".equals(type)) {
			getSubscribeColumnData("video_channel", "");
		}
	}

	private void initEvent() {
		subscribesColumnList.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// The adapter position of the tapped cell is what the caller receives as "pos".
				bundle.putInt("pos", position);
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}

	/**
	 * Sends the code, the tag as "type", "top" as "yes" and the stored connection id; tag(this)
	 * ties the request to this activity.
	 */
	private void getSubscribeColumnData(String code, String tag) {
		OkHttpUtils.post().url(UrlUtils.getURL())
				.tag(this)
				.addParams("code", code)
				.addParams("type", tag)
				.addParams("top", "yes")
				.addParams("connectionid", getShardValue("cid"))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissLoadingDialog();
						showToast("网络异常");
						Logger.d(e.toString());
					}

					@Override
					public void onResponse(String s, int i) {
						Logger.json(s);
						try {
							JSONObject jsonObject = new JSONObject(s);
							// Only STATUS "1" counts as success; a response without STATUS makes
							// getString throw, which lands in the JSONException branch.
							if ("1".equals(jsonObject.getString("STATUS"))) {
								dismissLoadingDialog();
								Type typeToken = new TypeToken<List<ColumnBean>>() {
								}.getType();
								// The "dates" array becomes a ColumnBean list; if Gson returns
								// null, the current list and grid stay as they are.
								List<ColumnBean> tags = mGson.fromJson(jsonObject.getString("dates"), typeToken);
								if (tags != null) {
									mSubscribesColumnData.clear();
									mSubscribesColumnData.addAll(tags);
									mSubscribesColumnAdapter.notifyDataSetChanged();
								}

							} else {
								dismissLoadingDialog();
								showToast("获取数据失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dismissLoadingDialog();
							showToast("数据解析异常");
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, including the column request built above.
		OkHttpUtils.getInstance().cancelTag(this);
	}


	@OnClick(R.id.change_column_back)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.change_column_back:
				Bundle bundle = new Bundle();
				// Gives back the incoming tab index unchanged, the same result the back key
				// produces.
				bundle.putInt("pos", tab);
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled; returning true consumes it, so the
		// default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			Bundle bundle = new Bundle();
			bundle.putInt("pos", tab);
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(RESULT_OK, mIntent);
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
