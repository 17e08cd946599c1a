/*
 * Robolectric tests for the main screen reached after login, driven through AppHost. They check
 * which fragment each bottom tab shows (found by tag), that the publish button opens and closes
 * its popup, and that the back key closes an update popup opened from the me tab while staying on
 * MainActivity.
 */
package com.dorvarel.push.activity.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen every login leads to: its tabs, the publish button, the popup a page hands over. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    @Test
    public void eachTabOpensItsPage() {
        host.login("13800000001", "12345678");
        // The three arrays are read by the same index, so their orders must match: tab i must show
        // the page class pages[i] under tag tags[i].
        String[] tabs = {"main_tab_custom", "main_tab_video", "main_tab_live", "main_tab_topic", "main_tab_self", "main_tab_news"};
        String[] tags = {"custom", "video", "live", "topic", "self", "news"};
        Class<?>[] pages = {SubscribeFragment.class, VideoFragment.class, LiveFragment.class, SpecialFragment.class,
                CenterFragment.class, InformationFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            host.step("click:" + tabs[i]);
            assertEquals(MainActivity.class, host.current().getClass());
            FragmentManager fm = ((FragmentActivity) host.current()).getSupportFragmentManager();
            for (int j = 0; j < tags.length; j++) {
                Fragment page = fm.findFragmentByTag(tags[j]);
                // The page for the clicked tab must exist and have the expected class; a missing
                // page would throw here.
                if (j == i) assertEquals(pages[i], page.getClass());
                // Pages of the other tabs may be absent (null) or hidden, but none may be visible.
                assertEquals(j == i, page != null && page.isVisible());
            }
        }
        // The loop ends on the news tab, whose first column "推荐" is then on screen.
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("推荐"));
    }

    @Test
    public void thePublishButtonOpensThePublishPopup() {
        host.login("13800000001", "12345678");
        host.step("click:main_publish");
        assertNotNull(AppHost.inPopup(R.id.wtt));
        AppHost.inPopup(R.id.share_close).performClick();
        // Gives the popup time to finish closing before the check that it is gone.
        host.waitFor(1000);
        assertNull(AppHost.inPopup(R.id.wtt));
    }

    @Test
    public void backClosesTheUpdatePopupTheMeTabHandsOver() {
        // Making the server report version 999 gives the me tab's update check something newer to
        // offer. The property is cleared in finally so it cannot leak into later tests even if
        // login throws.
        System.setProperty("pushbackend.version", "999");
        try {
            host.login("13800000001", "12345678");
        } finally {
            System.clearProperty("pushbackend.version");
        }
        host.step("click:main_tab_self");
        host.step("click:center_update");
        assertNotNull(AppHost.inPopup(R.id.updater_confirm));
        // The back key closes the popup without leaving MainActivity.
        host.step("back");
        assertNull(AppHost.inPopup(R.id.updater_confirm));
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
