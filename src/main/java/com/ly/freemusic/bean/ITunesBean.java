/*
 * Mirrors a feed of entries, each with a title, images, artists and links. Text values sit in
 * LabelBean.label and link details in AttributesInfoBean.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe
 */
public class ITunesBean {

    public List<EntryBean> entry;


    public static class EntryBean {
        public LabelBean title;
        public List<LabelBean> image;
        public List<LabelBean> artist;
        public List<AttributesBean> link;
    }

    public static class LabelBean {
        public String label;
    }
    /**
     * This adds a level, so a link's address is read as link.get(i).attributes.href.
     */
    public static class AttributesBean {
        public AttributesInfoBean attributes;
    }
    public static class AttributesInfoBean {
        public String rel;
        public String type;
        public String href;
        public String title;

    }
}
