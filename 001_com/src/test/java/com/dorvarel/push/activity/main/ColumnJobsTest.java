package com.dorvarel.push.activity.main;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.push.AppHost;
import com.dorvarel.push.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, jobs 16-18: subscribing and reordering columns (ChangeColumnActivity from the news tab),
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
    public void job16SubscribeAndReorderColumnsSeenByTheNewsTab() {
        host.login("13800000001", "12345678");
        shown("news_add").performClick();
        host.follow();
        assertEquals(ChangeColumnActivity.class, host.current().getClass());
        assertEquals(View.GONE, host.find("sub").getVisibility());
        RecyclerView subscribed = (RecyclerView) host.find("subscribes_column_list");
        RecyclerView more = (RecyclerView) host.find("unsubscribe_column_list");
        assertEquals(Arrays.asList("时政", "科技", "图片", "原创", "文化"), AppHost.texts(subscribed));
        assertEquals(Arrays.asList("财经", "体育"), AppHost.texts(more));

        tapRow(more, 0);
        assertEquals(Arrays.asList("时政", "科技", "图片", "原创", "文化", "财经"), AppHost.texts(subscribed));
        assertEquals(Arrays.asList("体育"), AppHost.texts(more));

        dragRow(subscribed, 0, 1);
        assertEquals(Arrays.asList("科技", "时政", "图片", "原创", "文化", "财经"), AppHost.texts(subscribed));

        host.step("click:change_column_back");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("推荐", "要闻", "本地", "科技", "时政", "图片", "原创", "文化", "财经"),
                AppHost.texts(shown("information_list_tab")));
    }

    @Test
    public void job17AddEditReorderAndDeleteCustomColumns() {
        openCustomColumns();
        RecyclerView custom = (RecyclerView) host.find("sub_column_list");
        assertEquals(Arrays.asList("新能源"), AppHost.texts(custom));

        host.step("click:sub_add");
        host.step("type:column_name=地铁");
        host.step("type:column_keyword=地铁");
        host.step("click:column_confirm");
        assertEquals(Arrays.asList("新能源", "地铁"), AppHost.texts(custom));

        menu(custom, 1, R.id.dialog_update);
        assertEquals("地铁", text("column_name"));
        assertEquals("地铁", text("column_keyword"));
        host.step("type:column_name=轨道");
        host.step("click:column_confirm");
        assertEquals(Arrays.asList("新能源", "轨道"), AppHost.texts(custom));

        dragRow(custom, 1, 0);
        assertEquals(Arrays.asList("轨道", "新能源"), AppHost.texts(custom));

        menu(custom, 1, R.id.dialog_del);
        popupClick(R.id.logout_confirm);
        assertEquals(Arrays.asList("轨道"), AppHost.texts(custom));

        host.step("click:change_column_back");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("轨道"), AppHost.texts(shown("information_list_tab")));
    }

    @Test
    public void job17AColumnNeedsAName() {
        openCustomColumns();
        host.step("click:sub_add");
        host.step("type:column_keyword=地铁");
        host.step("click:column_confirm");
        assertEquals("请输入栏目名称", last(host.toasts));
        assertNotNull(AppHost.dialog(host.current()));
        assertEquals(Arrays.asList("新能源"), AppHost.texts(host.find("sub_column_list")));
    }

    @Test
    public void job17AnEditKeepsAtLeastOneKeyword() {
        openCustomColumns();
        menu((RecyclerView) host.find("sub_column_list"), 0, R.id.dialog_update);
        host.step("type:column_keyword=");
        host.step("type:column_label= ");
        host.step("click:column_confirm");
        assertEquals("最少填写一个关键词", last(host.toasts));
        host.step("click:column_cancel");
        menu((RecyclerView) host.find("sub_column_list"), 0, R.id.dialog_update);
        assertEquals("新能源", text("column_keyword"));
        assertEquals("电池 充电", text("column_label"));
    }

    @Test
    public void job18CustomColumnFeedRefreshesAndPages() throws Exception {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_custom");
        assertEquals(Arrays.asList("新能源"), AppHost.texts(shown("information_list_tab")));
        assertEquals(Arrays.asList("全部"), AppHost.texts(shown("information_list_second_tab")));
        RecyclerView list = (RecyclerView) shown("information_recycler_view");
        assertEquals(Arrays.asList("新能源汽车充电设施覆盖全部街道", "电池技术突破：储能密度提升三成"), titles(list));

        // 31 more approved articles about charging: two pages of 30 in the column
        String writer = login("13800000002", "12345678"), auditor = login("admin", "admin1234");
        for (int i = 1; i <= 31; i++) {
            String id = api("code", "article_create", "urltitle", "社区充电桩巡检 " + i, "content", "<p>充电桩运行正常</p>",
                    "group", "1", "connectionid", writer).getJSONObject("dates").getString("id");
            api("code", "examine", "id", id, "status", "1", "connectionid", auditor);
        }

        swipe(shown("information_list_refresh"), 600);
        assertEquals(30, titles(list).size());
        assertEquals("社区充电桩巡检 31", titles(list).get(0));

        swipe(shown("information_list_refresh"), -5000);
        assertEquals(33, titles(list).size());
        assertEquals("电池技术突破：储能密度提升三成", titles(list).get(32));

        swipe(shown("information_list_refresh"), -600);
        assertEquals("没有更多数据了", last(host.toasts));
        assertEquals(33, titles(list).size());
    }

    // ------------------------------------------------------------------ helpers

    /** From the start to the custom-column editor of the 订阅 tab. */
    private void openCustomColumns() {
        host.login("13800000001", "12345678");
        host.step("click:main_tab_custom");
        shown("news_add").performClick();
        host.follow();
        assertEquals(ChangeColumnActivity.class, host.current().getClass());
        assertEquals(View.GONE, host.find("sub_is").getVisibility());
    }

    /** Taps a custom column and picks an entry of its menu. */
    private void menu(RecyclerView rv, int row, int entry) {
        tapRow(rv, row);
        popupClick(entry);
    }

    private void popupClick(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(id).performClick();
        host.follow();
    }

    private String text(String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    private static String last(List<String> l) {
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) out.add(((com.dorvarel.push.bean.ColumnListBean) o).getTitle());
        return out;
    }

    /** The shown view of this id on the current screen (hidden tab pages hold the same ids). */
    private View shown(String idName) {
        Activity a = host.current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, all);
        for (View v : all) if (v.isShown()) return v;
        throw new IllegalStateException("no shown view " + idName);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    private static void touch(View target, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on row i of a RecyclerView. */
    private void tapRow(RecyclerView rv, int i) {
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, x, y, down);
        touch(rv, MotionEvent.ACTION_UP, x, y, down);
        host.follow();
    }

    /** A long press on row from, moved a little past row to, then let go. */
    private void dragRow(RecyclerView rv, int from, int to) {
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float tx = x + (b.getLeft() - a.getLeft()) * 1.3f, ty = y + (b.getTop() - a.getTop()) * 1.3f;
        long down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, x, y, down);
        host.waitFor(1000);
        for (int k = 1; k <= 10; k++) {
            touch(rv, MotionEvent.ACTION_MOVE, x + (tx - x) * k / 10, y + (ty - y) * k / 10, down);
            host.waitFor(50);
        }
        touch(rv, MotionEvent.ACTION_UP, tx, ty, down);
        host.waitFor(1000);
    }

    /** A vertical swipe over a view: dy > 0 pulls down, dy < 0 pushes up. */
    private void swipe(View v, float dy) {
        float x = v.getWidth() / 2f, y = dy > 0 ? v.getHeight() * 0.2f : v.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        for (int k = 1; k <= 20; k++) {
            touch(v, MotionEvent.ACTION_MOVE, x, y + dy * k / 20, down);
            host.waitFor(16);
        }
        touch(v, MotionEvent.ACTION_UP, x, y + dy, down);
        host.waitFor(500);
    }

    /** A direct call to the backend stand-in (setup only: another user's articles and their approval). */
    private static JSONObject api(String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(AppHost.server.baseUrl() + "/app/api").post(form.build()).build();
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            return new JSONObject(res.body().string());
        }
    }

    private static String login(String name, String password) throws Exception {
        return api("code", "login", "name", name, "password", password, "connectionid", "").getJSONObject("dates").getString("post");
    }
}
