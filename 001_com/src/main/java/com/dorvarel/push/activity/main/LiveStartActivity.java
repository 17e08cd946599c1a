/*
 * Runs the host side of a live broadcast: it rebuilds the Zego engine, logs into a room, publishes
 * the camera stream with a local preview, and shows chat in a list. onCreate reads the stored
 * identities and then calls initView, which creates the engine, attaches the event handler and
 * starts login, publishing, preview and beauty settings. Room callbacks and send results append
 * lines to the shared records list and rebind the chat adapter. Back and close open a confirm
 * popup that posts a delete request, and only a STATUS of "1" finishes the activity. onDestroy
 * then tears the engine down. BeautyPopup adjusts polish and whiten through the mp and mb fields.
 */
package com.dorvarel.push.activity.main;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;
import com.dorvarel.push.activity.base.PushApp;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.live.util.AppLogger;
import com.dorvarel.push.utils.Utils;
import com.orhanobut.logger.Logger;
import com.zhouyou.view.seekbar.SignSeekBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.constants.ZegoBeautifyFeature;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class LiveStartActivity extends BaseActivity {
    String streamID;
    @BindView(R.id.remote_view)
    TextureView remoteView;
    @BindView(R.id.ed_bar_message)
    EditText edBarMessage;
    @BindView(R.id.lv_im_message)
    ListView lvImMessage;
    @BindView(R.id.button3)
    TextView button3;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.start_beauty)
    ImageView startBeauty;
    @BindView(R.id.start_camera)
    ImageButton startCamera;
    @BindView(R.id.start_camera_open)
    ImageButton startCameraOpen;
    @BindView(R.id.start_back)
    ImageButton startBack;
    @BindView(R.id.start_title)
    TextView startTitle;
    boolean playStreamMute = false;
    /**
     * True means the front camera is in use. Each camera-switch press flips it and passes it to
     * useFrontCamera, so the first press sends false and switches to the rear camera.
     */
    boolean playCameraMute = true;
    /**
     * True means the camera is enabled, whatever the name suggests. The first press sets it false,
     * shows the off icon and disables capture.
     */
    boolean playCameraOpenMute = true;
    /**
     * Holds PushApp.engine only until initView runs. onCreate destroys the engine singleton first
     * and initView then replaces this field with a newly created engine.
     */
    public ZegoExpressEngine engine = PushApp.engine;
    @BindView(R.id.start_close)
    ImageButton startClose;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.start_img)
    ImageButton startImg;
    @BindView(R.id.start_mkf)
    LinearLayout startMkf;
    private String title;
    private static LinearLayout ll_checkBoxList;
    private static ArrayList<CheckBox> checkBoxList = new ArrayList<>();
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    String userID;
    /**
     * The user name is read from the stored "userID" key, while userID itself comes from the
     * stored "ID" key.
     */
    String userName;
    /**
     * Assigned by BeautyPopup.bindEvent every time a popup is built, so these always refer to the
     * views of the most recently opened popup.
     */
    ImageView img;
    SignSeekBar seekBarMb;
    SignSeekBar seekBarMp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_start);
        // Keeps the display awake for the whole broadcast. getDleLiveData clears this flag just
        // before finishing after a successful exit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding has to follow setContentView so that the @BindView fields used by initView
        // resolve to real views.
        ButterKnife.bind(this);
        userID = getShardValue("ID");
        userName = getShardValue("userID");
        roomID = getShardValue("ID");
        // Tears down any engine that already exists, such as the one PushApp holds, so that the
        // createEngine call in initView starts from none.
        ZegoExpressEngine.destroyEngine(null);
        initView();
    }

    /**
     * The room is the stored "ID", read in onCreate with userID and userName (prefs need mContext,
     * which onCreate sets).
     */
    String roomID;

    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, streamID and title stay null. setText(null) then shows an empty title,
        // and publishing is attempted with a null stream ID.
        if (bundle != null) {
            streamID = bundle.getString("ID");
            title = bundle.getString("title");

        }

        startTitle.setText(title);
        // App ID and sign come from UrlUtils. The test-environment flag is true and the general
        // scenario is used. No event handler is passed here because one is attached just below.
        engine = ZegoExpressEngine.createEngine(UrlUtils.getAppID(), UrlUtils.getAppSign(), true,
                ZegoScenario.GENERAL, getApplication(), null);
        if (engine != null) {
            // Every callback below mutates mUserList or records and, where chat changes, rebuilds
            // the list adapter from the full records list.
            engine.setEventHandler(new IZegoEventHandler() {


                @Override
                public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                    // New or delete user callback

                    AppLogger.getInstance().i("onRoomUserUpdate: roomID = " + roomID + ", state = " + updateType + ",  userList= " + userList);

                    // ADD appends each user ID, so the same ID can appear twice. Any other update
                    // type removes the first equal entry, and an absent ID is simply ignored.
                    for (int i = 0; i < userList.size(); i++) {
                        if (updateType == ZegoUpdateType.ADD) {
                            mUserList.add(userList.get(i).userID);
                        } else {
                            mUserList.remove(userList.get(i).userID);
                        }

                    }
                }


                @Override
                public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
                    AppLogger.getInstance().i("onIMRecvBroadcastMessage: roomID = " + roomID + ",  messageList= " + messageList);

                    // textview show msg
                    for (int i = 0; i < messageList.size(); i++) {
                        ZegoBroadcastMessageInfo msg = messageList.get(i);
                        // Each message becomes "name: text". records only grows here; it is
                        // cleared only by a successful exit in getDleLiveData.
                        records.add(msg.fromUser.userName + ": " + msg.message);

                    }

                    ListView lvMsg = findViewById(R.id.lv_im_message);
                    // A new ArrayAdapter over the entire records list is set on every batch, so
                    // the whole list is redrawn rather than appended. lvMsg is the same view as
                    // the bound lvImMessage.
                    lvMsg.setAdapter(new ArrayAdapter(LiveStartActivity.this, R.layout.layout_im_adapter, records));
                }

                @Override
                public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
                    AppLogger.getInstance().i("onIMRecvCustomCommand: roomID = " + roomID + "fromUser :" + fromUser + ", command= " + command);
                    // Custom commands are shown as ordinary chat lines, in the form sender name,
                    // colon, command text.
                    records.add(fromUser.userName + ": " + command);

                    // textview show msg
                    ListView lvMsg = findViewById(R.id.lv_im_message);
                    lvMsg.setAdapter(new ArrayAdapter(LiveStartActivity.this, R.layout.layout_im_adapter, records));
                }

                @Override
                public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
                    AppLogger.getInstance().i("onIMRecvBarrageMessage: roomID = " + roomID + ",  messageList= " + messageList);

                    for (int i = 0; i < messageList.size(); i++) {
                        ZegoBarrageMessageInfo msg = messageList.get(i);
                        records.add(msg.fromUser.userName + ": " + msg.message);
                    }
                    // textview show msg
                    ListView lvMsg = findViewById(R.id.lv_im_message);
                    lvMsg.setAdapter(new ArrayAdapter(LiveStartActivity.this, R.layout.layout_im_adapter, records));
                }


                @Override
                public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {

                    // Only defers to the base handler; player state changes do not affect anything
                    // on this screen.
                    super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                }
            });
            ZegoRoomConfig config = new ZegoRoomConfig();
            // Required for onRoomUserUpdate to report other users joining and leaving. Without it,
            // mUserList would stay empty.
            config.isUserStatusNotify = true;
            // The room ID comes from the stored "ID", the same value used as userID, so each host
            // logs into a room named after their own ID.
            engine.loginRoom(roomID, new ZegoUser(userID, userName), config);

        }
        // Publishes under the streamID from the intent extras. This call is issued right after
        // loginRoom, without waiting for any login callback.
        engine.startPublishingStream(streamID);
        // The local preview renders into the remote_view TextureView. ASPECT_FILL crops the frame
        // to fill the view rather than letterboxing it.
        ZegoCanvas canvas = new ZegoCanvas(remoteView);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;
        engine.startPreview(canvas);
        engine.muteSpeaker(false);
        // Enable beautify and beauty feature
        engine.enableBeautify(ZegoBeautifyFeature.POLISH.value() | ZegoBeautifyFeature.SHARPEN.value());

        // Set beauty option
        ZegoBeautifyOption beautyOption = new ZegoBeautifyOption();
        // Starting values are polish 1, whiten 1 and sharpen 0.2. Opening BeautyPopup replaces
        // polish and whiten with the slider values, which are 0.2 each on the first open.
        beautyOption.polishStep = 1D;
        beautyOption.whitenFactor = 1D;
        beautyOption.sharpenFactor = 0.2D;
        engine.setBeautifyOption(beautyOption);

        edBarMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A send happens only for the IME send action with non-empty text. Returning false
                // leaves the action reported as unhandled in every case.
                if (actionId == EditorInfo.IME_ACTION_SEND && !edBarMessage.getText().toString().equals("")) {

                    engine.sendBarrageMessage(roomID, edBarMessage.getText().toString(), new IZegoIMSendBarrageMessageCallback() {
                        @Override
                        public void onIMSendBarrageMessageResult(int errorCode, String messageID) {
                            // Here onIMSendBarrageMessageResult will be called back if sendBarrageMessage success/fail.
                            if (errorCode == 0) {
                                AppLogger.getInstance().i("send barrage message success");
                                // On success the local echo is appended, the box is cleared and
                                // the keyboard hidden. On failure the code is shown in a toast
                                // instead.
                                records.add(userName + "(我)：" + edBarMessage.getText().toString());

                                // textview show msg
                                ListView lvMsg = findViewById(R.id.lv_im_message);
                                lvMsg.setAdapter(new ArrayAdapter(LiveStartActivity.this, R.layout.layout_im_adapter, records));

                                edBarMessage.getText().clear();
                                hideInput();
                            } else {
                                AppLogger.getInstance().i("send barrage message fail");
                                showToast("发送消息失败，错误码为" + errorCode);
                            }
                        }
                    });
                }
                return false;
            }
        });
    }

    @OnClick({R.id.start_close, R.id.start_back, R.id.start_camera, R.id.start_camera_open, R.id.start_beauty})
    public void onViewClicked(View view) {
        // Close and back share one path: both only open the confirmation popup and never finish
        // directly.
        switch (view.getId()) {
            case R.id.start_close:
            case R.id.start_back:
                showLogoutDialog();
                break;
            case R.id.start_camera:
                if (playCameraMute) {

                    playCameraMute = false;
                } else {

                    playCameraMute = true;
                }
                engine.useFrontCamera(playCameraMute);
                break;
            case R.id.start_camera_open:
                if (playCameraOpenMute) {

                    playCameraOpenMute = false;
                    startCameraOpen.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_camera_off));
                } else {

                    playCameraOpenMute = true;
                    startCameraOpen.setBackgroundDrawable(getResources().getDrawable(R.drawable.start_camera_on));
                }
                engine.enableCamera(playCameraOpenMute);
                break;
            // The beauty button opens BeautyPopup (polish and whiten sliders).
            case R.id.start_beauty:
                // A new popup is built on every press. Because it reads the activity fields mp and
                // mb, the sliders reopen at their last saved values.
                new BeautyPopup(this).showPopupWindow();
                break;
        }
    }

    protected void hideInput() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null if the window's decor view has not been created yet, in which
        // case there is nothing to hide and the call is skipped.
        View v = getWindow().peekDecorView();

        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Send barrage message and check the statusCode of the result.
     */
    public void ClickSendBarrageMsg(View v) {
        // get msg to send in the edittext
        final EditText etMsg = findViewById(R.id.ed_bar_message);
        // The text is captured before sending, so the echo shows exactly what was sent. Unlike the
        // editor listener, a failure here is only logged and no toast is shown.
        final String msg = etMsg.getText().toString();
        if (!msg.equals("")) {

            // call sendBarrageMessage to send barrage msg
            engine.sendBarrageMessage(roomID, msg, new IZegoIMSendBarrageMessageCallback() {
                @Override
                public void onIMSendBarrageMessageResult(int errorCode, String messageID) {
                    // Here onIMSendBarrageMessageResult will be called back if sendBarrageMessage success/fail.
                    if (errorCode == 0) {
                        AppLogger.getInstance().i("send barrage message success");
                        records.add(userName + "(我)：" + msg);

                        // textview show msg
                        ListView lvMsg = findViewById(R.id.lv_im_message);
                        lvMsg.setAdapter(new ArrayAdapter(LiveStartActivity.this, R.layout.layout_im_adapter, records));

                        etMsg.getText().clear();
                        hideInput();
                    } else {
                        AppLogger.getInstance().i("send barrage message fail");

                    }
                }
            });
        }
    }

    // users currently in the room
    ArrayList<String> mUserList = new ArrayList<>();

    // record send msg and download msg
    ArrayList<String> records = new ArrayList<>();


    @Override
    protected void onDestroy() {
        // Stops preview and publishing, leaves the room and detaches the handler before the engine
        // is destroyed, so no callback can reach this activity's views after it is gone.
        if (engine != null) {
            engine.stopPreview();
            engine.stopPublishingStream();
            engine.logoutRoom(roomID);
            engine.setEventHandler(null);
        }
        // Runs even when engine is null, so the engine singleton is always released as this
        // activity ends.
        ZegoExpressEngine.destroyEngine(null);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it opens the confirm popup instead of
        // finishing the activity. Other keys return false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showLogoutDialog();
                return true;
        }

        return false;
    }

    private void showLogoutDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_levle_live, null);
        // The popup is 300dp wide with wrapped height. Passing true makes it focusable so it
        // receives touches and keys.
        final PopupWindow mPopupWindow = new PopupWindow(view, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity by setting the window alpha to 0.5. The dismiss listener restores it
        // to 1.
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touching outside dismisses the popup on platform
        // versions that require one for this.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored on the parent of the parent layout and centered with no offset.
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
                // The popup closes at once, but the activity finishes only if the server later
                // answers with STATUS "1".
                showLoadingDialog();
                getDleLiveData();
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Restoring alpha to 1 undoes the 0.5 dimming applied when the popup was shown.
                params.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Posts code "live_delete" with the stored "cid" as connectionid to the server URL. Whatever
     * the outcome, the loading dialog is dismissed.
     */
    private void getDleLiveData() {
        OkHttpUtils.post().url(UrlUtils.getURL())
                .addParams("code", "live_delete")
                .addParams("connectionid", getShardValue("cid"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the broadcast keeps running and the user stays on
                        // this screen.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Logger.d(response);
                            JSONObject json = new JSONObject(response);
                            // getString throws if STATUS is missing, and the catch below only
                            // dismisses loading. For example, {"STATUS":"1"} finishes the
                            // activity, while {"STATUS":"0"} leaves it live.
                            String returnSUCCESS = json.getString("STATUS");

                            if ("1".equals(returnSUCCESS)) {
                                dismissLoadingDialog();
                                mUserList.clear();
                                records.clear();
                                // finish() triggers onDestroy, which stops the preview, logs out
                                // and destroys the engine, so only publishing is stopped here
                                // beforehand.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                // call RTC to stop publishing your own streaming
                                engine.stopPublishingStream();
                                finish();
                            } else {
                                dismissLoadingDialog();
                            }


                        } catch (JSONException e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }

                    }

                });
    }


    /**
     * Inner class, so it reads and writes the activity's mp, mb and engine directly. It is shown
     * from the bottom of the screen with one slider each for polish and whiten.
     */
    class BeautyPopup extends BasePopupWindow implements View.OnClickListener {

        public BeautyPopup(Context context) {
            super(context);
            init();
        }

        private void init() {
            setContentView(R.layout.layout_change_beauty);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();

        }


        private void bindEvent() {
            img = (ImageView) findViewById(R.id.brauty_close);
            seekBarMb = (SignSeekBar) findViewById(R.id.brauty_seek_bar_mb);
            seekBarMp = (SignSeekBar) findViewById(R.id.brauty_seek_bar_mp);
            // These setProgress calls are overridden by the progress set in the config builders
            // below.
            seekBarMb.setProgress(mb);
            seekBarMp.setProgress(mp);
            findViewById(R.id.brauty_close).setOnClickListener(this);

            findViewById(R.id.brauty_seek_bar_mb).setOnClickListener(this);
            findViewById(R.id.brauty_seek_bar_mp).setOnClickListener(this);

            // Both fields are 0 only before the first open. Later opens see at least 0.1, because
            // the sliders' minimum is 0.1, or the 0.2 set below. Each range of 0.1 to 1 has 20
            // sections, so a step is (1 - 0.1) / 20 = 0.045.
            if (mb == 0 && mp == 0) {
                seekBarMp.getConfigBuilder()
                        .min(0.1f)
                        .max(1)
                        .floatType()
                        .sectionCount(20)
                        .progress(0.2f)
                        .trackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .secondTrackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .showThumbText()
                        .build();

                seekBarMb.getConfigBuilder()
                        .min(0.1f)
                        .max(1)
                        .floatType()
                        .sectionCount(20)
                        .progress(0.2f)
                        .trackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .secondTrackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .showThumbText()
                        .build();
            } else {
                seekBarMp.getConfigBuilder()
                        .min(0.1f)
                        .max(1)
                        .floatType()
                        .sectionCount(20)
                        .progress(mp)
                        .trackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .secondTrackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .showThumbText()
                        .build();

                seekBarMb.getConfigBuilder()
                        .min(0.1f)
                        .max(1)
                        .floatType()
                        .sectionCount(20)
                        .progress(mb)
                        .trackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .secondTrackColor(ContextCompat.getColor(getContext(), R.color.white))
                        .showThumbText()
                        .build();
            }

            // The mp slider drives polishStep, as applyBeauty shows.
            seekBarMp.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {

                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                    // The value is saved only when the finger lifts, and is then applied to the
                    // engine options.
                    mp = progressFloat;
                    applyBeauty();
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });


            seekBarMb.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {

                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                    // The mb slider drives whitenFactor. As with mp, the value is stored and
                    // applied only when the finger lifts.
                    mb = progressFloat;
                    applyBeauty();
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                }
            });
            // These options use mp and mb as they stand at bind time. Before any slider change
            // both are 0, so they take the 0.2 that the sliders show.
            if (mb == 0 && mp == 0) {
                // Seeds both fields to match the sliders' 0.2, which also makes every later open
                // take the restore branch above.
                mp = 0.2f;
                mb = 0.2f;
            }
            // Applies immediately on open. On the first open this replaces the polish 1 and whiten
            // 1 set in initView with 0.2 and 0.2.
            applyBeauty();
        }

        private void applyBeauty() {
            // A fresh option is built on each call. Sharpen stays fixed at 0.2, and the float
            // fields are widened to double.
            ZegoBeautifyOption beautyOption = new ZegoBeautifyOption();
            beautyOption.polishStep = mp;
            beautyOption.whitenFactor = mb;
            beautyOption.sharpenFactor = 0.2D;
            engine.setBeautifyOption(beautyOption);
        }


        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the close button dismisses the popup. Clicks on either seek bar also arrive
            // here but do nothing.
            if (viewId == R.id.brauty_close) {
                dismiss();
            }
        }
    }

    /**
     * Activity-level fields, so values survive across popup openings for the life of the activity.
     * Their default of 0f marks that the popup has never been opened.
     */
    float mp;
    float mb;
}
