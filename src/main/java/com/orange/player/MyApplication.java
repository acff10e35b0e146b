/*
 * Application subclass holding one static, process-wide ssoid value that tests assign before
 * ordering.
 */
package com.orange.player;

import android.app.Application;

public class MyApplication extends Application {
    public static String ssoid;
}
