/*
 * Covers the service-guide, interaction and government-hall tabs of MainActivity with the stub
 * server. A guide row opens its detail, and the big image opens 16 phone categories. A category
 * row passes a telType extra to a number list whose rows dial with ACTION_DIAL. The guide tab
 * retries after the network returns, and a logged-in user reads and adds comments on a
 * consultation. SuggestionActivity refuses a comment with no login or with blank text, and a hall
 * row opens a WebView at the URL paired with its title in resources. Logging in is done by handing
 * App a User with an id.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.activity.SuggestionActivity;
import com.lannozo.hggovernment.activity.TelphoneDetailActivity;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Service guide and phone numbers, consultations and comments, government hall.
 */
public class ServiceTest extends AppTestCase {

    /**
     * Launches main and clicks the tab whose label shows exactly tab.
     */
    private MainActivity mainOnTab(String tab) throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        findText(main.getWindow().getDecorView(), tab).performClick();
        return main;
    }

    @Test
    public void serviceGuideOpensAGuideAndPhoneNumbersDial() throws Exception {
        MainActivity main = mainOnTab("服务指南");
        View root = main.getWindow().getDecorView();
        // The guide list is kept as the parent of a row, so its big-picture header can be clicked
        // after the guide screen has been followed.
        View list = (View) row(waitForText(root, "机动车驾驶证换证办理指南")).getParent();
        tapItem(findText(root, "机动车驾驶证换证办理指南"));
        Activity guide = follow(main);
        // The guide screen is awaited until its department text arrives, and only then is its
        // title checked.
        waitForText(guide.getWindow().getDecorView(), "黄冈市公安局交通警察支队");
        assertNotNull(findText(guide.getWindow().getDecorView(), "机动车驾驶证换证办理指南"));

        list.findViewById(R.id.iv_title_big_pic).performClick();
        Activity categories = follow(main);
        // The category screen must list 16 entries as soon as it is followed.
        assertEquals(16, ((ListView) categories.findViewById(R.id.lv_listview)).getAdapter().getCount());
        waitForText(categories.getWindow().getDecorView(), "投诉举报").performClick();
        // peek leaves the intent queued for follow; this category must pass telType 4.
        Intent category = shadowOf(categories).peekNextStartedActivity();
        assertEquals("4", category.getStringExtra("telType"));
        Activity numbers = follow(categories);
        View numbersRoot = numbers.getWindow().getDecorView();
        assertNotNull(findText(numbersRoot, "投诉举报"));
        waitForText(numbersRoot, "12345");
        assertNotNull(findText(numbersRoot, "12358"));
        // Clicking the row, not the number text, must start a dial intent with a tel: URI of that
        // number.
        row(findText(numbersRoot, "12315")).performClick();
        Intent dial = shadowOf(numbers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12315", dial.getDataString());
    }

    @Test
    public void serviceGuideRetriesAfterNoNetwork() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = mainOnTab("服务指南");
        // A condition that is always true only lets queued work run before the no-network toast is
        // read.
        waitFor(() -> true);
        assertEquals("当前网络不可用！", toast());
        // The retry view belongs to the ServiceFragment nested inside the main activity's
        // fragments, so both fragment levels are searched.
        View retry = main.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof ServiceFragment).findFirst().get()
                .getView().findViewById(R.id.tv_load_failed);
        assertTrue(retry.isShown());

        // The network is restored before the retry click, so the list can then load its rows.
        shadowOf(network).setActiveNetworkInfo(connected);
        retry.performClick();
        waitForText(main.getWindow().getDecorView(), "居民身份证办理指南");
    }

    @Test
    public void consultationShowsCommentsAndTakesANewOne() throws Exception {
        // The user gets an id as well as phone and password before being set on App.
        User user = new User("13800000001", "123456");
        user.setId("1");
        App.getApp().setUser(user);
        MainActivity main = mainOnTab("政务互动");
        tapItem(waitForText(main.getWindow().getDecorView(), "关于黄冈市城区公交线路优化调整方案征求意见"));
        Activity detail = follow(main);
        View root = detail.getWindow().getDecorView();
        waitForText(root, "关于黄冈市城区公交线路优化调整方案征求意见");

        // The comment icon must show the comment list, which then fills with an existing comment.
        detail.findViewById(R.id.iv_sugestion).performClick();
        assertTrue(detail.findViewById(R.id.ll_sugestion_list).isShown());
        waitForText(root, "建议增开到黄冈东站的公交线路。");

        // The back icon is tapped before the new comment is typed and sent.
        detail.findViewById(R.id.iv_image_back).performClick();
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("增加 夜班车&早班车 100%");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "提交成功".equals(toast()));
        detail.findViewById(R.id.iv_sugestion).performClick();
        waitForText(root, "增加 夜班车&早班车 100%");
    }

    @Test
    public void commentNeedsALoginAndText() throws Exception {
        // The intent carries only the consultation id the screen loads.
        Intent intent = new Intent().putExtra("id", "1");
        Activity detail = launch(SuggestionActivity.class, intent);
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals("请您先登录，然后再评论", toast());

        User user = new User("13800000001", "123456");
        user.setId("1");
        App.getApp().setUser(user);
        // The screen is launched again after the user is set; the user's phone number showing
        // proves the user was picked up.
        detail = launch(SuggestionActivity.class, intent);
        waitForText(detail.getWindow().getDecorView(), "13800000001");
        ((EditText) detail.findViewById(R.id.et_send_content)).setText("  ");
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals("意见不能为空!", toast());
    }

    @Test
    public void govHallRowOpensItsAddress() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.rb_gov_hall).performClick();
        View root = main.getWindow().getDecorView();
        // Titles and URLs are parallel resource arrays, so the row for titles[4] must load urls[4]
        // in the WebView.
        String[] titles = main.getResources().getStringArray(R.array.zwdt_title_arrys);
        String[] urls = main.getResources().getStringArray(R.array.zwdt_url_arrys);
        for (String title : titles) {
            waitForText(root, title);
        }
        row(findText(root, titles[4])).performClick();
        Activity hall = follow(main);
        assertNotNull(findText(hall.getWindow().getDecorView(), titles[4]));
        assertEquals(urls[4], shadowOf((WebView) hall.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
