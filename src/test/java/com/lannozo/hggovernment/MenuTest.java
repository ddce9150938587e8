/*
 * Exercises the sliding-menu items against the application context: the cache size label and its
 * clearing, and the update check. The update check prompts, starts UpdateAppService with the
 * download address, and reports the app as current once the stub's version is lowered. The
 * feedback form is checked for its empty-text rule and for submission, and the about screen for
 * name and version. main is set by openMenu, which every test calls directly or through open
 * before using it.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.service.UpdateAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Cache, update, feedback and about, from the sliding menu.
 */
public class MenuTest extends AppTestCase {

    /**
     * The application whose cache and data directories the tests fill and inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private void openMenu() {
        main = launch(MainActivity.class, null);
        main.findViewById(R.id.iv_menu).performClick();
    }

    /**
     * Menu items must close the sliding menu before their screen is followed.
     */
    private Activity open(int item) throws Exception {
        openMenu();
        main.findViewById(item).performClick();
        assertFalse(main.getSlidingMenu().isMenuShowing());
        return follow(main);
    }

    /**
     * Searches dir recursively for any regular file exactly size bytes long; for a plain file or
     * an unreadable folder listFiles gives null, so that branch yields false. E.g. a folder
     * holding sub/a.apk of 5 bytes, searched for 5, recurses into sub and returns true.
     */
    private static boolean holds(File dir, long size) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.length() == size || holds(file, size)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File junk = new File(app.getCacheDir(), "junk");
        // 3 << 20 is 3,145,728 bytes, which the menu must show as 3.0MB.
        Files.write(junk.toPath(), new byte[3 << 20]);
        openMenu();
        TextView size = main.findViewById(R.id.tv_memo);
        assertEquals("3.0MB", size.getText().toString());

        // Clearing is checked with no wait: the file must be deleted and the label reset to 0B at
        // once.
        main.findViewById(R.id.rl_clear_memo).performClick();
        assertFalse(junk.exists());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndRefusedUnsigned() throws Exception {
        openMenu();
        main.findViewById(R.id.tv_update_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button of the update dialog starts the download service; its intent must
        // carry the apk address in the apkUrl extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/hgzw/upload/hggovernment.apk", start.getStringExtra("apkUrl"));

        // Robolectric only records started services, so the service is built by hand from that
        // intent, and startCommand delivers it with start id 1.
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // mBuilder is read by reflection to get the last notification, whose title must be the
        // download-complete text.
        NotificationCompat.Builder last = ReflectionHelpers.getField(service, "mBuilder");
        assertEquals("下载完成", last.build().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // No installer screen may start, and no file the size of the served apk may be left
        // anywhere under the data directory.
        assertNull(shadowOf(service).getNextStartedActivity());
        assertFalse(holds(app.getDataDir(), new File("stubs/server/upload/hggovernment.apk").length()));

        // With the stub's current version set to 1 / 1.0, the same version as the about screen,
        // the next check must toast that the app is up to date.
        server.setCurrentVersion(1, "1.0");
        main.findViewById(R.id.tv_update_version).performClick();
        waitFor(() -> "当前已是最新版本".equals(toast()));
    }

    @Test
    public void feedbackNeedsTextAndIsSent() throws Exception {
        Activity feedback = open(R.id.tv_feedback);
        // An empty submit is refused at once with a toast, so no wait is needed.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈内容不能为空!", toast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("路灯坏了");
        feedback.findViewById(R.id.btn_submit).performClick();
        // A filled form is sent and the feedback screen finishes once the reply arrives.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        View root = open(R.id.tv_about_us).getWindow().getDecorView();
        assertNotNull(findText(root, app.getString(R.string.app_name)));
        assertNotNull(findText(root, "版本 1.0"));
    }
}
