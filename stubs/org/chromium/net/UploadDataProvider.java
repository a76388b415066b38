// Stands in for Cronet's request body source.
package org.chromium.net;

public abstract class UploadDataProvider {
}
