package com.daltalin.voyager.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The navigation screen's smaller speed ring: the same ring in the navigation colours.
 */
public class NavigationRoundProgressBar extends RoundProgressBar {

    public NavigationRoundProgressBar(Context context) {
        this(context, null);
    }

    public NavigationRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces the base class's green progress colour.
        progressColor = Color.rgb(0x21, 0x96, 0xf3);
    }
}
