/*
 * Static UI helpers: short toasts, turning an HTML string into styled text for a TextView, and the
 * update prompt. showUpdateAppDialog compares the server's versionCode with the installed
 * package's. When the server's is newer, it shows a dialog whose confirm button starts
 * UpdateAppService with the apk URL.
 */
package com.lannozo.hggovernment.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.lannozo.hggovernment.entity.UpdateApp;
import com.lannozo.hggovernment.service.UpdateAppService;

/**
 * 常用工具：提示、显示 HTML 正文、版本更新对话框
 */
public class Tools {

    public static void showInfo(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 把服务器返回的 HTML 正文显示在 TextView 中
     */
    public static void loadWebViewData(Context context, String html, TextView textView) {
        // Null becomes an empty string, so Html.fromHtml always gets text and the view is cleared.
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    /**
     * 服务器版本号大于已安装的版本号时弹出更新对话框，确定后由 UpdateAppService 下载；
     * 否则提示已是最新版本（silent 为 true 时不提示）
     */
    public static void showUpdateAppDialog(final Context context, final UpdateApp updateApp, boolean silent) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server version offers an
            // update.
            versionCode = 0;
        }
        // Equal versions count as current: server 12 against installed 12 shows no dialog.
        if (updateApp.getVersionCode() <= versionCode) {
            if (!silent) {
                showInfo(context, "当前已是最新版本");
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + updateApp.getVersionName())
                .setMessage(updateApp.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UpdateAppService.class);
                        intent.putExtra("apkUrl", updateApp.getUrl());
                        context.startService(intent);
                        // The toast only confirms that the service was started; the download
                        // itself runs in UpdateAppService.
                        showInfo(context, "正在后台下载新版本");
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
