/*
 * Checks column editing in ChangeColumnActivity as reached from two tabs. From the news tab it
 * moves columns between the subscribed list and the more list; from the 订阅 tab it edits keyword
 * columns through a dialog and a row menu. After each edit, going back shows the new order in
 * MainActivity's tab strip. dragRow and swipe build gestures from raw MotionEvents and pause the
 * host between events so long presses, drags and pull-to-refresh take effect. The feed test adds
 * articles through AppHost.api as a writer and an auditor, then pages through them.
 */
package com.dorvarel.push.activity.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Subscribing and reordering columns (ChangeColumnActivity from the news tab),
 * custom keyword columns (ChangeColumnActivity from the 订阅 tab) and their feed (SubscribeFragment
 * -> SubscribePagerFragment), each from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {
    private final AppHost host = new AppHost();

    @Before
    public void quiet() {
        host.print = false;
    }

    @Test
    public void subscribeAndReorderColumnsSeenByTheNewsTab() {
        host.login("13800000001", "12345678");
        host.step("click:news_add");
        assertEquals(ChangeColumnActivity.class, host.current().getClass());
        // When the editor is opened from the news tab, the sub view is hidden; openCustomColumns
        // checks that sub_is is hidden when it is opened from the 订阅 tab.
        assertEquals(View.GONE, host.find("sub").getVisibility());
        RecyclerView subscribed = (RecyclerView) host.find("subscribes_column_list");
        RecyclerView more = (RecyclerView) host.find("unsubscribe_column_list");
        assertEquals(Arrays.asList("时政", "科技", "图片", "原创", "文化"), AppHost.texts(subscribed));
        assertEquals(Arrays.asList("财经", "体育"), AppHost.texts(more));

        // Tapping the first entry of the more list moves 财经 to the end of the subscribed list.
        host.tapRow(more, 0);
        assertEquals(Arrays.asList("时政", "科技", "图片", "原创", "文化", "财经"), AppHost.texts(subscribed));
        assertEquals(Arrays.asList("体育"), AppHost.texts(more));

        // Dragging row 0 past row 1 swaps 时政 and 科技.
        dragRow(subscribed, 0, 1);
        assertEquals(Arrays.asList("科技", "时政", "图片", "原创", "文化", "财经"), AppHost.texts(subscribed));

        host.step("click:change_column_back");
        assertEquals(MainActivity.class, host.current().getClass());
        // The news tab strip shows three leading tabs, 推荐, 要闻 and 本地, before the subscribed
        // columns in their new order.
        assertEquals(Arrays.asList("推荐", "要闻", "本地", "科技", "时政", "图片", "原创", "文化", "财经"),
                AppHost.texts(host.find("information_list_tab")));
    }

    @Test
    public void addEditReorderAndDeleteCustomColumns() {
        openCustomColumns();
        RecyclerView custom = (RecyclerView) host.find("sub_column_list");
        assertEquals(Arrays.asList("新能源"), AppHost.texts(custom));

        // The dialog takes a name and a keyword, and the new column is added after 新能源.
        host.step("click:sub_add");
        host.step("type:column_name=地铁");
        host.step("type:column_keyword=地铁");
        host.step("click:column_confirm");
        assertEquals(Arrays.asList("新能源", "地铁"), AppHost.texts(custom));

        // The update entry reopens the dialog filled with the column's current values; only the
        // name is changed here.
        menu(custom, 1, R.id.dialog_update);
        assertEquals("地铁", host.text("column_name"));
        assertEquals("地铁", host.text("column_keyword"));
        host.step("type:column_name=轨道");
        host.step("click:column_confirm");
        assertEquals(Arrays.asList("新能源", "轨道"), AppHost.texts(custom));

        dragRow(custom, 1, 0);
        assertEquals(Arrays.asList("轨道", "新能源"), AppHost.texts(custom));

        // After the drag, row 1 holds 新能源, so this deletes it; the popup's logout_confirm button
        // confirms the delete.
        menu(custom, 1, R.id.dialog_del);
        host.clickInPopup(R.id.logout_confirm);
        assertEquals(Arrays.asList("轨道"), AppHost.texts(custom));

        host.step("click:change_column_back");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("轨道"), AppHost.texts(host.find("information_list_tab")));
    }

    @Test
    public void aColumnNeedsAName() {
        openCustomColumns();
        host.step("click:sub_add");
        host.step("type:column_keyword=地铁");
        host.step("click:column_confirm");
        assertEquals("请输入栏目名称", host.lastToast());
        // The dialog stays open after the refusal, and no column is added.
        assertNotNull(AppHost.dialog(host.current()));
        assertEquals(Arrays.asList("新能源"), AppHost.texts(host.find("sub_column_list")));
    }

    @Test
    public void anEditKeepsAtLeastOneKeyword() {
        openCustomColumns();
        menu((RecyclerView) host.find("sub_column_list"), 0, R.id.dialog_update);
        // The keyword is cleared and column_label holds only a space, and this is refused as
        // having no keyword. Cancelling and reopening then shows the stored values unchanged.
        host.step("type:column_keyword=");
        host.step("type:column_label= ");
        host.step("click:column_confirm");
        assertEquals("最少填写一个关键词", host.lastToast());
        host.step("click:column_cancel");
        menu((RecyclerView) host.find("sub_column_list"), 0, R.id.dialog_update);
        assertEquals("新能源", host.text("column_keyword"));
        assertEquals("电池 充电", host.text("column_label"));
    }

    @Test
    public void customColumnFeedRefreshesAndPages() throws Exception {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_custom");
        assertEquals(Arrays.asList("新能源"), AppHost.texts(host.find("information_list_tab")));
        assertEquals(Arrays.asList("全部"), AppHost.texts(host.find("information_list_second_tab")));
        RecyclerView list = (RecyclerView) host.find("information_recycler_view");
        assertEquals(Arrays.asList("新能源汽车充电设施覆盖全部街道", "电池技术突破：储能密度提升三成"), titles(list));

        // 31 more approved articles about charging: two pages of 30 in the column
        String writer = AppHost.session("13800000002", "12345678"), auditor = AppHost.session("admin", "admin1234");
        // Each article is created by 13800000002 and approved by admin. examine takes the id found
        // in the create response's dates object.
        for (int i = 1; i <= 31; i++) {
            String id = AppHost.api("code", "article_create", "urltitle", "社区充电桩巡检 " + i, "content", "<p>充电桩运行正常</p>",
                    "group", "1", "connectionid", writer).getJSONObject("dates").getString("id");
            AppHost.api("code", "examine", "id", id, "status", "1", "connectionid", auditor);
        }

        // A pull down refreshes the list. There are now 31 + 2 = 33 articles, and the first page
        // holds 30, newest first, so article 31 is at the top.
        swipe(host.find("information_list_refresh"), 600);
        assertEquals(30, titles(list).size());
        assertEquals("社区充电桩巡检 31", titles(list).get(0));

        // A long push up loads the next page, giving 30 + 3 = 33 rows, with the second of the two
        // original articles last, at index 32.
        swipe(host.find("information_list_refresh"), -5000);
        assertEquals(33, titles(list).size());
        assertEquals("电池技术突破：储能密度提升三成", titles(list).get(32));

        // Another push up finds no more articles; the toast appears and the row count stays at 33.
        swipe(host.find("information_list_refresh"), -600);
        assertEquals("没有更多数据了", host.lastToast());
        assertEquals(33, titles(list).size());
    }

    // ------------------------------------------------------------------ helpers

    /** From the start to the custom-column editor of the 订阅 tab. */
    private void openCustomColumns() {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_custom");
        host.step("click:news_add");
        assertEquals(ChangeColumnActivity.class, host.current().getClass());
        // sub_is is hidden here, the counterpart of sub being hidden when the editor is opened
        // from the news tab.
        assertEquals(View.GONE, host.find("sub_is").getVisibility());
    }

    /** Taps a custom column and picks an entry of its menu. */
    private void menu(RecyclerView rv, int row, int entry) {
        // The tap opens a popup, and the entry is picked by its view id.
        host.tapRow(rv, row);
        host.clickInPopup(entry);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads titles from the adapter's data rather than from views, so rows scrolled off screen
        // count too; every item is cast to ColumnListBean.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) out.add(((com.dorvarel.push.bean.ColumnListBean) o).getTitle());
        return out;
    }

    /** A long press on row from, moved a little past row to, then let go. */
    private void dragRow(RecyclerView rv, int from, int to) {
        // Both rows have to be laid out, because findViewHolderForAdapterPosition returns null for
        // a position with no view holder on screen.
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The drag overshoots by 1.3 times the gap so the dragged row passes the target; rows 100
        // px apart vertically end the drag 130 px below where it started.
        float tx = x + (b.getLeft() - a.getLeft()) * 1.3f, ty = y + (b.getTop() - a.getTop()) * 1.3f;
        long down = SystemClock.uptimeMillis();
        AppHost.touch(rv, MotionEvent.ACTION_DOWN, x, y, down);
        // The 1000 ms hold turns the press into a long press before any move is sent.
        host.waitFor(1000);
        // Ten moves of a tenth of the distance each, 50 ms apart, then the release and a 1000 ms
        // wait.
        for (int k = 1; k <= 10; k++) {
            AppHost.touch(rv, MotionEvent.ACTION_MOVE, x + (tx - x) * k / 10, y + (ty - y) * k / 10, down);
            host.waitFor(50);
        }
        AppHost.touch(rv, MotionEvent.ACTION_UP, tx, ty, down);
        host.waitFor(1000);
    }

    /** A vertical swipe over a view: dy > 0 pulls down, dy < 0 pushes up. */
    private void swipe(View v, float dy) {
        // A pull starts 20% of the way down the view and a push starts 80% down, leaving room for
        // the travel; dy = 600 on a 1000 px view goes from 200 to 800.
        float x = v.getWidth() / 2f, y = dy > 0 ? v.getHeight() * 0.2f : v.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        AppHost.touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        // Twenty steps 16 ms apart, then the release and a 500 ms wait before the list is checked.
        for (int k = 1; k <= 20; k++) {
            AppHost.touch(v, MotionEvent.ACTION_MOVE, x, y + dy * k / 20, down);
            host.waitFor(16);
        }
        AppHost.touch(v, MotionEvent.ACTION_UP, x, y + dy, down);
        host.waitFor(500);
    }
}
