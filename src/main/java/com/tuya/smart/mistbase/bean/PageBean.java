package com.tuya.smart.mistbase.bean;

/**
 * One page of a skin config (MistConfigBean, MultiPageBean).
 */
public class PageBean {
}
