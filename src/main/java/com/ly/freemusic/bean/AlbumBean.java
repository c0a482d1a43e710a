/*
 * Holds one album's id, art, name, track count and artist, with a toString that lists each field.
 */
package com.ly.freemusic.bean;

/**
 * Describe 专辑
 */
public class AlbumBean {

    public long albumId;
    public String album_art;
    public String albumName;
    public int numberOfSongs;
    public String artist;

    @Override
    public String toString() {
        return "AlbumBean{" +
                "albumId=" + albumId +
                ", album_art='" + album_art + '\'' +
                ", albumName='" + albumName + '\'' +
                ", numberOfSongs=" + numberOfSongs +
                ", artist='" + artist + '\'' +
                '}';
    }
}
