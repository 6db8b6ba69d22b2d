package com.lorvirex.module_quality.ui;

/**
 * Only the key of the number of pollution sources, which the map's water markers carry.
 */
public class WaterDetailsActivity {
    public static final String POLLUTANTS_NUM = "pollutantsNum";
}
