package com.pelvovel.gsm_s_005;

import android.content.Context;

/**
 * Holds the context of the screen that was last set as current.
 */
public class Config {

    /**
     * Stays set until replaced; nothing in this class clears it.
     */
    private static Context currentContext;

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }
}
