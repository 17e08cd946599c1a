/*
 * Drives the app's search screens end to end through AppHost: a test logs in, opens the keyword
 * screen from a main tab page or a label tap, types a keyword and fires the keyboard's search
 * action, then follows each started activity and checks tag lists and result rows. The helpers
 * build on each other: openSearch must run before search, and list must wrap every RecyclerView
 * before AppHost.texts or tapRow reads it. Search history is app state, so within one test a
 * keyword searched earlier shows up when the test returns to the keyword screen.
 */
package com.dorvarel.push.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.InformationDetailsWebActivity;
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.activity.main.MainActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 25-27 and 59: search news and videos from the tabs' search boxes, search history, combined search, label search. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    /** Logs in and taps the search box of a main tab page ("news" or "video"). */
    private Activity openSearch(String tab) {
        MainActivity main = (MainActivity) host.login("13800000001", "12345678");
        host.step("click:main_tab_" + tab);
        // The tab string serves twice: as the suffix of the tab's click id and as the fragment
        // tag, so "news" means main_tab_news and the fragment tagged "news".
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(tab);
        // The box is looked up inside this fragment's view because the news and video pages both
        // use the id search_list_edt.
        page.getView().findViewById(R.id.search_list_edt).performClick();
        // follow returns the activity that the click started, here the keyword screen.
        return host.follow();
    }

    /** Types a keyword and presses the keyboard's search key. */
    private Activity search(String keyword) {
        // Typing only fills the box; the search starts on the editor action below.
        host.step("type:m_search_keyword=" + keyword);
        ((EditText) host.find("m_search_keyword")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return host.follow();
    }

    /**
     * Returns the texts that the tag container currently shows.
     */
    private List<String> tags(String id) {
        return ((TagContainerLayout) host.find(id)).getTags();
    }

    private RecyclerView list(String id) {
        return AppHost.layWrapped((RecyclerView) host.find(id), 4000);
    }

    @Test
    public void newsSearchShowsResultsPagesRecordsTheKeywordAndReopensItFromHistory() {
        Activity box = openSearch("news");
        assertEquals(SearchKeywordActivity.class, box.getClass());
        assertEquals("全部", ((MaterialSpinner) host.find("m_search_condition_1")).getText().toString());
        assertTrue(tags("m_search_hot_tag").contains("地铁"));
        // An empty history still shows one placeholder tag, so the check is against a one-element
        // list rather than an empty one.
        assertEquals(Collections.singletonList("暂无搜索历史"), tags("m_search_history_tag"));

        assertEquals(SearchListActivity.class, search("地铁").getClass());
        assertTrue(AppHost.texts(list("m_search_results_recycler_view")).contains("城市轨道交通新线路今日开通运营"));
        ((TwinklingRefreshLayout) host.find("m_search_results_refresh")).startLoadMore();
        // The load-more result arrives asynchronously, so the test waits before it reads the
        // newest toast.
        host.waitFor(100);
        assertEquals("没有更多数据了", host.toasts.get(host.toasts.size() - 1));
        assertEquals(InformationDetailsActivity.class, host.tapRow(list("m_search_results_recycler_view"), 0).getClass());

        // Two backs: the first leaves the details page for the results, the second leaves the
        // results for the keyword screen.
        host.step("back");
        host.step("back");
        assertEquals(SearchKeywordActivity.class, host.current().getClass());
        // After the search, the keyword has replaced the placeholder as the only history entry.
        assertEquals(Collections.singletonList("地铁"), tags("m_search_history_tag"));
        ((TagContainerLayout) host.find("m_search_history_tag")).getChildAt(0).performClick();
        // Tapping a history tag starts a results screen for that keyword, which should list the
        // same article as the first search.
        assertEquals(SearchListActivity.class, host.follow().getClass());
        assertTrue(AppHost.texts(list("m_search_results_recycler_view")).contains("城市轨道交通新线路今日开通运营"));
    }

    @Test
    public void videoSearchFromTheVideoTabListsVideosAndOpensOne() {
        assertEquals(SearchKeywordActivity.class, openSearch("video").getClass());
        assertEquals(SearchVideoActivity.class, search("地铁").getClass());
        RecyclerView rv = list("m_search_results_recycler_view");
        assertTrue(AppHost.texts(rv).contains("地铁新线首日体验"));
        assertEquals(VideoDetailsActivity.class, host.tapRow(rv, 0).getClass());
    }

    @Test
    public void clearingTheHistoryShowsTheEmptyHistoryText() {
        openSearch("news");
        // Searching for "城市" and going back puts that keyword into the history.
        search("城市");
        host.step("back");
        assertEquals(Collections.singletonList("城市"), tags("m_search_history_tag"));
        host.step("click:clear_search_history");
        assertEquals(Collections.singletonList("暂无搜索历史"), tags("m_search_history_tag"));
        // The clear button stays clickable after the history is emptied.
        assertTrue(host.find("clear_search_history").isClickable());
        // Going back to the main screen and opening the keyword screen again shows that the
        // cleared history stays empty.
        host.step("back");
        ((MainActivity) host.current()).getSupportFragmentManager().findFragmentByTag("news")
                .getView().findViewById(R.id.search_list_edt).performClick();
        host.follow();
        assertEquals(Collections.singletonList("暂无搜索历史"), tags("m_search_history_tag"));
    }

    @Test
    public void combinedSearchShowsNewsAndVideosWithMoreButtons() {
        Activity main = host.login("13800000001", "12345678");
        // The combined screen is started directly with its three extras, with the search type and
        // rule left empty.
        main.startActivity(new Intent(main, SearchAllListActivity.class)
                .putExtra("keyword", "地铁").putExtra("searchtype", "").putExtra("rulestr", ""));
        assertEquals(SearchAllListActivity.class, host.follow().getClass());
        assertTrue(AppHost.texts(list("m_search_results_recycler_view")).contains("城市轨道交通新线路今日开通运营"));
        assertTrue(AppHost.texts(list("m_search_results_recycler_view_video")).contains("地铁新线首日体验"));

        // Each "more" button opens the single-kind list for its section, news or video, with the
        // same keyword.
        host.step("click:search_new_list");
        assertEquals(SearchListActivity.class, host.current().getClass());
        assertTrue(AppHost.texts(list("m_search_results_recycler_view")).contains("城市轨道交通新线路今日开通运营"));
        host.step("back");
        host.step("click:search_video_list");
        assertEquals(SearchVideoActivity.class, host.current().getClass());
        assertTrue(AppHost.texts(list("m_search_results_recycler_view")).contains("地铁新线首日体验"));
    }

    @Test
    public void aLabelTapOnAWebDetailPageSearchesByThatLabel() {
        host.login("13800000001", "12345678");
        // Row 1 of the home news list opens a details page, whose script is then driven directly.
        InformationDetailsActivity details = (InformationDetailsActivity) host.tapRow(list("information_recycler_view"), 1);
        // A call that the page script would make: it opens the web details page for item 1004,
        // which follow then picks up.
        details.showDetailByScript("1004");
        InformationDetailsWebActivity web = (InformationDetailsWebActivity) host.follow();
        web.showLabelByScript("充电");
        assertEquals(SearchListActivity.class, host.follow().getClass());
        // a label search: the battery article only mentions "充电" in its text, a full-text search would list it too
        List<String> rows = AppHost.texts(list("m_search_results_recycler_view"));
        assertTrue(rows.contains("新能源汽车充电设施覆盖全部街道"));
        assertFalse(rows.contains("电池技术突破：储能密度提升三成"));
    }
}
