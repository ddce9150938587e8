/*
 * Release record used by Tools.showUpdateAppDialog: versionCode is compared with the installed
 * version, versionName and content fill the dialog, and url goes to UpdateAppService as the apkUrl
 * extra.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 服务器上的最新版本：版本号、版本名、安装包地址和更新说明
 */
public class UpdateApp implements Serializable {

    private int versionCode;
    private String versionName;
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "UpdateApp{versionCode=" + versionCode + ", versionName=" + versionName + ", url=" + url + ", content=" + content + "}";
    }
}
