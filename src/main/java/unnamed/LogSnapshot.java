package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The latest lines of the system's log buffers (main, events, radio), read with logcat; empty
 * where logcat cannot be run.
 */
public final class LogSnapshot {

    private static final String LINES = "500";

    private LogSnapshot() {
    }

    public static String getMainLog() {
        return read("main");
    }

    public static String getEventsLog() {
        return read("events");
    }

    public static String getRadioLog() {
        return read("radio");
    }

    private static String read(String buffer) {
        StringBuilder log = new StringBuilder();
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-b", buffer, "-t", LINES).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            return "";
        }
        return log.toString();
    }
}
