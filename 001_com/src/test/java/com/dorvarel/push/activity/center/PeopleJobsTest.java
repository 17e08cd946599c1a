/*
 * Covers personal pages: my homepage with its counts, tabs and paging, deleting posts, editing the
 * profile, another user's homepage, following, the follow and fans lists, and my releases. Each
 * test logs in through AppHost and moves with step commands; myHomepage adds the login in front of
 * openMyHomepage. rows reads the adapter's data instead of the views, so its counts include rows
 * not on screen. clickInRow, selectTab and pick act on the current screen and then follow. Server
 * state is checked afterwards through AppHost.userApi.
 */
package com.dorvarel.push.activity.center;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.push.AppHost;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.InformationDetailsActivity;
import com.dorvarel.push.activity.details.InformationDetailsWebActivity;
import com.dorvarel.push.activity.details.MyArticleDetailsActivity;
import com.dorvarel.push.bean.ColumnListBean;
import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * People: my homepage and posts, deleting them, editing the profile, another user's homepage,
 * follow and unfollow, follow and fans lists, my releases.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        // Runs before each test, so every test starts with print off on its own host.
        host.print = false;
    }

    /** From the start: login, the me tab, its homepage row. */
    private Activity myHomepage() {
        host.login("13800000001", "12345678");
        return openMyHomepage();
    }

    private Activity openMyHomepage() {
        host.step("click:main_tab_self");
        host.step("click:center_all");
        assertEquals(PersonalHomepageActivity.class, host.current().getClass());
        return host.current();
    }

    private RecyclerView list(String id) {
        return AppHost.lay((RecyclerView) host.find(id));
    }

    private void clickInRow(RecyclerView rv, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // so this needs the row on screen.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        host.follow();
    }

    @SuppressWarnings("unchecked")
    private static List<ColumnListBean> rows(RecyclerView rv) {
        // The cast to BaseQuickAdapter is checked when it runs, but the ColumnListBean element
        // type is not, so a different adapter data type only fails when a row is read.
        return ((BaseQuickAdapter<ColumnListBean, ?>) rv.getAdapter()).getData();
    }

    /**
     * Tab 0 of enterprise_tab holds articles; tab 2 holds the videos the delete test removes.
     */
    private void selectTab(int i) {
        ((TabLayout) host.find("enterprise_tab")).getTabAt(i).select();
        host.follow();
    }

    private TwinklingRefreshLayout refresh(String id) {
        return (TwinklingRefreshLayout) host.find(id);
    }

    /** The picker dialog's wheel i set to a value, then "确定". */
    private void pick(int... values) {
        View d = AppHost.dialog(host.current()).getWindow().getDecorView();
        // Wheels are set in tag order picker_wheel_0, _1, …; calling pick with no values only
        // confirms the defaults, which gives the birthday and city strings asserted below.
        for (int i = 0; i < values.length; i++) ((NumberPicker) d.findViewWithTag("picker_wheel_" + i)).setValue(values[i]);
        d.findViewWithTag("picker_submit").performClick();
        host.follow();
    }

    @Test
    public void myHomepageShowsCountsAndTabsWithRefreshAndNextPage() throws Exception {
        host.login("13800000001", "12345678");
        // Thirty created articles plus the two seeded ones make the 32 in the count; the first
        // page shows 30 rows, load-more appends one as row index 30, and a refresh goes back to
        // 30.
        for (int i = 0; i < 30; i++) AppHost.userApi("article_create", "urltitle", "草稿" + i, "content", "<p>正文</p>", "group", "1");
        openMyHomepage();
        assertTrue(host.screen().containsAll(Arrays.asList("32文章", "2关注", "2粉丝", "记录城市的每一个角落")));
        RecyclerView rv = list("enterprise_recyclerview");
        assertEquals(30, rows(rv).size());
        selectTab(1);
        assertTrue(host.screen().contains("今天的晚霞真美"));
        selectTab(2);
        assertTrue(host.screen().contains("公园里的晨练"));
        selectTab(0);
        assertEquals(30, rows(rv).size());
        refresh("enterprise_refresh").startLoadMore();
        host.follow();
        assertEquals(31, rows(rv).size());
        assertEquals("周末探访城市公园", rows(rv).get(30).getTitle());
        refresh("enterprise_refresh").startRefresh();
        host.follow();
        assertEquals(30, rows(rv).size());
        host.tapRowEdge(list("enterprise_recyclerview"), 0);
        assertEquals(InformationDetailsWebActivity.class, host.current().getClass());
    }

    @Test
    public void deletingMyArticleAndMyVideoUpdatesTheListAndCounts() {
        myHomepage();
        assertTrue(host.screen().contains("2文章"));
        // Delete needs three taps: the row's delete icon, the delete entry in the popup, then
        // confirm; afterwards the article count drops from 2 to 1.
        clickInRow(list("enterprise_recyclerview"), 0, R.id.item_list_del);
        host.clickInPopup(R.id.linear_delete_pic);
        host.clickInPopup(R.id.updater_confirm);
        assertTrue(host.toasts.contains("删除成功"));
        assertTrue(host.screen().contains("1文章"));
        assertFalse(host.screen().contains("周末探访城市公园"));
        selectTab(2);
        clickInRow(list("enterprise_recyclerview"), 0, R.id.item_list_del);
        host.clickInPopup(R.id.linear_delete_pic);
        host.clickInPopup(R.id.updater_confirm);
        assertFalse(host.screen().contains("公园里的晨练"));
        // Selecting tab 2 again after the video is gone leaves its adapter data empty.
        selectTab(2);
        assertTrue(rows(list("enterprise_recyclerview")).isEmpty());
    }

    @Test
    public void editingTheProfileSavesAvatarPickersNameAndIntroduction() throws Exception {
        myHomepage();
        host.step("click:enterprise_update_data");
        assertEquals(ChangeDataActivity.class, host.current().getClass());
        // the gallery holds one picture
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A 64 by 64 PNG in the cache directory is the one gallery picture, and both the newer and
        // older image-read permissions are granted before the picker opens.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        stubs.media.GalleryProvider.add(png);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.step("click:data_head");
        host.step("tile:image_grid=1");   // tile 0 is the camera
        assertTrue(host.toasts.contains("上传头像成功"));
        host.step("click:layout_data_sex");
        // Wheel value 1 puts the label checked below on screen, while the server later reports sex
        // "0" for it.
        pick(1);
        host.step("click:layout_data_birthday");
        pick();
        host.step("click:layout_data_city");
        pick();
        assertTrue(host.screen().containsAll(Arrays.asList("女", "2000-1-1", "北京市北京市东城区")));
        host.step("click:layout_data_name");
        // The typed name has twelve characters, but the screen and the server keep only its first
        // ten.
        host.step("type:profile_content=江边骑行的城市观察员小王");
        host.step("click:profile_btn");
        host.step("click:layout_data_js");
        assertEquals(ChangeProfileActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("修改简介"));
        host.step("type:profile_content=周末喜欢在江边骑车拍照，也爱看日落和晚霞");
        host.step("click:profile_btn");
        assertEquals(ChangeDataActivity.class, host.current().getClass());
        assertTrue(host.screen().containsAll(Arrays.asList("江边骑行的城市观察员", "周末喜欢在江边骑车拍照，也爱看日落和晚霞")));
        host.step("click:bind_back");
        assertEquals(PersonalHomepageActivity.class, host.current().getClass());
        assertTrue(host.screen().containsAll(Arrays.asList("江边骑行的城市观察员", "周末喜欢在江边骑车拍照，也爱看日落和晚霞")));
        // Logging in again through the API reads back the saved profile from the "dates" object,
        // which shows the edits reached the server and not just the screen.
        JSONObject me = AppHost.userApi("login", "name", "13800000001", "password", "12345678", "dynamicpassword", "").getJSONObject("dates");
        assertEquals("江边骑行的城市观察员", me.getString("username"));
        assertEquals("周末喜欢在江边骑车拍照，也爱看日落和晚霞", me.getString("introduce"));
        assertEquals("0", me.getString("sex"));
        assertEquals("2000-1-1", me.getString("birthdayDate"));
        assertEquals("北京市北京市东城区", me.getString("region"));
        assertTrue(me.getString("photo").contains("avatar_"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        myHomepage();
        host.step("click:enterprise_update_data");
        host.step("click:layout_data_name");
        // A name of only spaces counts as empty: the toast shows and the screen stays open.
        host.step("type:profile_content=   ");
        host.step("click:profile_btn");
        assertTrue(host.toasts.contains("内容不可为空"));
        assertEquals(ChangeNameActivity.class, host.current().getClass());
    }

    @Test
    public void anotherUsersHomepageFromAnItemsAuthor() throws Exception {
        host.login("13800000001", "12345678");
        RecyclerView news = list("information_recycler_view");
        host.tapRowEdge(news, 0);
        assertEquals(InformationDetailsActivity.class, host.current().getClass());
        // the page's author link calls the bridge with its data-source
        String url = shadowOf(webView(host.current().getWindow().getDecorView())).getLastLoadedUrl();
        // The details page is fetched from the same URL the WebView loaded, and its first
        // data-source value is handed to showSourceByScript.
        String page = AppHost.get(url);
        Matcher m = Pattern.compile("data-source=\"([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        ((InformationDetailsActivity) host.current()).showSourceByScript(m.group(1));
        // Calling showSourceByScript directly stands for the page's author link; it opens the
        // author's homepage.
        host.follow();
        assertEquals(OtherPersonalHomepageActivity.class, host.current().getClass());
        assertTrue(host.screen().containsAll(Arrays.asList("推送新闻编辑部", "每日为你推送城市新闻", "城市轨道交通新线路今日开通运营")));
        selectTab(2);
        assertTrue(host.screen().contains("地铁新线首日体验"));
    }

    private static WebView webView(View v) {
        // Depth-first search that returns the first WebView with a loaded URL, skipping any that
        // loaded nothing; null when none is found.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void followAndUnfollowFromAnotherHomepageAndFromMyFollows() throws Exception {
        myHomepage();
        host.step("click:enterprise_focus");
        host.tapRowEdge(list("focus_recycler_view"), 0);
        assertEquals(OtherPersonalHomepageActivity.class, host.current().getClass());
        TextView follow = (TextView) host.find("enterprise_follow");
        assertEquals("已关注", follow.getText().toString());
        // Each click flips the label, and the server's ifFollow for that user is checked after
        // unfollowing.
        host.step("click:enterprise_follow");
        assertEquals("关注", follow.getText().toString());
        assertFalse(AppHost.userApi("homepage_data", "userid", "13800000004").getJSONObject("dates").getBoolean("ifFollow"));
        host.step("click:enterprise_follow");
        assertEquals("已关注", follow.getText().toString());
        host.step("back");
        RecyclerView rv = list("focus_recycler_view");
        // The follow button in row 0 of my follows toggles the same relation; the server is
        // checked after each click.
        clickInRow(rv, 0, R.id.focuns_item_list_follow);
        assertEquals("关注", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.focuns_item_list_follow)).getText().toString());
        assertFalse(AppHost.userApi("homepage_data", "userid", "13800000004").getJSONObject("dates").getBoolean("ifFollow"));
        clickInRow(rv, 0, R.id.focuns_item_list_follow);
        assertTrue(AppHost.userApi("homepage_data", "userid", "13800000004").getJSONObject("dates").getBoolean("ifFollow"));
    }

    @Test
    public void followingSomeoneAlreadyFollowedTellsSo() throws Exception {
        myHomepage();
        host.step("click:enterprise_fans");
        RecyclerView rv = list("focus_recycler_view");
        assertEquals("关注", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.focuns_item_list_follow)).getText().toString());
        // The follow is added through the API, so the screen still shows the follow label;
        // clicking it then gets the already-followed toast.
        AppHost.userApi("focus_add", "focus_userid", "13800000002");   // followed meanwhile from another device
        clickInRow(rv, 1, R.id.focuns_item_list_follow);
        assertTrue(host.toasts.contains("请勿重复关注"));
    }

    @Test
    public void myFollowsAndFansAndHisFollowsAndFans() {
        myHomepage();
        host.step("click:enterprise_focus");
        assertEquals(MyFocusActivity.class, host.current().getClass());
        assertTrue(host.screen().containsAll(Arrays.asList("我的关注", "张华", "推送新闻编辑部")));
        host.step("back");
        host.step("click:enterprise_fans");
        assertEquals(MyFansActivity.class, host.current().getClass());
        assertTrue(host.screen().containsAll(Arrays.asList("我的粉丝", "张华", "小王")));
        // Row 1 of my fans opens that user's homepage; its follows and fans screens use the
        // third-person titles, and an empty fans list shows the no-data text.
        host.tapRowEdge(list("focus_recycler_view"), 1);
        assertEquals(OtherPersonalHomepageActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("小王"));
        host.step("click:enterprise_focus");
        assertTrue(host.screen().containsAll(Arrays.asList("他的关注", "城市观察员")));
        host.step("back");
        host.step("click:enterprise_fans");
        assertTrue(host.screen().containsAll(Arrays.asList("他的粉丝", "暂无数据")));
    }

    @Test
    public void myReleasesOpenDetailsAndDeleteAMicroPost() {
        host.login("13800000001", "12345678");
        // nothing in the app starts this screen (see the README)
        host.current().startActivity(new Intent(host.current(), MyReleaseListActivity.class));
        // The release list opens article details from row 0; deleting row 0 asks for confirmation
        // with the logout_confirm button, and the article tab still lists the article.
        host.follow();
        assertTrue(host.screen().containsAll(Arrays.asList("我的发布", "今天的晚霞真美")));
        host.tapRowEdge(list("collect_recycler_view"), 0);
        assertEquals(MyArticleDetailsActivity.class, host.current().getClass());
        host.step("back");
        clickInRow(list("collect_recycler_view"), 0, R.id.item_list_del);
        host.clickInPopup(R.id.logout_confirm);
        assertFalse(host.screen().contains("今天的晚霞真美"));
        host.step("tab:release_tab_layout=文章");
        assertTrue(host.screen().contains("周末探访城市公园"));
    }
}
