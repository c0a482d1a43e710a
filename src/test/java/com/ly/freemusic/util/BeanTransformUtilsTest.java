/*
 * Checks how BeanTransformUtils turns a feed entry into a MusicInfoBean. The title label is split
 * on a dash into song and singer, the second link's href becomes the path, and the first image
 * label becomes the artwork. transform builds an entry with just a title, one image and two links.
 */
package com.ly.freemusic.util;

import static org.junit.Assert.assertEquals;

import com.ly.freemusic.bean.ITunesBean;
import com.ly.freemusic.bean.MusicInfoBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeanTransformUtilsTest {

    private static ITunesBean.LabelBean label(String text) {
        ITunesBean.LabelBean label = new ITunesBean.LabelBean();
        label.label = text;
        return label;
    }

    private static MusicInfoBean transform(String title) {
        ITunesBean.EntryBean entry = new ITunesBean.EntryBean();
        entry.title = label(title);
        entry.image = Arrays.asList(label("https://is1.example/a.jpg"));
        List<ITunesBean.AttributesBean> links = new ArrayList<>();
        // Two links are given and the path is expected from the second one, so the first link is
        // not used as audio.
        for (String href : new String[]{"https://itunes.example/a", "https://audio.example/a.m4a"}) {
            ITunesBean.AttributesBean link = new ITunesBean.AttributesBean();
            link.attributes = new ITunesBean.AttributesInfoBean();
            link.attributes.href = href;
            links.add(link);
        }
        entry.link = links;
        return BeanTransformUtils.transform(Arrays.asList(entry)).get(0);
    }

    @Test
    public void titleSplitsIntoSongAndSinger() {
        MusicInfoBean song = transform("Shine Bright - Nova Lane");
        assertEquals("Shine Bright", song.title);
        assertEquals("Nova Lane", song.singer);
        assertEquals("https://audio.example/a.m4a", song.path);
        assertEquals("https://is1.example/a.jpg", song.artwork_url);

        // With no dash, the whole title becomes both the song title and the singer.
        MusicInfoBean noDash = transform("Intro");
        assertEquals("Intro", noDash.title);
        assertEquals("Intro", noDash.singer);

        // A title of only dashes must give the string "null" for both fields.
        MusicInfoBean onlyDashes = transform("---");
        assertEquals("null", onlyDashes.title);
        assertEquals("null", onlyDashes.singer);
    }
}
