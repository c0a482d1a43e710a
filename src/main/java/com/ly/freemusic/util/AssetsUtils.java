/*
 * Reads text assets into strings: readJson opens an asset by path, readInputStream drains the
 * stream, and readJson then closes it.
 */
package com.ly.freemusic.util;

import android.content.res.AssetManager;

import com.ly.freemusic.MusicApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    public static String readInputStream(InputStream inputStream) {
        String content = "读写失败";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int byteRead = -1;
            // Reads one byte at a time until -1 and decodes the bytes with the platform default
            // charset; an IOException returns the fallback text instead of throwing.
            while ((byteRead = inputStream.read()) != -1) {
                outputStream.write(byteRead);
            }
            content = outputStream.toString();
        } catch (IOException e) {
            // 读取失败时返回默认文本
        }
        return content;
    }

    /**
     * 从assets中读取json
     */
    public static String readJson(String url) throws IOException {
        AssetManager assetManager = MusicApp.mContext.getAssets();
        InputStream inputStream = assetManager.open(url);
        String content = readInputStream(inputStream);
        inputStream.close();
        return content;
    }
}
