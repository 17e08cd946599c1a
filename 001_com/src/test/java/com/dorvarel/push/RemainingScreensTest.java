/*
 * Checks screens that are not reached by ordinary navigation, driven through an AppHost that logs
 * in, runs scripted steps and tracks the current activity. Each test logs in first. The first test
 * opens one activity at a time by explicit intent from whatever screen is current, checks the
 * texts or loaded URL it shows against what the server returns, and closes it again with its back
 * control. The second mounts column and list fragments in a bare FragmentActivity and counts their
 * adapter rows. The third reaches the live preview through the main tab.
 */
package com.dorvarel.push;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.activity.center.AuthenticationActivity;
import com.dorvarel.push.activity.center.TestListActivity;
import com.dorvarel.push.activity.details.EnterpriseMessageDetailsActivity;
import com.dorvarel.push.activity.details.PushEnclosureDetailsActivity;
import com.dorvarel.push.activity.details.Web;
import com.dorvarel.push.activity.details.release.ArticleReleaseActivity;
import com.dorvarel.push.activity.main.CusFragment;
import com.dorvarel.push.activity.main.InformationGridFragment;
import com.dorvarel.push.activity.main.LiveActivity;
import com.dorvarel.push.activity.main.LivePreviewFragment;
import com.dorvarel.push.activity.main.NewInformationFragment;
import com.dorvarel.push.activity.main.SubscribeGridFragment;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.live.LiveListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import im.zego.zegoexpress.ZegoExpressEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens no job covers open from their entry (the app's own join, or an
 * explicit intent where nothing starts them) and show what the server holds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs before every test, so each host starts with printing switched off.
     */
    @Before
    public void quiet() {
        host.print = false;
    }

    /** Starts a screen by explicit intent from the current one and follows the app. */
    private Activity open(Class<? extends Activity> cls, String... extras) {
        // Starting from host.current() stacks the new screen on whatever is showing, so the caller
        // must have closed the previous one. Extras are key/value pairs: ("id", "1001") runs the
        // loop once at i = 0, and an odd trailing key is dropped because i + 1 must stay below the
        // length.
        Activity from = host.current();
        Intent intent = new Intent(from, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        from.startActivity(intent);
        Activity a = host.follow();
        // Fails if follow() lands anywhere other than the requested class.
        assertEquals(cls, a.getClass());
        return a;
    }

    @Test
    public void screensReachedByExplicitIntentShowTheirData() {
        host.login("13800000001", "12345678");
        // Reading the first row is what makes the article show up later in TestListActivity.
        host.step("row:information_recycler_view=1");                    // read: the browse history holds it
        host.step("back");

        open(TestListActivity.class);
        assertTrue(AppHost.texts(host.find("m_search_results_recycler_view")).contains("城市轨道交通新线路今日开通运营"));
        host.step("click:m_search_results_back");

        open(EnterpriseMessageDetailsActivity.class);
        // The three tabs must appear exactly in this order.
        assertEquals(Arrays.asList("文章", "视频", "微头条"), AppHost.texts(host.find("enterprise_tab")));
        host.step("click:enterprise_back");

        open(AuthenticationActivity.class);
        // The screen is searched through its whole decor view rather than a single list.
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("身份认证"));
        host.step("back");
        open(ArticleReleaseActivity.class);
        assertNotNull(host.find("enterprise_recyclerview"));
        host.step("back");

        // The "id" extra is the only input, and the expected URL below is built from the same id,
        // type "0" and the saved "cid" preference.
        open(PushEnclosureDetailsActivity.class, "id", "1001");
        WebView item = (WebView) ((ViewGroup) host.find("m_details_view_pager")).getChildAt(0);
        String url = shadowOf(item).getLastLoadedUrl();
        assertEquals(UrlUtils.getDetailsUrl("1001", "0", "", "", AppHost.pref("cid")), url);
        // Fetching that URL must return the article body, not just a matching URL.
        assertTrue(AppHost.get(url).contains("城市轨道交通新线路今日开通运营"));
        host.step("click:m_details_back");

        // Here the cid argument is empty. The URL reaches Web only through its "url" extra, so the
        // loaded URL must match it exactly.
        String page = UrlUtils.getDetailsUrl("1002", "0", "", "", "");
        open(Web.class, "title", "详情", "url", page);
        assertTrue(AppHost.texts(host.find("toolbar")).contains("详情"));
        assertEquals(page, shadowOf((WebView) host.find("function_web_view")).getLastLoadedUrl());
        assertTrue(AppHost.get(page).contains("新能源汽车充电设施覆盖全部街道"));
        host.step("click:change_back");
        // This holds only if every screen opened above was closed again by its back step.
        assertEquals(com.dorvarel.push.activity.main.MainActivity.class, host.current().getClass());
    }

    /**
     * Each fragment gets its own freshly set-up activity. commitNow attaches it synchronously, so
     * getView() is non-null, and host.settle() runs before the caller reads the list.
     */
    private Fragment hosted(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        host.settle();
        return f;
    }

    private static int rows(View root, int listId) {
        // Throws if the id is absent from the view or the adapter is not a BaseQuickAdapter. The
        // count is the adapter's data list, not the visible children.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(listId)).getAdapter()).getData().size();
    }

    @Test
    public void columnAndLiveListPagesOpenInAFragmentActivity() {
        host.login("13800000001", "12345678");
        for (Fragment f : new Fragment[]{CusFragment.newInStance("283", "1"), NewInformationFragment.newInStance("283"),
                InformationGridFragment.newInStance("283"), SubscribeGridFragment.newInStance("600001", "2")}) {
            View root = hosted(f).getView();
            // The assertion message is the fragment's class name, so a failure names which of the
            // four came up empty.
            assertTrue(f.getClass().getSimpleName(), rows(root, R.id.information_recycler_view) > 0);
        }
        // Exactly one row is expected here, not just a non-empty list.
        assertEquals(1, rows(hosted(new LiveListFragment()).getView(), R.id.collect_recycler_view));   // the collected article
    }

    @Test
    public void livePreviewOpensFromTheLiveTab() {
        host.login("13800000001", "12345678");
        // The permissions are granted to the application before the live tab is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host.step("click:main_tab_live");
        host.step("click:live_open");
        assertEquals(LiveActivity.class, host.current().getClass());
        // The preview is looked up as the fragment placed in android.R.id.content.
        Fragment f = ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(f instanceof LivePreviewFragment);
        assertNotNull(host.find("btn_live_start"));
        assertNotNull(ZegoExpressEngine.getEngine());
    }
}
