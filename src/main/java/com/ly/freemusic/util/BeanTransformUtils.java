/*
 * Converts iTunes feed entries into MusicInfoBean objects, returned either as a list or as a JSON
 * string built by GsonUtils.
 */
package com.ly.freemusic.util;

import com.ly.freemusic.bean.ITunesBean;
import com.ly.freemusic.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BeanTransformUtils {

    public static List<MusicInfoBean> transform(List<ITunesBean.EntryBean> entryBeen) {

        List<MusicInfoBean> beanList = new ArrayList<>();

        // A null input gives an empty list, not null.
        if (entryBeen != null) {

            for (int i = 0; i < entryBeen.size(); i++) {
                MusicInfoBean musicInfo = new MusicInfoBean();

                // Takes the href of the second link and the label of the first image, so each
                // entry needs at least two links and one image.
                musicInfo.path = entryBeen.get(i).link.get(1).attributes.href;

                musicInfo.artwork_url = entryBeen.get(i).image.get(0).label;

                // Splits on every hyphen: "Song - Artist" gives title "Song" and singer "Artist";
                // in "A - B - C" the third part is ignored.
                String[] name = entryBeen.get(i).title.label.split("-");

                // An empty array comes only from labels made of hyphens alone, such as "-",
                // because split drops trailing empty strings; both fields then get the literal
                // "null". A label with no hyphen becomes both title and singer.
                if (name.length == 0) {
                    musicInfo.title = "null";
                    musicInfo.singer = "null";
                } else if (name.length == 1) {
                    musicInfo.title = name[0].trim();
                    musicInfo.singer = name[0].trim();
                } else {
                    musicInfo.title = name[0].trim();
                    musicInfo.singer = name[1].trim();
                }

                beanList.add(musicInfo);
            }
        }

        return beanList;
    }

    public static String transformToString(List<ITunesBean.EntryBean> entryBeen) {

        List<MusicInfoBean> beanList = new ArrayList<>();

        for (int i = 0; i < entryBeen.size(); i++) {
            MusicInfoBean musicInfo = new MusicInfoBean();

            musicInfo.path = entryBeen.get(i).link.get(1).attributes.href;

            musicInfo.artwork_url = entryBeen.get(i).image.get(0).label;

            String[] name = entryBeen.get(i).title.label.split("-");

            if (name.length == 0) {
                musicInfo.title = "null";
                musicInfo.singer = "null";
            } else if (name.length == 1) {
                musicInfo.title = name[0].trim();
                musicInfo.singer = name[0].trim();
            } else {
                musicInfo.title = name[0].trim();
                musicInfo.singer = name[1].trim();
            }

            beanList.add(musicInfo);
        }

        return GsonUtils.createJsonString(beanList);
    }
}
