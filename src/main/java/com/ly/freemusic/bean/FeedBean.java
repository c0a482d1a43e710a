/*
 * Wraps one ITunesBean under the field name feed.
 */
package com.ly.freemusic.bean;

/**
 * Describe
 */

public class FeedBean {
    public ITunesBean feed;
}
