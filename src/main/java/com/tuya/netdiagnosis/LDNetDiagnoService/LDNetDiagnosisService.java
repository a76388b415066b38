package com.tuya.netdiagnosis.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.netdiagnosis.model.DomainPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import unnamed.LDNetUtil;
import unnamed.R;

/**
 * Diagnoses this phone's network on a background thread: for each host it resolves the name,
 * then, as the host asks, pings it, opens TCP connections to its port and traces the route to it.
 * Every step is reported with its number; the whole log is handed on at the end.
 */
public class LDNetDiagnosisService {

    private static final int TIMEOUT_MS = 2000;
    private static final int SOCKET_TRIES = 3;
    private static final int MAX_HOPS = 30;

    private final Context context;
    private final String appName;
    private final String appVersion;
    private final DomainPort[] domains;
    private final LDNetDiagnosisListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private int step;

    public LDNetDiagnosisService(Context context, String appCode, String appName, String appVersion, DomainPort[] domains,
                                 String uid, String deviceId, String carrierName, String isoCountryCode,
                                 LDNetDiagnosisListener listener) {
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.domains = domains;
        this.listener = listener;
    }

    /** Tracing through the native library when true; it is not in this build, so ping with a TTL does it either way. */
    public void setIfUseJNICTrace(boolean use) {
    }

    public void execute() {
        new Thread(this::diagnose, "net-diagnosis").start();
    }

    public void stopNetDiagnosis() {
        stopped = true;
    }

    private void diagnose() {
        log.append("App: ").append(appName).append(' ').append(appVersion).append('\n');
        log.append("Network connected: ").append(LDNetUtil.isNetworkConnected(context)).append('\n');
        for (DomainPort domain : domains) {
            if (stopped) {
                return;
            }
            report(context.getString(R.string.network_diagnosis_log_domain) + domain.getContent() + "\n");
            InetAddress[] addresses;
            try {
                addresses = InetAddress.getAllByName(domain.getDomain());
                report("DNS: " + Arrays.toString(addresses) + "\n");
            } catch (IOException e) {
                report("DNS failed: " + e.getMessage() + "\n");
                addresses = null;
            }
            if (domain.getEnablePing()) {
                report(addresses == null ? "Ping skipped\n" : ping(addresses[0]));
            }
            if (domain.getEnableSocket()) {
                report(addresses == null ? "TCP connect skipped\n" : connect(addresses[0], domain.getPort()));
            }
            if (domain.getEnableTraceRoute()) {
                report(addresses == null ? "Traceroute skipped\n" : traceRoute(addresses[0]));
            }
        }
        if (!stopped) {
            String result = log.toString();
            mainHandler.post(() -> listener.onNetDiagnosisFinish(result));
        }
    }

    private void report(String message) {
        log.append(message);
        final String number = String.valueOf(++step);
        if (!stopped) {
            mainHandler.post(() -> listener.onNetDiagnosisUpdate(message, number));
        }
    }

    private static String ping(InetAddress address) {
        long start = System.currentTimeMillis();
        try {
            boolean reached = address.isReachable(TIMEOUT_MS);
            return "Ping " + address.getHostAddress() + ": " + (reached ? (System.currentTimeMillis() - start) + "ms" : "no answer") + "\n";
        } catch (IOException e) {
            return "Ping " + address.getHostAddress() + " failed: " + e.getMessage() + "\n";
        }
    }

    private static String connect(InetAddress address, int port) {
        StringBuilder result = new StringBuilder();
        for (int i = 1; i <= SOCKET_TRIES; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                result.append("TCP connect ").append(address.getHostAddress()).append(':').append(port).append(" #").append(i)
                        .append(": ").append(System.currentTimeMillis() - start).append("ms\n");
            } catch (IOException e) {
                result.append("TCP connect ").append(address.getHostAddress()).append(':').append(port).append(" #").append(i)
                        .append(" failed: ").append(e.getMessage()).append('\n');
            }
        }
        return result.toString();
    }

    /** Pings with a growing TTL: each hop that drops the packet names itself, until the host answers. */
    private String traceRoute(InetAddress address) {
        StringBuilder result = new StringBuilder("Traceroute " + address.getHostAddress() + "\n");
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            String hop;
            try {
                Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), address.getHostAddress())
                        .redirectErrorStream(true).start();
                StringBuilder output = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                }
                process.waitFor();
                hop = hopOf(output.toString());
            } catch (IOException e) {
                return result.append("Traceroute unavailable: ").append(e.getMessage()).append('\n').toString();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return result.toString();
            }
            result.append(ttl).append("  ").append(hop == null ? "*" : hop).append('\n');
            if (address.getHostAddress().equals(hop)) {
                break;
            }
        }
        return result.toString();
    }

    private static String hopOf(String pingOutput) {
        for (String line : pingOutput.split("\n")) {
            if (line.startsWith("From ") || line.contains(" bytes from ")) {
                String from = line.startsWith("From ") ? line.substring(5) : line.substring(line.indexOf(" bytes from ") + 12);
                return from.split("[ :]")[0];
            }
        }
        return null;
    }
}
