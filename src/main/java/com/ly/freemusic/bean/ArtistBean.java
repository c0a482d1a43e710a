/*
 * Holds an artist's name, id, and counts of tracks and albums, with a toString that prints all
 * four fields.
 */
package com.ly.freemusic.bean;

/**
 * Describe 歌曲演唱
 */
public class ArtistBean {
    public String artistName;
    public int numberOfTracks;
    public long artistId;
    public int numberOfAlbum;

    @Override
    public String toString() {
        return "ArtistBean{" +
                "artistName='" + artistName + '\'' +
                ", numberOfTracks=" + numberOfTracks +
                ", artistId=" + artistId +
                ", numberOfAlbum=" + numberOfAlbum +
                '}';
    }


}
