/*
 * StartApp: the start command (see README.md). It brings up the portal server replacement, points
 * the app at it through the JVM proxy settings, lets Robolectric create App and launch the
 * manifest's launcher activity as Android does, lets the first loads arrive and saves the screen
 * to target/screen.png. Run it with: mvn -B test -Dtest=StartApp
 */
package com.lannozo.hggovernment.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.lannozo.hggovernment.ui.RollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalServer server = PortalServer.start(0);
        server.useAsProxy();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View root = activity.getWindow().getDecorView();
            Waits.idleUntil(() -> Waits.find(root, RollViewPager.class).size() > 0
                    && Waits.find(root, ListView.class).get(0).getCount() > 1, 20_000);
            Waits.idleFor(2_000);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("screenshot.dir", "target"), "screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of the main screen: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
