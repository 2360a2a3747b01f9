package com.tencent.qqmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.tencent.qqmusic.common.MusicApplication;

import musicserver.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command (README, "Start"); no test, it asserts nothing. It starts the app on
 * Robolectric as Android does from the launcher, with the stand-in music server running and a few
 * songs on external storage (Music/&lt;singer&gt;/&lt;title&gt;.mp3, which the system's media scan
 * after the start brings into the local library), lets it settle, prints the screen it reached
 * with the texts on it and saves its picture as target/start-screen.png. Then it goes on as a user would (through the guide; past the disclaimer
 * with its 90-day box ticked; OK on a first-start notice) and keeps the app's data (preferences,
 * databases, the qqmusic folder on external storage) in target/start-data, so the next run starts
 * as a later start does. Delete that folder for a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.KeptDataApplication.class, qualifiers = "w320dp-h533dp-hdpi")
public class AppStart {
    static final File DATA = new File("target/start-data");
    static final String[] APP_DIRS = {"shared_prefs", "databases"};

    /** The app with the kept data copied in before it is created. */
    public static class KeptDataApplication extends MusicApplication {
        @Override
        public void onCreate() {
            keep(DATA, this, true);
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        for (Catalogue.Song song : Catalogue.songs().subList(0, 6)) {
            AppHost.putSong("Music/" + song.singer.name, song.id);
        }
        AppHost.launch();
        AppHost.settle(() -> !(AppHost.current() instanceof AppStarterActivity), 10000);
        AppHost.mediaScan();
        AppHost.settle(() -> false, 2000);
        Activity screen = AppHost.current();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppHost.texts(screen));
        if (dialogShown) {
            System.out.println("Dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
        }
        Bitmap picture = AppHost.frame(screen);
        if (dialogShown) {
            View decor = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(picture);
            canvas.translate((picture.getWidth() - decor.getWidth()) / 2f,
                    (picture.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getPath());
        System.out.println("Then: " + goOn(screen, dialogShown ? dialog : null));
        QueuedWork.waitToFinish();
        keep(DATA, RuntimeEnvironment.getApplication(), false);
    }

    /** What a user does next on the screen reached; returns what was done and where it led. */
    private static String goOn(Activity screen, Dialog dialog) throws Exception {
        String step;
        if (screen instanceof GuideActivity) {
            View pages = screen.findViewById(R.id.guide_flipper);
            for (int i = 0; i < 2; i++) {
                AppHost.fling(pages);
                AppHost.settle(() -> false, 600);
            }
            step = "flung through the guide";
        } else if (screen instanceof DisclamierActivity) {
            screen.findViewById(R.id.agree_checkbox).performClick();
            screen.findViewById(R.id.agree_text).performClick();
            step = "ticked the 90-day box and agreed";
        } else if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            step = "pressed OK";
        } else {
            return "nothing (this is the start screen of a later start)";
        }
        AppHost.settle(() -> AppHost.current() != screen, 5000);
        return step + " -> " + AppHost.current().getClass().getSimpleName();
    }

    /** Copies the kept data into the app (in) or the app's data out to the kept folder. */
    static void keep(File kept, android.content.Context app, boolean in) {
        try {
            for (String dir : APP_DIRS) {
                copy(new File(kept, dir), new File(app.getDataDir(), dir), in);
            }
            File storage = Environment.getExternalStorageDirectory();
            copy(new File(kept, "qqmusic"), new File(storage, "qqmusic"), in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(File kept, File live, boolean in) throws IOException {
        File from = in ? kept : live;
        File to = in ? live : kept;
        if (!in) {
            delete(to);
        }
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(new File(kept, child.getName()), new File(live, child.getName()), in);
            }
        } else if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
