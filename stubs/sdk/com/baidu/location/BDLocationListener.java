// A small stand-in for the location SDK's listener interface, written for this app,
// implementing only the members the app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
