/*
 * Robolectric tests that drive the login, registration and reset-password screens by typing into
 * fields and clicking buttons, then wait for toasts and check App's current user. The tests expect
 * an existing account 13800000001 with password 123456 and id 1, and a new registration to be
 * given id 2. SMS codes are read back from the newest log line tagged SMSSDK. Every screen opened
 * is recorded so that the @After method can destroy it.
 */
package com.lannozo.hggovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lannozo.hggovernment.activity.LoginActivity;
import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging in and out, registering and resetting the password.
 */
public class AccountTest extends AppTestCase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroyed screens unregister their SMS handlers, which would otherwise outlive the test. */
    @After
    public void destroyScreens() {
        screens.forEach(ActivityController::destroy);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs the whole creation lifecycle through resume and makes the window visible, so
        // the screen can be clicked at once.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Opens the screen the previous one last started, using that same intent so its extras
        // carry over; if nothing was started, the intent is null and this throws.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    private static void enter(Activity screen, int button, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(button).performClick();
    }

    private static String requestCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_get_code).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The newest SMSSDK line is the fixed prefix followed by a four-character code, so the
        // last four characters are the code and the rest must match exactly.
        String sms = logs.get(logs.size() - 1).msg;
        assertEquals("SMS to " + phone + ": 验证码 ", sms.substring(0, sms.length() - 4));
        return sms.substring(sms.length() - 4);
    }

    private static void submit(Activity screen, String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        enter(screen, R.id.btn_submit, phone, password);
    }

    private static User user() {
        return App.getApp().getCurrentUser();
    }

    @Test
    public void logInShowsThePhoneInTheMenuAndLogOutClearsIt() throws Exception {
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        // The decor view spans the whole window, so texts in the slide-out menu can be found
        // through it.
        View menu = main.get().getWindow().getDecorView();
        main.get().findViewById(R.id.iv_menu).performClick();
        main.get().findViewById(R.id.tv_login).performClick();
        Activity login = next(main.get());

        enter(login, R.id.btn_login, "13800000001", "654321");
        // The server reply arrives asynchronously, so waitFor polls until the toast shows up.
        waitFor(() -> "密码错误".equals(toast()));
        assertNull(user());
        assertFalse(login.isFinishing());

        enter(login, R.id.btn_login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertEquals("1", user().getId());
        // Pausing and resuming lets the main screen pick up the newly logged-in user before the
        // menu is opened again.
        main.pause().resume();
        main.get().findViewById(R.id.iv_menu).performClick();
        assertNotNull(findText(menu, "13800000001"));

        // Logout takes effect right away, so the checks below need no waitFor.
        main.get().findViewById(R.id.tv_logout).performClick();
        assertNotNull(findText(menu, "登录"));
        assertNull(findText(menu, "13800000001"));
        assertNull(user());
    }

    @Test
    public void registeringWithTheSmsCodeLogsIn() throws Exception {
        ActivityController<LoginActivity> login = open(LoginActivity.class, null);
        login.get().findViewById(R.id.tv_regist).performClick();
        Activity regist = next(login.get());

        submit(regist, "13900000001", requestCode(regist, "13900000001"), "abc123");
        waitFor(regist::isFinishing);
        assertEquals("注册登录成功", toast());
        assertEquals("13900000001", user().getTel());
        assertEquals("2", user().getId());
        login.pause().resume();
        // After a successful registration, the login screen finishes itself when it resumes.
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void registrationRefusesBadInput() throws Exception {
        Activity regist = open(LoginActivity.class, null).get();
        regist.findViewById(R.id.tv_regist).performClick();
        regist = next(regist);

        // An empty phone reports the empty-field message, so the empty check runs before the
        // format check.
        submit(regist, "", "1234", "abc123");
        assertEquals("手机号，验证码不能为空!", toast());
        submit(regist, "1390000000", "1234", "abc123");
        assertEquals("请输入正确的手机号!", toast());
        submit(regist, "13900000002", "", "abc123");
        assertEquals("手机号，验证码不能为空!", toast());
        ((EditText) regist.findViewById(R.id.et_phone)).setText("1390000000");
        // The code button also checks the phone format before any SMS is sent.
        regist.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号!", toast());

        String code = requestCode(regist, "13900000002");
        // Picks a code that is certain to differ from the one just sent.
        submit(regist, "13900000002", code.equals("0000") ? "0001" : "0000", "abc123");
        waitFor(() -> "验证码错误".equals(toast()));

        // 13800000001 is already registered, so the server refuses it even though the code is
        // correct.
        submit(regist, "13800000001", requestCode(regist, "13800000001"), "abc123");
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertNull(user());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        Activity login = open(LoginActivity.class, null).get();
        login.findViewById(R.id.tv_reset_password).performClick();
        Activity reset = next(login);

        // The reset uses a fresh SMS code and sets 654321 as the new password.
        submit(reset, "13800000001", requestCode(reset, "13800000001"), "654321");
        waitFor(reset::isFinishing);
        assertEquals("修改成功", toast());

        // Back on the login screen, which is still open, the old password must now be rejected.
        enter(login, R.id.btn_login, "13800000001", "123456");
        waitFor(() -> "密码错误".equals(toast()));
        enter(login, R.id.btn_login, "13800000001", "654321");
        waitFor(login::isFinishing);
        assertEquals("1", user().getId());
    }
}
