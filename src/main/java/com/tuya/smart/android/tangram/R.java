package com.tuya.smart.android.tangram;

public class R extends unnamed.R {
}
