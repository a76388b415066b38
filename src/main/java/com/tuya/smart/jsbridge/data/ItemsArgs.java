package com.tuya.smart.jsbridge.data;

/**
 * A dialog a web page asks for: title, message, the actions to choose from and the cancel text.
 */
public class ItemsArgs {
    public String title;
    public String message;
    public String[] actions;
    public String cancel;
}
