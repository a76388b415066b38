package com.tuya.smart.homepage.view.bean;

/**
 * How the home lays its cards out: a single column when it has few, a two-column grid otherwise.
 */
public enum Style {
    TYPE_FEW,
    TYPE_MANY
}
