package unnamed.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: builds the app under Robolectric from its manifest, starts the
 * launcher and prints what its screen shows; given a scheme URL, opens it through the app's scheme
 * service and prints the screen that opens (see {@link StartScreen}).
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.url", args[0]);
        }
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
