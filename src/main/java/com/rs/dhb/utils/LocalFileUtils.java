/*
 * Checks whether a file or directory exists at a path, giving false for a null path.
 */
package com.rs.dhb.utils;

import java.io.File;

public class LocalFileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
