/*
 * Parses string attribute values from templates into numbers, booleans, FlexDimension values, flex
 * enum indices and ARGB color ints. Each parser takes a default and returns it for empty input,
 * and the numeric ones also return it for text that does not parse. Direction and align names map
 * to their position in the matching key array. Color strings may be hex, a named color, or an
 * @color/ resource reference.
 */
package com.tuya.android.mist.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.tuya.android.mist.flex.node.FlexDimension;

import java.util.HashMap;
import java.util.Locale;

public class FlexParseUtil {

  /**
   * Tolerance for floatsEqual: values closer than this count as equal.
   */
  private static final float EPSILON = 1e-05f;

  /**
   * A name's position is its parsed value, e.g. vertical gives 1, so reordering the array changes
   * every parsed direction.
   */
  static final String[] KEYS_FLEX_DIRECTION = new String[]{"horizontal", "vertical", "horizontal-reverse", "vertical-reverse"};
  static final HashMap<String, Integer> sFlexDirectionMap = new HashMap<String, Integer>() {

    {
      for (int i = 0; i < KEYS_FLEX_DIRECTION.length; i++) {
        put(KEYS_FLEX_DIRECTION[i], i);
      }
    }
  };

  /**
   * Same scheme as directions, e.g. center gives 3 and baseline gives 7.
   */
  static final String[] KEYS_FLEX_ALIGN = new String[]{"inherit", "stretch", "start", "center", "end", "space-between", "space-around", "baseline"};
  static final HashMap<String, Integer> sFlexAlignMap = new HashMap<String, Integer>() {

    {
      for (int i = 0; i < KEYS_FLEX_ALIGN.length; i++) {
        put(KEYS_FLEX_ALIGN[i], i);
      }
    }
  };

  public static boolean floatsEqual(float f1, float f2) {
    // NaN never equals anything under ==, so here two NaNs count as equal and NaN against a number
    // as unequal.
    if (Float.isNaN(f1) || Float.isNaN(f2)) {
      return Float.isNaN(f1) && Float.isNaN(f2);
    }
    // E.g. 1.000001 and 1.0 differ by 1e-6, below the tolerance, so they are equal.
    return Math.abs(f2 - f1) < EPSILON;
  }

  /**
   * Any parse failure, such as "12px" or a value beyond int range, returns defValue.
   */
  public static int parseIntValue(String strValue, int defValue) {
    if (TextUtils.isEmpty(strValue)) {
      return defValue;
    }
    try {
      return Integer.parseInt(strValue);
    } catch (Throwable e) {
      return defValue;
    }
  }

  public static FlexDimension parseDimension(String strValue, FlexDimension defValue) {
    if (TextUtils.isEmpty(strValue)) {
      return defValue;
    }
    // "auto" returns FlexDimension.AUTO() and leaves defValue untouched.
    if (strValue.equals("auto")) {
      return FlexDimension.AUTO();
    }
    // A failed number parse keeps the default's old number, or 0 when the default is null.
    float defFloatValue = defValue != null ? defValue.value : 0;
    // 0: number, 1: percent, 2: px
    int unit = 0;
    float value;
    if (strValue.endsWith("px") || strValue.endsWith("PX")) {
      // Pixel values are truncated toward zero, e.g. "12.7px" gives 12.0 with unit 2, while "50%"
      // keeps 50 with unit 1.
      value = (int) parseFloat(strValue.substring(0, strValue.length() - 2), defFloatValue);
      unit = 2;
    } else if (strValue.endsWith("%")) {
      value = parseFloat(strValue.substring(0, strValue.length() - 1), defFloatValue);
      unit = 1;
    } else {
      value = parseFloat(strValue, defFloatValue);
    }
    // A non-null default is changed in place and returned, so anyone sharing that FlexDimension
    // sees the new value; only a null default gets a new object.
    if (defValue == null) {
      defValue = new FlexDimension(value, unit);
    } else {
      defValue.type = unit;
      defValue.value = value;
    }
    return defValue;
  }

  public static float parseFloat(String strValue, float defValue) {
    if (TextUtils.isEmpty(strValue)) {
      return defValue;
    }
    try {
      return Float.parseFloat(strValue);
    } catch (NumberFormatException e) {
      return defValue;
    }
  }

  public static boolean parseBoolean(String strValue, boolean defValue) {
    if (TextUtils.isEmpty(strValue)) {
      return defValue;
    }
    // Only the exact lowercase "true" gives true; any other non-empty text, such as "TRUE" or "1",
    // gives false, not defValue.
    return "true".equals(strValue);
  }


  public static long parseLong(String strValue, long defValue) {
    if (TextUtils.isEmpty(strValue)) {
      return defValue;
    }
    try {
      return Long.parseLong(strValue);
    } catch (Throwable e) {
      return defValue;
    }
  }

  public static int parseFlexDirection(String strValue, int defValue) {
    // Lookup is case-sensitive; a null or unknown name returns defValue.
    Integer intValue = sFlexDirectionMap.get(strValue);
    return intValue != null ? intValue.intValue() : defValue;
  }

  public static int parseFlexAlign(String strValue, int defValue) {
    Integer intValue = sFlexAlignMap.get(strValue);
    return intValue != null ? intValue.intValue() : defValue;
  }

  /**
   * Convert a color in format #RGB #ARGB #RRGGBB #AARRGGBB to a color number <br> the default
   * format of Color.parseColor doesn't support #RGB or #ARGB
   * <p>
   * " @color/ " : color resource
   *
   * @param colorString the color string
   */
  public static int getHtmlColor(Context context, String colorString) {
    if (!TextUtils.isEmpty(colorString) && colorString.charAt(0) == '#') {
      // Seven or more characters, e.g. #RRGGBB or #AARRGGBB, go to Color.parseColor, and text it
      // rejects gives black; a leading # with lengths other than 4, 5 or 7 and up falls through to
      // 0.
      if (colorString.length() > 6) {
        try {
          return Color.parseColor(colorString);
        } catch (Exception e) {
          KbdLog.e("unknown color");
          return Color.BLACK;
        }
      } else if (colorString.length() == 5) {
        String value = colorString.substring(1);
        //handle #ARGB
        int a = Integer.decode("0x" + value.charAt(0) + value.charAt(0));
        int r = Integer.decode("0x" + value.charAt(1) + value.charAt(1));
        int g = Integer.decode("0x" + value.charAt(2) + value.charAt(2));
        int b = Integer.decode("0x" + value.charAt(3) + value.charAt(3));
        return Color.argb(a, r, g, b);
      } else if (colorString.length() == 4) {
        String value = colorString.substring(1);
        int r = Integer.decode("0x" + value.charAt(0) + value.charAt(0));
        int g = Integer.decode("0x" + value.charAt(1) + value.charAt(1));
        int b = Integer.decode("0x" + value.charAt(2) + value.charAt(2));
        return Color.rgb(r, g, b);
      }
    } else if (!TextUtils.isEmpty(colorString)) {
      // Lowercasing with Locale.ROOT makes names case-insensitive, e.g. "Red" matches red.
      Integer integerColor = sColorNameMap.get(colorString.toLowerCase(Locale.ROOT));
      if (integerColor != null) {
        return integerColor;
      } else if (context != null && colorString.startsWith("@color/")) {
        String colorKey = colorString.replace("@color/", "");
        Resources resources = context.getResources();
        // An unknown name gives id 0 from getIdentifier; getColor then throws, and the catch
        // returns black.
        int colorId = resources.getIdentifier(colorKey, "color", context.getPackageName());
        try {
          return resources.getColor(colorId);
        } catch (Exception e) {
          KbdLog.e("parse @color/" + colorString + "failed, error: " + e.getLocalizedMessage());
          return Color.BLACK;
        }
      }
    }
    // 0 is fully transparent; it is the result for empty input, unmatched names and unsupported
    // hex lengths.
    return 0;
  }

  /**
   * Keys must be lowercase because the lookup lowercases its input; nil and null both map to 0.
   */
  private static final HashMap<String, Integer> sColorNameMap = new HashMap<String, Integer>() {

    {
      put("black", Color.BLACK);
      put("darkgray", Color.DKGRAY);
      put("gray", Color.GRAY);
      put("lightgray", Color.LTGRAY);
      put("white", Color.WHITE);
      put("red", Color.RED);
      put("green", Color.GREEN);
      put("blue", Color.BLUE);
      put("yellow", Color.YELLOW);
      put("cyan", Color.CYAN);
      put("magenta", Color.MAGENTA);
      put("aqua", 0xFF00FFFF);
      put("fuchsia", 0xFFFF00FF);
      put("darkgrey", Color.DKGRAY);
      put("grey", Color.GRAY);
      put("lightgrey", Color.LTGRAY);
      put("lime", 0xFF00FF00);
      put("maroon", 0xFF800000);
      put("navy", 0xFF000080);
      put("olive", 0xFF808000);
      put("purple", 0xFF800080);
      put("silver", 0xFFC0C0C0);
      put("teal", 0xFF008080);
      put("nil", 0);
      put("null", 0);
    }
  };

}
