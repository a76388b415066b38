// Stands in for the GATT client's connect options: the tries and timeouts of connect and service
// discovery are taken and not kept, since the stand-in client connects at once.
package com.tuya.sdk.blelib.connect.options;

public class BleConnectOptions {

    private BleConnectOptions() {
    }

    public static class Builder {

        public Builder setConnectRetry(int connectRetry) {
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int serviceDiscoverRetry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int serviceDiscoverTimeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
