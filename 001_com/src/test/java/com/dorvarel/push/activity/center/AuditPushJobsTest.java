/*
 * Tests the auditor's review flow and how a server push is shown. The auditor test logs in as an
 * admin and works the audit queue. It approves one article and rejects another, then reads column
 * listings straight from the API with the session's "cid" as connectionid. The push tests post
 * push steps to the host and count the notifications held by Robolectric's shadow
 * NotificationManager. They also check what JPushTestActivity loads and where its back button
 * leads, including the case where "appCount" is "0" and a silent login replaces the session first.
 */
package com.dorvarel.push.activity.center;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.AuditorDetailsActivity;
import com.dorvarel.push.activity.login.WelcomeActivity;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.jpush.JPushTestActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auditing articles and receiving and opening a push. */
@RunWith(RobolectricTestRunner.class)
public class AuditPushJobsTest {
    /**
     * A new host for each test, since JUnit creates a fresh instance per test method.
     */
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    /**
     * Collects the "id" of each entry under dates.data in feed order. An empty array gives an
     * empty list, and a missing key throws JSONException.
     */
    private static List<String> ids(JSONObject feed) throws Exception {
        JSONArray a = feed.getJSONObject("dates").getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("id"));
        return out;
    }

    private static List<Notification> notifications() {
        // Returns every notification posted through the application's manager during this test.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void auditorExaminesTheArticleOnScreenAndAnApprovedOneShowsInItsColumn() throws Exception {
        host.login("admin", "admin1234");
        host.step("click:main_tab_self");
        host.step("click:center_auditor");
        assertSame(AuditorActivity.class, host.current().getClass());
        List<String> queue = AppHost.texts(host.current().getWindow().getDecorView());
        assertTrue(queue.contains("小区门口新开了一家书店") && queue.contains("我身边的志愿者故事"));
        // Taps the first queue row, which opens the details pager.
        host.tapRowEdge(AppHost.lay((RecyclerView) host.find("m_auditor_recycler_view")), 0);
        assertSame(AuditorDetailsActivity.class, host.current().getClass());
        ((ViewPager) host.find("m_details_view_pager")).setCurrentItem(1);   // a swipe to the next article (1017)
        // m_yes acts on the page shown after the swipe, not the row tapped. So the first title
        // stays queued and the second one leaves.
        host.step("click:m_yes");
        assertTrue(host.toasts.contains("文章审核成功"));
        assertSame(AuditorActivity.class, host.current().getClass());
        queue = AppHost.texts(host.current().getWindow().getDecorView());
        assertTrue(queue.contains("小区门口新开了一家书店") && !queue.contains("我身边的志愿者故事"));
        String cid = MySharedPreferences.getValueByKey(host.current(), "cid");
        // With pagesize 50, the approved article 1017 must be among the listed ids of column 301.
        assertTrue(ids(AppHost.api("code", "information_list", "columnid", "301", "index", "1", "pagesize", "50", "connectionid", cid)).contains("1017"));
        host.tapRowEdge(AppHost.lay((RecyclerView) host.find("m_auditor_recycler_view")), 0);
        // After the approval, row 0 is the remaining article, so this rejects 1018.
        host.step("click:m_no");
        // A rejected article must appear neither in column 11111 nor in column 301.
        assertTrue(ids(AppHost.api("code", "information_list", "columnid", "11111", "index", "1", "pagesize", "50", "connectionid", cid)).isEmpty());
        assertFalse(ids(AppHost.api("code", "information_list", "columnid", "301", "index", "1", "pagesize", "50", "connectionid", cid)).contains("1018"));
    }

    @Test
    public void aPlainUserHasNoAuditorEntry() {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_self");
        // A plain user's center screen keeps the auditor entry but hides it as GONE.
        assertEquals(View.GONE, host.current().findViewById(R.id.center_auditor).getVisibility());
    }

    @Test
    public void aPushFromTheServerOpensItsItemAndTheSilentLoginRefreshesTheSession() throws Exception {
        Activity main = host.login("13800000001", "12345678");
        host.step("push:1001");
        // A push posts exactly one notification.
        assertEquals(1, notifications().size());
        assertSame(JPushTestActivity.class, host.current().getClass());
        WebView web = (WebView) ((ViewPager) host.find("m_push_view_pager")).getChildAt(0);
        // The pager's first child is a WebView, and it must have loaded the share URL built from
        // the pushed id 1001.
        assertEquals(UrlUtils.getShareUrl("1001", "0", "", "", ""), shadowOf(web).getLastLoadedUrl());
        host.step("click:push_praise");   // the share sheet: a share button disables itself (no share client here)
        View qq = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq);
        qq.performClick();
        // After its click, the share button must no longer be clickable.
        assertFalse(qq.isClickable());
        host.step("click:m_push_back");
        // Back returns to the very same main activity instance, not a new one.
        assertSame(main, host.current());

        // when the app was left (appCount "0"): a silent login with the saved account, the start screen under the item
        String cid = MySharedPreferences.getValueByKey(main, "cid");
        MySharedPreferences.save(main, "appCount", "0");
        host.step("push:1002");
        assertSame(JPushTestActivity.class, host.current().getClass());
        // The cid read before this push must have changed, which shows the silent login ran.
        assertNotEquals(cid, MySharedPreferences.getValueByKey(main, "cid"));
        host.step("click:m_push_back");
        // Back now lands on the start screen, not on main.
        assertSame(WelcomeActivity.class, host.current().getClass());
    }

    @Test
    public void aPushWithoutAnIdOpensNothing() throws Exception {
        Activity main = host.login("13800000001", "12345678");
        // A push with nothing after the colon still posts one notification, but no screen opens.
        host.step("push:");
        assertEquals(1, notifications().size());
        assertSame(main, host.current());
    }
}
