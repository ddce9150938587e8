// A small stand-in for the SMS verification SDK, written for this app, implementing only the
// members the app calls. The "SMS" is written to the log instead of being sent.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Random random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) handlers.addIfAbsent(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Makes a new 4-digit code for this phone, "sends" it to the log and reports completion. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(country + "|" + phone, code);
        Log.i("SMSSDK", "SMS to " + phone + ": 验证码 " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** Checks the code against the one last sent to this phone; a matching code works once. */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && codes.remove(country + "|" + phone, code))
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        else
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Exception("验证码错误"));
    }

    private static void report(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
        });
    }
}
