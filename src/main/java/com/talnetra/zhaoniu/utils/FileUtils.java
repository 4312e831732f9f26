/*
 * Empties the avatar cache folder and reports its size: delAllFile clears a directory tree
 * depth-first, and getFileStrSize sums every file length under the app's external head folder and
 * formats the total in megabytes.
 */
package com.talnetra.zhaoniu.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存文件（头像图片所在的 head 文件夹）
 */
public class FileUtils {

    /**
     * 删除文件夹下的所有文件（包括子文件夹里的），文件夹本身保留
     */
    public static void delAllFile(String path, Context context) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first so that the delete below can remove them, since a
            // directory is only deleted once it is empty.
            if (file.isDirectory()) {
                delAllFile(file.getPath(), context);
            }
            file.delete();
        }
    }

    /**
     * 缓存大小，单位M，如 "0 M"、"1.25 M"
     */
    public static String getFileStrSize(Context context) {
        long size = getSize(new File(context.getExternalFilesDir(null), "head"));
        // For example 1310720 bytes gives 1.25 and shows "1.25 M"; an empty or absent folder gives
        // "0 M".
        return new DecimalFormat("0.##").format(size / 1024.0 / 1024.0) + " M";
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an absent path, so that file's own length is
        // counted, which is 0 for an absent one.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getSize(f);
        }
        return size;
    }
}
