/*
 * Downloads an APK from the URL passed in the starting intent, shows progress in one notification,
 * and opens the installer when the file's signatures match this app's. onCreate deletes any
 * earlier file at the target path and builds the notification before onStartCommand starts the
 * download. The xUtils callbacks post numbered messages to a Handler that updates the
 * notification: 1 for started, 2 for progress, 3 for success and 4 for error. Success and error
 * both cancel the notification and stop the service, and only success goes on to install.
 */
package com.lannozo.hggovernment.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.utils.LogUtil;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateAppService extends Service {

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    public final String TAG = "UpdateAppService";
    /**
     * Every notify and cancel call uses this id, so each update replaces the same notification
     * instead of adding a new one.
     */
    private int notifyId = 102;

    public UpdateAppService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any download starts, so a file left from an earlier run is gone before
        // installApk looks at the same path.
        removeFile();
        initNotify();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // apkUrl is read from the intent and passed straight to RequestParams.
        String url = intent.getStringExtra("apkUrl");
        downApk(url);
        // A service killed mid-download is restarted with this same intent, never with null.
        return START_REDELIVER_INTENT;
    }


    protected void downApk(String downloadurl) {
        RequestParams params = new RequestParams(downloadurl);
        //自动为文件命名
        params.setAutoRename(true);
        // Saved to the same path that removeFile and installApk compute, so all three depend on
        // getFilePath returning the same value.
        params.setSaveFilePath(getFilePath());
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(File file) {
                handler.sendEmptyMessage(3);

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Float division before scaling keeps the result from truncating to 0; for
                // example, current 512 of total 2048 gives 0.25 * 100 = 25.
                int progress = (int) ((float) current / total * 100);
                Log.i(TAG, "total：" + total + "...current：" + current + "...progress：" + progress);
                // The percentage travels as the message obj, boxed as an Integer, and is unboxed
                // in case 2 of the handler.
                Message message = handler.obtainMessage(2, progress);
                handler.sendMessage(message);
            }

            @Override
            public void onStarted() {
                System.out.println("开始下载");
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onWaiting() {

            }
        });
    }

    /**
     * Created with the no-argument constructor on the thread that builds the service, so
     * notification updates run on that thread's looper whichever thread the download callbacks
     * use.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mBuilder.setContentTitle("等待下载")
                            .setContentText("")
                            .setTicker("开始下载");
                    // A determinate bar with max 100, matching the 0 to 100 percentage computed in
                    // onLoading.
                    mBuilder.setProgress(100, 0, false);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    break;
                case 2:
                    int rate = (int) msg.obj;
                    LogUtil.i(TAG, "进度：" + rate + "%");
                    mBuilder.setContentTitle("正在下载中...")
                            .setContentText("进度：" + rate + "%")
                            .setTicker("正在下载");
                    mBuilder.setProgress(100, rate, false);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    break;
                case 3:
                    mBuilder.setContentTitle("下载完成")
                            .setContentText("进度：100%")
                            .setTicker("下载完成");
                    mBuilder.setProgress(100, 100, false);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    // The completed state is posted and then cancelled at once, so the final
                    // notification is removed rather than left visible.
                    mNotificationManager.cancel(notifyId);
                    // stopSelf only requests shutdown; installApk still runs afterwards in this
                    // same message.
                    stopSelf();
                    installApk();
                    break;
                case 4:
                    mBuilder.setContentTitle("下载失败")
                            .setContentText("进度：0%")
                            .setTicker("下载失败");
                    mBuilder.setProgress(100, 0, false);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                    mNotificationManager.cancel(notifyId);
                    stopSelf();
                    break;
                default:
                    break;
            }

        }
    };

    private void initNotify() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0))
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setSmallIcon(R.mipmap.hg_government);
    }

    private PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent under request code 1, so the notification has a content intent
        // that names no activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    private String getFilePath() {
        String dir="";
        // Uses external storage under downApk when it is mounted, otherwise the app's private
        // cache directory; the file name is the same in both cases.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            dir= Environment.
                    getExternalStorageDirectory().toString()+File.separator+"downApk"
                    +File.separator + "hggovernment.apk";
        } else {
            dir=getCacheDir().getAbsolutePath()+File.separator + "hggovernment.apk";
        }
        return dir;
    }

    // 安装Apk
    private void installApk() {
        File apkfile = new File(getFilePath());
        // Returns without any notice if no file exists at the computed path.
        if (!apkfile.exists()) {
            return;
        }
        // An archive whose signatures differ from the installed app's is deleted and never offered
        // for install.
        if (!hasOwnSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file URI together with the package-archive MIME type sends this intent to the system
        // package installer.
        i.setDataAndType(Uri.parse(
                "file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);

    }

    private boolean hasOwnSignature(File apkfile) {
        PackageManager pm = getPackageManager();
        // Null means the file could not be parsed as a package, and that counts as a mismatch,
        // just like an archive with no signatures.
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the archive must carry the
            // same signatures as the installed app in the same sequence.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package also counts as a mismatch.
            return false;
        }
    }

    private void removeFile(){
        File apkfile = new File(getFilePath());
        if (apkfile.exists()) {
            apkfile.delete();
        }
    }

}
