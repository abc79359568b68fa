package com.daltalin.voyager.bean;

/**
 * Implemented by the screen that holds the side drawer, so fragments can open and close it.
 */
public interface MDrawer {

    /**
     * Both calls go to the screen that holds the drawer; it decides how each one acts.
     */
    void openDrew();

    void logoutDrew();
}
