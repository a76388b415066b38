package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
}
