// Stands in for the cloud SDK's pinned certificates of one domain.
package com.tuya.smart.android.network.bean;

import java.util.List;

public class TuyaCersBean {

    private String domain;
    private List<CersBean> certs;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<CersBean> getCerts() {
        return certs;
    }

    public void setCerts(List<CersBean> certs) {
        this.certs = certs;
    }

    /** One pin ("sha256/<Base64>") and its expiry in seconds. */
    public static class CersBean {

        private String ver;
        private long eTime;

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public long getETime() {
            return eTime;
        }

        public void setETime(long eTime) {
            this.eTime = eTime;
        }
    }
}
