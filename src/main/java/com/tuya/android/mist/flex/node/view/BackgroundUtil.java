/*
 * Builds Android background drawables and color lists from per-state values, each either a color
 * Integer or a Drawable. A StateInfo pairs an attribute set, such as one looked up by name in
 * STATE_IDS_MAP, with its value, and a list of them goes to createStateListDrawable or
 * createColorStateList. Color values become rectangular GradientDrawables with corner radii and a
 * stroke. Drawable values go through createRoundedDrawable, which scales or renders the image to
 * contentSize, masks it to a rounded rectangle and draws it over a border into a larger bitmap.
 */
package com.tuya.android.mist.flex.node.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.List;

public class BackgroundUtil {

  /**
   * Parallel to STATE_SETS: the name at index i maps to the set at index i, so both arrays must
   * keep the same length and order.
   */
  static String[] STATES = {"normal", "active", "disable", "highlighted"};
  /**
   * A negative attribute id means that state must be absent, so the normal set matches a view that
   * is enabled and not pressed.
   */
  static int[][] STATE_SETS = new int[][]{
      {android.R.attr.state_enabled, -android.R.attr.state_pressed},
      {android.R.attr.state_enabled, android.R.attr.state_pressed},
      {-android.R.attr.state_enabled},
      {android.R.attr.state_enabled, android.R.attr.state_pressed}};

  /**
   * Filled once by the instance initializer of an anonymous HashMap subclass looping over STATES;
   * a name not in STATES gives null from get.
   */
  public static final HashMap<String, int[]> STATE_IDS_MAP = new HashMap<String, int[]>() {
    {
      for (int i = 0; i < STATES.length; i++) {
        put(STATES[i], STATE_SETS[i]);
      }
    }
  };

  /**
   * 创建带状态的对象，对象由对象参数确定，值可以为一张图片或者是一个颜色值
   */
  public static Drawable createStateListDrawable(Context context,
      int[] contentSize,
      List<StateInfo> states, float[] cornerRadii,
      int borderWidth, int borderColor) {
    // StateListDrawable shows the first added entry whose set matches the view's current state, so
    // the order of the states list decides which entry wins.
    StateListDrawable stateListDrawable = new StateListDrawable();
    for (int i = 0; i < states.size(); i++) {
      StateInfo state = states.get(i);
      Drawable stateDrawable = null;
      // A value that is neither Integer nor Drawable leaves stateDrawable null, and that null is
      // still added for its state set.
      if (state.value instanceof Integer) {
        // 颜色值，只需要用Shape方法创建一个GradientDrawable就可以了
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor((Integer) state.value);
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setStroke(borderWidth, borderColor);
        stateDrawable = gradientDrawable;
      } else if (state.value instanceof Drawable) {
        Drawable imageDrawable = (Drawable) state.value;
        // contentSize holds the width at index 0 and the height at index 1; images take the same
        // rounding and border path as createRoundedDrawable.
        stateDrawable = createRoundedDrawable(context, contentSize, imageDrawable, cornerRadii,
            borderWidth, borderColor);
      }
      stateListDrawable.addState(state.stateSet, stateDrawable);
    }

    return stateListDrawable;
  }


  /**
   * 创建圆角图像
   */
  public static Drawable createRoundedDrawable(Context context,
      int[] contentSize,
      Object originObject, float[] cornerRadii,
      int borderWidth, int borderColor) {

    if (originObject instanceof Drawable) {
      Drawable drawable = (Drawable) originObject;
      Bitmap contentBitmap = null;
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable.getBitmap() != null) {
          // 首先将图片缩放到规定的大小
          Bitmap srcBitmap = bitmapDrawable.getBitmap();
          // The factors map the source to exactly contentSize without keeping the aspect ratio,
          // e.g. a 200x100 bitmap with contentSize {100,100} gets scales 0.5 and 1.0.
          float scaleWidth = (float) contentSize[0] / (float) srcBitmap.getWidth();
          float scaleHeight = (float) contentSize[1] / (float) srcBitmap.getHeight();
          // 缩放矩阵
          Matrix matrix = new Matrix();
          matrix.postScale(scaleWidth, scaleHeight);

          // 根据缩放矩阵缩放图片
          contentBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
              srcBitmap.getWidth(), srcBitmap.getHeight(),
              matrix, true);
        }
      } else {
        // Any other drawable, with or without an intrinsic size, is rendered into a bitmap of
        // contentSize.
        contentBitmap = Bitmap.createBitmap(contentSize[0], contentSize[1], Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(contentBitmap);
        // Bounds span the whole canvas, so the drawable is stretched to fill contentSize.
        drawable.setBounds(0, 0, contentCanvas.getWidth(), contentCanvas.getHeight());
        drawable.draw(contentCanvas);
      }
      // 创建一个存放圆角矩形的画布，从而达到圆角的效果
      Bitmap roundedBitmap = Bitmap.createBitmap(contentSize[0], contentSize[1], Bitmap.Config.ARGB_8888);
      Canvas roundedCanvas = new Canvas(roundedBitmap);

      Paint roundedPaint = new Paint();
      roundedPaint.setAntiAlias(true);

      // 创建一个矩形并用圆角矩形画布画一个矩形
      final Rect rect = new Rect(0, 0, contentSize[0], contentSize[1]);
      final RectF rectF = new RectF(rect);
      // The mask uses cornerRadii[0] for both the x and y radius, so all four corners get the same
      // radius here.
      roundedCanvas.drawRoundRect(rectF, cornerRadii[0], cornerRadii[0], roundedPaint);

      // 将原图画入上面的圆角矩形内
      roundedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // With SRC_IN on the paint, the bitmap is kept only where the mask already has alpha, so the
      // corners stay transparent; the mask must be drawn before this call.
      roundedCanvas.drawBitmap(contentBitmap, 0, 0, roundedPaint);

      // The stroke bitmap is borderWidth larger on each side, e.g. contentSize {100,60} with
      // borderWidth 4 gives 108x68, and the content is drawn at offset (4,4).
      Bitmap strokeBitmap = Bitmap.createBitmap(contentSize[0] + 2 * borderWidth, contentSize[1] + 2 * borderWidth, Bitmap.Config.ARGB_8888);
      Canvas strokeCanvas = new Canvas(strokeBitmap);
      // Reset clears the SRC_IN mode, so the border draws normally instead of being masked.
      roundedPaint.reset();

      // 画边框
      roundedPaint.setColor(borderColor);
      roundedPaint.setStyle(Paint.Style.STROKE);
      // The stroke is centered on a rectangle inset by borderWidth, so a width of 2*borderWidth
      // reaches the bitmap edge outward and borderWidth inward, where the content drawn next
      // covers it.
      roundedPaint.setStrokeWidth(2 * borderWidth);
      roundedPaint.setAntiAlias(true);

      // 圆角矩形
      final Rect tmpRect = new Rect(borderWidth, borderWidth, strokeBitmap.getWidth() - borderWidth, strokeBitmap.getHeight() - borderWidth);
      final RectF tmpRectF = new RectF(tmpRect);
      strokeCanvas.drawRoundRect(tmpRectF, cornerRadii[0], cornerRadii[0], roundedPaint);
      // Drawn after the border so the content sits on top of the stroke's inner half.
      strokeCanvas.drawBitmap(roundedBitmap, borderWidth, borderWidth, null);

      // Bitmap.createBitmap may return the source bitmap itself when no scaling is needed, and
      // that bitmap still belongs to the drawable, so only a separate copy is recycled.
      if (!(drawable instanceof BitmapDrawable)
          || contentBitmap != ((BitmapDrawable) drawable).getBitmap()) {
        contentBitmap.recycle();
      }

      return new BitmapDrawable(context.getResources(), strokeBitmap);
    } else if (originObject instanceof Integer) {
      // Unlike the bitmap path, the whole cornerRadii array is passed; GradientDrawable reads it
      // as four x/y pairs, so the corners can differ.
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      gradientDrawable.setColor((Integer) originObject);
      gradientDrawable.setCornerRadii(cornerRadii);
      gradientDrawable.setStroke(borderWidth, borderColor);
      return gradientDrawable;
    } else {
      KbdLog.w("unknown type of origin object[" + originObject + "].");
    }
    return null;
  }


  /**
   * Copies each StateInfo's set and value into parallel arrays; every value must be an Integer, or
   * the cast throws.
   */
  public static ColorStateList createColorStateList(List<StateInfo> stateInfos) {
    int[][] sets = new int[stateInfos.size()][];
    int[] colors = new int[stateInfos.size()];
    for (int i = 0; i < stateInfos.size(); i++) {
      StateInfo stateInfo = stateInfos.get(i);
      sets[i] = stateInfo.stateSet;
      colors[i] = (Integer) stateInfo.value;
    }
    ColorStateList colorStateList = new ColorStateList(sets, colors);
    return colorStateList;
  }

  /**
   * Holds one state's attribute set and the value shown in it, either an Integer color or a
   * Drawable.
   */
  public static class StateInfo {
    int[] stateSet;
    Object value;

    public StateInfo(int[] stateSet, Object value) {
      this.stateSet = stateSet;
      this.value = value;
    }
  }
}
