/*
 * A plain holder for one track. Each field is filled through its setter and read back through its
 * getter, except id and albumId, which have setters only.
 */
package com.daltalin.voyager.music;

/**
 * One audio file found in the media store; time is the duration in milliseconds and size the
 * file size in bytes.
 */
public class MusicMedia {

    private int id;
    private String title;
    private String artist;
    private String album;
    private int albumId;
    /**
     * Held as an int number of milliseconds.
     */
    private int time;
    /**
     * A boxed Long, so it stays null until setSize is called, unlike the int fields, which start
     * at 0.
     */
    private Long size;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
