/*
 * Holds mutable static values shared across the app; TEXT_SIZE starts at zero.
 */
package com.selvanor.fishcurryrecipes.utils;

import android.util.DisplayMetrics;

public class Constant {
    public static int TEXT_SIZE = 0;
    public static int animationid;
    public static DisplayMetrics metrics;

}
