package unnamed;

import com.tuya.smart.stat.db.LBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the debug-tool log lines of the current run, the newest last, up to a limit.
 */
public final class StatLogRecorder {

    private static final int LIMIT = 500;
    private static final List<LBean> RECORDS = new ArrayList<>();

    private StatLogRecorder() {
    }

    public static synchronized void record(LBean bean) {
        if (RECORDS.size() == LIMIT) {
            RECORDS.remove(0);
        }
        RECORDS.add(bean);
    }
}
