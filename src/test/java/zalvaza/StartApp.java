/*
 * Runs the app under Robolectric and replays the MainActivity calls listed in the calls system
 * property, printing Android log output to stdout. Each token is either name or name:arg. It is
 * matched by reflection against public methods with that many parameters, and its argument is
 * converted for boolean and int parameters. The main looper is idled after each call, so posted
 * work finishes before the next call.
 */
package zalvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * 启动应用（README）：像桌面和 Unity 那样在 Robolectric 下运行，打印应用日志。
 * mvn -B -q test -Dtest=StartApp -Dcalls="LoadFinish:true showAd pay setRoleInfo:levelUp logout"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * 从清单的启动入口打开闪屏，等闪屏结束，再打开它启动的 MainActivity
     */
    static ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        // Three seconds of looper time let the splash's delayed start run. If the splash waits
        // longer, getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash's own intent, so it receives whatever extras the
        // splash set.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to the console.
        ShadowLog.stream = System.out;
        MainActivity activity = launch().get();
        // An unset or blank property splits to a single empty string, which the check below skips.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later colons in the argument: setRoleInfo:levelUp gives
            // [setRoleInfo, levelUp], and a:b:c gives [a, b:c].
            String[] nameArg = call.split(":", 2);
            System.out.println("== Unity -> MainActivity." + call);
            boolean found = false;
            for (Method method : MainActivity.class.getMethods()) {
                // Every overload with a matching name and parameter count is invoked, so one token
                // can run several methods.
                if (method.getName().equals(nameArg[0]) && method.getParameterCount() == nameArg.length - 1) {
                    Object[] args = new Object[nameArg.length - 1];
                    if (args.length == 1) {
                        Class<?> type = method.getParameterTypes()[0];
                        // Boolean.valueOf gives false for anything but "true", ignoring case.
                        // Integer.valueOf throws on non-numbers. Any other parameter type receives
                        // the raw string.
                        args[0] = type == boolean.class ? Boolean.valueOf(nameArg[1])
                                : type == int.class ? Integer.valueOf(nameArg[1]) : nameArg[1];
                    }
                    method.invoke(activity, args);
                    found = true;
                }
            }
            if (!found) {
                System.out.println("MainActivity has no public method " + call);
            }
            // Lets callbacks posted by the call run before the next call is made.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
