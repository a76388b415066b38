/*
 * Draws plain String text itself. When the layout has more than three lines and isOnLeft is set,
 * every line but the last is stretched to the full content width by spreading the leftover space
 * evenly between characters, and the last line is drawn left-aligned. Otherwise the whole text is
 * redrawn centred in a fresh StaticLayout. Text that is not a String, such as spanned text, falls
 * back to normal TextView drawing.
 */
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextVIew extends AppCompatTextView {

    private Paint paint;

    private boolean isOnLeft = true;



    @Override

    protected void onDraw(Canvas canvas) {

        // The paint is refreshed from the current color and size before every draw, because the
        // custom paths draw with getPaint() directly and bypass the TextView's own drawing.
        paint = getPaint();

        paint.setColor(getCurrentTextColor());

        paint.setTextSize(getTextSize());



        CharSequence text = getText();

        if (!(text instanceof String)) {

            super.onDraw(canvas);

            return;

        }



        String content = (String) text;



        Layout currentLayout = getLayout();

        if (currentLayout != null) {

            int lineCount = currentLayout.getLineCount();

            if (lineCount > 3 && isOnLeft) {

                for (int i = 0; i < currentLayout.getLineCount(); i++) {

                    int lineBaseline = currentLayout.getLineBaseline(i) + getPaddingTop();

                    int lineStart = currentLayout.getLineStart(i);

                    int lineEnd = currentLayout.getLineEnd(i);



                    int currentLineCount = currentLayout.getLineCount();



                    if (currentLineCount == 1) {

                        String lineString = content.substring(lineStart, lineEnd);

                        float width = StaticLayout.getDesiredWidth(content, lineStart, lineEnd, getPaint());



                        drawAlignedLine(canvas, lineString, lineBaseline, width);

                    } else if (i == currentLineCount - 1) {

                        // 最后一行靠左显示

                        String lineString = content.substring(lineStart);

                        // The last line takes the rest of the content and is drawn at the left
                        // padding, and the loop then stops.
                        canvas.drawText(lineString, getPaddingLeft(), lineBaseline, getPaint());

                        break;

                    } else {

                        // 非最后一行时进行自动对齐

                        String lineString = content.substring(lineStart, lineEnd);

                        float width = StaticLayout.getDesiredWidth(content, lineStart, lineEnd, getPaint());



                        drawAlignedLine(canvas, lineString, lineBaseline, width);

                    }

                }

            } else {

                // 不超过3行或未开启对齐时，居中显示

                StaticLayout layout = new StaticLayout(getText(), getPaint(), getWidth(), Layout.Alignment.ALIGN_CENTER, getLineSpacingMultiplier(), 0, false);

                layout.draw(canvas);

            }



        }

    }



    private void drawAlignedLine(Canvas canvas, String lineString, float baselineY, float originalWidth) {

        if (lineString.length() < 1) {

            return;

        }

        // A line ending in a newline closes a paragraph and, like a one-character line, is drawn
        // unstretched at the left padding.
        boolean isEndWithNewLine = lineString.charAt(lineString.length() - 1) == '\n';

        int gapCount = lineString.length() - 1;

        float startX = getPaddingLeft();

        if (isEndWithNewLine || gapCount == 0) {

            canvas.drawText(lineString, startX, baselineY, getPaint());

        } else {

            // Extra space per gap is the content width minus the line's natural width, divided by
            // the gaps between characters. Example: 300 px content, 260 px text and 9 characters
            // give 8 gaps of 5 px each.
            float d = (getMeasuredWidth() - originalWidth - getPaddingLeft() - getPaddingRight()) / gapCount;



            for (int i = 0; i < lineString.length(); i++) {

                String s = String.valueOf(lineString.charAt(i));

                float cw = StaticLayout.getDesiredWidth(s, getPaint());

                canvas.drawText(s, startX, baselineY, getPaint());

                startX += cw + d;

            }

        }

    }



    public void setIsOnLeft(boolean isOnLeft) {

        this.isOnLeft = isOnLeft;

    }



    public AlignTextVIew(Context context) {

        super(context);

    }



    public AlignTextVIew(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public AlignTextVIew(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

}
