/*
 * Wraps common java.io file operations: checking that external storage is usable, building an APK
 * download path by version code, writing text with parent directories created on demand, creating
 * files and deleting recursively. Most failures come back as false or null return values rather
 * than as exceptions.
 */
package com.talbetia.brother.util;

import android.os.Environment;

import com.talbetia.brother.ui.app.OMApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {

    public static boolean isSdCardAvailable() {
        // All four checks must pass: storage is mounted, the external root exists and is writable,
        // and this app has an external cache directory.
        return StringUtils.equalsIgnoreCase(Environment.getExternalStorageState(),
                Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory() != null
                && Environment.getExternalStorageDirectory().canWrite()
                && OMApp.getInstance().getExternalCacheDir() != null;
    }

    public static String getVersionApkPath(int versionCode) {
        String folder = null;
        if (isSdCardAvailable()) {
            // The path is built only when storage is usable, e.g. version 12 gives <external
            // root>/brother/data/imeng_version_12.apk; otherwise null is returned.
            folder = String.format("%s/%s/imeng_version_%s.apk", Environment.getExternalStorageDirectory(),
                    "brother/data", versionCode);
        }

        return folder;
    }

    /**
     * 字符流写数据到文件
     *
     * @param path    待写的文件全路径
     * @param content 待写内容
     * @param append  是否追加文件内容
     */
    public static boolean writeFile(final String path, final String content,
                                  final boolean append) {
        // Empty content is refused as well as an empty path, so nothing is written and false comes
        // back.
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(content)) {
            return false;
        }
        return writeFile(new File(path), content, append);
    }

    public static boolean writeFile(final File file, final String content,
                                  final boolean append) {
        if (file == null || StringUtils.isEmpty(content)) {
            return false;
        }
        boolean flag = false;
        BufferedWriter bw = null;
        try {
            // A bare file name with no parent directory is rejected before any disk work is done.
            if (file.getParentFile() == null) {
                return false;
            }
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs())
                return false;
            if (!file.exists() && !file.createNewFile()) return false;
            // append chooses between adding to the end of the file and replacing its contents.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    // Closing in finally releases the file and flushes the buffer even when write
                    // throws.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public static boolean createParentDirs(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();

        boolean hasParentDirs = true;
        // Returns true when the parent already exists or when mkdirs created it.
        if (!parent.exists()) {
            hasParentDirs = parent.mkdirs();
        }

        return hasParentDirs;
    }

    public static File createFile(String path) {
        File file = null;

        if (!StringUtils.isEmpty(path)) {
            file = new File(path);
            // An existing file is returned untouched, and a missing one is created empty. Null
            // comes back only when createNewFile throws.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    try {
                        parent.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    file.createNewFile();
                } catch (IOException e) {
                    return null;
                }
            }
        }

        return file;
    }

    public static void deleteFile(File file) {

        if (null != file && file.exists()) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // Children are deleted first, depth-first, because a directory can be removed only
                // once it is empty.
                for (File childFile : childFiles) {
                    deleteFile(childFile);
                }
            }

            file.delete();
        }
    }
}
