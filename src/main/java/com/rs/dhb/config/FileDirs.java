/*
 * Gives the skin theme directory under the app's internal files storage, creating it on each call
 * if it does not exist.
 */
package com.rs.dhb.config;

import com.rs.dhb.base.app.DhbApplication;

import java.io.File;

public class FileDirs {

    /** 皮肤主题文件目录(以/结尾) */
    public static String getSkinFileDir() {
        File dir = new File(DhbApplication.appContext.getFilesDir(), "skin");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
