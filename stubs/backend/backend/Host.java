package backend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.ForeGroundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import java.io.BufferedInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device and launcher that host the app under Robolectric: it starts the
 * backend stand-in, grants the permissions, gives GPS fixes through Robolectric's
 * LocationManager, and, as Android would, starts the activities and runs the services that the
 * app starts, hands results back to the activity that asked for them, and finishes what
 * finishes. Nothing in it stands in for the app's own code.
 */
public class Host {
    public final Backend backend;
    public final Application app;
    private final LocationManager locationManager;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** The players the app made, in order: what the speaker was given. */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Intents for other apps (dialer, maps), which the device would hand to them, in order. */
    public final List<Intent> elsewhere = new ArrayList<>();

    private long lastClick;
    /** Set while the process ends: nothing comes back to the front, no result is handed back. */
    private boolean closing;

    public Host() throws IOException {
        freshProcess();
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bindable(ForeGroundService.class);
        speaker();
    }

    /**
     * The speaker plays the sounds packaged with the app (MediaPlayer.create with a raw
     * resource), each for the length of its file, and keeps the players in order.
     */
    private void speaker() {
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // create(context, resId) names the resource on the player before it sets the source.
                int resId = shadowOf(players.get(players.size() - 1)).getSourceResId();
                try (AudioInputStream sound = AudioSystem.getAudioInputStream(
                        new BufferedInputStream(app.getResources().openRawResource(resId)))) {
                    int millis = (int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate());
                    return new ShadowMediaPlayer.MediaInfo(millis, 0);
                } catch (IOException | UnsupportedAudioFileException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /** The app's sounds the speaker was given, by resource name, in order. */
    public List<String> sounds() {
        List<String> names = new ArrayList<>();
        for (MediaPlayer player : players) {
            names.add(app.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
        }
        return names;
    }

    /**
     * Robolectric keeps one class loader for all tests, so the app's session fields would carry
     * over from the last test; a new process starts with them as the code declares them.
     */
    private static void freshProcess() {
        ContactUitls.JOB_STATUS = ContactUitls.OFF_WORK;
        ContactUitls.SERVICETEL = "";
        ContactUitls.USERKEY = "0";
        ContactUitls.areaName = "";
        ContactUitls.custId = "0";
        ContactUitls.baseLocation = null;
        JPushInterface.alias = null;
        JPushInterface.tags = java.util.Collections.emptySet();
        // AMap location 5.5.0 keeps a process-wide "first start" flag (com.loc.d.E, true as its
        // class loads); once false, a new client's first fix takes another path, which never
        // delivers here. A new process starts with it true.
        try {
            java.lang.reflect.Field firstStart = Class.forName("com.loc.d").getDeclaredField("E");
            firstStart.setAccessible(true);
            firstStart.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the process: every activity and service is destroyed, the backend stopped. */
    public void close() throws IOException {
        closing = true;
        try {
            settle();
            // Each activity and service here goes through its pause, stop and destroy callbacks. A
            // process that Android kills gets none of them.
            for (int i = activities.size() - 1; i >= 0; i--) {
                activities.get(i).get().finish();
                finish(activities.get(i));
            }
            for (ServiceController<? extends Service> controller : services.values()) {
                controller.destroy();
            }
            services.clear();
            // The process's location client ends with it.
            CommonApplication.mLocationClient.onDestroy();
        } finally {
            backend.stop();
        }
    }

    /** A rider's tap: not sooner after the last than the app's fast-click filter lets through. */
    public void click(View view) {
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
        settle();
    }

    public void click(int id) {
        click(top().findViewById(id));
    }

    /** A finger dragging across the view from its centre by (dx, dy) pixels, then letting go. */
    public void drag(View view, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Types text into a field of the top activity. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
        settle();
    }

    /** A GPS fix at the point, as the device's receiver would give it. */
    public void fix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        settle();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(intent);
    }

    public Activity launch(Intent intent) {
        start(intent, null, null);
        settle();
        return top();
    }

    /** The activity on top, the one the rider sees. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The running instance of a service the app started or bound, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Presses the back key on the top activity: the key goes down and up, as the device sends it. */
    public void back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Lets time pass on the main thread, then settles; the top window then draws a frame, as the
     * screen would meanwhile, so scrolls and animations that move on drawing reach that time.
     */
    public void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        settle();
        if (top() != null) {
            top().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            settle();
        }
    }

    /**
     * Runs the main thread until the app is quiet: answers pending, started activities shown,
     * started services run, finished activities gone, and nothing new for a short while.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        int seen = -1;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = step() || callsInFlight();
            int count = backend.requests.size();
            if (busy || count != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep(10);
        }
    }

    /**
     * Whether an HTTP call is still on its way: OkHttp names the thread running a call (and its
     * callback) after the call's URL until it is done.
     */
    private static boolean callsInFlight() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int count = root.enumerate(threads, true);
        for (int i = 0; i < count; i++) {
            if (threads[i].getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private boolean step() {
        boolean busy = false;
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null) {
            // Robolectric logs each start twice: as an intent and with its request code.
            Activity caller = top();
            ShadowActivity.IntentForResult forResult = caller == null ? null
                    : shadowOf(caller).getNextStartedActivityForResult();
            start(intent, forResult != null && forResult.requestCode >= 0 ? caller : null, forResult);
            if (caller == null && top() != null) {
                shadowOf(top()).getNextStartedActivityForResult();
            }
            busy = true;
            intent = shadowOf(app).getNextStartedActivity();
        }
        intent = shadowOf(app).getNextStartedService();
        while (intent != null) {
            startService(intent);
            busy = true;
            intent = shadowOf(app).getNextStartedService();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                finish(controller);
                busy = true;
            }
        }
        return busy;
    }

    private void start(Intent intent, Activity caller, ShadowActivity.IntentForResult forResult) {
        // An intent without a component is always taken here as another app's. Android would
        // resolve it against every installed app's intent filters, this app's included.
        if (intent.getComponent() == null) {
            elsewhere.add(intent);
            return;
        }
        // CLEAR_TASK is honoured here on its own. Android applies it only together with
        // FLAG_ACTIVITY_NEW_TASK.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                controller.get().finish();
                finish(controller);
            }
        }
        // Here any launch mode but standard reuses the running instance and finishes those above
        // it. Android reuses a singleTop activity only when it is already on top, and otherwise
        // starts a new one.
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())
                    && controller.get().getPackageManager() != null && singleTask(controller.get())) {
                while (top() != controller.get()) {
                    top().finish();
                    finish(activities.get(activities.size() - 1));
                }
                controller.newIntent(intent).resume();
                return;
            }
        }
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).pause().stop();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        if (caller != null) {
            callers.put(controller.get(), caller);
            requests.put(controller.get(), forResult);
        }
        controller.setup();
    }

    private boolean singleTask(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode
                    != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void finish(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        boolean wasTop = top() == activity;
        activities.remove(controller);
        controller.pause().stop().destroy();
        Activity caller = callers.remove(activity);
        ShadowActivity.IntentForResult forResult = requests.remove(activity);
        if (caller != null && activities.contains(controllerOf(caller)) && !closing) {
            shadowOf(caller).receiveResult(forResult.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (wasTop && !activities.isEmpty() && !closing) {
            activities.get(activities.size() - 1).start().resume();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
        if (controller == null) {
            try {
                controller = Robolectric.buildService(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(intent.getComponent().getClassName(), controller);
        }
        // Every start here gets start id 1. Android gives each start of a service a new, rising
        // start id.
        controller.withIntent(intent).startCommand(0, 1);
    }

    /** Makes the service's binder what bindService hands out, as the system would. */
    public <T extends Service> T bindable(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        services.put(type.getName(), controller);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                controller.get().onBind(new Intent(app, type)));
        return controller.get();
    }

    /** Every text the activity's window shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text the view and those inside it show, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
