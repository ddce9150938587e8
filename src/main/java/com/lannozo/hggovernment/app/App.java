/*
 * Holds process-wide state for the app: a static reference to itself, a Volley request queue, a
 * fixed list of counties, the current user, the selected county and a place id. onCreate fills
 * these in the order shown, so getApp, getQueue and getCounties return null until it has run.
 * finishActivity closes every activity in activityList and then kills the process.
 */
package com.lannozo.hggovernment.app;

import android.app.Activity;
import android.app.Application;

import com.lannozo.hggovernment.entity.County;
import com.lannozo.hggovernment.entity.User;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class App extends Application {

    /**
     * Activities that finishActivity closes, in list order.
     */
    public List<Activity> activityList = new ArrayList<Activity>();
    private static App app;
    private List<County> counties;
    private RequestQueue queue;
    private User user;
    private County county;
    private String placeId;
    public static final boolean ISRELEASE = false; //true,表示正式版本，false 表示测试版本

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApp() returns this instance; before onCreate runs it returns null.
        app = this;
        x.Ext.init(this);
        x.Ext.setDebug(true);
        queue = Volley.newRequestQueue(this);
        initCounty();
    }


    public RequestQueue getQueue() {
        return queue;
    }

    /**
     * Builds twelve counties with ids 1 to 12 in order, so the entry at index i has id i+1.
     */
    private void initCounty() {
        counties = new ArrayList<>();
        counties.add(new County(1, "黄冈"));
        counties.add(new County(2, "黄州"));
        counties.add(new County(3, "团风"));
        counties.add(new County(4, "红安"));
        counties.add(new County(5, "麻城"));
        counties.add(new County(6, "罗田"));
        counties.add(new County(7, "英山"));
        counties.add(new County(8, "浠水"));
        counties.add(new County(9, "蕲春"));
        counties.add(new County(10, "武穴"));
        counties.add(new County(11, "黄梅"));
        counties.add(new County(12, "龙感湖"));

    }

    // Not getUser(): Context already has a getUser() that returns another type.
    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {

        this.user = user;
    }

    public List<County> getCounties() {
        return counties;
    }


    public void finishActivity() {
        for (Activity activity : activityList) {
            // Each finish is wrapped so an exception from one activity does not stop the rest from
            // being closed.
            try {

                activity.finish();
            } catch (Exception e) {

            }

        }
        // Runs after the loop, so the process ends even when an activity failed to finish.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public static App getApp() {
        return app;
    }

    public County getCounty() {
        return county;
    }

    public void setCounty(County county) {
        // no county given: fall back to the second entry of the list
        if (county == null) {
            // Index 1 holds the county with id 2, given the order built in initCounty.
            this.county = counties.get(1);
        } else {
            this.county = county;
        }
    }


}
