package com.tuya.smart.interior.home;

public interface ITuyaHomeOperate {
}
