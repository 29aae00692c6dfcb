package ads;

/**
 * Ad stand-in (no ad service runs here): what runs once the ad flow ends.
 */
public interface ActionCallback {
    void onAction(Object result, int code);
}
