package com.bratelio.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric, which stands in for the device here: this class does the
 * host's part and no more. Not a test (the name does not end with Test, so `mvn test` skips it);
 * the README's start command runs it:
 *
 * <pre>mvn -o -q test -Dtest=StartApp [-Dstart.link=URI] [-Dstart.activity=CLASS] [-Dstart.until=CLASS]
 *     [-Dstart.seconds=N] [-Dstart.out=DIR] [-Dstart.log=true]</pre>
 *
 * It starts the stand-in server, lets Robolectric create the real Application from the manifest,
 * starts the launcher activity (or the activity, or the activity that the manifest gives a VIEW of
 * the link to), runs the main looper (with the clock) and the background threads until the
 * wanted activity (MainActivity) shows or the time is up, starting each activity the app starts
 * and finishing each that the app finishes, then prints the shown activity and its visible views
 * with their texts and writes a screenshot PNG of it.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    static final String APPLICATION_CLASS = "com.bratelio.sticker.StickerApplication";
    static final String LAUNCHER = "com.bratelio.sticker.moudle.flash.FlashActivity";
    static final String MAIN = "com.bratelio.sticker.moudle.main.MainActivity";

    /** What the run prints goes to the console and to target/start/start.txt. */
    private PrintStream out = System.out;

    /**
     * Robolectric creates the Application named in the manifest. While that class is not in the
     * build yet (see build-excludes.txt), a plain Application stands in, so the screens that do
     * compile can still be started.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
            startStandInServer();
        }

        private static Config globalConfig() {
            Config config = new Config.Builder().build();
            try {
                Class.forName(APPLICATION_CLASS, false, Runner.class.getClassLoader());
                return config;
            } catch (ClassNotFoundException e) {
                System.out.println("[start] " + APPLICATION_CLASS + " is not built yet: a plain Application stands in");
                return new Config.Builder(config).setApplication(Application.class).build();
            }
        }

        /**
         * The stand-in server (stubs/com/bratelio/stubserver/StubServer), started on loopback
         * before the app, outside Robolectric's sandbox, and stopped when the run ends. The app's
         * API hosts are pointed at it: ConfigLoader reads the backend host from the system
         * property sticker.api.host (unless given on the command line); the server answers the
         * Tenor and links APIs at the same address.
         */
        private static void startStandInServer() {
            if (System.getProperty("stubserver.url") != null) {
                return; // one server for all the test classes of a JVM: the app keeps the host it first read
            }
            try {
                Class<?> server = Class.forName("com.bratelio.stubserver.StubServer");
                Object running = server.getMethod("start", int.class).invoke(null, 0);
                String baseUrl = String.valueOf(server.getMethod("baseUrl").invoke(running));
                System.setProperty("stubserver.url", baseUrl);
                if (System.getProperty("sticker.api.host") == null) {
                    System.setProperty("sticker.api.host", baseUrl);
                }
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    try {
                        server.getMethod("stop").invoke(running);
                    } catch (Exception ignored) {
                    }
                }));
            } catch (ClassNotFoundException e) {
                // Not built: the app's hosts stay unanswered.
            } catch (Exception e) {
                System.out.println("[start] stand-in server did not start: " + e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        try (PrintStream file = new PrintStream(new FileOutputStream(new File(dir, "start.txt")), true, "UTF-8")) {
            out = new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    System.out.write(b);
                    file.write(b);
                }

                @Override
                public void flush() {
                    System.out.flush();
                    file.flush();
                }
            }, true);
            run(dir);
        } finally {
            out = System.out;
        }
    }

    private void run(File dir) throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = out;
        }
        String server = System.getProperty("stubserver.url");
        out.println("[start] stand-in server: " + (server != null
                ? server + " (sticker.api.host=" + System.getProperty("sticker.api.host") + ")"
                : "not running, the app's hosts are not answered"));
        Application app = RuntimeEnvironment.getApplication();
        out.println("[start] application: " + app.getClass().getName());

        Intent intent = firstIntent(app);
        if (intent == null) {
            return;
        }
        String until = System.getProperty("start.until", MAIN);
        if (loadError(until) != null) {
            // It can't show: look at whatever shows once the app has settled.
            out.println("[start] " + until + " is not built: showing what is shown once the app settles");
            until = null;
        }
        long deadline = System.currentTimeMillis() + Long.getLong("start.seconds", 60L) * 1000L;

        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        launch(stack, intent);
        int settledRounds = 0;
        while (System.currentTimeMillis() < deadline && !stack.isEmpty()) {
            // The main looper with its clock (delayed messages: the splash's flash time), then a
            // little real time for the app's background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);

            allowPermissions(stack);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(stack, next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                finishTop(stack);
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
            if (!stack.isEmpty() && (until == null || stack.peek().get().getClass().getName().equals(until))) {
                // Let the shown screen settle (its first loads and layouts) before looking at it.
                if (++settledRounds >= 30) {
                    break;
                }
            }
        }
        if (stack.isEmpty()) {
            out.println("[start] no activity is left");
            return;
        }
        Activity shown = stack.peek().get();
        if (until != null && !shown.getClass().getName().equals(until)) {
            out.println("[start] " + until + " did not show within the time limit");
        }
        report(shown, dir);
    }

    /**
     * The launcher's MAIN intent, the activity named by start.activity, or the VIEW intent of
     * start.link sent to the activity the manifest gives it to. While the asked activity is not
     * built, the first declared activity that is stands in (and the reason is printed).
     */
    private Intent firstIntent(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        String link = System.getProperty("start.link");
        String name = System.getProperty("start.activity");
        Intent intent;
        if (link != null && !link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                out.println("[start] no activity of the manifest takes " + link);
                return null;
            }
            intent.setClassName(app.getPackageName(), info.activityInfo.name);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(app.getPackageName(), name != null ? name : LAUNCHER);
        }
        String wanted = intent.getComponent().getClassName();
        Throwable why = loadError(wanted);
        if (why == null) {
            return intent;
        }
        out.println("[start] " + wanted + " is not built: " + why);
        PackageInfo pkg = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : pkg.activities) {
            if (loadError(activity.name) == null) {
                out.println("[start] starting instead the first declared activity that is built: " + activity.name);
                intent.setComponent(new ComponentName(app.getPackageName(), activity.name));
                return intent;
            }
        }
        out.println("[start] no declared activity is built");
        return null;
    }

    private static Throwable loadError(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return Activity.class.isAssignableFrom(cls) ? null : new ClassCastException(className + " is no Activity");
        } catch (Throwable t) {
            return t;
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Deque<ActivityController<? extends Activity>> stack, Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                out.println("[start] the app started an intent no activity here takes (another app's part): " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Throwable why = loadError(component.getClassName());
        if (why != null) {
            out.println("[start] the app started " + component.getClassName() + ", which is not built: " + why);
            return;
        }
        if (deliverToRunning(stack, component, intent)) {
            return;
        }
        out.println("[start] starting " + component.getClassName() + " " + describe(intent));
        boolean newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (!stack.isEmpty()) {
            // The shown one pauses first; in a new task the old activities all go once it started.
            stack.peek().pause();
            if (newTask) {
                for (ActivityController<? extends Activity> old : stack) {
                    old.get().finish();
                }
            }
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        try {
            controller.setup();
        } catch (Throwable t) {
            out.println("[start] " + cls.getName() + " failed to start:");
            t.printStackTrace(out);
            throw t;
        }
        if (!stack.isEmpty()) {
            stack.peek().stop();
            if (newTask) {
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> old = stack.pop();
                    out.println("[start] finished: " + old.get().getClass().getName());
                    old.destroy();
                }
            }
        }
        stack.push(controller);
    }

    /**
     * A singleTask activity that runs already, a singleTop one on top, or one the intent asks
     * with CLEAR_TOP / SINGLE_TOP: the activities above it finish and it gets the intent in
     * onNewIntent, as Android does. Returns false when a new activity is to be started.
     */
    private boolean deliverToRunning(Deque<ActivityController<? extends Activity>> stack, ComponentName component,
                                     Intent intent) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            return false;
        }
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass().getName().equals(component.getClassName())) {
                running = controller;
                break;
            }
        }
        if (running == null) {
            return false;
        }
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        boolean onTop = running == stack.peek();
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (!(launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || clearTop || (singleTop && onTop))) {
            return false;
        }
        while (stack.peek() != running) {
            finishTop(stack);
        }
        if (clearTop && !singleTop && launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            // A standard activity under CLEAR_TOP is finished and started anew.
            if (onTop) {
                finishTop(stack);
            } else {
                stack.pop();
                out.println("[start] finished: " + running.get().getClass().getName());
                running.get().finish();
                running.destroy();
            }
            return false;
        }
        out.println("[start] to the running " + component.getClassName() + " " + describe(intent));
        if (onTop) {
            running.pause().newIntent(intent).resume();
        } else {
            // It was stopped under the others.
            running.newIntent(intent).restart().resume();
        }
        return true;
    }

    private ShadowActivity.PermissionsRequest answered;

    /** The system's permission dialog over the shown activity: the user taps "Allow". */
    private void allowPermissions(Deque<ActivityController<? extends Activity>> stack) {
        if (stack.isEmpty()) {
            return;
        }
        Activity top = stack.peek().get();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        out.println("[start] permission dialog, allowed: " + String.join(", ", request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Finishes the shown activity (resumed) and takes it off the stack. */
    private void finishTop(Deque<ActivityController<? extends Activity>> stack) {
        ActivityController<? extends Activity> top = stack.pop();
        out.println("[start] finished: " + top.get().getClass().getName());
        if (!top.get().isFinishing()) {
            top.get().finish();
        }
        top.pause().stop().destroy();
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        if (intent.getAction() != null) sb.append("action=").append(intent.getAction()).append(' ');
        if (intent.getData() != null) sb.append("data=").append(intent.getData()).append(' ');
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                sb.append(key).append('=').append(intent.getExtras().get(key)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private void report(Activity activity, File dir) throws Exception {
        out.println("[start] shown: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        View decor = activity.getWindow().getDecorView();
        printViews(decor, 0);

        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("[start] screenshot: " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    private void printViews(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (((TextView) view).getHint() != null) {
                line.append(" hint \"").append(((TextView) view).getHint()).append('"');
            }
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), depth + 1);
            }
        }
    }
}
