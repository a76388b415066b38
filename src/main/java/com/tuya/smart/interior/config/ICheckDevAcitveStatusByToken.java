package com.tuya.smart.interior.config;

public interface ICheckDevAcitveStatusByToken {
}
