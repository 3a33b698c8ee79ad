/*
 * Plays the system's part in a run under Robolectric: starts each activity the app asks for, lets
 * the main looper and the clock run, finishes what the app finishes and hands a result back to the
 * activity that asked for it. Used by the start (AppStart) and by the tests.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import java.util.List;

public final class AppDriver {
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity starter;
        final int requestCode;

        Running(ActivityController<? extends Activity> controller, Intent intent, Activity starter, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    private final List<Running> stack = new ArrayList<>();
    /** Class names of every activity started, in order (the action of an intent none answers). */
    public final List<String> started = new ArrayList<>();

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
                changed = startNext() | finishDone();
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(new Running(controller, intent, starter, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class an explicit intent starts: an activity-alias stands for its target activity. */
    private static String activityClass(Intent intent) {
        try {
            String target = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).targetActivity;
            return target != null ? target : intent.getComponent().getClassName();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return intent.getComponent().getClassName();
        }
    }

    private boolean startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Activity top = top();
        int requestCode = -1;
        if (top != null) {
            // The starter's own record of the same start carries its request code.
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                requestCode = forResult.requestCode;
            }
        }
        if (intent.getComponent() == null) {
            // An implicit intent goes to the activity whose filter answers it, as the system does.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                // No activity of the app answers this intent: recorded by its action.
                started.add(String.valueOf(intent.getAction()));
                return true;
            }
            intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        start(intent, top, requestCode);
        return true;
    }

    private boolean finishDone() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running running = stack.get(i);
            Activity activity = running.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                stack.remove(i);
                if (!activity.isDestroyed()) {
                    running.controller.pause().stop().destroy();
                }
                if (running.requestCode >= 0 && running.starter != null && !running.starter.isDestroyed()) {
                    shadowOf(running.starter).receiveResult(running.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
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
