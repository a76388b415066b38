// Stands in for Cronet's response head.
package org.chromium.net;

public abstract class UrlResponseInfo {
}
