/*
 * Passes info messages to Android's log only when the build's LOG_DEBUG flag is set, otherwise
 * drops them.
 */
package main.opalyer.Root.OrgLog;

import android.util.Log;

import com.solnenix.forstarriver.BuildConfig;

public class OLog {
    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }
}
