/*
 * Checks the main screen at start and at exit: the package's launch intent resolves to
 * MainActivity, the tab labels and first headline appear, and the menu icon opens the sliding
 * menu. It also checks that the city-government tab shows the headline again after the activity is
 * recreated. Finally, one back press finishes main together with a search screen opened on top of
 * it.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.activity.SearchActivity;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.fragment.CityGovFragment;
import com.lannozo.hggovernment.stub.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start and the exit.
 */
public class MainScreenTest extends AppTestCase {

    /**
     * Resolves the launcher intent through the package manager, so the test also proves
     * MainActivity is the declared entry point before launching it with that intent.
     */
    private MainActivity launchMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return launch(MainActivity.class, launch);
    }

    @Test
    public void startShowsTheTabsTheFirstNewsAndTheMenu() throws Exception {
        MainActivity main = launchMain();
        View root = main.getWindow().getDecorView();
        // Tab labels must be present as soon as setup returns; only the headline is awaited,
        // because it comes from the stub server.
        for (String tab : new String[]{"市政府", "县市区", "政务大厅", "要闻", "政策法规", "政策解读", "服务指南", "政务互动"}) {
            assertNotNull(tab, findText(root, tab));
        }
        waitForText(root, "黄冈市召开2017年全市招商引资工作会议");

        assertFalse(main.getSlidingMenu().isMenuShowing());
        main.findViewById(R.id.iv_menu).performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertNotNull(findText(root, "检查更新"));
    }

    @Test
    public void recreatedMainScreenShowsTheNewsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForText(controller.get().getWindow().getDecorView(), "黄冈市召开2017年全市招商引资工作会议");
        // controller.get() is read again after recreate because it then returns the new activity
        // instance; only its CityGovFragment is checked for the headline.
        controller.recreate();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof CityGovFragment) {
                waitForText(tab.getView(), "黄冈市召开2017年全市招商引资工作会议");
            }
        }
    }

    @Test
    public void backOnTheMainScreenClosesEveryScreen() throws Exception {
        // the first lists are held back until the screens have closed
        App.getApp().getQueue().stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The search icon starts SearchActivity, which stays open above main while back is
        // pressed.
        main.findViewById(R.id.iv_search).performClick();
        Activity search = follow(main);
        assertTrue(search instanceof SearchActivity);

        // A single back press on main must also finish the search screen started from it.
        main.onBackPressed();

        assertTrue(main.isFinishing());
        assertTrue(search.isFinishing());
        // The queue is restarted only after main is destroyed, and idleFor gives the held requests
        // two seconds to run before the next test.
        controller.pause().stop().destroy();
        App.getApp().getQueue().start();
        Waits.idleFor(2000);
    }
}
