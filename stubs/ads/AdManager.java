package ads;

import android.app.Activity;

/**
 * Ad stand-in (no ad service runs here): shows no ad and runs the callback at once.
 */
public class AdManager {
    public static void showAd(ActionCallback callback, Activity activity) {
        callback.onAction(null, 0);
    }
}
