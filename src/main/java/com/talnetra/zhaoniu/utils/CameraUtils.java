/*
 * Helps pick an image from the gallery, turn the returned Uri into a file path, shrink a Bitmap
 * and write it as a JPEG. getSelectPhotoIntent starts the pick, and the result Intent goes to
 * getImageOnKitKatPath or getImageBeforeKitKatPath, which read the path through a content query.
 * compressImageM scales the image down and then calls compressImage. Both save methods share one
 * private writer that returns the absolute path, or an empty string on failure.
 */
package com.talnetra.zhaoniu.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 相册选图、图片压缩与保存（头像）
 */
public class CameraUtils {

    /**
     * The size is compared in whole kilobytes (length / 1024), so any output under 101 × 1024
     * bytes counts as small enough.
     */
    private static final int MAX_SIZE_KB = 100;//压缩后的最大体积
    private static final int MAX_SIDE_M = 800;//compressImageM 的最长边（px）

    /**
     * 打开相册选图
     */
    public static Intent getSelectPhotoIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 质量压缩：逐步降低JPEG质量，直到不超过100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops 100, 90, … down to 10, which is at most nine re-encodes. If the output is
        // still too large at 10, that output is returned anyway. Example: 300 KB at 100, 150 KB at
        // 90, 95 KB at 80 stops at quality 80.
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && quality > 10) {
            // reset empties the buffer so that each pass measures only its own encoding.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The returned Bitmap is decoded from the JPEG bytes, so it has the quality loss but the
        // same pixel size, and its memory use does not shrink.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 先按比例缩小到最长边不超过800px，再做质量压缩
     */
    public static Bitmap compressImageM(Bitmap image) {
        int max = Math.max(image.getWidth(), image.getHeight());
        if (max > MAX_SIDE_M) {
            // Both sides are multiplied before the division to keep integer precision and the
            // aspect ratio. Example: 1600×1200 gives max 1600 and becomes 800×600. An image with
            // its longest side at 800 or below is passed through unscaled.
            image = Bitmap.createScaledBitmap(image, image.getWidth() * MAX_SIDE_M / max, image.getHeight() * MAX_SIDE_M / max, true);
        }
        return compressImage(image);
    }

    /**
     * 保存到应用外部目录下的 head 文件夹（设置页清理缓存清的就是它），返回文件路径，失败返回""
     */
    public static String saveBitmapM(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(new File(context.getExternalFilesDir(null), "head"), bitmap, fileName);
    }

    /**
     * 保存到SD卡上应用的图片目录，返回文件路径，失败返回""
     */
    public static String saveBitmapToSD(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), bitmap, fileName);
    }

    private static String saveBitmap(File dir, Bitmap bitmap, String fileName) {
        try {
            // The result of mkdirs is not checked. If the folder is not created, the
            // FileOutputStream constructor throws and the catch returns an empty string.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            // Always writes at quality 100, so a Bitmap from compressImage is re-encoded at full
            // quality here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogS.i("saveBitmap error " + e.toString());
            return "";
        }
    }

    /**
     * 4.4以上：相册返回的uri可能是document类型
     */
    public static String getImageOnKitKatPath(Intent data, Context context) {
        Uri uri = data.getData();
        // Document URIs carry an id instead of a direct path, so they are resolved through their
        // provider.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The media provider's id has the form type:id, and the part after the colon is
                // the row _ID used in the query.
                String id = docId.split(":")[1];
                return getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads provider's id is parsed as a number; a non-numeric id throws
                // NumberFormatException from this method.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getImagePath(context, contentUri, null, null);
            }
            // Document URIs from any other provider give null.
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getImagePath(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme gives null.
        return null;
    }

    /**
     * 4.4及以下：直接按uri查询
     */
    public static String getImageBeforeKitKatPath(Intent data, Context context) {
        return getImagePath(context, data.getData(), null, null);
    }

    private static String getImagePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // query can return null, and then the path stays null.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row's DATA column is read.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
