package com.tuya.android.mist.core.api;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755121;

        private string() {
        }
    }
}
