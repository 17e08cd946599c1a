/*
 * Drives the app under Robolectric through the specials page, the collections tab, browse history
 * and the batch-delete collection screens, and checks both the screens and the API requests the
 * app sends. Each test logs in through its own AppHost, moves around with step commands, and reads
 * requests from the static AppHost.server.calls list through sent, which keeps the order they were
 * recorded. api seeds data as the logged-in user and clears that list first, so a sent index
 * counts only requests made after the last api call. titles counts a list's rows by whether they
 * carry a check_box.
 */
package com.dorvarel.push.activity.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.SpecialDetailsActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Specials, the collections tab, browse history and batch-managed collections. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsHistoryTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets a fresh host;
     * AppHost.server is static and shared, which is why tests clear its calls before counting.
     */
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        // Runs before each test, so every test starts with print off on its own host.
        host.print = false;
    }

    @Test
    public void aSpecialOpensItsPageLogsTheVisitAndIsCollected() throws Exception {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_topic");
        // Row 0 of the specials list is the special with id 50001, the one the URL and log asserts
        // below expect.
        host.tapRow(AppHost.lay((RecyclerView) host.find("special_recycler_view")), 0);   // 城市更新, collected
        assertEquals(SpecialDetailsActivity.class, host.current().getClass());
        // The pager's first child is taken to be the page's WebView; the URL must match what
        // UrlUtils builds from special id 50001, "0" and the cid kept in shared preferences, so
        // changing either the URL format or the stored cid breaks this assert.
        WebView page = (WebView) ((ViewGroup) host.find("m_details_view_pager")).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(UrlUtils.getSpecialDetailsUrl("50001", "0", cid()), url);
        // Fetching the same URL from the server checks that the page served for that URL names the
        // special.
        assertTrue(AppHost.get(url).contains("城市更新"));
        // This matches the list's toString, so it only holds while each request map prints docid
        // immediately before logtype; a special visit is logged with logtype 6, while the
        // browse-history tests insert logtype 1.
        assertTrue(sent("insert_log").toString().contains("docid=50001, logtype=6"));

        host.step("swipe:m_details_view_pager=left");                     // 科技前沿, not collected yet
        host.step("click:m_collect");
        assertTrue(host.toasts.contains("订阅成功"));
        // No api call has run in this test, so index 0 is the first collections_add since login;
        // specials are collected with type 3, the same type the batch delete sends for them later.
        Map<String, String> add = sent("collections_add").get(0);
        assertEquals("50002", add.get("orid"));
        assertEquals("3", add.get("type"));
    }

    @Test
    public void theCollectionsTabListsArticlesAndPlaysAndUncollectsVideos() {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_collect");
        List<Fragment> pages = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("collect").getChildFragmentManager().getFragments();
        // The collect fragment's child pages are read by index: page 0 holds the articles list and
        // page 1 the videos list.
        RecyclerView articles = pages.get(0).getView().findViewById(R.id.collect_recycler_view);
        assertEquals(Arrays.asList("新能源汽车充电设施覆盖全部街道"), titles(articles));
        ((TwinklingRefreshLayout) pages.get(0).getView().findViewById(R.id.collect_list_refresh)).startLoadMore();
        // With a single collected article, load-more has nothing to add and the app answers with
        // its no-more-data toast.
        host.follow();
        assertTrue(host.toasts.contains("没有更多数据了"));

        ((TabLayout) host.find("collect_list_tab")).getTabAt(1).select();
        // Selecting tab 1 fills the second child page, the video list read below.
        host.follow();
        View row = AppHost.lay(pages.get(1).getView().findViewById(R.id.collect_recycler_view)).getChildAt(0);
        assertTrue(AppHost.texts(row).contains("地铁新线首日体验"));
        JZVideoPlayerStandard player = row.findViewById(R.id.videoplayer);
        // The player's URL is built from the server's base URL plus the media path, so it follows
        // whatever port the server runs on.
        assertEquals(AppHost.server.baseUrl() + "/app/media/sample1.mp4", player.getCurrentUrl());
        player.startButton.performClick();                                // the mobile-data notice first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Only after the notice's positive button is pressed does the player move to the preparing
        // state.
        host.follow();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        row.findViewById(R.id.m_collect).performClick();
        host.follow();
        assertTrue(host.toasts.contains("取消订阅成功"));
        // Uncollecting a video sends orid 3001 with type 2, the type used for videos throughout
        // these tests.
        Map<String, String> del = sent("collections_delete").get(0);
        assertEquals("3001", del.get("orid"));
        assertEquals("2", del.get("type"));

        // The articles list found before switching tabs still opens article details afterwards.
        host.tapRow(AppHost.lay(articles), 0);
        assertEquals(InformationDetailsActivity.class, host.current().getClass());
    }

    @Test
    public void browseHistoryListsPagesDeletesTheTickedTheSelectedAndAll() throws Exception {
        Activity main = host.login("13800000001", "12345678");
        // Each api call clears the recorded calls, so after the loop only the last insert remains;
        // all three are logtype 1, the plain article visits history lists.
        for (String doc : new String[]{"1001", "1003", "1005"}) api("insert_log", "docid", doc, "logtype", "1");
        host.step("click:main_tab_self");
        host.step("click:center_record");
        RecyclerView list = (RecyclerView) host.find("m_search_results_recycler_view");
        assertEquals(3, titles(list).size());

        // Cleared so sent("list_browse").get(0) is the load-more request; load-more asks for page
        // index 2.
        AppHost.server.calls.clear();
        ((TwinklingRefreshLayout) host.find("m_search_results_refresh")).startLoadMore();
        host.follow();
        assertEquals("2", sent("list_browse").get(0).get("index"));       // load-more pages the history
        assertTrue(host.toasts.contains("没有更多数据了"));

        // First collect_change enters edit mode; check_all ticks every row; the second
        // collect_change leaves edit mode with nothing deleted; the third enters it again with no
        // ticks.
        host.step("click:collect_change");
        host.step("click:check_all");                                      // 全选, then 完成 with nothing deleted
        host.step("click:collect_change");
        host.step("click:collect_change");
        // History is shown newest first (1005, 1003, 1001), so ticking row 1 deletes 1003 and
        // leaves two rows.
        AppHost.lay(list).getChildAt(1).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");
        assertEquals("1003", sent("delete_browse").get(0).get("docids"));
        assertEquals(2, titles(list).size());

        host.step("click:collect_change");
        host.step("click:check_all");
        // The second check_all press clears all ticks, so its label returns to the select-all text
        // checked next.
        host.step("click:check_all");                                      // 取消全选 clears the ticks
        assertEquals("全选", ((TextView) host.find("check_all")).getText().toString());
        host.step("click:check_all");
        // All rows are ticked, so tapping row 0 (1005) unticks it and the delete sends only 1001;
        // it is index 1 because the delete of 1003 was recorded first and nothing has cleared
        // calls since.
        AppHost.lay(list).getChildAt(0).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");                                      // the unticked row stays
        assertEquals("1001", sent("delete_browse").get(1).get("docids"));
        assertEquals(1, titles(list).size());

        api("insert_log", "docid", "1002", "logtype", "1");
        ((TwinklingRefreshLayout) host.find("m_search_results_refresh")).startRefresh();
        // The refreshed list holds 1005 and the newly inserted 1002; the api call cleared the
        // earlier records, so exactly one deleteall_browse is expected after collect_del.
        host.waitFor(100);
        assertEquals(2, titles(list).size());
        host.step("click:collect_del");
        assertEquals(1, sent("deleteall_browse").size());
        assertEquals(0, titles(list).size());
    }

    @Test
    public void deletingWithNothingTickedKeepsTheHistory() throws Exception {
        host.login("13800000001", "12345678");
        api("insert_log", "docid", "1001", "logtype", "1");
        host.step("click:main_tab_self");
        host.step("click:center_record");
        host.step("click:collect_change");
        host.step("click:check_del");
        // A delete with nothing ticked still sends delete_browse, with an empty docids value, and
        // the one history row stays.
        assertEquals("", sent("delete_browse").get(0).get("docids"));
        assertEquals(1, titles((RecyclerView) host.find("m_search_results_recycler_view")).size());
        // After that delete the check_is_show view ends up GONE.
        assertEquals(View.GONE, host.find("check_is_show").getVisibility());
    }

    @Test
    public void myCollectionsDeletesArticlesTopicsAndVideosInBatches() {
        host.login("13800000001", "12345678");
        // The second api call clears the first one's record, so the collections_delete indices
        // below count only the deletes made on these screens; the specials list then shows 50002
        // above 50001, and the video list 3002 above 3001.
        api("collections_add", "orid", "50002", "type", "3");              // 科技前沿, above 城市更新
        api("collections_add", "orid", "3002", "type", "2");
        host.step("click:main_tab_self");
        host.step("click:center_collect");
        assertEquals(MyCollectActivity.class, host.current().getClass());

        host.step("click:collect_new");
        assertTrue(AppHost.texts(host.find("m_search_results_title")).contains("文章收藏"));
        RecyclerView list = (RecyclerView) host.find("m_search_results_recycler_view");
        assertEquals(Arrays.asList("新能源汽车充电设施覆盖全部街道"), titles(list));
        host.step("click:collect_change");
        host.step("click:check_all");
        // With one article, all ticked and row 0 unticked, nothing is ticked, yet the delete still
        // records a collections_delete; that is why the real delete of article 1002 below is read
        // at index 1.
        AppHost.lay(list).getChildAt(0).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");                                      // the unticked article stays
        assertEquals(1, titles(list).size());
        host.step("click:collect_change");
        host.step("click:check_all");
        host.step("click:check_del");
        assertEquals("1002", sent("collections_delete").get(1).get("orid"));
        assertEquals(0, titles(list).size());
        host.step("back");

        host.step("click:collect_special");
        assertTrue(AppHost.texts(host.find("m_search_results_title")).contains("专题收藏"));
        list = (RecyclerView) host.find("m_search_results_recycler_view");
        host.step("click:collect_change");
        host.step("click:check_all");
        // Row 0 is 50002, so unticking it leaves 50001 to be deleted, recorded at index 2 with
        // type 3.
        AppHost.lay(list).getChildAt(0).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");                                      // 科技前沿, unticked, stays
        Map<String, String> special = sent("collections_delete").get(2);
        assertEquals("50001", special.get("orid"));
        assertEquals("3", special.get("type"));
        assertEquals(1, titles(list).size());
        host.step("back");

        host.step("click:collect_video");
        assertEquals(MyVideoCollectListActivity.class, host.current().getClass());
        list = (RecyclerView) host.find("m_search_results_recycler_view");
        host.step("click:collect_change");
        // Here row 0 is ticked directly without check_all, so only video 3002 goes (index 3); the
        // later select-all delete takes 3001 at index 4 and empties the list.
        AppHost.lay(list).getChildAt(0).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");
        Map<String, String> video = sent("collections_delete").get(3);
        assertEquals("3002", video.get("orid"));
        assertEquals("2", video.get("type"));
        host.step("click:collect_change");
        host.step("click:check_all");
        host.step("click:check_del");
        assertEquals("3001", sent("collections_delete").get(4).get("orid"));
        assertEquals(0, titles(list).size());
    }

    @Test
    public void aDeleteAfterLoadMoreStartsPagingAgain() throws Exception {
        // 60 collected articles, two pages of 50
        JSONObject seed = new JSONObject(new String(getClass().getResourceAsStream("/pushbackend/seed.json").readAllBytes(), "UTF-8"));
        // Sixty copies of the seed's second item get ids "700" through "7059"; each favourite
        // entry is type 1 followed by that id, and the whole list is set as the logged-in
        // account's collections.
        JSONArray items = seed.getJSONArray("items"), favs = new JSONArray();
        for (int n = 0; n < 60; n++) {
            items.put(new JSONObject(items.getJSONObject(1).toString()).put("id", "70" + n));
            favs.put("1:70" + n);
        }
        seed.getJSONObject("collections").put("13800000001", favs);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        // The seed property is set only around login and cleared in finally, so a failed login
        // cannot leave it set for later tests in the same JVM.
        System.setProperty("pushbackend.seed", file.getPath());
        try {
            host.login("13800000001", "12345678");
        } finally {
            System.clearProperty("pushbackend.seed");
        }
        host.step("click:main_tab_self");
        host.step("click:center_collect");
        host.step("click:collect_new");
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) host.find("m_search_results_refresh");
        refresh.startLoadMore();
        host.follow();
        host.step("click:collect_change");
        // One article is deleted after the second page has already been fetched by the earlier
        // load-more.
        AppHost.lay((RecyclerView) host.find("m_search_results_recycler_view")).getChildAt(0).findViewById(R.id.check_box).performClick();
        host.step("click:check_del");
        AppHost.server.calls.clear();
        refresh.startLoadMore();
        host.follow();
        // Calls were cleared just before, so this is the load-more after the delete; the earlier
        // load-more already asked for page 2, and asking for 2 again shows the delete reset paging
        // instead of moving on to 3.
        assertEquals("2", sent("collections_list").get(0).get("index"));
    }

    // ----- helpers -----

    private String cid() {
        // Reads "cid" from the current activity's shared preferences, the value the special
        // details URL is built with.
        return MySharedPreferences.getValueByKey(host.current(), "cid");
    }

    /** The API calls the app made with this code, oldest first. */
    private static List<Map<String, String>> sent(String code) {
        // Copies matching requests into a new list while holding the calls list's lock, so later
        // clears or new requests do not shift the indices a test reads.
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (AppHost.server.calls) {
            for (Map<String, String> c : AppHost.server.calls) if (code.equals(c.get("code"))) out.add(c);
        }
        return out;
    }

    /** A call to the backend stand-in in the logged-in user's session (test set-up); the calls recorded before it are forgotten. */
    private static void api(String code, String... kv) {
        // Clearing first is what lets a test read sent(...).get(0) as the first request that
        // follows its set-up call.
        AppHost.server.calls.clear();
        AppHost.userApi(code, kv);
    }

    /** The first texts (titles) of the list's data rows; the empty view is no data row. */
    private static List<String> titles(RecyclerView rv) {
        // getChildCount counts only attached children, so rows that are not currently laid out in
        // the RecyclerView are not counted; the check_box test skips the empty view.
        AppHost.lay(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.check_box) != null) out.add(AppHost.texts(row).get(0));
        }
        return out;
    }
}
