/*
 * Holds one image of a batch upload; the batch methods fill image and, for titled uploads, title.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

public class ImageOldBean {
  public String image;
  public String originPath;
  public String title;
  public String cloudKey;
  public String error;
  public String fileId;
  public String localKey;
  public long fileSize;
  public String destPath;
}
