package com.ly.freemusic.util;

import android.content.ContentUris;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Base64;
import android.view.View;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.listener.OnDeleteMusicListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MusicUtils {

    public static String base64Decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT));
    }

    /**
     * Deletes the song file and its row in the media library, then reports whether the file went.
     */
    public static void deleteMusicFile(String path, OnDeleteMusicListener listener) {
        boolean isDelete = new File(path).delete();
        if (isDelete) {
            MusicApp.mContext.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path});
        }
        listener.onDeleted(isDelete);
    }

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static String getSongs(long count) {
        return count + (count == 1 ? " song" : " songs");
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String makeTimeString(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Gives the placeholder view the status bar's height, since the content draws behind the bar.
     */
    public static void showStatusBar(View statusBar) {
        int id = statusBar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar.getLayoutParams().height = statusBar.getResources().getDimensionPixelSize(id);
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Marks as playing the songs whose path is the given one, and no others.
     */
    public static void updateList(List<MusicInfoBean> list, String path) {
        for (MusicInfoBean musicInfoBean : list) {
            musicInfoBean.isPlaying = path != null && path.equals(musicInfoBean.path);
        }
    }

    /**
     * Writes the content to name.txt in the folder under the app's external files.
     */
    public static void writeTxtFile(String content, String name, String folder) {
        File dir = new File(MusicApp.mContext.getExternalFilesDir(null), folder);
        dir.mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(new File(dir, name + ".txt"))) {
            outputStream.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
