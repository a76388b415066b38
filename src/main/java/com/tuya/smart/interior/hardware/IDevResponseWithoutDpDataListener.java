package com.tuya.smart.interior.hardware;

public interface IDevResponseWithoutDpDataListener {
}
