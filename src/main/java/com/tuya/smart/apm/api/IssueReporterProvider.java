/*
 * A lazily created, process-wide registry of IIssueReporter instances; report passes one JSON
 * object to every registered reporter in the order they were added.
 */
package com.tuya.smart.apm.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class IssueReporterProvider {

    /**
     * volatile lets the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile IssueReporterProvider sInstance;
    private List<IIssueReporter> reporters;

    private IssueReporterProvider() {
        // A copy-on-write list lets reporters be added or removed while report is looping; a
        // running loop keeps the list as it was when the loop began.
        reporters = new CopyOnWriteArrayList<>();
    }

    public static IssueReporterProvider get() {
        if (sInstance == null) {
            synchronized (IssueReporterProvider.class) {
                if (sInstance == null) {
                    sInstance = new IssueReporterProvider();
                }
            }
        }

        return sInstance;
    }

    public void addReporter(IIssueReporter reporter) {
        reporters.add(reporter);
    }

    public void clearReporters() {
        reporters.clear();
    }

    public void removeReporter(IIssueReporter reporter) {
        reporters.remove(reporter);
    }

    public void report(JSONObject json) {
        for (IIssueReporter reporter : reporters) {
            reporter.reportIssue(json);
        }
    }

}
