package app.converter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts runnables to the main thread under a string key, so that pending ones
 * can be cancelled by that key.
 */
public final class TokenHandler {
    /**
     * refCount counts the runnables posted under this key that have not run yet.
     */
    public static final class Token {
        public final String key;
        public int refCount = 0;

        public Token(String key) {
            this.key = key;
        }
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
                // msg.obj is the token passed to postAtTime. It is released only after the
                // runnable has run; a post with no key has none.
                if (msg.obj != null) release((Token)msg.obj);
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public static final Map<String, Token> tokens = new HashMap<>();

    public static void release(Token instance) {
        decrementAndRemove(instance);
    }

    /**
     * When the count reaches zero the key is unmapped. If the key was cancelled and acquired again
     * in the meantime, the newer token is put back.
     */
    public static void decrementAndRemove(Token instance) {
        synchronized (tokens) {
            if (--instance.refCount == 0) {
                String key = instance.key;
                Token removedInstance = tokens.remove(key);
                if (removedInstance != instance) {
                    // the key now belongs to another token, restore it
                    tokens.put(key, removedInstance);
                }
            }
        }
    }

    public static Token acquire(String key) {
        Token instance;
        synchronized (tokens) {
            instance = tokens.get(key);
            if (instance == null) {
                instance = new Token(key);
                tokens.put(key, instance);
            }
            instance.refCount++;
        }
        return instance;
    }

    /**
     * The mapping is removed first, so a later post under the same key gets a fresh token. The
     * early return matters because removeCallbacksAndMessages(null) would drop every pending
     * message.
     */
    public static void cancel(String identifier) {
        Token token;
        synchronized (tokens) {
            token = tokens.remove(identifier);
        }
        if (token == null) return;
        // remove messages associated with the token
        mainHandler.removeCallbacksAndMessages(token);
    }

    public static void postDelayed(String identifier, Runnable r, long delayMillis) {
        // An empty identifier posts with no token, so that runnable cannot be cancelled.
        if ("".equals(identifier)) {
            mainHandler.postDelayed(r, delayMillis);
        } else {
            // postAtTime takes absolute uptime: a 500 ms delay at uptime 10000 gives 10500.
            long when = SystemClock.uptimeMillis() + delayMillis;
            Token token = acquire(identifier);
            mainHandler.postAtTime(r, token, when);
        }
    }
}
