// A small stand-in for the social-share SDK's entry point, written for this app,
// implementing only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    /** Nothing to set up: sharing goes through Android's own share chooser. */
    public static void initSDK(Context context) {
    }
}
