/*
 * Manages three grids of news columns: subscribed ones, ones not yet subscribed, and custom
 * keyword columns the user defines. onCreate binds the views and builds one adapter over each of
 * the three list fields. It then starts three parallel POSTs to the single UrlUtils.getURL()
 * endpoint, each picked by its "code" parameter; the JSON reply has "STATUS" equal to "1" on
 * success and carries its payload in "dates". Tapping an unsubscribed column subscribes it,
 * tapping a custom column opens an edit/delete menu, and dragging reorders a list, with the new
 * order sent back as "#"-joined ids.
 */
package com.dorvarel.push.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.adapter.ChangeColumnAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.utils.Utils;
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
 * Relies on BaseActivity for mContext, mGson, showToast, getShardValue and the loading dialog
 * (showLoadingDialog, dismissLoadingDialog, mLoadingDialog). Every request sends
 * getShardValue("cid") as "connectionid".
 */
public class ChangeColumnActivity extends BaseActivity {

    @BindView(R.id.change_column_back)
    ImageButton changeColumnBack;
    @BindView(R.id.subscribes_column_list)
    RecyclerView subscribesColumnList;
    @BindView(R.id.unsubscribe_column_list)
    RecyclerView unSubscribeColumnList;
    @BindView(R.id.sub_add)
    TextView subAdd;
    @BindView(R.id.sub_column_list)
    RecyclerView subColumnList;
    @BindView(R.id.sub_change)
    TextView subChange;
    /**
     * sub_is and sub are alternative sections; initView hides exactly one of them according to the
     * "type" extra.
     */
    @BindView(R.id.sub_is)
    LinearLayout subIs;
    @BindView(R.id.sub)
    LinearLayout sub;
    /**
     * Used only through its parent view, which anchors every PopupWindow at the screen centre.
     */
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * The three lists are handed to their adapters in initView. After that they are only mutated
     * in place (clear, addAll, add, remove) and followed by notifyDataSetChanged, so the adapters
     * keep showing them.
     */
    private List<ColumnBean> mSubscribesColumnData = new ArrayList<>();
    private List<ColumnBean> mUnSubscribesColumnData = new ArrayList<>();
    private List<ColumnBean> mSubColumnData = new ArrayList<>();

    /**
     * Reassigned in initView, so after setup these two fields refer to the custom list's callback
     * and helper.
     */
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;

    private ChangeColumnAdapter mSubscribesColumnAdapter;
    private ChangeColumnAdapter mUnSubscribesColumnAdapter;
    private ChangeColumnAdapter mSubColumnAdapter;

    /**
     * Taken from the "type" intent extra. "0" keeps the sub_is section visible; anything else,
     * including a missing extra, keeps sub.
     */
    private String type;
    private AlertDialog mDialog;
    /**
     * Tracks the custom grid's edit toggle. true means the unsubscribe item layout with the label
     * "编辑"; false means the subscribe item layout with the label "完成".
     */
    private boolean change = true;
    private OnItemDragListener mSubDragListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_column);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the extra, picks the visible section, then gives each grid a layout manager and its
     * adapter. Only the subscribed and custom grids get drag support; the unsubscribed grid is
     * tap-only.
     */
    private void initView() {
        final Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getString("type");
        }
        // Comparing with the literal first also covers a null type when no extras were passed;
        // that case falls to the else branch.
        if ("0".equals(type)) {
            sub.setVisibility(View.GONE);
        } else {
            subIs.setVisibility(View.GONE);
        }

        // Every grid shows three columns per row.
        unSubscribeColumnList.setLayoutManager(new GridLayoutManager(mContext, 3));
        subColumnList.setLayoutManager(new GridLayoutManager(mContext, 3));
        subscribesColumnList.setLayoutManager(new GridLayoutManager(mContext, 3));

        // The three adapters share the ChangeColumnAdapter class and differ only in item layout
        // and backing list.
        mSubscribesColumnAdapter = new ChangeColumnAdapter(R.layout.layout_subscribe_column_item, mSubscribesColumnData);
        mUnSubscribesColumnAdapter = new ChangeColumnAdapter(R.layout.layout_unsubscribe_column_item, mUnSubscribesColumnData);
        mSubColumnAdapter = new ChangeColumnAdapter(R.layout.layout_dialog_update_column_item, mSubColumnData);

        //设置Item动画
        mSubscribesColumnAdapter.openLoadAnimation();
        mUnSubscribesColumnAdapter.openLoadAnimation();
        mSubColumnAdapter.openLoadAnimation();

        //设置适配器空布局
        mSubscribesColumnAdapter.setEmptyView(R.layout.layout_subscribe_column_empty, subscribesColumnList);
        mUnSubscribesColumnAdapter.setEmptyView(R.layout.layout_unsubscribe_column_empty, unSubscribeColumnList);
        mSubColumnAdapter.setEmptyView(R.layout.layout_unsubscribe_column_empty, subColumnList);

        //设置Item的拖拽事件
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSubscribesColumnAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(subscribesColumnList);
        mSubscribesColumnAdapter.enableDragItem(mItemTouchHelper);

        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSubColumnAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(subColumnList);
        mSubColumnAdapter.enableDragItem(mItemTouchHelper);

        // One listener is shared by both draggable adapters, so it cannot tell which grid was
        // dragged.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                // A 200 ms vibration marks the start of a drag.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder target, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                // Because the listener is shared, ending a drag in either grid re-uploads the
                // order of both lists, subscribed first and then custom.
                sortColumn();
                SubsortColumn();
            }
        };

        // The same listener instance is registered on both draggable adapters.
        mSubscribesColumnAdapter.setOnItemDragListener(listener);
        mSubColumnAdapter.setOnItemDragListener(listener);
        mSubDragListener = listener;

        subscribesColumnList.setAdapter(mSubscribesColumnAdapter);
        unSubscribeColumnList.setAdapter(mUnSubscribesColumnAdapter);
        subColumnList.setAdapter(mSubColumnAdapter);

    }

    /**
     * Shows the loading dialog before the three fetches. Only the unsubscribed and custom fetches
     * dismiss it, so it closes when the first of those two ends in an error, a non-"1" status, a
     * parse failure or a non-null list. The subscribed fetch plays no part in closing it.
     */
    private void initData() {
        showLoadingDialog();
        getSubscribeColumnData();
        getUnSubscribeColumnData();
        getSubColumnData();
    }

    /**
     * Taps are caught with OnItemClickListener touch listeners on the RecyclerViews. The position
     * passed in is used directly as an index into the matching backing list.
     */
    private void initEvent() {
        // Taps on subscribed columns do nothing.
        subscribesColumnList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        unSubscribeColumnList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes both the column id and the index. The response callback moves the item
                // found by its column id.
                toSubscribeColumn(mUnSubscribesColumnData.get(position).getColumnid(), position);
            }
        });

        subColumnList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the close/edit/delete menu for the tapped custom column.
                showAllDialog(mSubColumnData.get(position).getColumnid(), position);
            }
        });
    }

    /**
     * 获取已订阅栏目数据
     */
    private void getSubscribeColumnData() {
        // Requests code "subscribecolumn_list" with "top" set to "no". On success it replaces
        // mSubscribesColumnData with the parsed "dates" array.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "subscribecolumn_list")
                .addParams("top", "no")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logger.json logs the raw response before any parsing.
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "1" counts as success. A missing STATUS throws
                            // JSONException and lands in the catch block.
                            if ("1".equals(jsonObject.getString("STATUS"))) {

                                // The anonymous TypeToken subclass captures the generic type
                                // List<ColumnBean>, so Gson builds ColumnBean objects rather than
                                // plain maps.
                                Type listType = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                // "dates" is read back as a string and parsed again by Gson. A
                                // null result skips the update and leaves the current list as it
                                // was.
                                List<ColumnBean> tempData = mGson.fromJson(jsonObject.getString("dates"), listType);

                                if (tempData != null) {
                                    // clear plus addAll keeps the same list object the adapter was
                                    // built with.
                                    mSubscribesColumnData.clear();
                                    mSubscribesColumnData.addAll(tempData);
                                    mSubscribesColumnAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast("获取数据失败");
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves the list unchanged and only shows a toast.
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }


                });
    }

    /**
     * 获取未订阅栏目数据
     */
    private void getUnSubscribeColumnData() {
        // Fetches code "onecolumn_list" into mUnSubscribesColumnData. Every outcome except a
        // success with a null list dismisses the loading dialog.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "onecolumn_list")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        dismissLoadingDialog();
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type listType = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                // Same two-step parse as the subscribed fetch; "dates" must be a
                                // JSON array of ColumnBean.
                                List<ColumnBean> tempData = mGson.fromJson(jsonObject.getString("dates"), listType);
                                if (tempData != null) {
                                    mUnSubscribesColumnData.clear();
                                    mUnSubscribesColumnData.addAll(tempData);
                                    mUnSubscribesColumnAdapter.notifyDataSetChanged();
                                    dismissLoadingDialog();
                                }
                            } else {
                                showToast("获取数据失败");
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            dismissLoadingDialog();
                        }
                    }


                });
    }

    /**
     * 获取自定义栏目数据
     */
    private void getSubColumnData() {
        // Fetches code "list_customcolumn" with "type" "2" into mSubColumnData. Besides the
        // initial load, it is called again once the add or edit of a custom column is answered.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "list_customcolumn")
                .addParams("type", "2")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        dismissLoadingDialog();
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                Type listType = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                // Same two-step parse as the other fetches.
                                List<ColumnBean> tempData = mGson.fromJson(jsonObject.getString("dates"), listType);
                                if (tempData != null) {
                                    mSubColumnData.clear();
                                    mSubColumnData.addAll(tempData);
                                    mSubColumnAdapter.notifyDataSetChanged();
                                    dismissLoadingDialog();
                                }
                            } else {
                                showToast("获取数据失败");
                                dismissLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                            dismissLoadingDialog();
                        }
                    }


                });
    }

    /**
     * 将栏目设置成为订阅状态
     */
    private void toSubscribeColumn(String columnid, int pos) {
        // Sends code "subscribe_column" for one column. Nothing changes locally until the server
        // replies with STATUS "1"; any other status is ignored silently.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "subscribe_column")
                .addParams("columnid", columnid)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                // Moves the entry with this column id: it is appended to the
                                // subscribed list, then removed from the unsubscribed one. Example:
                                // tapping C in [A,B,C,D] leaves unsubscribed as [A,B,D], with C as
                                // the last subscribed column.
                                ColumnBean column = findColumn(mUnSubscribesColumnData, columnid);
                                if (column != null) {
                                    mSubscribesColumnData.add(column);
                                    mUnSubscribesColumnData.remove(column);
                                }
                                mSubscribesColumnAdapter.notifyDataSetChanged();
                                mUnSubscribesColumnAdapter.notifyDataSetChanged();
                                // The new subscribed order, with the added column last, is
                                // uploaded so the server keeps the same order.
                                sortColumn();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }

                });
    }

    /**
     * 将已订阅的栏目取消订阅
     */
    private void toCancelSubscribeColumn(String columnid, int pos) {
        // Reverse of toSubscribeColumn, using code "cancelsubscribe_column". On success the
        // subscribed entry at pos is appended to the unsubscribed list and removed from the
        // subscribed one. The remaining subscribed order is then uploaded.
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "cancelsubscribe_column")
                .addParams("columnid", columnid)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                // Adds before removing, because after remove(pos) the same index
                                // would point at the next item.
                                mUnSubscribesColumnData.add(mSubscribesColumnData.get(pos));
                                mSubscribesColumnData.remove(pos);

                                mSubscribesColumnAdapter.notifyDataSetChanged();
                                mUnSubscribesColumnAdapter.notifyDataSetChanged();
                                sortColumn();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }

                });
    }

    /**
     * Deletes a custom column with code "delete_customcolumn". On success it removes the entry with
     * that columnid from mSubColumnData and uploads the shortened custom order.
     */
    private void toDelSubscribeColumn(String columnid, int pos) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "delete_customcolumn")
                .addParams("columnid", columnid)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        Logger.d(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-"1" status leaves the list untouched and shows nothing.
                            if ("1".equals(jsonObject.getString("STATUS"))) {


                                // The entry is looked up by column id, so a refetch or reorder
                                // since the menu opened does not matter.
                                mSubColumnData.remove(findColumn(mSubColumnData, columnid));
                                mSubColumnAdapter.notifyDataSetChanged();
                                SubsortColumn();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }

                });
    }

    private ColumnBean findColumn(List<ColumnBean> list, String columnid) {
        for (ColumnBean column : list) {
            if (TextUtils.equals(column.getColumnid(), columnid)) {
                return column;
            }
        }
        return null;
    }

    private void setupSubColumnDrag() {
        mItemTouchHelper.attachToRecyclerView(null);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSubColumnAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(subColumnList);
        mSubColumnAdapter.enableDragItem(mItemTouchHelper);
        mSubColumnAdapter.setOnItemDragListener(mSubDragListener);
    }

    /**
     * Uploads the subscribed order as code "subscribecolumn_sort" in the "channelids" parameter.
     * It reads the adapter's data, so the order includes moves made by dragging.
     */
    private void sortColumn() {

        String ids = null;
        // Ids are joined with "#" in list order. For ids 3, 7 and 9 the loop builds "3", then
        // "3#7", then "3#7#9".
        for (ColumnBean datum : mSubscribesColumnAdapter.getData()) {
            if (TextUtils.isEmpty(ids)) {
                ids = datum.getColumnid();
            } else {
                ids = ids + "#" + datum.getColumnid();
            }
        }

        // For an empty list ids stays null and no request is sent.
        if (ids != null && mSubscribesColumnAdapter.getData().size() >= 0) {
            Logger.d(ids);
            OkHttpUtils
                    .post()
                    .url(UrlUtils.getURL())
                    .addParams("code", "subscribecolumn_sort")
                    .addParams("channelids", ids)
                    .addParams("connectionid", getShardValue("cid"))
                    .build()
                    .execute(new StringCallback() {
                        // Upload failures are ignored, and the local order is kept either way.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.json(response);
                        }
                    });
        }
    }

    /**
     * Does the same for the custom list, sent as code "sort_customcolumn" in the same "#"-joined
     * "channelids" format. It reads whichever adapter the mSubColumnData field currently holds,
     * which the edit toggle may have replaced.
     */
    private void SubsortColumn() {

        String ids = null;
        for (ColumnBean datum : mSubColumnAdapter.getData()) {
            if (TextUtils.isEmpty(ids)) {
                ids = datum.getColumnid();
            } else {
                ids = ids + "#" + datum.getColumnid();
            }
        }

        // As in sortColumn, an empty custom list leaves ids null and skips the request.
        if (ids != null && mSubColumnAdapter.getData().size() >= 0) {
            Logger.d(ids + "=========================");
            OkHttpUtils
                    .post()
                    .url(UrlUtils.getURL())
                    .addParams("code", "sort_customcolumn")
                    .addParams("channelids", ids)
                    .addParams("connectionid", getShardValue("cid"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.json(response);
                        }
                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Handles the three bound buttons: back, add custom column, and the edit toggle for the custom
     * grid.
     */
    @OnClick({R.id.change_column_back, R.id.sub_add, R.id.sub_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_column_back:
                // The on-screen back button uploads both orders before finishing; the hardware
                // back key in onKeyDown does not.
                sortColumn();
                SubsortColumn();
                // Result code 2 is returned to the caller on both back paths.
                setResult(2);
                finish();
                // Passing 0 as the enter animation and base_slide_right_out as the exit slides
                // this screen out.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.sub_add:
                showFirstInDialog();
                break;

            case R.id.sub_change:
                // Each toggle builds a fresh adapter over the same mSubColumnData with the other
                // item layout. The new adapter gets the drag helper and drag listener again, but not
                // the load animation or empty view set up in initView.
                if (change) {
                    mSubColumnAdapter = new ChangeColumnAdapter(R.layout.layout_subscribe_column_item, mSubColumnData);
                    setupSubColumnDrag();
                    subColumnList.setAdapter(mSubColumnAdapter);
                    subChange.setText("完成");
                    change = false;
                } else {
                    mSubColumnAdapter = new ChangeColumnAdapter(R.layout.layout_unsubscribe_column_item, mSubColumnData);
                    setupSubColumnDrag();
                    subColumnList.setAdapter(mSubColumnAdapter);
                    subChange.setText("编辑");
                    change = true;
                }
                break;

        }
    }

    /**
     * Popup form for adding a custom column that requires all three fields. The sub_add button
     * opens showFirstInDialog instead.
     */
    private void showAddDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_useradd_column, null);
        // A focusable PopupWindow, 300 dp wide, so its EditTexts can take keyboard input.
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims by lowering the whole activity window's alpha to 0.5. The dismiss listener sets it
        // back to 1.0, so every way of closing the popup must go through dismiss.
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);
        // setOutsideTouchable relies on a background drawable being set for outside touches to
        // close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        final EditText name = view.findViewById(R.id.column_name);
        final EditText keyword = view.findViewById(R.id.column_keyword);
        final EditText keywords = view.findViewById(R.id.column_label);
        view.findViewById(R.id.column_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.column_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order, and the first empty one (after trimming) stops the
                // submission with its own toast.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showToast("请输入栏目名称");
                } else if (TextUtils.isEmpty(keyword.getText().toString().trim())) {
                    showToast("请输入标签关键词");
                } else if (TextUtils.isEmpty(keywords.getText().toString().trim())) {
                    showToast("请输入内容关键词");
                } else {
                    // Trimmed values are sent. The popup then closes and the custom list is
                    // refetched right after the add request is issued.
                    getAddColumn(name.getText().toString().trim(), keyword.getText().toString().trim(), keywords.getText().toString().trim());
                    mPopupWindow.dismiss();
                    getSubColumnData();
                }
            }
        });
        // Restores full opacity however the popup closes.
        mPopupWindow.setOnDismissListener(() -> {

            WindowManager.LayoutParams params1 = ChangeColumnActivity.this.getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ChangeColumnActivity.this.getWindow().setAttributes(params1);
        });
    }

    /**
     * Add form shown as an AlertDialog. The name is required, and at least one of the two keyword
     * fields must be filled.
     */
    private void showFirstInDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_useradd_column, null);
        mDialog = new AlertDialog.Builder(mContext, R.style.LoadingDialog).create();
        // Setting an EditText as the dialog view before show keeps the soft keyboard usable once
        // the inflated layout replaces the content. setContentView is called after show because
        // the dialog's window content is installed when it is shown.
        mDialog.setView(new EditText(mContext));
        mDialog.show();
        mDialog.getWindow().setContentView(view);
        // 300 dp wide via Utils.dip2px, with height wrapping the content.
        mDialog.getWindow().setLayout(Utils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        // This flag is set on mLoadingDialog, not on mDialog; mDialog only stops closing on
        // outside touch.
        mLoadingDialog.setCancelable(false);

        final EditText name = view.findViewById(R.id.column_name);
        final EditText keyword = view.findViewById(R.id.column_keyword);
        final EditText keywords = view.findViewById(R.id.column_label);
        view.findViewById(R.id.column_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });

        view.findViewById(R.id.column_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showToast("请输入栏目名称");
                    return;
                }
                // Rejected only when both keyword fields are empty. One filled field is enough,
                // and the other is sent as an empty string.
                if (TextUtils.isEmpty(keyword.getText().toString().trim()) && TextUtils.isEmpty(keywords.getText().toString().trim())) {
                    showToast("最少填写一个关键词");
                    return;
                }

                // Order: send the insert and close the dialog; the custom list is refetched once
                // the insert is answered (fetched at once, it raced the insert and could miss it).
                getAddColumn(name.getText().toString().trim(), keyword.getText().toString().trim(), keywords.getText().toString().trim());
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same form as showFirstInDialog, prefilled from getColumnData: name goes in column_name, data
     * in column_keyword and date in column_label. Confirm applies the same validation and sends
     * the update for id.
     */
    private void showUpdateColumndDialog(String id, String name, String data, String date) {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_useradd_column, null);
        mDialog = new AlertDialog.Builder(mContext, R.style.LoadingDialog).create();
        mDialog.setView(new EditText(mContext));
        mDialog.show();
        mDialog.getWindow().setContentView(view);
        mDialog.getWindow().setLayout(Utils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);

        final EditText nameText = view.findViewById(R.id.column_name);
        final EditText keyword = view.findViewById(R.id.column_keyword);
        final EditText keywords = view.findViewById(R.id.column_label);
        nameText.setText(name);
        keyword.setText(data);
        keywords.setText(date);

        view.findViewById(R.id.column_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });

        view.findViewById(R.id.column_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
                    showToast("请输入栏目名称");
                    return;
                }
                if (TextUtils.isEmpty(keyword.getText().toString().trim()) && TextUtils.isEmpty(keywords.getText().toString().trim())) {
                    showToast("最少填写一个关键词");
                    return;
                }

                // id is the column id captured when the menu was opened, not anything typed into
                // the form.
                getUpdateColumn(id, nameText.getText().toString().trim(), keyword.getText().toString().trim(), keywords.getText().toString().trim());
                mDialog.dismiss();
            }
        });

    }

    /**
     * Confirmation popup for deleting one custom column. Confirm sends the delete request and
     * closes the popup; the list changes only when the server confirms.
     */
    private void showDelDialog(String id, int pos) {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_del, null);
        // 320 dp wide, slightly wider than the other popups, and focusable.
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 320), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);

        view.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDelSubscribeColumn(id, pos);
                mPopupWindow.dismiss();
            }
        });

        // Sets window alpha back to 1.0 on every close: cancel, confirm, outside touch or back.
        mPopupWindow.setOnDismissListener(() -> {

            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params1);
        });
    }

    /**
     * Menu for one custom column. Edit shows the loading dialog and fetches the column's current
     * values, which then open showUpdateColumndDialog. Delete opens showDelDialog with the same id
     * and position.
     */
    private void showAllDialog(String id, int pos) {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_all, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);

        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.dialog_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until getColumnData's response or error closes it.
                showLoadingDialog();
                getColumnData(id);
                mPopupWindow.dismiss();

            }
        });

        view.findViewById(R.id.dialog_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog(id, pos);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(() -> {

            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params1);
        });
    }


    /**
     * Sends code "insert_customcolumn" with name, "keyword" and "keywords". A non-"1" status or a
     * network error produces a toast, and the catch takes every Exception rather
     * than only JSONException.
     */
    private void getAddColumn(String name, String keyword, String keywords) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "insert_customcolumn")
                .addParams("name", name)
                .addParams("keyword", keyword)
                .addParams("keywords", keywords)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!"1".equals(jsonObject.getString("STATUS"))) {
                                showToast("添加失败");
                            }
                            getSubColumnData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }


                });
    }

    /**
     * Same contract as getAddColumn, with code "update_customcolumn" and an added "columnid".
     */
    private void getUpdateColumn(String id, String name, String keyword, String keywords) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "update_customcolumn")
                .addParams("columnid", id)
                .addParams("name", name)
                .addParams("keyword", keyword)
                .addParams("keywords", keywords)
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!"1".equals(jsonObject.getString("STATUS"))) {
                                showToast("修改失败");
                            }
                            getSubColumnData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }


                });
    }


    /**
     * Fetches code "get_customcolumn" for one column. Here "dates" is a single object rather than
     * an array, and its name, keyword and keywords fields prefill the edit form.
     */
    private void getColumnData(String columnid) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getURL())
                .addParams("code", "get_customcolumn")
                .addParams("columnid", columnid)
                .addParams("connectionid", getShardValue("cid"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the loading dialog that the menu's edit button opened.
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("STATUS"))) {
                                JSONObject dates = jsonObject.getJSONObject("dates");
                                // The loading dialog is closed before the edit form opens.
                                dismissLoadingDialog();
                                // getString throws if any of the three fields is missing, which
                                // ends in the catch block without opening the form.
                                showUpdateColumndDialog(columnid, dates.getString("name"), dates.getString("keyword"), dates.getString("keywords"));
                            } else
                                {
                                    dismissLoadingDialog();
                                showToast("编辑失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }


    /**
     * Intercepts only the back key's ACTION_DOWN, finishing with result 2 and the slide-out
     * animation. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(2);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
