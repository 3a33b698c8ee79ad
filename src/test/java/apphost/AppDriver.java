/*
 * Plays the system's part in a run under Robolectric: starts each activity the app asks for, oldest
 * first, as its manifest launch mode and the intent's flags say; pauses and stops the screen under a
 * new one and restarts it when it is on top again; lets the main looper and the clock run, finishes
 * what the app finishes and hands a result back to the activity that asked for it; answers its
 * permission requests as the system's dialog does; ends the downloads the app enqueues
 * (SystemDownloads) and runs the services it starts (AppServices). Used by the start (AppStart)
 * and by the tests.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDriver {
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity starter;
        final int requestCode;
        /** Paused (no longer on top) and stopped (hidden by an opaque screen above it). */
        boolean paused;
        boolean stopped;

        Running(ActivityController<? extends Activity> controller, Intent intent, Activity starter, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    /** A start the app asked for, not yet made: its intent, the screen on top then, its request code. */
    private static final class Pending {
        final Intent intent;
        final Activity starter;
        final int requestCode;

        Pending(Intent intent, Activity starter, int requestCode) {
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    private final List<Running> stack = new ArrayList<>();
    private final List<Pending> pending = new ArrayList<>();
    /** Class names of every activity started, in order (the action of an intent none answers). */
    public final List<String> started = new ArrayList<>();
    /** Permissions the user denies when the app asks for them; the user allows the others. */
    public final Set<String> userDenies = new HashSet<>();

    public AppDriver() {
        // A device draws a frame at each vsync as its clock runs; Robolectric's default moves the
        // clock on to the next frame at once, so an animation ended (and its listeners ran) in one
        // idle, however long it was.
        ShadowChoreographer.setPaused(true);
    }

    public Activity launch(Intent intent) {
        start(intent, null, -1);
        settle(300);
        return top();
    }

    /** Lets the app run for about this many milliseconds, of its clock and of real time (timers). */
    public void settle(long millis) {
        for (long passed = 0; passed <= millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean changed;
            do {
                changed = startNext() | finishDone() | SystemDownloads.finishEnqueued() | AppServices.answer();
                shadowOf(Looper.getMainLooper()).idle();
            } while (changed);
        }
    }

    /** Lets the app run until the text shows on screen, at most about this many milliseconds. */
    public boolean waitForText(String text, long millis) {
        for (long passed = 0; passed <= millis; passed += 250) {
            if (texts().contains(text)) {
                return true;
            }
            settle(250);
        }
        return texts().contains(text);
    }

    /** Lets the app run until an activity of this class (or an unanswered action) has started, at most this long. */
    public boolean waitForStart(String name, long millis) {
        for (long passed = 0; passed <= millis && !started.contains(name); passed += 250) {
            settle(250);
        }
        return started.contains(name);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private void start(Intent intent, Activity starter, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityClass(intent));
            started.add(type.getName());
            int flags = intent.getFlags();
            boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
            Running running = clearTask ? null : runningSingleTask(intent, type);
            if (running != null) {
                // The running instance comes to the top: the screens above it finish, and it gets the intent.
                for (int i = stack.size() - 1; stack.get(i) != running; i--) {
                    stack.get(i).controller.get().finish();
                }
                while (finishDone()) {
                    // each finished screen closes in turn; the running one is restarted last
                }
                if (!running.paused) {
                    running.controller.pause();
                }
                running.controller.newIntent(intent).resume();
                running.paused = false;
                return;
            }
            Running below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null && !below.paused) {
                below.controller.pause();
                below.paused = true;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(new Running(controller, intent, starter, requestCode));
            controller.setup();
            if (clearTask) {
                // The task is cleared: every screen under the new one finishes.
                for (Running old : new ArrayList<>(stack.subList(0, stack.size() - 1))) {
                    old.controller.get().finish();
                }
            } else if (below != null && !below.stopped && !translucent(controller.get())) {
                below.controller.stop();
                below.stopped = true;
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running instance of a singleTask activity of this class, if any. */
    private Running runningSingleTask(Intent intent, Class<? extends Activity> type) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (Running running : stack) {
            Activity activity = running.controller.get();
            if (activity.getClass() == type && !activity.isFinishing()) {
                return running;
            }
        }
        return null;
    }

    /** A translucent or floating window leaves the screen under it visible (paused, not stopped). */
    private static boolean translucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /** The class an explicit intent starts: an activity-alias stands for its target activity. */
    private static String activityClass(Intent intent) {
        try {
            String target = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).targetActivity;
            return target != null ? target : intent.getComponent().getClassName();
        } catch (PackageManager.NameNotFoundException e) {
            return intent.getComponent().getClassName();
        }
    }

    /**
     * Starts the oldest start the app asked for. Robolectric hands its starts back newest first,
     * so each step's starts are taken in together and queued in the order they were made.
     */
    private boolean startNext() {
        List<Pending> step = new ArrayList<>();
        Activity top = top();
        Intent asked;
        while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            int requestCode = -1;
            if (top != null) {
                // The starter's own record of the same start carries its request code.
                ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(asked)) {
                    requestCode = forResult.requestCode;
                }
            }
            step.add(0, new Pending(asked, top, requestCode));
        }
        pending.addAll(step);
        if (pending.isEmpty()) {
            return false;
        }
        Pending next = pending.remove(0);
        Intent intent = next.intent;
        if (intent.getComponent() == null) {
            // An implicit intent goes to the activity whose filter answers it, as the system does.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                // No activity of the app answers this intent: recorded by its action.
                started.add(String.valueOf(intent.getAction()));
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && next.starter != null) {
                    answerPermissions(intent, next.starter);
                }
                return true;
            }
            intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        start(intent, next.starter, next.requestCode);
        return true;
    }

    /**
     * The system's answer to a permission request: a permission the manifest doesn't declare is
     * refused without asking, one already held is granted again, and the user answers the others.
     * The answer goes to the screen that asked, as the result of its request, and what it posts runs
     * before a finish it asks for is carried out (on a device that comes as a later message).
     */
    private void answerPermissions(Intent request, Activity starter) {
        PackageManager manager = starter.getPackageManager();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        try {
            String[] declared = manager.getPackageInfo(starter.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            for (int i = 0; i < names.length; i++) {
                boolean granted = declared != null && Arrays.asList(declared).contains(names[i])
                        && (starter.checkSelfPermission(names[i]) == PackageManager.PERMISSION_GRANTED
                        || !userDenies.contains(names[i]));
                if (granted) {
                    shadowOf(starter.getApplication()).grantPermissions(names[i]);
                }
                results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(starter).receiveResult(request, Activity.RESULT_OK, new Intent(request.getAction())
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean finishDone() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running running = stack.get(i);
            Activity activity = running.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                stack.remove(i);
                if (!activity.isDestroyed() && !running.paused) {
                    running.controller.pause();
                }
                Running below = i == stack.size() && i > 0 ? stack.get(i - 1) : null;
                if (below != null && below.stopped && !below.controller.get().isFinishing()) {
                    // On top again: restarted (onRestart, onStart) before its result and onResume.
                    below.controller.restart();
                    below.stopped = false;
                }
                if (running.requestCode >= 0 && running.starter != null && !running.starter.isDestroyed()) {
                    shadowOf(running.starter).receiveResult(running.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                if (below != null && below.paused && !below.controller.get().isFinishing()) {
                    below.controller.resume();
                    below.paused = false;
                }
                if (!activity.isDestroyed()) {
                    if (!running.stopped) {
                        running.controller.stop();
                    }
                    running.controller.destroy();
                }
                return true;
            }
        }
        return false;
    }

    /** The window on top: the latest showing dialog, else the top activity's. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = top();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The texts shown on screen, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                into.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /** Clicks the first visible view on screen whose text is the given text. */
    public boolean click(String text) {
        View view = find(screen(), text);
        if (view == null && top() != null) {
            view = find(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            return false;
        }
        // A tap on a text reaches the nearest view that listens for clicks, such as a list row.
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : view).performClick();
        settle(100);
        return true;
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void writePng(File file) throws IOException {
        View view = screen();
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (top() != null && view != top().getWindow().getDecorView()) {
            top().getWindow().getDecorView().draw(new Canvas(bitmap));
        }
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
