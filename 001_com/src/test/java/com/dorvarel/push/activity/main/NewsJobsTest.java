/*
 * Robolectric tests for the news tab and its article screens, driven through AppHost. page() finds
 * the column page InformationFragment is showing, and list, rows, ids and row read its
 * RecyclerView and ColumnListBean data. open() taps an article's row to reach
 * InformationDetailsActivity, whose ViewPager holds one WebView per nearby article, each found by
 * web() from the "id=<id>&" in its loaded URL. js() calls the page's window.push bridge methods
 * with values parsed from the page's HTML by first(), all() and pictures(), then follows the
 * screens they open. Server state (browse log, collections, session) is checked through
 * AppHost.api.
 */
package com.dorvarel.push.activity.main;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.center.OtherPersonalHomepageActivity;
import com.dorvarel.push.activity.details.EnclosureDetailsActivity;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.InformationDetailsWebActivity;
import com.dorvarel.push.activity.details.PushEnclosureDetailsActivity;
import com.dorvarel.push.activity.details.ShowWebImageActivity;
import com.dorvarel.push.activity.details.VideoDetailsActivity;
import com.dorvarel.push.activity.search.SearchListActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab: columns and their pages, list / waterfall,
 * the column picker, the article screen with its window.push bridge, collect, share, font size,
 * attachments and linked articles, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    // 13: column tabs -> one page per column with its second-level tabs, banner and typed rows
    @Test
    public void browsesNewsByColumn() {
        host.login("13800000001", "12345678");
        TabLayout columns = (TabLayout) host.find("information_list_tab");
        assertEquals("推荐", columns.getTabAt(0).getText().toString());
        // The default column "推荐" has a single second-level tab, so the second tab bar is hidden.
        View second = page().getView().findViewById(R.id.information_list_second_tab);
        assertEquals(View.GONE, second.getVisibility());                        // "99999" hides its one tab
        assertEquals(2, row("1001").getItemType());                             // one picture
        assertEquals(3, row("1002").getItemType());                             // three pictures
        assertEquals(1, row("1003").getItemType());                             // text only
        // Adapter position 0 is the header holding the banner, so article rows start at position
        // 1.
        View header = list().findViewHolderForAdapterPosition(0).itemView;     // banner from dates.picture
        assertTrue(AppHost.texts(header.findViewById(R.id.column_list_banner)).contains("城市轨道交通新线路今日开通运营"));

        selectTab(columns, "要闻");
        // The same article 1001 has another item type in "要闻", where it is pinned.
        assertEquals(7, row("1001").getItemType());                             // pinned in "88888"
        selectTab(columns, "图片");
        assertEquals(5, row("1006").getItemType());
        selectTab(columns, "科技");
        TabLayout kids = page().getView().findViewById(R.id.information_list_second_tab);
        // In "科技" the first second-level tab is selected and lists only article 1008; switching to
        // "互联网" replaces that list rather than adding to it.
        assertEquals("数码", kids.getTabAt(0).getText().toString());
        assertEquals(ids(), java.util.Collections.singletonList("1008"));
        selectTab(kids, "互联网");
        assertTrue(ids().contains("1009") && ids().contains("1010") && !ids().contains("1008"));
        selectTab(columns, "推荐");
        View banner = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.column_list_banner);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();   // a tap on the first picture
        host.follow();
        assertEquals(InformationDetailsActivity.class, host.current().getClass());
        // The detail screen loads article 1001 in one of its pager's WebViews.
        assertTrue(shadowOf(web(host.current(), "1001")).getLastLoadedUrl().contains("id=1001&"));
    }

    // 13: pull to refresh reloads page 1; pulling up past the last page says so and keeps the list
    @Test
    public void pullsToRefreshAndReachesTheEndOfTheColumn() {
        host.login("13800000001", "12345678");
        int all = ids().size();
        refreshLayout().startRefresh();
        host.follow();
        // A refresh reloads page 1 in place, so the row count is unchanged rather than doubled.
        assertEquals(all, ids().size());
        refreshLayout().startLoadMore();
        host.follow();
        assertEquals("没有更多数据了", host.lastToast());
        // Pulling up past the last page shows a toast and leaves the rows as they were.
        assertEquals(all, ids().size());
    }

    // 14: the list / waterfall toggle reloads the columns and is stored as ListDate
    @Test
    public void switchesBetweenListAndWaterfall() {
        host.login("13800000001", "12345678");
        // The view with id information_search toggles between list and waterfall; "ListDate"
        // stores "2" for waterfall and "1" for list.
        host.step("click:information_search");
        assertEquals("2", MySharedPreferences.getValueByKey(host.current(), "ListDate"));
        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
        // In waterfall layout every row has item type 4, whatever its pictures.
        for (ColumnListBean b : rows()) assertEquals(4, b.getItemType());
        host.step("click:information_search");
        assertEquals("1", MySharedPreferences.getValueByKey(host.current(), "ListDate"));
        // Back in list layout, article 1001 shows again as a one-picture row.
        assertEquals(2, row("1001").getItemType());
    }

    // 15: the column picker returns the tapped position; back returns the tab it was opened on
    @Test
    @SuppressWarnings("unchecked")
    public void jumpsToAColumnThroughThePicker() {
        host.login("13800000001", "12345678");
        TabLayout columns = (TabLayout) host.find("information_list_tab");
        host.step("click:select_column");
        assertEquals(SelectColumnActivity.class, host.current().getClass());
        RecyclerView grid = (RecyclerView) host.find("subscribes_column_list");
        // The picker shows one cell per column tab.
        assertEquals(columns.getTabCount(), grid.getAdapter().getItemCount());
        String picked = ((BaseQuickAdapter<com.dorvarel.push.bean.ColumnBean, ?>) grid.getAdapter()).getData().get(4).getColumnname();
        // Tapping cell 4 returns to the main screen with column 4 selected.
        tap(grid, 4);
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(4, columns.getSelectedTabPosition());
        assertEquals(picked, columns.getTabAt(4).getText().toString());
        host.step("click:select_column");
        // Closing the picker with the back key leaves the selected column as it was.
        backKey();
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(4, columns.getSelectedTabPosition());
    }

    // 20: an article opens in the detail pager on the stand-in's page; the read is logged and flagged
    @Test
    public void readsAnArticle() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        String cid = MySharedPreferences.getValueByKey(details, "cid");
        // The detail URL takes the article id and the session id stored under "cid" in
        // preferences.
        assertEquals(UrlUtils.getDetailsUrl("1001", "0", "", "", cid), shadowOf(web(details, "1001")).getLastLoadedUrl());
        assertTrue(AppHost.get(UrlUtils.getDetailsUrl("1001", "0", "", "", cid)).contains("城市轨道交通新线路今日开通运营"));
        assertEquals(View.GONE, details.findViewById(R.id.m_details_view).getVisibility());
        // Opening the article records a browse on the server for this session.
        assertTrue(AppHost.api("code", "list_browse", "connectionid", cid).toString().contains("\"1001\""));
        // the literal 2131296918 in @OnClick: the binding wires that view to onClick
        assertTrue(details.findViewById(2131296918).performClick());
        // follow returns the current screen, so this shows that the click does not leave the
        // detail screen.
        assertEquals(details, host.follow());
        host.step("click:m_details_back");
        // After going back, the list row for 1001 is marked as read.
        assertTrue(row("1001").isWhetherread());
        // the focus the paused screen took is given back when it closes
        ShadowAudioManager audio = shadowOf(details.getSystemService(AudioManager.class));
        assertNotNull(audio.getLastAbandonedAudioFocusListener());
        // The listener released on close is the same one that requested audio focus.
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    // 20: the page's window.push calls open the author, pictures, tag, related article and video
    @Test
    public void followsTheArticlePageBridge() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        WebView web = web(details, "1001");
        // The loaded page's HTML supplies the data-* values passed to the bridge below.
        String page = AppHost.get(shadowOf(web).getLastLoadedUrl());

        // The pager has also loaded the next article, 1002, with three pictures.
        WebView next = web(details, "1002");                                    // the neighbouring page, three pictures
        // Pictures are joined with "#" as the page script does, and the index is 0-based: 1 opens
        // the second picture, shown as "2/3".
        js(next, "showImagesByScript", String.join("#", pictures(AppHost.get(shadowOf(next).getLastLoadedUrl()))), 1);
        assertEquals(ShowWebImageActivity.class, host.current().getClass());
        assertEquals("2/3", ((TextView) host.find("show_image_index")).getText().toString());
        assertEquals(1, ((ViewPager) host.find("show_image_pager")).getCurrentItem());
        host.step("back");

        js(web, "showSourceByScript", first(page, "data-source=\"([^\"]+)\""));
        assertEquals(OtherPersonalHomepageActivity.class, host.current().getClass());
        host.step("back");
        js(web, "showLabelByScript", first(page, "data-label=\"([^\"]+)\""));
        assertEquals(SearchListActivity.class, host.current().getClass());
        // A label search sets searchtype to "2" on the search screen's intent.
        assertEquals("2", host.current().getIntent().getStringExtra("searchtype"));
        host.step("back");
        js(web, "showDetailByVideo", first(page, "data-video=\"([^\"]+)\""));
        assertEquals(VideoDetailsActivity.class, host.current().getClass());
        host.step("back");
        // Each screen opened through the bridge returns to the same detail screen.
        assertEquals(details, host.current());
    }

    // 21: collect and uncollect; the stored flag comes back through info_extra
    @Test
    public void collectsAndUncollectsAnArticle() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        ImageButton collect = details.findViewById(R.id.m_collect);
        // Icons are compared by the drawable resource they were created from.
        assertEquals(R.drawable.collect_i, icon(collect));
        host.step("click:m_collect");
        assertEquals("订阅成功", host.lastToast());
        assertEquals(R.drawable.collect_i_h, icon(collect));
        String cid = MySharedPreferences.getValueByKey(details, "cid");
        // The collect reaches the server: the session's collection list now includes 1001.
        assertTrue(AppHost.api("code", "collections_list", "connectionid", cid).toString().contains("\"1001\""));
        host.step("click:m_details_back");
        details = open("1001");
        collect = details.findViewById(R.id.m_collect);
        // A freshly opened detail screen shows the collected icon, so the state comes from the
        // server and not from the earlier screen.
        assertEquals(R.drawable.collect_i_h, icon(collect));
        host.step("click:m_collect");
        assertEquals("取消订阅成功", host.lastToast());
        assertEquals(R.drawable.collect_i, icon(collect));
        assertFalse(AppHost.api("code", "collections_list", "connectionid", cid).toString().contains("\"1001\""));
    }

    // a collect tapped when the article's state did not come (the network was down) does not crash
    @Test
    public void aCollectTappedWhileOfflineSaysSo() {
        host.login("13800000001", "12345678");
        // The server is stopped after login, so opening the article cannot fetch its state.
        AppHost.server.stop();                                             // the network drops
        Activity details = open("1001");
        assertEquals("网络异常", host.lastToast());
        // Cleared so the next toast must come from the collect tap itself.
        host.toasts.clear();
        host.step("click:m_collect");
        assertEquals("网络异常", host.lastToast());
        // The button is still clickable after the failure.
        assertTrue(details.findViewById(R.id.m_collect).isClickable());
    }

    // 21: a refused collect keeps the state and gives the button back
    @Test
    public void aRefusedCollectLeavesTheStateUnchanged() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        // Logging the session out on the server makes the next collect fail.
        AppHost.api("code", "logout", "connectionid", MySharedPreferences.getValueByKey(details, "cid"));   // the session ends
        host.step("click:m_collect");
        ImageButton collect = details.findViewById(R.id.m_collect);
        assertEquals("订阅失败", host.lastToast());
        assertEquals(R.drawable.collect_i, icon(collect));
        // On failure the icon stays uncollected and the button stays clickable.
        assertTrue(collect.isClickable());
    }

    // 22: the share sheet hands the article to ShareSDK; with no client installed the app says so
    @Test
    public void sharesAnArticle() throws Exception {
        host.login("13800000001", "12345678");
        open("1001");
        host.step("click:m_praise");
        PopupWindow sheet = AppHost.popup();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_wechat).performClick();
        // The share result arrives later, so this polls up to 50 times at 20 ms (about one
        // second), running follow each time, until the toast appears.
        for (int i = 0; i < 50 && !host.toasts.contains("软件版本过低或未安装"); i++) {
            Thread.sleep(20);
            host.follow();
        }
        assertEquals("软件版本过低或未安装", host.lastToast());
        assertFalse(sheet.isShowing());
        // After the failure the share button is clickable again and the sheet is closed.
        assertTrue(sheet.getContentView().findViewById(R.id.share_wechat).isClickable());   // given back
    }

    // 23: the chosen size applies to the page and its neighbours and to every later page
    @Test
    public void changesTheReadingFontSize() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        host.step("click:m_font_size");
        host.clickInPopup(R.id.text_size_largest);
        // The chosen size is stored under "TextSize" by its enum name.
        assertEquals("LARGEST", MySharedPreferences.getValueByKey(details, "TextSize"));
        assertEquals(WebSettings.TextSize.LARGEST, web(details, "1001").getSettings().getTextSize());
        // The neighbouring page already loaded (1002) is switched too, not only the visible one.
        assertEquals(WebSettings.TextSize.LARGEST, web(details, "1002").getSettings().getTextSize());
        host.step("click:m_details_back");
        details = open("1003");
        // A detail screen opened later reads the stored size, so 1003 starts at LARGEST.
        assertEquals(WebSettings.TextSize.LARGEST, web(details, "1003").getSettings().getTextSize());
    }

    // 24: the attachment and the related article the page links to
    @Test
    public void opensAttachmentsAndLinkedArticles() {
        host.login("13800000001", "12345678");
        Activity details = open("1001");
        WebView web = web(details, "1001");
        String page = AppHost.get(shadowOf(web).getLastLoadedUrl());
        // The pattern needs data-file and data-url next to each other in that order; group 1 is
        // the file name and group 2 its URL.
        Matcher file = Pattern.compile("data-file=\"([^\"]+)\" data-url=\"([^\"]+)\"").matcher(page);
        assertTrue(file.find());
        // The URL comes HTML-escaped, so "&amp;" is turned back into "&" before it is passed and
        // compared.
        String url = file.group(2).replace("&amp;", "&");
        js(web, "showFileByScript", file.group(1), url);
        assertEquals(EnclosureDetailsActivity.class, host.current().getClass());
        assertEquals(file.group(1), ((TextView) host.find("m_title")).getText().toString());
        assertEquals(url, shadowOf((WebView) ((ViewPager) host.find("m_details_view_pager")).getChildAt(0)).getLastLoadedUrl());
        host.step("click:m_details_back");

        String related = first(page, "data-doc=\"([^\"]+)\"");
        js(web, "showDetailByScript", related);
        Activity linked = host.current();
        // A linked article opens in InformationDetailsWebActivity, not in the list's detail
        // screen.
        assertEquals(InformationDetailsWebActivity.class, linked.getClass());
        String cid = MySharedPreferences.getValueByKey(linked, "cid");
        WebView linkedWeb = (WebView) ((ViewPager) host.find("m_details_view_pager")).getChildAt(0);
        // This screen builds its URL with null as the fourth argument, where open()'s screen
        // passes "".
        assertEquals(UrlUtils.getDetailsUrl(related, "0", "", null, cid), shadowOf(linkedWeb).getLastLoadedUrl());
        js(linkedWeb, "showLabelByScript", first(AppHost.get(shadowOf(linkedWeb).getLastLoadedUrl()), "data-label=\"([^\"]+)\""));
        assertEquals("2", host.current().getIntent().getStringExtra("searchtype"));       // a label search
        host.step("back");
        // The server's current state decides the expected toast, so the check holds whether or not
        // the linked article was already collected.
        boolean was = AppHost.api("code", "collections_list", "connectionid", cid).toString().contains("\"" + related + "\"");
        host.step("click:m_collect");
        assertEquals(was ? "取消订阅成功" : "订阅成功", host.lastToast());
        // After the tap the collected state on the server is the opposite of before.
        assertEquals(!was, AppHost.api("code", "collections_list", "connectionid", cid).toString().contains("\"" + related + "\""));
        host.step("click:m_details_back");
        assertEquals(details, host.current());
    }

    // 24: the pushed-item page (reached only from its own page script) loads its item and follows its links
    @Test
    public void showsAPushedItemPage() {
        host.login("13800000001", "12345678");
        // Built directly because no list row leads to this screen; the "id" extra chooses the
        // article.
        android.content.Intent it = new android.content.Intent(host.current(), PushEnclosureDetailsActivity.class).putExtra("id", "1002");
        Activity push = Robolectric.buildActivity(PushEnclosureDetailsActivity.class, it).setup().get();
        WebView web = (WebView) ((ViewPager) push.findViewById(R.id.m_details_view_pager)).getChildAt(0);
        String cid = MySharedPreferences.getValueByKey(push, "cid");
        assertEquals(UrlUtils.getDetailsUrl("1002", "0", "", "", cid), shadowOf(web).getLastLoadedUrl());
        List<String> pics = pictures(AppHost.get(shadowOf(web).getLastLoadedUrl()));
        assertEquals(3, pics.size());
        // Index 2 opens the third of three pictures, shown as "3/3".
        js(web, "showImagesByScript", String.join("#", pics), 2);
        assertEquals(ShowWebImageActivity.class, host.current().getClass());
        assertEquals("3/3", ((TextView) host.find("show_image_index")).getText().toString());
        assertEquals(2, ((ViewPager) host.find("show_image_pager")).getCurrentItem());
    }

    // ----- helpers -----

    private InformationPagerFragment page() {
        // Only valid while MainActivity is current; the column pages are children of
        // InformationFragment.
        for (Fragment f : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Menu visibility picks the column page that is shown out of those already
                    // created, and the page must have a view for its lists to be read.
                    if (c instanceof InformationPagerFragment && c.isMenuVisible() && c.getView() != null) {
                        return (InformationPagerFragment) c;
                    }
                }
            }
        }
        throw new IllegalStateException("no column page shown");
    }

    private RecyclerView list() {
        return page().getView().findViewById(R.id.information_recycler_view);
    }

    private com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout() {
        return page().getView().findViewById(R.id.information_list_refresh);
    }

    @SuppressWarnings("unchecked")
    private List<ColumnListBean> rows() {
        // The adapter's data list holds articles only; headers such as the banner are not in it.
        return ((BaseQuickAdapter<ColumnListBean, ?>) list().getAdapter()).getData();
    }

    private List<String> ids() {
        List<String> out = new ArrayList<>();
        for (ColumnListBean b : rows()) out.add(b.getId());
        return out;
    }

    private ColumnListBean row(String id) {
        for (ColumnListBean b : rows()) if (id.equals(b.getId())) return b;
        // The message lists the ids present, which shows what the column did load.
        throw new IllegalStateException("no row " + id + " in " + ids());
    }

    private void selectTab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                // Clicks the tab's view as a finger would, then follows so the newly selected page
                // loads.
                tabs.getTabAt(i).view.performClick();
                host.follow();
                return;
            }
        }
        throw new IllegalStateException("no tab " + title);
    }

    /** Taps the row of the current column page showing this article and returns the detail screen. */
    private Activity open(String id) {
        RecyclerView rv = list();
        // The banner header shifts rows by the header count: with one header, the article at data
        // index 0 is adapter position 1.
        int pos = ids().indexOf(id) + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        // Scrolling first makes the row's view holder exist before the tap.
        rv.scrollToPosition(pos);
        host.follow();
        tap(rv, pos);
        assertEquals(InformationDetailsActivity.class, host.current().getClass());
        return host.current();
    }

    /** A finger tap on the row at this adapter position (the list laid out again at its size). */
    private void tap(RecyclerView rv, int pos) {
        // Measures and lays the list out at its current size and place so holders for the
        // scrolled-to rows are bound before host.tapRow.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        host.tapRow(rv, pos);
    }

    /** The WebView of the detail pager that shows this article. */
    private static WebView web(Activity details, String id) {
        ViewPager pager = details.findViewById(R.id.m_details_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView w = (WebView) pager.getChildAt(i);
            // The trailing "&" keeps an id from matching a longer one: "id=100&" does not occur in
            // a URL containing "id=1001&". Only pages the pager has loaded can be found.
            if (shadowOf(w).getLastLoadedUrl().contains("id=" + id + "&")) return w;
        }
        throw new IllegalStateException("no page for " + id);
    }

    /** Calls window.push.method(args) as the page's script does: on a bridge thread, only @JavascriptInterface methods. */
    private void js(WebView web, String method, Object... args) {
        // The page's script sees this object as window.push, so it is looked up under the name
        // "push".
        Object bridge = shadowOf(web).getJavascriptInterface("push");
        assertNotNull(bridge);
        Method target = null;
        for (Method m : bridge.getClass().getMethods()) {
            // The method is matched by name and argument count; with overloads of the same count,
            // the last one found wins.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) target = m;
        }
        assertNotNull(method, target);
        // The method must carry @JavascriptInterface, as only such methods can be reached from
        // page script.
        assertTrue(method, target.isAnnotationPresent(JavascriptInterface.class));
        // AppHost.script makes the call, and follow then lets any screen it starts open.
        AppHost.script(web, "push", method, args);
        host.follow();
    }

    /** The device's back key on the current screen. */
    private void backKey() {
        // The down and up events go through the activity's own key dispatch, so the screen's key
        // handling sees a real back key.
        host.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        host.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        host.follow();
    }

    private static int icon(ImageButton b) {
        // The resource id the drawable was created from, which is what the collect tests compare.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private static String first(String text, String regex) {
        List<String> l = all(text, regex);
        // Fails with the regex as message when the page has no match, instead of throwing on
        // get(0).
        assertFalse(regex, l.isEmpty());
        return l.get(0);
    }

    /** The pictures of the article body, in page order (what the page's script joins with '#'). */
    private static List<String> pictures(String page) {
        // The page must contain the content div, or substring throws; pictures before that div are
        // left out.
        String body = page.substring(page.indexOf("<div class=\"content\">"));
        for (String stop : new String[]{"<div class=\"labels\"", "<h3>", "<script>"}) {
            // The body is cut at each stop marker present, in this order, so labels, related
            // headings and scripts after the article are excluded.
            if (body.contains(stop)) body = body.substring(0, body.indexOf(stop));
        }
        // Each img tag's src value is kept in page order.
        return all(body, "<img[^>]*\\bsrc=\"([^\"]+)\"");
    }

    private static List<String> all(String text, String regex) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) out.add(m.group(1).replace("&amp;", "&"));
        return out;
    }
}
