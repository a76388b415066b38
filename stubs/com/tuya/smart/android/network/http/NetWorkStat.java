// Stands in for the cloud SDK's network stat of one API call.
package com.tuya.smart.android.network.http;

public class NetWorkStat {

    public final String api;
    public final String apiVersion;

    private NetWorkStat(Builder builder) {
        api = builder.api;
        apiVersion = builder.apiVersion;
    }

    public static class Builder {

        private String api;
        private String apiVersion;

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder apiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public NetWorkStat build() {
            return new NetWorkStat(this);
        }
    }
}
