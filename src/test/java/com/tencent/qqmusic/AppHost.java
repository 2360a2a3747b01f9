package com.tencent.qqmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.conn.ConnectionService;

import musicserver.MusicServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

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
 * from the manifest, and the screens the app starts followed as a back stack, with the main
 * looper and the app's own threads run until the app settles.
 */
public final class AppHost {
    private static final long STEP_MS = 25;
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Activity> stopped = new ArrayList<>();
    private static final Map<Class<?>, ServiceBinder> services = new HashMap<>();

    private AppHost() {
    }

    /** Starts the stand-in server on a free port and points AppConfig's setting at it. */
    public static String startServer() throws Exception {
        MusicServer.start(0);
        System.setProperty("qqmusic.server", MusicServer.base());
        return MusicServer.base();
    }

    /** Lets bindService hand over the binders of the player and connection services. */
    public static void registerServices() {
        services.clear();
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
        return binder == null || binder.controller == null ? null : type.cast(binder.controller.get());
    }

    /** Server, services and the launcher activity as Android starts it; returns the first screen. */
    public static Activity launch() throws Exception {
        stack.clear();
        stopped.clear();
        startServer();
        registerServices();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return open(main);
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
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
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
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(), intent).create();
                binder = controller.get().onBind(intent);
            }
            return binder.queryLocalInterface(descriptor);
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
