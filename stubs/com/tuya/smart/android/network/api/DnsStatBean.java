// Stands in for the device cloud SDK's record of one DNS lookup (none are made by the stand-in).
package com.tuya.smart.android.network.api;

import java.util.List;

public class DnsStatBean {

    private final String host;
    private final List<String> ips;
    private final long useTime;

    public DnsStatBean(String host, List<String> ips, long useTime) {
        this.host = host;
        this.ips = ips;
        this.useTime = useTime;
    }

    public String getHost() {
        return host;
    }

    public List<String> getIps() {
        return ips;
    }

    public long getUseTime() {
        return useTime;
    }
}
