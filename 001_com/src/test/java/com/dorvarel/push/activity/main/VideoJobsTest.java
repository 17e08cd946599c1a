/*
 * Drives the app's video features end to end under Robolectric. Each test logs in through one
 * AppHost, opens the video tab or an article, and acts on real views with clicks, touch pairs and
 * typed steps. Helpers find a channel page's list by the column id in its arguments, lay the list
 * out tall so every row has a view holder, and tap rows by position or by text. Results are
 * checked on screen (texts, toasts, the player's state and URL) and again through AppHost.userApi,
 * so a test fails if the screen looks right but the server row did not change. record needs
 * recordScreen first, because the press control it touches lives on the record screen.
 */
package com.dorvarel.push.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.activity.details.release.VideoPushActivity;
import com.dorvarel.push.activity.details.release.VideoReleaseActivity;
import com.google.android.material.tabs.TabLayout;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28, 29 and 35: channel videos on the video tab, a single video, record and publish a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own AppHost and its own
     * main.
     */
    private final AppHost host = new AppHost();
    /**
     * Set by videoTab or by a test's own login; recordScreen reads its application, so it must be
     * assigned first.
     */
    private MainActivity main;

    @Before
    public void quiet() {
        // The Wi-Fi flag is a static field of the player library and survives between tests in one
        // JVM. Without this reset, only the first test to play would get the network dialog, and
        // play() would find no AlertDialog in later tests.
        host.print = false;
        // a new process: the player has not asked about the mobile network yet
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
    }

    /** Logs in and opens the video tab; returns its page. */
    private Fragment videoTab() {
        // The cast relies on login returning the main screen.
        main = (MainActivity) host.login("13800000001", "12345678");
        host.step("click:main_tab_video");
        // findFragmentByTag returns null if no page carries the "video" tag; callers use the
        // result without a check.
        return main.getSupportFragmentManager().findFragmentByTag("video");
    }

    /** The list of the channel page of this column id on the video tab. */
    private RecyclerView channel(Fragment tab, String columnId) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are matched on the column id in their arguments; a page without an arguments
            // bundle would throw here.
            if (columnId.equals(f.getArguments().getString(VideoViewPagerFragment.ARGUMENT))) {
                // Laid out before returning so row() and tap() find view holders at once.
                return laidOut((RecyclerView) f.getView().findViewById(R.id.video_recycler_view));
            }
        }
        throw new AssertionError("no page of channel " + columnId);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        return AppHost.layWrapped(rv, 8000);
    }

    /** The row at this adapter position (the list laid out tall enough to hold every row). */
    private static View row(RecyclerView rv, int position) {
        // Every lookup lays the list out again first. Rows outside the laid-out area have no
        // holder, and itemView would then throw a NullPointerException.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of the row showing this text. */
    private static int rowOf(RecyclerView rv, String text) {
        // Positions are scanned in order, so if two rows show the same text the earlier one wins.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (AppHost.texts(row(rv, i)).contains(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** A tap on the row's top edge (its title) with a down/up touch pair. */
    private Activity tap(RecyclerView rv, int position) {
        View row = row(rv, position);
        // Coordinates are in the list's frame, since getLeft and getTop are relative to the
        // parent. Example: a row with left 0, width 1080 and top 400 is tapped at (540, 410).
        return host.tap(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + 10);
    }

    /** Taps the player's start button and accepts the player's mobile-network question. */
    private void play(JZVideoPlayerStandard player) {
        player.startButton.performClick();
        host.follow();
        AlertDialog asked = (AlertDialog) AppHost.dialog(host.current());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the player time to reach the preparing state that the callers assert.
        host.waitFor(500);
    }

    /** Holds the record button for this long, then lets go. */
    private Activity record(long millis) {
        View press = host.find("main_press_control");
        // Both events share t as their down time, and the UP event is stamped t + millis.
        // record(1500) therefore reports a 1500 ms press, and record(500) a 500 ms one, which the
        // screen rejects.
        long t = SystemClock.uptimeMillis();
        press.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.waitFor(millis);
        press.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        // For a long enough take this is the publish screen; for a short one it is the same record
        // screen.
        return host.follow();
    }

    /** From the video tab's publish button (camera and microphone granted) to the record screen. */
    private VideoReleaseActivity recordScreen() {
        Fragment tab = videoTab();
        // Granted before the click, so the tap on the publish button leads straight on to the
        // record screen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tab.getView().findViewById(R.id.information_push).performClick();
        return (VideoReleaseActivity) host.follow();
    }

    /** The stand-in's row of this video, as the session user sees it. */
    private JSONObject video(String id) throws Exception {
        // Tests read the whetherread and collection flags of this object.
        return AppHost.userApi("video_info", "id", id).getJSONObject("dates");
    }

    @Test
    public void theVideoTabListsChannelVideosLogsARowTapCollectsFromARowAndPlaysInline() throws Exception {
        Fragment tab = videoTab();
        TabLayout tabs = tab.getView().findViewById(R.id.video_list_tab);
        // Tab labels must match in this order; the third tab is the one selected later.
        assertEquals(Arrays.asList("推荐", "纪录", "原创"), AppHost.texts(tabs));

        RecyclerView all = channel(tab, "7001");
        assertEquals(5, all.getAdapter().getItemCount());
        assertTrue(AppHost.texts(row(all, 0)).contains("地铁新线首日体验"));

        // Tapping row 1 must mark video 3002 as read on the server.
        tap(all, 1);
        assertTrue(video("3002").getBoolean("whetherread"));

        row(all, 1).findViewById(R.id.m_collect).performClick();
        host.follow();
        assertEquals("订阅成功", host.lastToast());
        assertTrue(video("3002").getBoolean("collection"));

        // back to the screen's own size (a row leaving the window stops every player): play the first row
        all.requestLayout();
        host.waitFor(100);
        // The holder is read directly, because row() would lay the list out tall again.
        JZVideoPlayerStandard player = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoplayer);
        play(player);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(AppHost.server.baseUrl() + "/app/media/sample1.mp4", player.getCurrentUrl());

        // Selecting index 2 brings up the page of channel 7003.
        tabs.getTabAt(2).select();
        host.follow();
        RecyclerView own = channel(tab, "7003");
        assertEquals(1, own.getAdapter().getItemCount());
        assertTrue(AppHost.texts(row(own, 0)).contains("公园里的晨练"));
    }

    @Test
    public void aVideoBlockOnAnArticleOpensTheVideoByIdPlaysItAndUncollectsIt() throws Exception {
        main = (MainActivity) host.login("13800000001", "12345678");
        RecyclerView news = laidOut((RecyclerView) host.find("information_recycler_view"));
        InformationDetailsActivity article = (InformationDetailsActivity) tap(news, rowOf(news, "城市轨道交通新线路今日开通运营"));
        // Calls the article's video hook directly with id 3001, as a video block inside the
        // article would.
        article.showDetailByVideo("3001");
        VideoDetailsActivity details = (VideoDetailsActivity) host.follow();
        List<String> shown = AppHost.texts(details.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("地铁新线首日体验", "newsdesk", "2025-03-18 10:00", "跟随镜头体验新线路的首日运营。")));
        assertTrue(video("3001").getBoolean("whetherread"));

        JZVideoPlayerStandard player = (JZVideoPlayerStandard) host.find("video_details_player");
        play(player);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(AppHost.server.baseUrl() + "/app/media/sample1.mp4", player.getCurrentUrl());

        host.step("click:m_collect");
        // The test expects 3001 to start out collected, so this click removes it.
        assertEquals("取消订阅成功", host.lastToast());
        assertFalse(video("3001").getBoolean("collection"));
    }

    @Test
    public void aVideoFromTheVideoSearchListShowsThatRowAndCollectsIt() throws Exception {
        // the search hands its List<VideoListBean> over, the details screen reads it as List<ColumnListBean>
        Fragment tab = videoTab();
        tab.getView().findViewById(R.id.search_list_edt).performClick();
        host.follow();
        host.step("type:m_search_keyword=清晨");
        ((EditText) host.find("m_search_keyword")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow();
        // The first result must be video 3002, since its collect flag is checked below.
        VideoDetailsActivity details = (VideoDetailsActivity) tap(laidOut((RecyclerView) host.find("m_search_results_recycler_view")), 0);
        assertTrue(AppHost.texts(details.getWindow().getDecorView()).contains("纪录：城市的清晨"));
        assertEquals(AppHost.server.baseUrl() + "/app/media/sample2.mp4",
                ((JZVideoPlayerStandard) host.find("video_details_player")).getCurrentUrl());

        host.step("click:m_collect");
        assertEquals("订阅成功", host.lastToast());
        assertTrue(video("3002").getBoolean("collection"));
    }

    @Test
    public void aRecordingIsPublishedWithItsTitle() throws Exception {
        recordScreen();
        VideoPushActivity push = (VideoPushActivity) record(1500);
        // the device's recorder wrote the take (Robolectric's recorder writes nothing)
        File take = new File(push.getIntent().getStringExtra("videoPath"));
        byte[] bytes = "a recorded take".getBytes("UTF-8");
        // Known bytes are written so that the download below can be compared byte for byte with
        // the upload.
        Files.write(take.toPath(), bytes);

        host.step("type:min_edit=小区里的新书店");
        host.step("click:txt_publish");
        assertEquals("视频发布成功", host.lastToast());
        assertTrue(push.isFinishing());
        // Empty source, page 1, 30 per page; index 0 is expected to be the video just published.
        JSONArray mine = AppHost.userApi("source_findvideo", "source", "", "newpage", "1", "pagesize", "30").getJSONArray("dates");
        JSONObject made = mine.getJSONObject(0);
        assertEquals("小区里的新书店", made.getString("title"));
        // The recording is filed under channel 7003.
        assertEquals("7003", made.getString("channelid"));
        Request r = new Request.Builder().url(made.getString("videourl")).build();
        // Fetches the URL the server stored; try-with-resources closes the response.
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            assertArrayEquals(bytes, res.body().bytes());
        }
    }

    @Test
    public void aRecordingUnderASecondIsTooShort() {
        VideoReleaseActivity screen = recordScreen();
        // assertSame shows the short press did not leave the record screen.
        assertSame(screen, record(500));
        assertEquals("录制时间太短", host.lastToast());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        recordScreen();
        VideoPushActivity push = (VideoPushActivity) record(1500);
        host.step("click:txt_publish");
        assertEquals("请添加标题", host.lastToast());
        assertSame(push, host.current());
        // Still one video in the user's list, so the refused publish added nothing.
        assertEquals(1, AppHost.userApi("source_findvideo", "source", "", "newpage", "1", "pagesize", "30").getJSONArray("dates").length());
    }
}
