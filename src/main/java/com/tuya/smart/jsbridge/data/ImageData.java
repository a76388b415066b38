package com.tuya.smart.jsbridge.data;

import java.util.List;

/**
 * Images a web page asks to preview, and the one shown first.
 */
public class ImageData {
    public List<String> images;
    public int initialIndex;
}
