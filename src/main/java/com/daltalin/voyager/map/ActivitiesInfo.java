package com.daltalin.voyager.map;

import java.util.List;

/**
 * Holds the beans for recorded activities: one ActivitiesBean per row of the local GPS store,
 * with its track as a list of LocationBean points. Every value is kept as text, as stored.
 */
public class ActivitiesInfo {

    /**
     * One recorded activity. timeInterval is the start in seconds, time the duration in seconds.
     */
    public static class ActivitiesBean {

        /**
         * Seconds as text, so parse before comparing: as text "9" sorts after "10".
         */
        private String timeInterval;
        private String distance;
        private String time;
        private String topSpeed;
        private String avgSpeed;
        /**
         * setLocation keeps the given list itself, so later changes to that list show through
         * getLocation.
         */
        private List<LocationBean> location;

        /**
         * Getters return the text as stored, unparsed. A field never set reads null.
         */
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public List<LocationBean> getLocation() {
            return location;
        }

        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        /**
         * One point of the track.
         */
        public static class LocationBean {

            /**
             * Text like the other fields, and null until set.
             */
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
