/*
 * Drives the county flow with Robolectric against the stub portal set up by AppTestCase. The
 * county tab on the main screen starts CountyActivity, and a tapped row picks a county and
 * finishes that list. The main activity is then paused and resumed by hand, and the test waits for
 * that county's news to appear. Location is faked through the shadow LocationManager and a
 * Geocoder reached by reflection. Errors are provoked by retrying before any county is chosen, by
 * picking a county that leads to the server-busy toast, and by removing the active network.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.activity.CountyActivity;
import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/**
 * County news: choosing or locating a county, its news and the error paths.
 */
public class CountyTest extends AppTestCase {

    /**
     * Taps the row holding the county name, since tapItem needs a view inside a ListView row, and
     * checks the list screen finishes straight away; callers then pause and resume the main
     * activity, as coming back from the list would.
     */
    private static void choose(Activity counties, String county) {
        tapItem(findText(counties.getWindow().getDecorView(), county));
        assertTrue(counties.isFinishing());
    }

    @Test
    public void chosenCountyShowsItsNews() throws Exception {
        // An ActivityController is kept instead of using launch, so the test can pause and resume
        // this same activity after each county is picked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        // The county radio button starts the county list, and follow launches the activity it
        // asked for.
        main.findViewById(R.id.rb_county_gov).performClick();
        Activity counties = follow(main);
        assertTrue(counties instanceof CountyActivity);
        choose(counties, "黄州");
        // Pause then resume stands in for the return from the finished county list.
        controller.pause().resume();
        waitForText(root, "黄州区启动老旧小区改造工程");
        waitForText(root, "黄州区举办春季大型招聘会");
        assertEquals("黄州", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the title opens the county list again for a second choice.
        main.findViewById(R.id.tv_title).performClick();
        choose(follow(main), "麻城");
        controller.pause().resume();
        waitForText(root, "麻城市杜鹃花旅游节筹备工作全面启动");
        // The first county's news must be gone, so the new list replaces the old one and is not
        // added to it.
        assertNull(findText(root, "黄州区启动老旧小区改造工程"));
        assertEquals("麻城", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        tapItem(findText(root, "麻城市石材产业园新签约项目8个"));
        // The detail screen is followed from main and awaited until its date text shows, so the
        // detail has loaded before its title is checked.
        View news = follow(main).getWindow().getDecorView();
        waitForText(news, "2017-01-18");
        assertNotNull(findText(news, "麻城市石材产业园新签约项目8个"));
    }

    @Test
    public void locatingSetsTheCountyOrFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CountyActivity counties = launch(CountyActivity.class, null);
        TextView located = counties.findViewById(R.id.tv_location_county);
        // No last known location has been set yet, so this first tap must end in the
        // location-failed text.
        counties.findViewById(R.id.iv_loading).performClick();
        waitFor(() -> "定位失败".contentEquals(located.getText()));

        // A GPS fix is stored as the last known location before the second tap.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.17);
        fix.setLongitude(115.01);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        counties.findViewById(R.id.iv_loading).performClick();
        Address address = new Address(Locale.CHINA);
        address.setSubLocality("麻城市");
        // The Geocoder the app uses is taken by reflection from the list adapter's model field and
        // then its client field, so its shadow can answer with an address whose sub-locality is
        // the full city name; the shown label is the shorter name.
        Object model = ReflectionHelpers.getField(((ListView) counties.findViewById(R.id.lv_county)).getAdapter(), "model");
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(model, "client"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        waitFor(() -> "麻城".contentEquals(located.getText()));
        // The located county must also become the App's current county, not only the label text.
        assertEquals("麻城", App.getApp().getCounty().getContyName());
    }

    @Test
    public void countyErrorsAreReported() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_county_gov).performClick();
        // A condition that is always true only gives queued work a chance to run before the retry
        // row is looked up.
        waitFor(() -> true);
        // Retrying before any county is chosen must give the prompt to choose one.
        findText(main.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        waitFor(() -> "请选择县市".equals(toast()));

        choose(follow(main), "红安");
        controller.pause().resume();
        waitFor(() -> "对不起！服务器忙，请稍后再试".equals(toast()));

        // With no active network, the toast is asserted right after resume, with no wait.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.tv_title).performClick();
        choose(follow(main), "团风");
        controller.pause().resume();
        assertEquals("当前网络不可用！", toast());
    }
}
