/*
 * Extracts a zip into a directory, saves an OkHttp response body to a file and deletes a directory
 * tree. Extracting and saving stream through the same 8 KB copy loop.
 */
package com.zenvidex.dhbplugin.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Response;

public class FileHelper {

    /** 解压zip到目标目录(目录不存在时创建)；条目不得跳出目标目录 */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        // The trailing separator makes the prefix check exact, so a sibling such as "destX" does
        // not pass as inside "dest".
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // Canonical paths resolve "..", so an entry like "../x" lands outside destPath and
                // aborts the rest; files already written stay.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parents are created because a file entry may come without its directory
                    // entry.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // copy stops at the current entry's end, because ZipInputStream returns -1
                        // at each entry boundary.
                        copy(in, out);
                    }
                }
            }
        }
    }

    /** 把响应内容保存为 dir/fileName 并返回该文件 */
    public static File saveResponse(Response response, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        // Both streams are closed even when copying fails, which can leave a partial file.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    public static void deleteDir(String path) {
        delete(new File(path));
    }

    /**
     * Depth-first: children go first, because a non-empty directory cannot be removed; delete
     * results are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
