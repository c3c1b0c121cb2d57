/*
 * Lets a person play the app from a terminal: main runs this class as a JUnit test so Robolectric
 * provides Android. run starts AppActivity, then reads standard input a line at a time, passing
 * each line to step, then lets the app run one second and prints what changed. runOneSecond
 * advances loopers and the GPS fix through RunningApp, and prints new log lines and scripts. It
 * also starts any activity the app asked for and tears down any that finished. mAnswered,
 * mLogsShown and mDialogShown remember what was already handled, so each request, log line and
 * dialog is handled or printed once.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game for a person (the README's start command; not a test). Android's part runs under
 * Robolectric and the game script's part is standard input, a line a step: agree, decline or back answer
 * the consent dialog; grant or deny answer the pending permission request; "gps LAT LNG" gives the device
 * that GPS fix from then on; any other line, "Class.method arg…", calls that public static method of
 * org.cocos2dx.javascript as the script's bridge does. After each step the app runs about one second.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Writes straight to the process's standard output descriptor, as UTF-8 with autoflush, so
     * every line appears at once whatever System.out has been set to.
     */
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    /**
     * Activities started for the app, kept until they finish so they can be paused, stopped and
     * destroyed.
     */
    private final List<ActivityController<? extends Activity>> mStarted = new ArrayList<>();
    /**
     * The shadow keeps returning the last request after it is answered; remembering it stops one
     * request from being answered twice.
     */
    private ShadowActivity.PermissionsRequest mAnswered;
    /**
     * Null until a gps step; after that the same fix is given to the device every tenth of a
     * second.
     */
    private Location mGpsFix;
    /**
     * How many ShadowLog entries have been printed; the log list only grows, so this is where the
     * next print starts.
     */
    private int mLogsShown;
    private AppActivity mActivity;
    /**
     * The last dialog announced, so each dialog is printed once even though showDialog runs after
     * every step.
     */
    private AlertDialog mDialogShown;

    /**
     * The exit code is 0 only when run finished without failing; each failure's trace goes to
     * standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, which on a fresh install
        // shows the consent dialog.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        OUT.println("[activity] started " + AppActivity.class.getName());
        // One second of running comes before the first dialog check, so work posted during start
        // is done first.
        runOneSecond();
        showDialog();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Input ends the session at end of file; a blank line just lets the app run another
        // second.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                OUT.println("> " + line);
                try {
                    step(line);
                } catch (RuntimeException e) {
                    OUT.println("[launcher] not a step: " + e);
                }
            }
            runOneSecond();
            // Declining consent kills the process; Robolectric only records the kill, so the loop
            // ends it here.
            if (ShadowProcess.wasKilled(Process.myPid())) {
                OUT.println("[process] ended");
                return;
            }
            showDialog();
        }
    }

    /**
     * The first word picks the step, and the other words are its arguments, e.g. "gps 39.9 116.4".
     */
    private void step(String line) throws Exception {
        String[] words = line.split("\\s+");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        switch (words[0]) {
            case "agree":
            case "decline":
            case "back":
                // Nothing to answer once the dialog is gone, for example after agree or back.
                if (dialog == null || !dialog.isShowing()) {
                    OUT.println("[launcher] no dialog is showing");
                } else if (words[0].equals("back")) {
                    dialog.onBackPressed();
                } else {
                    dialog.getButton(words[0].equals("agree") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                }
                return;
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"));
                return;
            case "gps":
                mGpsFix = new Location(LocationManager.GPS_PROVIDER);
                mGpsFix.setLatitude(Double.parseDouble(words[1]));
                mGpsFix.setLongitude(Double.parseDouble(words[2]));
                mGpsFix.setAccuracy(5);
                return;
            default:
                // Any other first word is a script call, e.g. "AMapHelper.setMapZoom 15" calls
                // setMapZoom("15").
                callScriptMethod(words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // A later request from the app is a new object, so it passes this check even after earlier
        // answers.
        if (request == null || request == mAnswered) {
            OUT.println("[launcher] no permission request is pending");
            return;
        }
        mAnswered = request;
        RunningApp.answerPermissions(mActivity, request, grant);
    }

    /**
     * The class name is taken relative to this package. With no dot, substring(0, -1) throws, and
     * run reports the line as not a step. Each argument is passed as a String; a method with other
     * parameter types makes invoke throw, which run also reports. The first public static method
     * with a matching name and count is used.
     */
    private void callScriptMethod(String name, String[] args) throws Exception {
        int dot = name.lastIndexOf('.');
        try {
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.substring(0, dot));
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == args.length) {
                    // The cast spreads the words as separate arguments rather than passing the
                    // array as one.
                    Object answer = method.invoke(null, (Object[]) args);
                    if (method.getReturnType() != void.class) {
                        OUT.println("[return] " + answer);
                    }
                    return;
                }
            }
            OUT.println("[launcher] no public static method " + name + " with " + args.length + " argument(s)");
        } catch (ClassNotFoundException e) {
            OUT.println("[launcher] not a step: " + name);
        } catch (InvocationTargetException e) {
            // An exception thrown by the called method is printed as its cause, without its
            // wrapper.
            OUT.println("[error] " + e.getCause());
        }
    }

    /** Lets the app run one second, a tenth at a time. */
    private void runOneSecond() {
        // Logs and activities are checked after every tenth, so an activity started or finished
        // mid-second is handled then.
        for (int tenth = 0; tenth < 10; tenth++) {
            RunningApp.runTenth(mGpsFix);
            showLogs();
            followActivities();
        }
    }

    /** Starts each activity that the app started, as Android would, and tells when one finishes. */
    private void followActivities() {
        Intent intent;
        // Robolectric records a permission request as a started intent with no component; it is
        // reported from the activity's last request and left for a grant or deny step.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
                OUT.println("[permission] asks for " + Arrays.toString(request.requestedPermissions) + " (grant or deny)");
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs the new activity to resumed, as Android would after startActivity.
                mStarted.add(Robolectric.buildActivity(type, intent).setup());
                OUT.println("[activity] started " + type.getName());
            } catch (ClassNotFoundException e) {
                OUT.println("[activity] not found: " + intent.getComponent());
            }
        }
        // The loop runs over a copy because finished controllers are removed from the list during
        // it.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mStarted)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                mStarted.remove(controller);
                OUT.println("[activity] finished " + controller.get().getClass().getName());
            }
        }
    }

    /** Prints what the app sent to the script and the app's own log lines. */
    private void showLogs() {
        // Lines logged under the bridge's tag are the scripts the app evaluated; tags starting
        // with "--app" cover the app's own log tags, such as "--app--GDTReward" and "--app
        // AmapErr".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(mLogsShown, logs.size())) {
            if (item.tag.equals(org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.TAG)) {
                OUT.println("[script] " + item.msg);
            } else if (item.tag.startsWith("--app") || item.tag.equals("ExpressView")) {
                OUT.println("[log] " + item.tag + ": " + item.msg);
            }
        }
        mLogsShown = logs.size();
    }

    private void showDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative and positive button texts are printed so the person knows which one decline
        // and agree will press.
        if (dialog != null && dialog != mDialogShown && dialog.isShowing()) {
            mDialogShown = dialog;
            OUT.println("[dialog] " + shadowOf(dialog).getTitle() + ": "
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + " | "
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        }
    }
}
