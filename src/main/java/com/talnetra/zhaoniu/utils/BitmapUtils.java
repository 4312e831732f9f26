/*
 * Converts images between Bitmap objects, Base64 text and remote URLs through static helpers.
 * Encoding compresses to JPEG in an in-memory buffer. Decoding and downloading hand the bytes to
 * BitmapFactory. The URL download runs on its own thread while the caller waits for it.
 */
package com.talnetra.zhaoniu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {

    /**
     * Bitmap转Base64编码
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if(bitmap == null){
            return null;
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail, but JPEG has no alpha channel, so transparent
                // areas do not survive the round trip.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so the buffer is still readable
                // here; Base64.DEFAULT breaks the encoded text into lines.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(baos != null){
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, while valid Base64 that is
        // not an image makes decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap urlToBitmap(final String url){  //由于网络请求只能在子线程中完成，这里@finalBitmap 为网络请求到的结果
        // One-element holder, because the lambda can only capture effectively final locals, so the
        // worker writes its result into this array.
        final  Bitmap[] finalBitmap = {null};
        // The download runs on a separate thread, but the join below blocks the calling thread
        // until that thread ends, so the call behaves synchronously for the caller.
        Thread worker = new Thread(() -> {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL ends the worker early and leaves the holder null.
                return;
            }
            try {
                HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is=conn.getInputStream();
                // decodeStream yields null when the response body is not a decodable image, and an
                // IOException also leaves null.
                finalBitmap[0] = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        worker.start();
        // The result is there once the worker has finished.
        try {
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through, so the caller gets whatever the
            // holder has at that moment, possibly null.
            Thread.currentThread().interrupt();
        }
        return finalBitmap[0];
    }
}
