/*
 * Reads text from raw resources, assets and files, lists asset directories through a one-entry
 * cache, and writes bytes to a file. Every read goes through readInputStream, which decodes with
 * the platform default charset and closes the stream it is given. Errors are logged through KbdLog
 * and returned as null or false instead of thrown, except that an exception from openRawResource
 * in readRaw propagates.
 */
package com.tuya.android.mist.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

  /**
   * Cached for the most recently listed path.
   */
  private static String[] assetsFileList;

  /**
   * The path whose listing is held in assetsFileList; both are set together after a list call
   * returns.
   */
  private static String assetsFileListPath;

  public static String readRaw(Resources resources, int resId) {
    // The stream is closed by readInputStream.
    InputStream is = resources.openRawResource(resId);
    return readInputStream(is);
  }

  public static String readAssetFile(Resources resources, String assetFileName) {
    AssetManager assetManager = resources.getAssets();
    try {
      // A missing asset throws from open, which is logged and turns into a null result.
      return readInputStream(assetManager.open(assetFileName));
    } catch (Throwable e) {
      KbdLog.e("readAssetFile:" + e.getMessage());
    }
    return null;
  }

  public static String readFile(String path) {
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(path);
      return readInputStream(inputStream);
    } catch (Throwable throwable) {
      KbdLog.e("error occur while readFile:" + path, throwable);
      return null;
    } finally {
      // readInputStream has already closed this stream, and a second close of a FileInputStream
      // has no effect; this close matters only if the call never ran.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable e) {
          KbdLog.e("error occur while readFile then close File:" + path, e);
        }
      }
    }
  }

  /**
   * After a non-null result, calls for the same path return that list; a different path is listed
   * again. A null result or exception leaves the cache empty, so the next call retries.
   */
  public static String[] listAssetsFiles(Resources resources, String path) {
    // A null path never uses the cache, so it is listed again on each call.
    if (assetsFileList == null || path == null || !path.equals(assetsFileListPath)) {
      // Cleared first so that an exception leaves the cache empty.
      assetsFileList = null;
      AssetManager assetManager = resources.getAssets();
      try {
        assetsFileList = assetManager.list(path);
        assetsFileListPath = path;
        KbdLog.i("AssetsManager list " + path + ", size=" + ((assetsFileList != null) ? assetsFileList.length : 0));
        if (assetsFileList != null) {
          return assetsFileList;
        }
      } catch (Throwable t) {
        KbdLog.i("list assets files error:" + t.getMessage());
      }
    }
    return assetsFileList;
  }

  public static String readInputStream(InputStream inputStream) {
    InputStreamReader reader = null;
    try {
      reader = new InputStreamReader(inputStream);
      char[] buffer = new char[1024];
      int readSize;
      StringBuilder response = new StringBuilder();
      // Reads up to 1024 chars at a time until read returns -1; an empty stream gives an empty
      // string, not null.
      while ((readSize = reader.read(buffer)) != -1) {
        response.append(buffer, 0, readSize);
      }
      return response.toString();
    } catch (Throwable throwable) {
      KbdLog.e("readInputStream", throwable);
      return null;
    } finally {
      if (reader != null) {
        try {
          // Closing the reader also closes the wrapped stream, so the close below then has no
          // effect.
          reader.close();
        } catch (IOException e) {
          KbdLog.e("readInputStream", e);
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          KbdLog.e("readInputStream", e);
        }
      }

    }

  }

  public static boolean saveBytesToFile(String path, byte[] bytes) {
    File file = new File(path);
    // An existing file is overwritten from the start, because FileOutputStream without append
    // truncates it.
    if (!file.exists()) {
      try {
        if (!file.createNewFile()) {
          return false;
        }
      } catch (Throwable error) {
        KbdLog.e("Error occur while create file:" + path, error);
      }
    }
    FileOutputStream output = null;
    try {
      output = new FileOutputStream(file);
      output.write(bytes);
      output.flush();
      // True only once write and flush have both succeeded.
      return true;
    } catch (Throwable error) {
      KbdLog.e("Error occur while write file to path:" + path, error);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException e) {
          KbdLog.e("Error occur while close file output:" + path, e);
        }
      }
    }
    return false;
  }
}
