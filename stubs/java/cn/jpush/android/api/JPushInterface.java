/**
 * Stand-in for the JPush client SDK (cn.jpush.android.api), which no registry serves: a plain
 * push client that connects nowhere. init and the debug switch are recorded; the alias and the tag
 * set the app registers are kept in memory in public static fields, so a test can read whom a push
 * would reach. The action and extra names are the SDK's own strings: a push is delivered by
 * sending a broadcast with one of the ACTION_* actions and the message JSON under EXTRA_EXTRA, as
 * the SDK does.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Last value given to setDebugMode. */
    public static volatile boolean debugMode;
    /** True once init has run. */
    public static volatile boolean initialized;
    /** The alias last set (null until setAlias runs). */
    public static volatile String alias;
    /** The tags last set; setTags replaces the whole set and cleanTags empties it. Read-only. */
    public static volatile Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only a flag here; the real init starts the JPush push service and registers the device.
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
    }

    public static void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }
}
