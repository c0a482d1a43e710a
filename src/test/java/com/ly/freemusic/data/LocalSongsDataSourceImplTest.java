package com.ly.freemusic.data;

import static org.junit.Assert.assertEquals;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.bean.FolderBean;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalSongsDataSourceImplTest extends AppTest {

    @Test
    public void shortAndSmallTracksAreLeftOutAndFoldersGrouped() {
        grantStorage();
        startHost();
        LocalSongsDataSourceImpl songs = LocalSongsDataSourceImpl.getInstance();
        assertEquals(8, songs.getSongs().blockingFirst().size());

        List<String> albums = new ArrayList<>();
        for (AlbumBean album : songs.getAlbums().blockingFirst()) {
            albums.add(album.albumName);
        }
        // "Short Cuts" holds a 300 KB clip and a 45 s loop only.
        assertEquals("[City Lights, Blue Hour, Orchard Tales, Drift, Memos]", albums.toString());

        List<String> artists = new ArrayList<>();
        for (ArtistBean artist : songs.getArtists().blockingFirst()) {
            artists.add(artist.artistName + ":" + artist.numberOfTracks);
        }
        assertEquals("[Nova Lane:3, Neon Harbor:1, Iron Orchard:1, Static Rivers:2, Mira Sol:1]", artists.toString());

        // Only .mp3 and .wma files over both limits count: Clips and Recordings drop out.
        List<String> folders = new ArrayList<>();
        for (FolderBean folder : songs.getFolders().blockingFirst()) {
            folders.add(folder.folderName);
        }
        assertEquals("[Pop, Rock]", folders.toString());
        String rock = songs.getFolders().blockingFirst().get(1).folderPath;
        assertEquals(2, songs.getSongsByFolderPath(rock).blockingFirst().size());
        // The Music folder holds no song itself, only the folders Pop, Rock and Clips.
        assertEquals(0, songs.getSongsByFolderPath(new File(rock).getParent()).blockingFirst().size());
    }
}
