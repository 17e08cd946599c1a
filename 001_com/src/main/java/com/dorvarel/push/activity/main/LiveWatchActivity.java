/*
 * Screen where a viewer watches one live stream and chats in its room through the ZEGO Express
 * SDK. onCreate binds views, reads the viewer's id and name from shared values and destroys any
 * existing engine. initView then picks the LiveBean at the passed index, creates a new engine with
 * an event handler, logs into the room and plays the stream onto remoteView. The incoming-message
 * callbacks and the send-barrage callback append to the shared records list and rebind
 * liveDanMuList from it, and a stream deletion opens an exit dialog. onDestroy logs out, stops
 * playback and destroys the engine.
 */
package com.dorvarel.push.activity.main;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.base.PushApp;
import com.dorvarel.push.adapter.DanMuAdapter;
import com.dorvarel.push.bean.LiveBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.live.util.AppLogger;
import com.dorvarel.push.utils.Utils;
import com.orhanobut.logger.Logger;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 观看直播
 */

public class LiveWatchActivity extends BaseActivity {

    boolean playStreamMute = true;
    /**
     * Starts as the application-wide engine, but initView replaces it with the instance it
     * creates, and onDestroy tears down whichever instance is stored here.
     */
    public ZegoExpressEngine engine = PushApp.engine;
    /**
     * Live id of the selected LiveBean, used both to start playback in initView and to stop it in
     * onDestroy.
     */
    String streamID;
    // 记录播放拉流的roomID
    String roomID;
    /**
     * Index into mListData, read from the intent's "index" extra.
     */
    int pos;
    /**
     * Read in onCreate from the shared value under key "ID" and used as the ZegoUser id when
     * logging into the room.
     */
    String userID;
    /**
     * Names of users in the room, added and removed by onRoomUserUpdate and cleared on destroy and
     * on back.
     */
    ArrayList<String> mUserList = new ArrayList<>();
    /**
     * Chat lines shown in liveDanMuList. Every incoming-message callback and each successful send
     * append here, and each change is shown by setting a new ArrayAdapter over this list.
     */
    ArrayList<String> records = new ArrayList<>();

    //用户ID
    String userName;
    /**
     * Serializable list passed in the "list" extra; only the entry at pos is read.
     */
    private List<LiveBean> mListData;
    private DanMuAdapter danMuAdapter = new DanMuAdapter(records);
    private static LinearLayout ll_checkBoxList;
    private static ArrayList<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    /**
     * 显示远端视图的View
     */
    @BindView(R.id.remote_view)
    TextureView remoteView;
    @BindView(R.id.ed_bar_message)
    EditText edBarMessage;
    @BindView(R.id.lv_im_message)
    ListView lvImMessage;
    @BindView(R.id.watch_back_icon)
    ImageButton watchBackIcon;
    @BindView(R.id.btn_watch_back)
    LinearLayout btnWatchBack;
    @BindView(R.id.tx_live_title)
    TextView txLiveTitle;
    @BindView(R.id.live_dan_mu_list)
    ListView liveDanMuList;
    @BindView(R.id.live_dan_mu_edt)
    EditText liveDanMuEdt;
    @BindView(R.id.live_dan_mu_ui)
    LinearLayout liveDanMuUi;
    @BindView(R.id.live_user_count)
    TextView liveUserCount;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Order matters: views must be bound before initView touches txLiveTitle and remoteView, and
     * both user values must be read before loginRoom uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_watch);
        //设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            //需要设置这个才能设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        userID = getShardValue("ID");
        // The display name comes from key "userID"; it feeds the ZegoUser in initView and the
        // "(我)" echo of sent messages.
        userName = getShardValue("userID");
        // Destroys any engine created earlier, such as the one PushApp holds, before initView
        // creates this screen's own instance with its event handler.
        ZegoExpressEngine.destroyEngine(null);
        initView();
    }

    /**
     * Reads the selected entry, sets the title, creates the engine and installs its callbacks,
     * joins the room, starts playback and hooks the send action of the chat box. The handler is
     * set before loginRoom, so it is already in place when the login produces room events.
     */
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mListData = (List<LiveBean>) extras.getSerializable("list");
            pos = extras.getInt("index");
        }
        // Both ids come from the same list entry: streamID is played and roomID is logged into.
        streamID = mListData.get(pos).getLiveId();
        roomID = mListData.get(pos).getRoomId();
        //用户昵称和直播标题
        if ("".equals(mListData.get(pos).userName)) {
            // An empty userName falls back to userId; for example userId "42" with title "Hi"
            // shows "42: Hi".
            txLiveTitle.setText(mListData.get(pos).userId + ": " + mListData.get(pos).getTitle());
        } else {
            txLiveTitle.setText(mListData.get(pos).userName + ": " + mListData.get(pos).getTitle());
        }
        ///创建SDK实例
        engine = ZegoExpressEngine.createEngine(UrlUtils.getAppID(), UrlUtils.getAppSign(), true, ZegoScenario.GENERAL, getApplication(), null);
        if (engine != null) {
            // The callbacks that change the chat list rebuild its adapter rather than notifying an
            // existing one.
            engine.setEventHandler(new IZegoEventHandler() {
                /**
                 * 直播间成员变更通知
                 */
                @Override
                public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                    Logger.e("ZEGO", "onRoomUserUpdate: roomID = " + roomID + ", state = " + updateType + ",  userList= " + userList);
                    // ADD puts each user's name into mUserList, and any other update type removes
                    // it; ArrayList.remove drops only the first matching entry, so a duplicate
                    // name stays once per extra copy.
                    for (ZegoUser zegoUser : userList) {
                        if (updateType == ZegoUpdateType.ADD) {
                            mUserList.add(zegoUser.userName);
                        } else {
                            mUserList.remove(zegoUser.userName);
                        }
                    }
                    ArrayAdapter<String> strings = new ArrayAdapter<String>(LiveWatchActivity.this, R.layout.layout_im_adapter, records);
                    liveDanMuList.setAdapter(strings);
                }

                @Override
                public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                    super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
                    Logger.e("ee", roomID + "     ");
                    // Compares the enum's name as text, so a DELETE update for any stream in the
                    // room opens the exit dialog.
                    if (("DELETE").equals(updateType.toString())) {
                        showLogoutDialog();//关闭直播后退
                    }
                }

                @Override
                public void onRoomOnlineUserCountUpdate(String roomID, int count) {
                    super.onRoomOnlineUserCountUpdate(roomID, count);
                    //观看人数
                    if (count > 0) {
                        // A count of zero or less is ignored, so the label keeps the last positive
                        // count.
                        liveUserCount.setText("观众：" + count);
                    }
                }

                /**
                 * 调试错误提示回调
                 */
                @Override
                public void onDebugError(int errorCode, String funcName, String info) {
                    super.onDebugError(errorCode, funcName, info);
                    Logger.e("ZEGO", errorCode + "----" + info);
                }

                @Override
                public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
                    Logger.e("ZEGT", "onIMRecvBroadcastMessage: roomID = " + roomID + ",  messageList= " + messageList);
                    // Each broadcast becomes one line "sender: text"; a user "a" sending "hi" adds
                    // "a: hi".
                    for (ZegoBroadcastMessageInfo info : messageList) {
                        //有人发送 id 和 内容
                        records.add(info.fromUser.userName + ": " + info.message);
                    }
                    //发送的信息内容加载到ListView 控件中  （刷新adaptor）
                    ArrayAdapter<String> strings = new ArrayAdapter<String>(LiveWatchActivity.this, R.layout.layout_im_adapter, records);
                    liveDanMuList.setAdapter(strings);
                }

                @Override
                public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
                    Logger.e("ZEGT", "onIMRecvCustomCommand: roomID = " + roomID + "fromUser :" + fromUser + ", command= " + command);
                    // Custom commands are shown as chat lines too, in the same "sender: text"
                    // form.
                    records.add(fromUser.userName + ": " + command);
                    ArrayAdapter<String> strings = new ArrayAdapter<String>(LiveWatchActivity.this, R.layout.layout_im_adapter, records);
                    liveDanMuList.setAdapter(strings);
                }

                @Override
                public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
                    Logger.e("ZEGT", "onIMRecvBarrageMessage: roomID = " + roomID + ",  messageList= " + messageList);
                    // Barrage messages use the same format as broadcasts, then the whole list is
                    // rebound.
                    for (ZegoBarrageMessageInfo info : messageList) {
                        //有人发送 id 和 内容
                        records.add(info.fromUser.userName + ": " + info.message);
                    }
                    //发送的信息内容加载到ListView 控件中  （刷新adaptor）
                    ArrayAdapter<String> strings = new ArrayAdapter<String>(LiveWatchActivity.this, R.layout.layout_im_adapter, records);
                    liveDanMuList.setAdapter(strings);
                }

                /**
                 * 拉流状态通知
                 */
                @Override
                public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
                    // Playback state changes only reach the default handler; nothing on screen
                    // reacts to them.
                    super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                }
            });
            // 登陆房间
            ZegoRoomConfig zegoRoomConfig = new ZegoRoomConfig();
            // 开启用户进出房间通知
            zegoRoomConfig.isUserStatusNotify = true;
            // The isUserStatusNotify flag set above is what makes the SDK deliver onRoomUserUpdate
            // for this room.
            engine.loginRoom(roomID, new ZegoUser(userID, userName), zegoRoomConfig);
        }
        // 播放流
        ZegoCanvas playCanvas = new ZegoCanvas(remoteView);
        // 设置视图模式
        playCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        // ASPECT_FILL fills remoteView while keeping the stream's aspect ratio and crops what
        // overflows; the stream then plays into that view.
        engine.startPlayingStream(streamID, playCanvas);
        // 默认开启扬声器
        engine.muteSpeaker(false);

        // Only the keyboard's send action triggers a send, and empty text is ignored.
        liveDanMuEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送按钮
                    if (!liveDanMuEdt.getText().toString().equals("")) {
                        // Send barrage message
                        final String sentText = liveDanMuEdt.getText().toString();
                        // Sends to the current roomID; the result callback, not this call, decides
                        // whether the line is added locally.
                        engine.sendBarrageMessage(roomID, sentText, new IZegoIMSendBarrageMessageCallback() {
                            @Override
                            public void onIMSendBarrageMessageResult(int errorCode, String messageID) {
                                // Zero means success: the viewer's own line is added, the list
                                // rebound, the box cleared and the keyboard hidden. Any other code
                                // shows a toast with that code, and the text stays in the box.
                                if (errorCode == 0) {
                                    // Send message success
                                    AppLogger.getInstance().i("send barrage message success");
                                    // This echoes the text captured when the message was sent.
                                    records.add(userName + "(我)：" + sentText);
                                    //发送的信息内容加载到ListView 控件中  （刷新adaptor）
                                    ArrayAdapter<String> strings = new ArrayAdapter<String>(LiveWatchActivity.this, R.layout.layout_im_adapter, records);
                                    liveDanMuList.setAdapter(strings);

                                    liveDanMuEdt.getText().clear();//发送后清空编辑框
                                    hideInput();//发送后隐藏键盘
                                } else {
                                    // Send message failed, please refer to the error code
                                    AppLogger.getInstance().i("send barrage message fail");
                                    showToast("发送消息失败，错误码为" + errorCode);
                                }
                            }
                        });
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Shows a modal popup centred on the screen and dims the window to half opacity until it
     * closes. The logout_cancel button finishes the activity, while logout_confirm only closes the
     * popup and the viewer stays.
     */
    private void showLogoutDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_close_live, null);//首先动态加载PopupWindow的布局
        // The true flag makes the popup focusable; width comes from Utils.dp2px(mContext, 300) and
        // height wraps the content.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);//设置宽高
        //layout的背景变灰，减少干扰
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);//外部点击可关闭
        // A background drawable set together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the parent of the bound root layout and centred with no offset.
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);//放在layout的正中央
        contentView.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Each way the popup closes (either button or an outside touch) restores full window
        // opacity here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //layout重新设置为亮
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    //隐藏键盘
    protected void hideInput() {
        // Uses the decor view's window token; if no decor view exists yet, nothing is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Tears down the setup from initView: leave the room, stop the stream, and drop the handler so
     * no more callbacks reach this activity. Only then is the engine destroyed and the local lists
     * cleared.
     */
    @Override
    protected void onDestroy() {
        engine.logoutRoom(roomID);
        engine.stopPlayingStream(streamID);
        engine.setEventHandler(null);
        ZegoExpressEngine.destroyEngine(null);
        mUserList.clear();
        records.clear();
        //不息屏,退出禁用
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Back button: clears the room state and the keep-screen-on flag, then finishes. The exit uses
     * a slide to the right, with no entering animation.
     */
    @OnClick(R.id.btn_watch_back)
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.btn_watch_back: {
                mUserList.clear();
                records.clear();
                //不息屏,退出禁用
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();//监听返回键，直接finish
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
            break;
        }
    }
}
