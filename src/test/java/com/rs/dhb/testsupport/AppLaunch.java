/*
 * Helpers for tests that start the real app. seedSession plants a saved session key in the
 * shared-preferences file the app will read. start then creates the application, checks that the
 * seeded key arrived, waits for the app config and builds the launcher activity named in the
 * manifest. seedSession must run before start, and start consumes the seeded key.
 */
package com.rs.dhb.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * 像Android一样启动应用。测试类需 @LazyApplication(ON)，后端替身先启动。
 */
public class AppLaunch {
    /**
     * Holds the key written by seedSession only until start has checked it; null means there is
     * nothing to check.
     */
    private static String seeded;

    /**
     * 写入登录后保存的skey；须在应用创建前调用
     */
    public static void seedSession(String skey) throws IOException {
        seeded = skey;
        // The file goes under Robolectric's temporary data directory as
        // shared_prefs/dhb_prefs.xml, the location start's check expects the app to read at
        // creation.
        Path dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.rs.dhb-dataDir").resolve("shared_prefs");
        Files.createDirectories(dir);
        Files.write(dir.resolve("dhb_prefs.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                + "<map>\n    <string name=\"skey\">" + skey + "</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    public static Activity start() throws ClassNotFoundException {
        // Cleared so that the wait below sees the config produced by this start, not one left over
        // from earlier.
        DhbApplication.appConfig = null;
        Application app = RuntimeEnvironment.getApplication();
        // A mismatch means the app started without reading the seeded file.
        if (seeded != null && !seeded.equals(AppGlobals.skey)) {
            throw new IllegalStateException("the seeded session did not reach the app: Robolectric's data directory moved?");
        }
        // Reset so that a later start without seeding skips the check.
        seeded = null;
        Waits.until(() -> DhbApplication.appConfig != null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up by name from the launch intent and then built with that
        // same intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }
}
