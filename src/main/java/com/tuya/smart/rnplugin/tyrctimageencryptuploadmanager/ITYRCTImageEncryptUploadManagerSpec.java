/*
 * Declares an empty interface here; implementers take on no required methods.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

public interface ITYRCTImageEncryptUploadManagerSpec {
}
