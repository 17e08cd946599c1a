/*
 * Robolectric tests that drive the live tab end to end through AppHost, logging in, tapping views
 * by id and reading texts, toasts and popups. Each test's other side of the room is `peer`, a
 * second ZegoExpressEngine that peerJoins builds with the app's own ZEGO credentials. The peer
 * writes every barrage, stream update and PLAYING state it receives into peerLog, and the tests
 * assert on those lines. After any peer action a test calls host.follow before asserting, so the
 * app's callbacks have run. JUnit makes a new instance for each test, so host, peerLog and peer
 * start fresh every time.
 */
package com.dorvarel.push.activity.main;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.LiveBean;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a live stream (live tab -> LiveWatchActivity) and starting one
 * (live tab -> LiveActivity -> LiveStartActivity), from the app's start against the backend stand-in.
 * The other side of a room (the host's or a viewer's phone) is an engine of the ZEGO stand-in made
 * here, as another app in the same rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * Driver for the app under test; each step, tap and follow goes through it.
     */
    private final AppHost host = new AppHost();
    /**
     * Lines have the forms "barrage <userName>: <message>", "stream <ADD|DELETE> <streamID>" and
     * "playing <streamID>", matching what the tests look for with contains.
     */
    private final List<String> peerLog = new ArrayList<>();
    /**
     * Null until peerJoins runs; each call replaces it with a new engine.
     */
    private ZegoExpressEngine peer;

    @Before
    public void setUp() {
        host.print = false;
    }

    @Test
    public void watchAStreamAndChatUntilTheHostEnds() {
        // The second seeded account, used here as a viewer; the first account owns the listed
        // room.
        host.login("13800000002", "12345678");
        host.step("click:main_tab_live");
        RecyclerView rooms = (RecyclerView) host.find("live_recycler_view");
        // The room row shows its title and then its host's name; these two texts are the whole
        // recycler at this point.
        assertEquals(Arrays.asList("周末城市漫步直播", "城市观察员"), AppHost.texts(rooms));
        LiveBean room = (LiveBean) ((BaseQuickAdapter) rooms.getAdapter()).getData().get(0);
        // the host's phone publishes in the room
        peerJoins(room.getRoomId(), room.getRoomId(), "13800000001");
        // The peer logs in with the room id as its user id and the host's phone number as its
        // name, then publishes under the room's liveId, which is the stream the watch screen
        // plays.
        peer.startPublishingStream(room.getLiveId());

        // Opening row 0 after the peer is publishing means the watch screen finds a live stream at
        // once.
        host.tapRow(rooms, 0);
        assertEquals(LiveWatchActivity.class, host.current().getClass());
        assertEquals("城市观察员: 周末城市漫步直播", host.text("tx_live_title"));
        // Checked after both the peer and this screen's login have entered the room.
        assertEquals("观众：2", host.text("live_user_count"));

        // Sent before the app's own message, so after follow it comes first in the list. Lines
        // from others use "name: text", while the sender's own lines use "name(我)：text" with a
        // full-width colon.
        peer.sendBarrageMessage(room.getRoomId(), "欢迎来到直播间", null);
        host.follow();
        send("live_dan_mu_edt", "你好");
        assertEquals(Arrays.asList("13800000001: 欢迎来到直播间", "13800000002(我)：你好"), items("live_dan_mu_list"));
        // The app's message reaches the peer as a barrage under the login's user name.
        assertTrue(peerLog.contains("barrage 13800000002: 你好"));
        // A successful send empties the field; the failing send in the next test leaves the text
        // in place.
        assertEquals("", host.text("live_dan_mu_edt"));

        // the host ends: the watcher is asked, and 退出 leaves the room
        peer.stopPublishingStream();
        // Stopping the peer's stream makes the watch screen ask whether to leave. Text index 1 of
        // the popup is the question.
        host.follow();
        assertEquals("确定要退出直播间吗？", AppHost.texts(AppHost.popup().getContentView()).get(1));
        host.clickInPopup(R.id.logout_cancel);
        assertEquals(MainActivity.class, host.current().getClass());
        // After leaving, the live list is shown again and its adapter holds no rows.
        assertEquals(0, ((BaseQuickAdapter) ((RecyclerView) host.find("live_recycler_view")).getAdapter()).getData().size());
    }

    @Test
    public void aSendThatFailsShowsItsErrorCode() {
        host.login("13800000002", "12345678");
        host.step("click:main_tab_live");
        RecyclerView rooms = (RecyclerView) host.find("live_recycler_view");
        // Only the room id is needed here; the peer does not publish in this test.
        String roomId = ((LiveBean) ((BaseQuickAdapter) rooms.getAdapter()).getData().get(0)).getRoomId();
        host.tapRow(rooms, 0);
        assertEquals(LiveWatchActivity.class, host.current().getClass());
        // the same account enters the room from another phone: this screen's login is taken over
        peerJoins(roomId, MySharedPreferences.getValueByKey(host.current(), "ID"), "13800000002");
        host.follow();

        send("live_dan_mu_edt", "你好");
        String toast = host.toasts.get(host.toasts.size() - 1);
        // The regex requires a positive error code with no leading zero, so a code of 0 would fail
        // the assertion.
        assertTrue(toast, toast.matches("发送消息失败，错误码为[1-9][0-9]*"));
        // A failed send keeps the typed text and adds nothing to the message list.
        assertEquals("你好", host.text("live_dan_mu_edt"));
        assertEquals(0, ((ListView) host.find("live_dan_mu_list")).getCount());
    }

    @Test
    public void startAStreamThatViewersSeeAndEndIt() throws Exception {
        host.login("13800000001", "12345678");
        // Closing the seeded room first makes the live list empty, so the placeholder shows and
        // the only room later is the one this test opens.
        AppHost.server.store().closeLiveRoom("13800000001");   // no room until this user goes live
        host.step("click:main_tab_live");
        assertEquals("暂无主播开播", host.text("list_empty_text"));

        host.step("click:live_open");
        // "allow" answers the permission prompt that live_open raises before LiveActivity opens.
        host.step("allow");
        assertEquals(LiveActivity.class, host.current().getClass());
        host.step("type:live_title=春日花展");
        host.step("click:btn_live_start");
        assertEquals(LiveStartActivity.class, host.current().getClass());
        assertEquals("春日花展", host.text("start_title"));

        // publishing opened the room on the server: a viewer's phone finds it and plays the stream
        JSONArray list = liveList();
        // Exactly one room is listed once publishing has begun, and it belongs to the logged-in
        // user.
        assertEquals(1, list.length());
        JSONObject row = list.getJSONObject(0);
        assertEquals("13800000001", row.getString("userId"));
        // The viewer joins under its own id "viewer-1" and the second account's name, then plays
        // the room's liveId.
        peerJoins(row.getString("roomId"), "viewer-1", "13800000002");
        peer.startPlayingStream(row.getString("liveId"), null);
        host.follow();
        // The PLAYING state arrives only after follow, which is why that call precedes this check.
        assertTrue(peerLog.contains("playing " + row.getString("liveId")));

        peer.sendBarrageMessage(row.getString("roomId"), "好看", null);
        host.follow();
        // The first reply goes through the keyboard's send action, the second through the send
        // button, so both input paths are covered. All three lines must appear in arrival order.
        send("ed_bar_message", "谢谢");
        host.step("type:ed_bar_message=再见");
        host.step("click:button3");                            // 发送
        assertEquals(Arrays.asList("13800000002: 好看", "13800000001(我)：谢谢", "13800000001(我)：再见"), items("lv_im_message"));
        // Both of the host's messages must reach the viewer, under the host's name.
        assertTrue(peerLog.contains("barrage 13800000001: 谢谢") && peerLog.contains("barrage 13800000001: 再见"));
        assertEquals("", host.text("ed_bar_message"));

        host.step("click:start_camera");
        host.step("click:start_camera_open");
        assertEquals(R.drawable.start_camera_off,
                shadowOf(host.find("start_camera_open").getBackground()).getCreatedFromResId());
        host.step("click:start_beauty");
        // The beauty popup must list all three option labels; it is closed before the
        // end-of-stream flow so it cannot block the next popup.
        assertTrue(AppHost.texts(AppHost.popup().getContentView()).containsAll(Arrays.asList("美颜", "磨皮", "美白")));
        host.clickInPopup(R.id.brauty_close);

        host.step("click:start_close");
        assertEquals("确定要结束直播吗？", AppHost.texts(AppHost.popup().getContentView()).get(1));
        // Confirming the end returns to LiveActivity, not to the main screen.
        host.clickInPopup(R.id.logout_confirm);
        assertEquals(LiveActivity.class, host.current().getClass());
        // The viewer sees the stream removed (ZegoUpdateType.DELETE printed by name), and the
        // server no longer lists the room.
        assertTrue(peerLog.contains("stream DELETE " + row.getString("liveId")));
        assertEquals(0, liveList().length());

        host.step("click:start_back");
        assertEquals(MainActivity.class, host.current().getClass());
        // Back on the main screen the list is empty again, so the placeholder shows.
        assertEquals("暂无主播开播", host.text("list_empty_text"));
    }

    @Test
    public void startNeedsAVerifiedRealName() {
        // This account has no verified real name, so opening a live room is refused before
        // LiveActivity starts.
        host.login("13800000002", "12345678");
        host.step("click:main_tab_live");
        host.step("click:live_open");
        host.step("allow");
        assertEquals("请先完成实名认证并审核成功", host.toasts.get(host.toasts.size() - 1));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /**
     * The seeded room is not closed here, so the server still lists it under its seeded title.
     */
    @Test
    public void startNeedsATitle() throws Exception {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_live");
        host.step("click:live_open");
        host.step("allow");
        host.step("click:btn_live_start");
        assertEquals("请输入直播间标题", host.toasts.get(host.toasts.size() - 1));
        assertEquals(LiveActivity.class, host.current().getClass());
        // An empty title stops the start before anything reaches the server; the seeded room keeps
        // its title.
        assertEquals("周末城市漫步直播", liveList().getJSONObject(0).getString("title"));
    }

    // ------------------------------------------------------------------ helpers

    /** Another phone in the room, with the app's ZEGO credentials; it logs what reaches it. */
    private void peerJoins(String roomId, String userId, String userName) {
        // The engine uses the app's app id and sign so it enters the same rooms as the app, and it
        // is bound to the Robolectric application.
        peer = ZegoExpressEngine.createEngine(UrlUtils.getAppID(), UrlUtils.getAppSign(), true,
                ZegoScenario.GENERAL, RuntimeEnvironment.getApplication(), new IZegoEventHandler() {
                    @Override
                    public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
                        // Each entry in a batch is logged separately, under the sender's userName
                        // rather than its user id.
                        for (ZegoBarrageMessageInfo m : messageList) peerLog.add("barrage " + m.fromUser.userName + ": " + m.message);
                    }

                    @Override
                    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                        // One line per stream in the update, so an update with several streams
                        // adds several lines.
                        for (ZegoStream s : streamList) peerLog.add("stream " + updateType + " " + s.streamID);
                    }

                    @Override
                    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
                        // Only the PLAYING state is recorded; other states and the error code are
                        // ignored.
                        if (state == ZegoPlayerState.PLAYING) peerLog.add("playing " + streamID);
                    }
                });
        ZegoRoomConfig config = new ZegoRoomConfig();
        // Asks the SDK to report users entering and leaving the room.
        config.isUserStatusNotify = true;
        // The user id decides who the peer is in the room; the user name is what the app shows
        // beside the peer's messages.
        peer.loginRoom(roomId, new ZegoUser(userId, userName), config);
    }

    /** Types a message and presses the keyboard's send key. */
    private void send(String editId, String message) {
        host.step("type:" + editId + "=" + message);
        ((EditText) host.find(editId)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.follow();
    }

    private JSONArray liveList() throws Exception {
        // Calls the server's live_list with an empty connection id and returns the rows under
        // "dates"; an empty array means no room is open.
        return AppHost.api("code", "live_list", "connectionid", "").getJSONArray("dates");
    }

    private List<String> items(String listId) {
        ListView lv = (ListView) host.find(listId);
        List<String> out = new ArrayList<>();
        // Each item is turned into a string with String.valueOf, so the result depends on the
        // item's toString. A list with no adapter gives an empty result.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) out.add(String.valueOf(lv.getAdapter().getItem(i)));
        return out;
    }
}
