/*
 * Holds one row of the gpsinfo table as six strings plus a nullable integer key. GPSInfoService
 * turns these objects into ContentValues on insert and turns cursor rows back into objects on
 * find. All values stay plain strings, and nothing is parsed or checked here.
 */
package com.daltalin.voyager.database;

public class GPSInfo {

    /**
     * Null until set; GPSInfoService.insert never writes it, so SQLite assigns the key, and find
     * fills it in from the row.
     */
    private Integer gpsinfoid;

    private String location;

    private String timeInterval;

    private String distance;

    private String time;

    private String topspeed;
    private String avgspeed;


    /**
     * Builds an object for inserting, leaving the key null so the database chooses it.
     */
    public GPSInfo(String location, String timeInterval, String distance, String time, String topspeed, String avgspeed)
    {
        super();
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }


    public GPSInfo() {
        super();
    }


    /**
     * Builds an object from a stored row, as find does, with the key included.
     */
    public GPSInfo(Integer gpsinfoid, String location, String timeInterval, String distance, String time, String topspeed, String avgspeed) {
        super();
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }


    /**
     * Exposes gpsinfoid under the name Id; this getter and setId read and write that same field.
     */
    public Integer getId() {
        return gpsinfoid;
    }


    public void setId(Integer id) {
        this.gpsinfoid = id;
    }


    public String getLocation() {
        return location;
    }


    public void setLocation(String location) {
        this.location = location;
    }


    public String getTimeInterval() {
        return timeInterval;
    }


    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }


    public String getDistance() {
        return distance;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getTopspeed(){return topspeed;}


    public String getAvgspeed() {return avgspeed;}


    public void setTopspeed(String topspeed){ this.topspeed = topspeed;}


    public void setAvgspeed(String avgspeed){ this.avgspeed = avgspeed;}


    public String getTime() {return time;}

    public void setTime(String time) {this.time = time;}


    @Override
    public String toString() {
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", timeInterval=" + timeInterval + ", distance=" + distance + ", time=" + time + ", topspeed=" + topspeed + ", avgspeed=" + avgspeed + "]";
    }
}
