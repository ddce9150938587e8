/*
 * Finds the device's district with the Baidu location client and maps it to one of the counties
 * held by App. initLocation must run first: it creates the client, registers the inner listener
 * and starts it with GPS, high accuracy and address lookup on. Each fix goes to
 * MyLocationListener. It stores the matching County on App, notifies the optional
 * OnLocatedListener, and stops the client once a district is known.
 */
package com.lannozo.hggovernment.model.impl;

import android.util.Log;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.County;
import com.lannozo.hggovernment.utils.LogUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationModel {

    private LocationClient client;
    private LocationClientOption options;
    private App app = App.getApp();
    /**
     * Optional receiver of the outcome; both callbacks are skipped while it is null.
     */
    private OnLocatedListener onLocatedListener;

    public void setOnLocatedListener(OnLocatedListener onLocatedListener) {
        this.onLocatedListener = onLocatedListener;
    }

    //初始化定位
    public void initLocation() {
        // client is only assigned here, so calling start() before initLocation() would throw a
        // NullPointerException.
        client = new LocationClient(app);
        BDLocationListener myLocationListener = new MyLocationListener();
        // 注册监听函数
        client.registerLocationListener( myLocationListener );
        options = new LocationClientOption();
        options.setOpenGps(true); // 打开GPS
        options.setCoorType("bd09ll"); // 设置坐标类型
        options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        options.setIsNeedAddress(true);
        client.setLocOption(options);
        client.start();
    }

    public void start(){
        client.start();
    }

    public interface OnLocatedListener{
        void onlocatedSuccess(String currentCounty);
        void onlocatedFailed();
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.d("zh", location.getLatitude()+ "," + location.getLongitude() + "县区" + location.getDistrict());
            // Without a district no county can be matched. The client is not stopped on this path,
            // so later fixes can still arrive and retry.
            if(location.getDistrict() == null){
                Log.d("zh", "没定位");
                if(onLocatedListener != null){
                    onLocatedListener.onlocatedFailed();
                }
            }else{
                String currentCounty = location.getDistrict();
                // A miss sets the county to null and a hit breaks, so App ends with the first
                // county whose name the district contains, or null if none does. For example,
                // district "East District" with counties West then East gives null, then East.
                // With an empty county list, App's county is left unchanged.
                for(County county : app.getCounties()){
                    if(currentCounty != null){
                        if(currentCounty.contains(county.getContyName())){
                            app.setCounty(county);
                            break;
                        }else {
                            app.setCounty(null);
                        }
                    }
                }
                if(onLocatedListener != null){
                    // Success reports the raw district string even when no county matched and
                    // App's county is null.
                    onLocatedListener.onlocatedSuccess(currentCounty);
                }
                client.stop();
            }

        }
    }
}
