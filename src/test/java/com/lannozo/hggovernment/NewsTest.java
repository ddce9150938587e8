/*
 * Tests the news pager tabs of MainActivity against the stub server, on a 1200dp-tall
 * configuration. It covers important news opened from list rows, the top RollViewPager and the
 * marquee notices, pull to refresh, and the policy and interpretation headlines and lists. It also
 * covers search, loading with no network, and pages that show newer lists after the server's data
 * changes. tab switches the ViewPager and finds the page fragment among the child fragments of the
 * main activity's fragments, launching main on first use. restartServer replaces the stub with one
 * seeded from given JSON text, and tap dispatches real down and up touch events through the root
 * view.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.activity.NewsInfoActivity;
import com.lannozo.hggovernment.activity.RollInfoActivity;
import com.lannozo.hggovernment.activity.ServiceInfoActivity;
import com.lannozo.hggovernment.activity.SuggestionActivity;
import com.lannozo.hggovernment.fragment.InteractionFragment;
import com.lannozo.hggovernment.fragment.NewsFragment;
import com.lannozo.hggovernment.fragment.PolicyFragment;
import com.lannozo.hggovernment.fragment.ServiceFragment;
import com.lannozo.hggovernment.fragment.UnscrambleFragment;
import com.lannozo.hggovernment.stub.PortalServer;
import com.lannozo.hggovernment.stub.Waits;
import com.lannozo.hggovernment.ui.MarqueeLayout;
import com.lannozo.hggovernment.ui.RollViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Important news, policy, interpretation, search, and their error paths.
 */
@Config(qualifiers = "h1200dp")
public class NewsTest extends AppTestCase {

    /**
     * Expected important-news titles; page i of the top pager is expected to show IMPORTANT[i].
     */
    private static final String[] IMPORTANT = {"黄冈市召开2017年全市招商引资工作会议", "全市精准扶贫工作推进会在红安召开",
            "黄冈长江大桥主体工程建设进展顺利", "市政府第十次常务会议研究部署春季植树造林工作",
            "黄冈市2016年国民经济和社会发展统计公报发布", "遗爱湖公园春季游园活动即将开幕"};

    /**
     * Created by the first tab call, or set directly by tests that launch it themselves.
     */
    private MainActivity main;

    /**
     * Switches without smooth scrolling so the target page is current at once, then waits until
     * its fragment exists and has a view.
     */
    private View tab(int index, Class<? extends Fragment> type) throws Exception {
        if (main == null) {
            main = launch(MainActivity.class, null);
        }
        ((ViewPager) main.findViewById(R.id.vp_news)).setCurrentItem(index, false);
        waitFor(() -> page(type) != null && page(type).getView() != null);
        return page(type).getView();
    }

    /**
     * Page fragments are children of the main activity's fragments, so both levels are scanned;
     * the first instance of type wins, and null means it is not attached yet.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
            }
        }
        return null;
    }

    /** Serves seed instead of the seed data from here on. */
    private void restartServer(String seed) throws Exception {
        // The old server is stopped first. The seed is written to a fixed folder under target, and
        // portal.data points there only while start runs; the property is cleared even if start
        // throws, so later servers read the default seed. useAsProxy is called again so the app
        // reaches the new instance.
        server.stop();
        Path dir = Files.createDirectories(Paths.get("target/other-portal"));
        Files.write(dir.resolve("seed.json"), seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("portal.data", dir.toString());
        try {
            server = PortalServer.start(0);
        } finally {
            System.clearProperty("portal.data");
        }
        server.useAsProxy();
    }

    /**
     * Reads the default seed so a test can edit its text before restarting.
     */
    private static String seed() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
    }

    private static void tap(View view) {
        tap(view, view.getHeight() / 2f);
    }

    /**
     * Sends a down and an up 50 ms apart at the view's horizontal centre and top pixels below its
     * top edge, in window coordinates, through the root view so parent views and list touch
     * handling see the touch. E.g. a view at window position (0, 300), 400 wide, tapped with top
     * 1, is touched at (200, 301).
     */
    private static void tap(View view, float top) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + top;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until from starts a screen, then checks it is a type that shows title. */
    private static void opened(Activity from, Class<?> type, String title) throws Exception {
        // The next screen may only be requested after queued work runs, so the test waits for it
        // before follow launches it and its title is awaited.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = follow(from);
        assertEquals(type, next.getClass());
        waitForText(next.getWindow().getDecorView(), title);
    }

    @Test
    public void importantNewsOpenFromTheListThePagerAndTheNotices() throws Exception {
        View page = tab(0, NewsFragment.class);
        for (String title : IMPORTANT) {
            waitForText(page, title);
        }
        tap(findText(page, IMPORTANT[5]));
        opened(main, NewsInfoActivity.class, IMPORTANT[5]);

        RollViewPager pager = Waits.find(page, RollViewPager.class).get(0);
        // Clicks the child whose left edge equals the pager's scroll position, that is, the page
        // now in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The page index is scrollX divided by width; e.g. scrollX 2160 with width 1080 is page 2,
        // so IMPORTANT[2] is expected.
        opened(main, NewsInfoActivity.class, IMPORTANT[pager.getScrollX() / pager.getWidth()]);

        // The marquee's current view is the notice in view; its own text is the title the notice
        // screen must show.
        TextView notice = (TextView) Waits.find(page, MarqueeLayout.class).get(0).getCurrentView();
        notice.performClick();
        opened(main, RollInfoActivity.class, notice.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheTopPager() throws Exception {
        View page = tab(0, NewsFragment.class);
        // The first pager is kept so the test can wait for a different pager instance after
        // refresh, not for changed text.
        waitFor(() -> !Waits.find(page, RollViewPager.class).isEmpty());
        RollViewPager pager = Waits.find(page, RollViewPager.class).get(0);
        Waits.find(page, PtrFrameLayout.class).get(0).autoRefresh();
        waitFor(() -> Waits.find(page, RollViewPager.class).get(0) != pager);
    }

    @Test
    public void policyAndInterpretationListsOpenTheirNews() throws Exception {
        headlineAndListOpen(tab(1, PolicyFragment.class),
                "黄冈市人民政府关于进一步促进民间投资健康发展的实施意见", "黄冈市住房公积金缴存管理办法");
        headlineAndListOpen(tab(2, UnscrambleFragment.class),
                "图解：黄冈市2017年政府工作报告", "解读黄冈市不动产统一登记相关政策");
    }

    /**
     * Waits for the headline to show on the header image, then taps the header one pixel below its
     * top. Before tapping a list row it waits until the header's parent drops its pressed state,
     * so the two taps do not overlap. The row and then the headline itself must each open
     * NewsInfoActivity with their own title.
     */
    private void headlineAndListOpen(View page, String headline, String row) throws Exception {
        TextView title = page.findViewById(R.id.tv_img_title);
        waitFor(() -> headline.contentEquals(title.getText()) && title.isShown());
        View header = (View) title.getParent();
        tap(header, 1);
        waitFor(() -> !((View) header.getParent()).isPressed());
        tap(waitForText(page, row));
        opened(main, NewsInfoActivity.class, row);
        tap(title);
        opened(main, NewsInfoActivity.class, headline);
    }

    @Test
    public void searchListsMatchesAndSaysWhenThereAreNone() throws Exception {
        main = launch(MainActivity.class, null);
        main.findViewById(R.id.iv_search).performClick();
        Activity search = follow(main);
        EditText keyword = search.findViewById(R.id.et_search);
        View go = search.findViewById(R.id.tv_search);
        ListView list = search.findViewById(R.id.lv_search_list);

        // The empty keyword gets a prompt at once; a word with no match gets the no-results toast
        // after the request.
        go.performClick();
        assertEquals("请输入搜索关键字", toast());
        keyword.setText("高铁");
        go.performClick();
        waitFor(() -> "对不起，没有搜索到相关信息！".equals(toast()));
        keyword.setText("扶贫");
        go.performClick();
        // The search is done once the list adapter holds exactly the two matches.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitForText(list, "全市精准扶贫工作推进会在红安召开");
        tap(waitForText(list, "解读《黄冈市精准扶贫精准脱贫实施方案》"));
        opened(search, NewsInfoActivity.class, "解读《黄冈市精准扶贫精准脱贫实施方案》");
    }

    @Test
    public void withoutNetworkTheTabsSayItAndRetryWhenTapped() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View news = tab(0, NewsFragment.class);
        waitFor(() -> "当前网络不可用！".equals(toast()));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_load_failed).getVisibility());

        View policy = tab(1, PolicyFragment.class);
        // With no network, tapping the big headline image on either tab must start no screen.
        policy.findViewById(R.id.iv_title_big_pic).performClick();
        tab(2, UnscrambleFragment.class).findViewById(R.id.iv_title_big_pic).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The test returns to the policy tab before the network comes back, so the retry row
        // tapped below is the one on the visible page.
        tab(1, PolicyFragment.class);
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(findText(policy, "加载失败，点击重试"));
        waitForText(policy, "黄冈市住房公积金缴存管理办法");
    }

    @Test
    public void newsRowsOpenTheirNewsWithoutThePager() throws Exception {
        // Every "top": true in the seed becomes false, so the test checks that a row opens its
        // news when no item is marked top.
        restartServer(seed().replace("\"top\": true", "\"top\": false"));
        View page = tab(0, NewsFragment.class);
        tap(waitForText(page, IMPORTANT[1]));
        opened(main, NewsInfoActivity.class, IMPORTANT[1]);
    }

    @Test
    public void pagesShowNewerListsWhenTheyComeBack() throws Exception {
        // Parallel arrays: for tab index i, the page fragment type, the detail screen its rows
        // open, and a row title it shows.
        Class<? extends Fragment>[] pages = new Class[]{NewsFragment.class, PolicyFragment.class,
                UnscrambleFragment.class, ServiceFragment.class, InteractionFragment.class};
        Class<?>[] details = {NewsInfoActivity.class, NewsInfoActivity.class, NewsInfoActivity.class,
                ServiceInfoActivity.class, SuggestionActivity.class};
        String[] rows = {IMPORTANT[1], "黄冈市住房公积金缴存管理办法", "解读黄冈市不动产统一登记相关政策",
                "居民身份证办理指南", "关于黄冈市城区公交线路优化调整方案征求意见"};
        for (int i = 0; i < pages.length; i++) {
            waitForText(tab(i, pages[i]), rows[i]);
        }
        // titles change on the server while the first pages are off screen
        restartServer(seed().replace("\"title\": \"", "\"title\": \"新："));
        for (int i = 0; i < pages.length; i++) {
            tap(waitForText(tab(i, pages[i]), "新：" + rows[i]));
            opened(main, details[i], "新：" + rows[i]);
        }
    }

    @Test
    public void anEmptyOrUnreachableServerShowsBusy() throws Exception {
        // A seed with only a version entry, so each list request gets an empty answer.
        restartServer("{\"version\":{\"versionCode\":1,\"versionName\":\"1.0\",\"content\":\"\"}}");
        View news = tab(0, NewsFragment.class);
        // three loads on 要闻 and two on 政策法规, each answered with an empty list
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        assertEquals("对不起！服务器忙，请稍后再试", toast());

        // With the server stopped, requests fail outright; reset clears the toast count so only
        // the two toasts from this refresh are counted.
        server.stop();
        ShadowToast.reset();
        Waits.find(news, PtrFrameLayout.class).get(0).autoRefresh();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("对不起！服务器忙，请稍后再试", toast());
    }
}
