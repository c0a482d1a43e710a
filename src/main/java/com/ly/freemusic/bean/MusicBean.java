package com.ly.freemusic.bean;

/**
 * Describe
 */
public class MusicBean {
}
