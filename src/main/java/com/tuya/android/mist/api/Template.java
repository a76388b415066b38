package com.tuya.android.mist.api;

/**
 * One template as the resource provider hands it over: its body and where it came from.
 */
public class Template {
    public String id;
    /** The template's JSON text. */
    public Object data;
    /** The file the template was read from, if any. */
    public String file;
    public String version;
    public String engineVersion;
    public String publishVersion;
}
