/*
 * Robolectric tests of the science tab, opened through the bottom tabs with Screens.openTab and
 * checked against the stub server read directly through Screens.server. Categories come from
 * document/queryType?type=1, and expected titles from document/query with a page size of 100, so a
 * whole category fits one page. The load-more check reads the request lines that OkGo logs and
 * ShadowLog captures; the log is cleared first so only later requests count. tearDown restores
 * SERVER_PATH from the jiangsugz.server system property, because emptySearchAndNetworkDown points
 * it at a closed port.
 */
package com.welnorex.jiangsugz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.WebActivity;
import com.welnorex.jiangsugz.adapter.QixiangKPAdapter;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** J15: the science tab, reached from the bottom tabs as the user does. */
@RunWith(RobolectricTestRunner.class)
public class MeteorologicalScienceTest {

    @BeforeClass
    public static void server() {
        // The returned address is not kept; tearDown reads it back from the jiangsugz.server
        // property instead.
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Constant.SERVER_PATH = System.getProperty("jiangsugz.server");
        TestApp.reset();
    }

    /** Opens the science tab and waits for its categories and first documents. */
    private static View openTab() throws Exception {
        final View tab = Screens.openTab("气象科普", MeteorologicalScienceFragment.class);
        final List<String> first = titles(types().get(0).getAsJsonObject().get("typeId").getAsString(), "");
        // Assumes the tab starts on the first category with an empty search, so its grid must
        // equal that category's server titles.
        TestApp.waitFor("the first category's documents", () -> titles(tab).equals(first));
        return tab;
    }

    private static JsonArray types() throws Exception {
        return Screens.server("document/queryType?type=1").getAsJsonArray("list");
    }

    /** The server's titles of a category, all on one page. */
    private static List<String> titles(String type, String title) throws Exception {
        // URLEncoder turns the title into a query value; an empty title gives "title=", which is
        // the unfiltered request.
        return Screens.field(Screens.server("document/query?pageNum=1&pageSize=100&type=" + type
                + "&title=" + java.net.URLEncoder.encode(title, "UTF-8")).getAsJsonArray("datas"), "title");
    }

    private static List<String> titles(View tab) {
        QixiangKPAdapter adapter = (QixiangKPAdapter) ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Null adapter items are skipped, so only real documents are compared.
            if (adapter.getItem(i) != null) titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void scienceTab() throws Exception {
        final View tab = openTab();
        RecyclerView categories = tab.findViewById(R.id.rv_type);
        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        JsonArray types = types();
        // Category rows must show the server's typeName values in server order.
        assertEquals(Screens.field(types, "typeName"), rowTexts(categories, types.size()));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // another category: its documents, its row marked; load more asks for the same category
        String type2 = types.get(1).getAsJsonObject().get("typeId").getAsString();
        final List<String> second = titles(type2, "");
        // Clearing the log means loadMore can only find page-2 requests sent after this category
        // switch.
        ShadowLog.clear();
        Screens.row(categories, 1).performClick();
        TestApp.waitFor("the second category's documents", () -> titles(tab).equals(second));
        assertEquals(Color.parseColor("#8E1E20"), ((TextView) Screens.row(categories, 1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#50000000"), ((TextView) Screens.row(categories, 0)).getCurrentTextColor());
        // Scrolling to the last row triggers load-more; the returned row view is not needed.
        Screens.row(grid, second.size() - 1);
        TestApp.waitFor("the load-more request", () -> loadMore() != null);
        assertEquals(type2, loadMore().queryParameter("type"));
        Screens.settle();
        // After the page-2 answer settles, the test expects no new titles, since the category's
        // titles already match its full list.
        assertEquals(second, titles(tab));

        // search within the category
        tab.findViewById(R.id.iv_search).performClick();
        EditText box = tab.findViewById(R.id.et_name);
        box.setText("天气");
        // Firing IME_ACTION_SEARCH on the box runs the search the keyboard's search key would
        // start.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final List<String> found = titles(type2, "天气");
        // The search must narrow the list but not empty it; otherwise the comparison below would
        // not prove filtering.
        assertTrue(found.size() > 0 && found.size() < second.size());
        TestApp.waitFor("the search result", () -> titles(tab).equals(found));

        // a document opens its page
        Screens.row(grid, 0).performClick();
        Intent page = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(found.get(0), page.getStringExtra("title"));
        // The document's page address must be built on the current server path.
        assertTrue(page.getStringExtra("url").startsWith(Constant.SERVER_PATH));
    }

    /** A search nothing matches empties the grid; a category switch with the network down keeps it. */
    @Test
    public void emptySearchAndNetworkDown() throws Exception {
        final View tab = openTab();
        EditText box = tab.findViewById(R.id.et_name);
        box.setText("没有这篇文章");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor("the empty grid", () -> titles(tab).isEmpty());
        final RecyclerView grid = tab.findViewById(R.id.recyclerView);
        // Both the adapter and the RecyclerView's laid-out children must be empty.
        TestApp.waitFor("no document shown", () -> grid.getChildCount() == 0);

        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor("the documents again", () -> !titles(tab).isEmpty());
        List<String> shown = titles(tab);
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes when the try block ends, leaving a port that refuses connections,
            // under the same /jsgzqx/ path.
            Constant.SERVER_PATH = "http://127.0.0.1:" + closed.getLocalPort() + "/jsgzqx/";
        }
        ShadowToast.reset();
        // Row 2 requires at least three categories.
        Screens.row((RecyclerView) tab.findViewById(R.id.rv_type), 2).performClick();
        TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        // A failed category load leaves the grid as it was.
        assertEquals(shown, titles(tab));
    }

    private static List<String> rowTexts(RecyclerView list, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(((TextView) Screens.row(list, i)).getText().toString());
        }
        return out;
    }

    /** The last page-2 document request the app sent. */
    private static HttpUrl loadMore() {
        // Scans every OkGo-tagged log line that starts with "--> GET " (eight characters), parses
        // the rest as a URL, and keeps the last document/query request with pageNum=2. Returns
        // null when there is none.
        HttpUrl last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkGo")) {
            if (item.msg.startsWith("--> GET ")) {
                HttpUrl url = HttpUrl.parse(item.msg.substring(8));
                if (url.encodedPath().endsWith("document/query") && "2".equals(url.queryParameter("pageNum"))) {
                    last = url;
                }
            }
        }
        return last;
    }
}
