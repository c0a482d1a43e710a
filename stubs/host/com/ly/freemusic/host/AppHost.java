// Host stand-in for the parts of the device the app runs on: the media library (MediaStoreProvider),
// the network (WebServer, the web services' stand-in), the player's media (each library song and
// each of the services' streams is registered with Robolectric's MediaPlayer under its duration)
// and the running of services: Robolectric records startService and bindService but runs
// no service, so this creates the app's services, answers bindService with MusicService's binder
// and hands each started intent to its service's onStartCommand. Used by the start (Launch) and
// the tests, never by the app.
package com.ly.freemusic.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.ly.freemusic.service.CoreService;
import com.ly.freemusic.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import java.util.HashMap;
import java.util.Map;

public class AppHost {
    private final Application mApplication;
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();

    public AppHost(Application application) {
        mApplication = application;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        try {
            for (String[] song : MediaStoreProvider.readSongs()) {
                addMedia(song[3], Integer.parseInt(song[5]), false);
            }
            WebServer.start().addStreams();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        mServices.put(MusicService.class.getName(), music);
        mServices.put(CoreService.class.getName(), Robolectric.buildService(CoreService.class).create());
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, MusicService.class), music.get().onBind(new Intent()));
    }

    /**
     * Lets the player open the path, as a track of the given length, or one that fails as it
     * starts.
     */
    static void addMedia(String path, int duration, boolean broken) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        if (broken) {
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
    }

    public MusicService getMusicService() {
        return (MusicService) mServices.get(MusicService.class.getName()).get();
    }

    /**
     * Runs the main looper and delivers the started intents until both are quiet, letting
     * background work (Rx io threads) finish for up to the given time.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent intent;
            while ((intent = shadowOf(mApplication).getNextStartedService()) != null) {
                ServiceController<? extends Service> service = mServices.get(intent.getComponent().getClassName());
                if (service != null) {
                    service.get().onStartCommand(intent, 0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
