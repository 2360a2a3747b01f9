package com.tencent.qqmusic;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.tencent.qqmusic.plugin.PluginUtils;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.conn.ConnectionService;
import com.tencent.qqmusiccommon.db.DBManager;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.skin.SkinManager;

import musicserver.Catalogue;
import musicserver.Mp3;
import musicserver.MusicServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The Android host around the app, for the start command and the tests (Robolectric gives the
 * platform; this adds what a device would do): the stand-in music server with AppConfig's setting
 * pointing at it, the app's services created and bound as Android binds them, the launcher intent
 * from the manifest, and the screens the app starts followed as a back stack (a screen started
 * for a result hands it back when it closes), with the main looper and the app's own threads run
 * until the app settles.
 */
public final class AppHost {
    private static final long STEP_MS = 25;
    private static final String PACKAGE_ARCHIVE = "application/vnd.android.package-archive";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Activity> stopped = new ArrayList<>();
    /** A screen started for a result → {the screen that started it, the intent}. */
    private static final Map<Activity, Object[]> callers = new HashMap<>();
    private static final Map<Class<?>, ServiceBinder> services = new HashMap<>();
    /** Services the app started that nothing binds, by class. */
    private static final Map<Class<?>, ServiceController<? extends Service>> started = new HashMap<>();
    private static int startId;

    private AppHost() {
    }

    /** Starts the stand-in server on a free port and points AppConfig's setting at it. */
    public static String startServer() throws Exception {
        MusicServer.start(0);
        System.setProperty("qqmusic.server", MusicServer.base());
        return MusicServer.base();
    }

    /** Lets bindService hand over the binders of the player and connection services. */
    private static void registerServices() {
        services.clear();
        started.clear();
        // As on a device, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        register(QQPlayerService.class);
        register(ConnectionService.class);
    }

    private static void register(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceBinder binder = new ServiceBinder(new Intent(app, type));
        services.put(type, binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(binder.intent,
                new ComponentName(app, type), binder);
    }

    /** The running instance of an app service, or null while nothing has bound it. */
    public static <T extends Service> T service(Class<T> type) {
        ServiceBinder binder = services.get(type);
        ServiceController<? extends Service> controller = binder != null ? binder.controller : started.get(type);
        return controller == null ? null : type.cast(controller.get());
    }

    /**
     * The services the app starts (startService, also through a PendingIntent) run as on a device:
     * created at the first start, then each start handed to onStartCommand; a stopped one that
     * nothing binds is destroyed.
     */
    private static void runStartedServices(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = services.containsKey(type) ? services.get(type).created()
                    : started.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, next).create();
                started.put(type, controller);
            }
            controller.withIntent(next).startCommand(0, ++startId);
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = next.getComponent() == null ? null
                    : started.remove(Class.forName(next.getComponent().getClassName()));
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    /**
     * Robolectric's MediaPlayer plays nothing by itself: this gives it the length of each audio the
     * app opens, as a device reads it: an MP3 file (by path, by an open descriptor, or by the
     * content:// row of the media provider that names it in "_data"), or a song the stand-in serves
     * at /audio/<id>.mp3 (its length from the catalogue). Anything else fails to open.
     */
    private static void playableMedia() {
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                int n = ReflectionHelpers.getField(fd, "fd");
                return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + n)).toString();
            } catch (Exception e) {
                return fd + "@" + offset;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int ms = lengthOf(ReflectionHelpers.getField(source, "dataSource"));
            return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
        });
    }

    private static int lengthOf(String source) {
        Uri uri = Uri.parse(source);
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, new String[] {"_data"}, null, null, null)) {
                source = c != null && c.moveToFirst() ? c.getString(0) : null;
            } catch (RuntimeException e) {
                return -1;
            }
        } else if ("http".equals(uri.getScheme())) {
            String path = uri.getPath();
            Catalogue.Song song = path == null || !path.matches("/audio/\\d+\\.mp3") ? null
                    : Catalogue.song(Long.parseLong(path.substring(7, path.length() - 4)));
            return song == null ? -1 : song.duration * 1000;
        }
        return source == null ? -1 : mp3Length(new File(source));
    }

    // An MPEG-1 Layer III file at a constant bit rate: the bytes after the ID3v2 tag over the bit
    // rate of the first frame's header.
    private static int mp3Length(File file) {
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] b = new byte[10];
            in.readFully(b);
            long start = b[0] == 'I' && b[1] == 'D' && b[2] == '3'
                    ? 10 + (b[6] << 21 | b[7] << 14 | b[8] << 7 | b[9]) : 0;
            in.seek(start);
            in.readFully(b, 0, 3);
            int rate = kbps[(b[2] & 0xFF) >> 4];
            boolean layer3 = (b[0] & 0xFF) == 0xFF && (b[1] & 0xFE) == 0xFA;
            return layer3 && rate > 0 ? (int) ((file.length() - start) * 8 / rate) : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * The device's media provider behind MediaStore audio (MediaStoreProvider, authority "media",
     * in place of Robolectric's empty fake), started at the first call of a run as at the
     * storage's mount, when it indexes what is there.
     */
    public static MediaStoreProvider mediaStore() {
        Object provider = ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        return provider instanceof MediaStoreProvider ? (MediaStoreProvider) provider
                : Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The system's media scan: the storage indexed again, then the scanner's "finished" broadcast. */
    public static void mediaScan() {
        mediaStore().scan();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
    }

    /** The storage card taken out (eject, then unmounted) or put back (mounted, then a media scan). */
    public static void storageCard(boolean in) {
        Application app = RuntimeEnvironment.getApplication();
        Uri card = Uri.fromFile(Environment.getExternalStorageDirectory());
        if (!in) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, card));
        }
        ShadowEnvironment.setExternalStorageState(in ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
        app.sendBroadcast(new Intent(in ? Intent.ACTION_MEDIA_MOUNTED : Intent.ACTION_MEDIA_UNMOUNTED, card));
        if (in) {
            mediaScan();
        }
    }

    /** Writes a catalogue song's MP3 (its ID3 tags, silent audio) to dir/<title>.mp3 on external storage. */
    public static File putSong(String dir, long id) throws IOException {
        Catalogue.Song song = Catalogue.song(id);
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + song.title + ".mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Mp3.make(song));
        return file;
    }

    /** A new process: the app's state that an earlier run of this JVM left in static fields is gone. */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(MediaScanner.class, "allLocalSongs", null);
        ReflectionHelpers.setStaticField(LocalDBAdapter.class, "likeFolder", null);
        ReflectionHelpers.setStaticField(MediaScanner.class, "mScaning", false);
        ReflectionHelpers.setStaticField(PluginUtils.class, "instance", null);
        // The last run's request threads retry what they could not send; in a new process they are gone.
        Object widgetAlbums = ReflectionHelpers.getStaticField(com.tencent.qqmusic.album4widget.AlbumManager.class, "mInstance");
        if (widgetAlbums != null) {
            ReflectionHelpers.setField(widgetAlbums, "running", false);
        }
        HeadManager heads = ReflectionHelpers.getStaticField(HeadManager.class, "mInstance");
        if (heads != null) {
            heads.clearCache();
        }
        ReflectionHelpers.setStaticField(com.tencent.qqmusic.album4widget.AlbumManager.class, "mInstance", null);
        QQPlayerService.song_index = 0;
        SkinManager.skinName = "default";
        UserManager.close();
        User.getInstance().reset();
        ModelActivity.setFavoriteMusic(true);
        DBManager.close(); // last: the state reset above may still write to the last run's database
    }

    /** Server, services and the launcher activity as Android starts it; returns the first screen. */
    public static Activity launch() throws Exception {
        stack.clear();
        callers.clear();
        stopped.clear();
        startServer();
        registerServices();
        playableMedia();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore();
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return open(main);
    }

    /**
     * A later start of the app (the guide done, the disclaimer ticked and agreed today) that
     * reopens the screen saved at the last exit: appIndex (4 online, 20 categories, 6 downloads, 0
     * the default) and its sub-tab. noticeSeen: the first-start notice was shown on an earlier run
     * (the startup count is past 0), so the online screen loads its page at once; else it shows
     * the notice first. Returns the first screen, as launch().
     */
    public static Activity laterStart(int appIndex, int subTab, boolean noticeSeen) throws Exception {
        MusicPreferences prefs = MusicPreferences.getMusicPreferences();
        prefs.markGuideFinished();
        prefs.setDisclaimerChecked(true);
        prefs.updateLastOpenTime();
        if (noticeSeen && prefs.getStartupCount() < 1) {
            prefs.increaseStartupCount();
            prefs.save();
        }
        prefs.saveAppState(appIndex, subTab, null);
        return launch();
    }

    /**
     * A later start on the online screen (as in a new process nobody is signed in, and the "my" tab
     * leads to the favourites); noticeSeen as in laterStart. Returns the screen once shown.
     */
    public static OnLineMusicActivity startOnOnlineScreen(boolean noticeSeen) throws Exception {
        laterStart(4, 0, noticeSeen);
        return settleOn(OnLineMusicActivity.class, 10000);
    }

    /** A swipe from right to left across a view (down, move, up within 40 ms). */
    public static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Starts the screen an intent names (CLEAR_TOP closes it and what is above it first). */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    for (int j = i; j < stack.size(); j++) {
                        stack.get(j).get().finish();
                    }
                    break;
                }
            }
        }
        for (ActivityController<? extends Activity> below : stack) {
            if (!stopped.contains(below.get())) {
                below.pause();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
            if (!stopped.contains(below.get())) {
                below.stop();
                stopped.add(below.get());
            }
            if (below.get().isFinishing()) {
                close(below);
            }
        }
        stack.add(controller);
        return controller.get();
    }

    private static void close(ActivityController<? extends Activity> controller) {
        Object[] call = callers.remove(controller.get());
        if (call != null && controllerOf((Activity) call[0]) != null) {
            ShadowActivity done = shadowOf(controller.get());
            shadowOf((Activity) call[0]).receiveResult((Intent) call[1], done.getResultCode(), done.getResultIntent());
        }
        stack.remove(controller);
        if (!stopped.remove(controller.get())) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Creates a screen again, as Android does when the device is turned. */
    public static Activity recreate(Activity activity) {
        return controllerOf(activity).recreate().get();
    }

    /** The screen on top (the last one started that is not finished), or null. */
    public static Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    /**
     * Runs the main looper (its clock in steps) and lets the app's threads work, opening the
     * screens the app starts and closing those it finishes, until done holds or the time is up.
     */
    public static boolean settle(BooleanSupplier done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next;
            Application app = RuntimeEnvironment.getApplication();
            runStartedServices(app);
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    int requestCode = requestCode(next);
                    Activity caller = current();
                    Activity opened = open(next);
                    if (requestCode >= 0 && caller != null) {
                        callers.put(opened, new Object[] {caller, next});
                    }
                } else if (PACKAGE_ARCHIVE.equals(next.getType())) {
                    install(next.getData().getPath());
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    close(controller);
                }
            }
            Activity top = current();
            if (stopped.remove(top)) {
                controllerOf(top).restart().resume();
            }
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(STEP_MS);
        }
    }

    /**
     * The package installer (as the user confirms it on a device): the archive's manifest gives
     * the installed package's name and version and its activities with their intent filters (so
     * the launcher finds its MAIN/LAUNCHER one), and the archive its resources, those that
     * getResourcesForApplication hands out for it.
     */
    private static void install(String archive) throws Exception {
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, archive);
        XmlResourceParser manifest = assets.openXmlResourceParser(cookie, "AndroidManifest.xml");
        while (manifest.next() != XmlResourceParser.START_TAG) {
        }
        PackageInfo info = new PackageInfo();
        for (int i = 0; i < manifest.getAttributeCount(); i++) {
            if (manifest.getAttributeName(i).equals("package")) {
                info.packageName = manifest.getAttributeValue(i);
            } else if (manifest.getAttributeName(i).equals("versionCode")) {
                info.versionCode = manifest.getAttributeIntValue(i, 0);
            }
        }
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = archive;
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName activity = null;
        IntentFilter filter = null;
        for (int event = manifest.next(); event != XmlResourceParser.END_DOCUMENT; event = manifest.next()) {
            String tag = manifest.getName();
            String name = event == XmlResourceParser.START_TAG ? manifest.getAttributeValue(ANDROID, "name") : null;
            if (event == XmlResourceParser.END_TAG && tag.equals("intent-filter")) {
                packages.addIntentFilterForActivity(activity, filter);
            } else if ("activity".equals(tag) && name != null) {
                activity = new ComponentName(info.packageName, name.startsWith(".") ? info.packageName + name : name);
                packages.addActivityIfNotPresent(activity);
            } else if ("intent-filter".equals(tag) && event == XmlResourceParser.START_TAG) {
                filter = new IntentFilter();
            } else if ("action".equals(tag) && name != null) {
                filter.addAction(name);
            } else if ("category".equals(tag) && name != null) {
                filter.addCategory(name);
            }
        }
        ShadowPackageManager.resources.put(info.packageName, new Resources(assets,
                app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()));
    }

    /** The request code the intent was started with (-1: not for a result). */
    private static int requestCode(Intent intent) {
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(stack.get(0).get()).getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /** The screen as the display shows it. */
    public static Bitmap frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Settles until the top screen is one of this type. */
    public static <T extends Activity> T settleOn(Class<T> type, long timeoutMs) throws Exception {
        settle(() -> type.isInstance(current()), timeoutMs);
        return type.isInstance(current()) ? type.cast(current()) : null;
    }

    /** The texts shown on a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a view tree (a screen's or a dialog's), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Robolectric's ViewAnimator only swaps the visible child; this lets the platform's own code
     * run, so a ViewFlipper animates its pages and calls their animation listeners as on a device.
     * (Named in src/test/resources/com/tencent/qqmusic/robolectric.properties.)
     */
    @Implements(ViewAnimator.class)
    public static class AnimatedViewAnimator extends ShadowViewGroup {
    }

    /**
     * An activity's managed dialogs as the platform keeps them: Robolectric's showDialog(id, args)
     * asks onCreateDialog(id) without the arguments; this runs the platform's own showDialog,
     * dismissDialog and removeDialog (onCreateDialog(id, args), onPrepareDialog(id, dialog, args)).
     */
    @Implements(Activity.class)
    public static class ManagedDialogs extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return reflector(PlatformDialogs.class, real).showDialog(id, args);
        }

        @Implementation
        protected void dismissDialog(int id) {
            reflector(PlatformDialogs.class, real).dismissDialog(id);
        }

        @Implementation
        protected void removeDialog(int id) {
            reflector(PlatformDialogs.class, real).removeDialog(id);
        }
    }

    @ForType(Activity.class)
    interface PlatformDialogs {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }

    /**
     * The home screen's widget host: an update for a provider goes to each of its placed widgets
     * (which Robolectric's AppWidgetManager does only for updates by widget id), applied on the
     * host's main thread whichever thread of the app sent it.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), views));
        }
    }

    /**
     * The binder bindService hands over. As on a device, the service is created when the app
     * first binds it (after the start has run), not before.
     */
    private static final class ServiceBinder extends Binder {
        final Intent intent;
        ServiceController<? extends Service> controller;
        IBinder binder;

        ServiceBinder(Intent intent) {
            this.intent = intent;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            created();
            return binder.queryLocalInterface(descriptor);
        }

        ServiceController<? extends Service> created() {
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(), intent).create();
                binder = controller.get().onBind(intent);
            }
            return controller;
        }

        private Class<? extends Service> serviceClass() {
            try {
                return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
