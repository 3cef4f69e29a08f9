/*
 * Drives the app from the command line without a device. main starts the game-info server, runs
 * Run as a single JUnit test under Robolectric, and turns its result into the exit status. Run.run
 * builds UnityPlayerActivity, then passes each call to call() and follows it with report().
 * report() first runs settle(), which advances the main looper and builds the activities the app
 * started, so the printout shows finished work. It then prints only what arrived since the
 * previous report, and the list of built screens feeds top(), which every call, click and report
 * acts on.
 */
package com.obnetix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zeus.gamecenter.data.constant.Constants;

import gameinfo.GameInfoServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: serves the game-info stand-in on loopback, launches UnityPlayerActivity under Robolectric (the
 * app's host here), then makes each call given on the command line the way Unity does, e.g.
 * "YunBuADPlatform.ShowRewardAd main": a class of the app by its simple name, a static method by name, then its
 * arguments. A method that isn't static is called on the class's getInstance(context). "click WORD [N]" clicks the
 * Nth view (from 0) on the screen whose id name or text is WORD, "back" presses back. A Context parameter gets the
 * screen showing, an interface one a callback that prints what it hears; "last[N].method" calls the Nth item of the
 * last list a callback heard. After each call it prints what
 * Unity received, the intents started, the log and the views on the screen.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        // The server listens on the port taken from Constants.GAME_INFO_HOST and serves the files
        // under stubs/gameinfo/data; it is started before the run and stopped after it.
        GameInfoServer server = new GameInfoServer(new File("stubs/gameinfo/data"), URI.create(Constants.GAME_INFO_HOST).getPort());
        server.start();
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // After each failure's trace is printed, the exit status is 0 only when the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs under RobolectricTestRunner so the Android framework classes work inside the JVM; its
     * fields are the state shared by all calls of one run.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /**
         * Every activity built, oldest first; the first is always UnityPlayerActivity, and top()
         * picks the newest one that is not finishing.
         */
        private final List<Activity> mScreens = new ArrayList<>();
        /**
         * Counts of Unity messages and log entries already printed, so each report prints only the
         * new ones.
         */
        private int mMessagesShown;
        private int mLogsShown;
        /**
         * Set by heard() whenever a callback receives a List; it stays null until then, so a
         * "last[N]" call made before any list fails.
         */
        private List<?> mLastList;

        @Test
        public void run() throws Exception {
            // setup() takes the activity through create, start and resume, so the app is running
            // before the first report.
            mScreens.add(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
            System.out.println("== start");
            report();
            // Calls come from the start.calls system property, one per line; when it is absent or
            // blank, only the start is reported.
            String calls = System.getProperty("start.calls", "").trim();
            for (String call : calls.isEmpty() ? new String[0] : calls.split("\n")) {
                System.out.println("== " + call);
                // Words are split on whitespace, so no argument can contain a space.
                Object answer = call(call.trim().split("\\s+"));
                // Void methods and back return null and print nothing; a click prints whether
                // performClick handled it.
                if (answer != null) {
                    System.out.println("returned: " + answer);
                }
                report();
            }
        }

        private Object call(String[] words) throws Exception {
            if (words[0].equals("back")) {
                // top() skips finishing screens, so after back finishes a screen, the next call
                // acts on the screen beneath it.
                top().onBackPressed();
                return null;
            }
            if (words[0].equals("click")) {
                List<View> found = new ArrayList<>();
                // Dialog matches are collected before the screen's, so N counts through the dialog
                // first: with one "OK" in the dialog and one on the screen, "click OK 1" clicks
                // the screen's.
                if (shownDialog() != null) {
                    find(shownDialog().getWindow().getDecorView(), words[1], found);
                }
                find(top().getWindow().getDecorView(), words[1], found);
                // An N past the last match, or a word with no match at all, throws
                // IndexOutOfBoundsException.
                View view = found.get(words.length > 2 ? Integer.parseInt(words[2]) : 0);
                // A match that is not clickable, such as a label inside a clickable row, passes
                // the click to its nearest clickable ancestor.
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                return view.performClick();
            }
            // The last dot splits class from method, so the class may carry part of its package:
            // "view.ViewUtils.dip2px 10" loads com.zeus.gamecenter.view.ViewUtils and passes the
            // top screen and 10f.
            int dot = words[0].lastIndexOf('.');
            String name = words[0].substring(0, dot);
            // "last[N]" is the Nth item of the last list that a callback received.
            Object item = name.startsWith("last[") ? mLastList.get(Integer.parseInt(name.substring(5, name.length() - 1))) : null;
            // For a list item, the method is looked up on the item's runtime class and called on
            // the item itself; "last[2]" takes index 2, the text between "last[" and "]".
            Class<?> cls = item != null ? item.getClass() : findClass(name);
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            // getMethods lists public methods, inherited ones included; the first one with the
            // right name whose words fit exactly is called, so between overloads taking the same
            // number of words, the one getMethods lists first wins.
            for (Method method : cls.getMethods()) {
                if (!method.getName().equals(words[0].substring(dot + 1))) continue;
                // A Context parameter gets the screen showing, an interface a callback that prints what it hears; the
                // words give the rest.
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                // The loop stops once the words are overrun: a (Context, String, int) method given
                // only "main" gets the screen, "main", then null, leaving next at 2 against 1
                // word, so it is skipped.
                for (int i = 0; i < types.length && next <= args.length; i++) {
                    if (Context.class.isAssignableFrom(types[i])) {
                        values[i] = top();
                    } else if (types[i].isInterface()) {
                        // Each interface parameter gets its own proxy, all of them answered by
                        // heard().
                        values[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[] {types[i]}, this::heard);
                    } else {
                        // null only pads a method that was given too few words; the count check
                        // below skips such a method before any call.
                        values[i] = next < args.length ? convert(types[i], args[next]) : null;
                        next++;
                    }
                }
                if (next != args.length) continue;
                // Static methods get a null target; instance methods are called on
                // getInstance(Context) with the top screen, which throws NoSuchMethodException
                // when the class has no such method.
                Object target = item != null || Modifier.isStatic(method.getModifiers()) ? item
                        : cls.getMethod("getInstance", Context.class).invoke(null, top());
                // An exception thrown by the method arrives wrapped in InvocationTargetException
                // and ends the run; main then prints its trace.
                return method.invoke(target, values);
            }
            // Reached when no public method of that name takes exactly the given words.
            throw new NoSuchMethodException(words[0] + " with " + args.length + " arguments");
        }

        private Object heard(Object proxy, Method method, Object[] args) {
            // Object's own methods are answered without printing: equals by identity, the others
            // with 0.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            System.out.println("callback: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            for (Object arg : args == null ? new Object[0] : args) {
                // Each List argument replaces mLastList, so with two lists the later one is kept,
                // and its items are printed one per line.
                if (arg instanceof List) {
                    mLastList = (List<?>) arg;
                    for (Object item : mLastList) {
                        System.out.println("  " + getters(item));
                    }
                }
            }
            return null;
        }

        /** The item's getter values. */
        private static String getters(Object item) {
            // Lists the public no-argument get methods not declared by Object, which leaves out
            // getClass, as " Name=value" for getName; a getter that fails to invoke is dropped,
            // and the order follows getMethods.
            StringBuilder text = new StringBuilder(item.getClass().getSimpleName());
            for (Method getter : item.getClass().getMethods()) {
                if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                    try {
                        text.append(" ").append(getter.getName().substring(3)).append("=").append(getter.invoke(item));
                    } catch (ReflectiveOperationException ignored) {
                    }
                }
            }
            return text.toString();
        }

        private static Class<?> findClass(String name) throws ClassNotFoundException {
            // The app package is tried first, then the game-center package, then the name as
            // written, so "YunBuADPlatform" loads com.obnetix.game.YunBuADPlatform.
            for (String prefix : new String[] {"com.obnetix.game.", "com.zeus.gamecenter.", ""}) {
                try {
                    return Class.forName(prefix + name);
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw new ClassNotFoundException(name);
        }

        private static Object convert(Class<?> type, String arg) {
            // Primitive parameters are parsed from the word, and a malformed number throws
            // NumberFormatException; boolean is true only for "true" in any case; every other type
            // gets the word as a String.
            if (type == int.class) return Integer.parseInt(arg);
            if (type == long.class) return Long.parseLong(arg);
            if (type == float.class) return Float.parseFloat(arg);
            if (type == double.class) return Double.parseDouble(arg);
            if (type == boolean.class) return Boolean.parseBoolean(arg);
            return arg;
        }

        private Activity top() {
            // Falls back to the first screen when every screen is finishing.
            for (int i = mScreens.size() - 1; i >= 0; i--) {
                if (!mScreens.get(i).isFinishing()) return mScreens.get(i);
            }
            return mScreens.get(0);
        }

        /** Runs the main looper, 3 s of its clock, while background loads finish; launches the app's started activities. */
        private void settle() throws Exception {
            // Each of the 15 rounds sleeps 100 ms of real time so background threads can progress,
            // then moves the looper clock 200 ms, running whatever came due.
            for (int round = 0; round < 15; round++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    System.out.println("intent: " + describe(intent));
                    // Intents without a component, such as a view or a dial, are only printed;
                    // UnityPlayerActivity is never built again, so the existing first screen
                    // stays.
                    ActivityInfo info = intent.getComponent() == null ? null : RuntimeEnvironment.getApplication()
                            .getPackageManager().getActivityInfo(intent.getComponent(), 0);
                    if (info != null && !info.name.equals(UnityPlayerActivity.class.getName())) {
                        // Built with its intent so the new screen can read the extras; resetting
                        // round gives it 14 more rounds to load.
                        mScreens.add(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get());
                        round = 0;
                    }
                }
            }
        }

        private void report() throws Exception {
            // Settles first, so the output reflects finished background work and any screens just
            // launched.
            settle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; mLogsShown < logs.size(); mLogsShown++) {
                ShadowLog.LogItem item = logs.get(mLogsShown);
                // Entries under LifecycleMonitor and OverlayConfig are not printed but still count
                // as shown.
                if (!item.tag.equals("LifecycleMonitor") && !item.tag.equals("OverlayConfig")) {
                    System.out.println("log " + item.tag + ": " + item.msg);
                }
            }
            for (; mMessagesShown < UnityPlayer.sentMessages.size(); mMessagesShown++) {
                System.out.println("unity: " + UnityPlayer.sentMessages.get(mMessagesShown));
            }
            System.out.println("screen: " + top().getClass().getSimpleName());
            printViews(top().getWindow().getDecorView(), "  ");
            Dialog dialog = shownDialog();
            if (dialog != null) {
                System.out.println("dialog:");
                printViews(dialog.getWindow().getDecorView(), "  ");
            }
        }

        /** The dialog showing on the screen's window, if any: a dialog shows only while its activity is the screen. */
        private Dialog shownDialog() {
            // Only the most recent dialog is considered. Its context is unwrapped through
            // ContextWrapper layers until an Activity appears, and the dialog counts only while it
            // is showing and owned by the top screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            Context owner = dialog == null ? null : dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            return dialog != null && dialog.isShowing() && owner == top() ? dialog : null;
        }

        /** Views whose id name or text is the given word, in screen order. */
        private static void find(View view, String word, List<View> found) {
            // Views that are not VISIBLE are skipped along with their subtrees, so hidden views
            // never match; the walk is depth-first, with parents before children.
            if (view.getVisibility() != View.VISIBLE) return;
            // The text must equal the word exactly, case included.
            if (word.equals(idName(view)) || view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    find(((ViewGroup) view).getChildAt(i), word, found);
                }
            }
        }

        private static String idName(View view) {
            try {
                // Views without an id give null, as do ids with no resource entry, whose lookup
                // throws Resources.NotFoundException.
                return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static void printViews(View view, String indent) {
            // Prints visible views only, indented two more spaces per level, with a line such as
            // TextView #title "Play".
            if (view.getVisibility() != View.VISIBLE) return;
            String line = view.getClass().getSimpleName();
            if (idName(view) != null) {
                line += " #" + idName(view);
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line += " \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(indent + line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        private static String describe(Intent intent) {
            // String.valueOf prints "null" for an intent without an action; an Intent extra, such
            // as the one a chooser wraps, is described recursively inside brackets.
            StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
            text.append(" data=").append(intent.getData()).append(" component=").append(intent.getComponent());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    text.append(" ").append(key).append("=")
                            .append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
                }
            }
            return text.toString();
        }
    }
}
