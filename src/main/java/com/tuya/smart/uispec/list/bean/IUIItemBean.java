package com.tuya.smart.uispec.list.bean;

/**
 * An item of a typed list; each row delegate says which items it draws.
 */
public interface IUIItemBean {
}
