/*
 * Draws a scanner overlay above a camera preview, using the framing rectangles from the camera
 * manager set through setCameraManager. Each onDraw darkens everything outside the frame. It then
 * either shows a result bitmap inside the frame, or draws green corner marks, a centered hint text
 * below the frame, a moving scan-line bitmap and the latest candidate points. While scanning, each
 * draw schedules a redraw of the frame area about 5 ms later, so the scan line moves down by
 * scanSpeed pixels per pass. The point lists, the scan-line position and the cached text layout
 * carry over from one draw to the next.
 */
package com.tuya.smart.multimedia.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ScanCameraManager;
import unnamed.ScanResultPoint;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
public final class ViewfinderView extends View {

    /**
     * Built on the first text draw and then reused, so its wrap width comes from the first canvas
     * drawn.
     */
    StaticLayout scanRemindLayout;
    TextPaint textPaint;
    private static final int[] pulseAlphas = {0, 64, 128, 192, 255, 192, 128, 64};

    private int cornerColor;
    private final int maskColor;

    private int cornerThickness;
    private int cornerLength;

    /*扫描线移动速度*/
    private final int scanSpeed = 8;
    /**
     * Top of the scan line in view pixels; 0 means not yet placed, and drawScanLine then moves it
     * to the frame top.
     */
    private int scanLineY;
    /*扫描线*/
    Bitmap scanLightBitmap;
    Rect scanLightRect;
    private final Paint paint;
    /**
     * When non-null, onDraw paints the mask in resultColor and draws this bitmap at alpha 160,
     * scaled into the frame, in place of the scanning animation.
     */
    private Bitmap resultBitmap;
    private final int resultColor;
    private final int laserColor;
    private final int pointColor;
    private final int statusTextColor;
    private int scanCount = 0;
    /**
     * Points gathered since the last draw; onDraw swaps in a fresh list and keeps this one as
     * lastPossibleResultPoints.
     */
    private List<ScanResultPoint> possibleResultPoints;
    /**
     * Points from the previous pass, drawn faded at a smaller radius; set to null once a pass
     * finds no new points.
     */
    private List<ScanResultPoint> lastPossibleResultPoints;

    private ScanCameraManager cameraManager;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerColor = Color.parseColor("#40BF0A");
        // Corner marks are 2 dp thick with 16 dp arms; the 16 dp length also sets how far above
        // the frame bottom the scan line wraps.
        cornerThickness = TuyaUtil.dip2px(getContext(), 2);
        cornerLength = TuyaUtil.dip2px(getContext(), 16);


        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskColor = ColorUtil.getColor(context, R.color.viewfinder_mask);
        resultColor = ColorUtil.getColor(context, R.color.result_view);
        laserColor = ColorUtil.getColor(context, R.color.viewfinder_laser);
        pointColor = ColorUtil.getColor(context, R.color.possible_result_points);
        statusTextColor = ColorUtil.getColor(context, R.color.status_text);
        scanCount = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;

        /*扫描线Bitmap*/

        scanLightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scan_light);
        scanLightRect = new Rect();
    }

    /**
     * Must be called before anything is drawn; until then onDraw returns without painting.
     */
    public void setCameraManager(ScanCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        // Both rectangles are needed: frame places everything on screen, while previewFrame sets
        // the scale for point coordinates.
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The mask is four bands around the frame, and the +1 offsets keep the frame's right and
        // bottom edge pixels clear. For frame (100,200,500,600) the bands are top 0–200, left
        // 0–100, right from 501 and bottom from 601.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            /*扫描绘制*/
            drawCornerFrame(canvas, frame);
            drawStatusText(canvas, frame, width);
            drawScanLine(canvas, frame);


            // Points arrive in preview coordinates. For example, a 400 px frame over an 800 px
            // preview gives scaleX 0.5, so a point at x 300 is drawn at frame.left + 150.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ScanResultPoint> currentPossible = possibleResultPoints;
            List<ScanResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // If there are no new points, the older batch is still drawn on this pass and then
            // dropped. Otherwise new points go into a fresh list, and the current batch becomes
            // the faded batch on the next pass.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(pointColor);
                // The list stays locked while it is iterated, so changes made under the same lock
                // can't interleave with drawing.
                synchronized (currentPossible) {
                    for (ScanResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(pointColor);
                synchronized (currentLast) {
                    for (ScanResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                3.0f, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only repaint the framing area,
            // not the entire viewfinder mask.
            postInvalidateDelayed(5L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }

    /**
     * 绘制扫描框四个角部log
     *
     * @param canvas 画布
     * @param rect   扫描框方位
     */
    private void drawCornerFrame(Canvas canvas, Rect rect) {
        // Each corner has a vertical bar and a horizontal bar just outside the frame. The
        // horizontal bar starts cornerThickness further out, so the two bars close the outer
        // corner square. The fill style stays set on the shared paint for later draws.
        paint.setColor(cornerColor);
        paint.setStyle(Paint.Style.FILL);
        // 左上角
        canvas.drawRect(rect.left - cornerThickness, rect.top, rect.left, rect.top + cornerLength, paint);
        canvas.drawRect(rect.left - cornerThickness, rect.top - cornerThickness, rect.left + cornerLength, rect.top, paint);
        // 右上角
        canvas.drawRect(rect.right, rect.top, rect.right + cornerThickness, rect.top + cornerLength, paint);
        canvas.drawRect(rect.right - cornerLength, rect.top - cornerThickness, rect.right + cornerThickness, rect.top, paint);
        // 左下角
        canvas.drawRect(rect.left - cornerThickness, rect.bottom - cornerLength, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.left - cornerThickness, rect.bottom, rect.left + cornerLength, rect.bottom + cornerThickness, paint);
        // 右下角
        canvas.drawRect(rect.right, rect.bottom - cornerLength, rect.right + cornerThickness, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerLength, rect.bottom, rect.right + cornerThickness, rect.bottom + cornerThickness, paint);
    }

    /**
     * 绘制对齐二维码文案
     *
     * @param canvas
     */
    private void drawStatusText(Canvas canvas, Rect rect, int width) {


        // Saving before the translate lets restore return the canvas origin for the drawings that
        // follow.
        canvas.save();
        String remindText = getResources().getString(R.string.ty_scanning_remind);
        int textSize = DensityUtils.sp2px(getContext(), 13);
        int marginSize = DensityUtils.dip2px(getContext(), 10);


        if (textPaint == null) {
            textPaint = new TextPaint();
        }

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        if (scanRemindLayout == null) {
            // The text wraps at the canvas width minus 120 and is shifted 60 px right, so the
            // centered text keeps a 60 px margin on each side; 1.5 is the line-spacing multiplier.
            scanRemindLayout = new StaticLayout(remindText, textPaint, canvas.getWidth() - 120, Layout.Alignment.ALIGN_CENTER, 1.5f, 0.0f, true);
        }


        // Places the text 10 dp below the frame bottom.
        canvas.translate(60, rect.bottom + marginSize);
        scanRemindLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 扫描线绘制
     */

    private void drawScanLine(Canvas canvas, Rect rect) {
        // On the very first pass the line is placed at the top and then moved down 8 px, so it
        // first appears at rect.top + 8.
        if (scanLineY == 0) {
            scanLineY = rect.top;
        }
        // Wraps before the bottom corner marks. With top 200, bottom 600 and a 48 px cornerLength,
        // the line returns to 200 once it reaches 552 or more.
        if (scanLineY >= (rect.bottom - cornerLength)) {
            scanLineY = rect.top;
        } else {
            scanLineY += scanSpeed;
        }

        L.d("ViewfinderView", "scanTop==" + scanLineY);
        // The scan line is 2 dp tall and spans the full frame width.
        setScanLightBounds(rect.left, scanLineY, rect.right, scanLineY + TyCommonUtil.dip2px(getContext(), 2));
        canvas.drawBitmap(scanLightBitmap, null, scanLightRect, paint);
    }


    private void setScanLightBounds(int left, int top, int right, int bottom) {
        scanLightRect.set(left, top, right, bottom);
    }

}
