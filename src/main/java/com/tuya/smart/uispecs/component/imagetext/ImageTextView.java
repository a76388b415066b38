/*
 * Shows imageText with an image span at its end, cut to the view's max lines. Each draw rebuilds
 * the spannable from imageText. With a finite maxLines, ellipsizeText wraps the text by measuring
 * characters, truncates it with "..." and appends a placeholder for the image; otherwise the full
 * text is used and the image replaces its last character. setImageClickable then makes each image
 * span tappable and reports its source to the listener.
 */
package com.tuya.smart.uispecs.component.imagetext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ImageDrawableSpan;

public class ImageTextView extends AppCompatTextView {
    private ImageClickListener imageClickListener;

    private String imageText;
    private SpannableStringBuilder spannable;
    private ImageDrawableSpan imageDrawable;
    private ImageSpan[] imageSpans;
    private String[] sources;
    private int viewWidth;
    private int maxLines;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Wrapping widths come from this value, so it is 0 before the first size change.
        viewWidth = w;
    }

    protected ImageTextView() {
        super(null);
    }

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null or empty imageText clears the shown text and skips span building.
        if (TextUtils.isEmpty(imageText)) {
            setText(imageText);
            return;
        }

        final CharSequence text = imageText;
        maxLines = getMaxLines();
        if (maxLines > 0 && maxLines < Integer.MAX_VALUE) {
            ellipsizeText();
        } else {
            spannable = new SpannableStringBuilder(text);
            if (imageDrawable != null) {
                // SPAN_EXCLUSIVE_INCLUSIVE over the last character: the image is drawn in place of
                // that character.
                spannable.setSpan(imageDrawable, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setImageClickable(spannable);
                // A transparent highlight color means tapping the image shows no selection
                // highlight.
                setHighlightColor(Color.TRANSPARENT);
            }
        }
        setText(spannable);
    }

    private void ellipsizeText() {
        float ellipsizeSize = 0;
        if (imageDrawable != null) {
            ellipsizeSize += imageDrawable.getDrawable().getBounds().width();
        }

        // This is the room left on the last line before "..." is used: view width less the image
        // width and one text size. Example: a 600 px view, 40 px image and 36 px text give 524 px.
        ellipsizeSize = viewWidth - ellipsizeSize;
        ellipsizeSize -= getTextSize();

        // The original newlines are written back, and the lines they start count toward maxLines
        // with the breaks added by the width check.
        String[] split = imageText.replaceAll("\r", "").split("\n");

        StringBuilder sb = new StringBuilder();
        TextPaint paint = getPaint();
        int spaceLine = 0;
        float stringWidth = 0;
        paragraphs:
        for (int p = 0; p < split.length; ++p) {
            String paragraph = split[p];
            // A paragraph after the first starts a new line. When the last allowed line is used,
            // "..." stands for the paragraphs left.
            if (p > 0) {
                // Example with maxLines 2: the second paragraph moves spaceLine from 0 to 1. At
                // the third, spaceLine equals 1, so "..." is added and the rest is dropped.
                if (spaceLine == maxLines - 1) {
                    sb.append("...");
                    break;
                }
                sb.append("\n");
                ++spaceLine;
            }
            stringWidth = 0;
            for (int i = 0; i != paragraph.length(); ++i) {
                char thisChar = paragraph.charAt(i);
                float charWidth = paint.measureText(String.valueOf(thisChar));
                stringWidth += charWidth;

                // Wraps once the line exceeds the view width, unless this character alone is the
                // line. The --i makes the same character be measured again at the start of the new
                // line.
                if (stringWidth > viewWidth && stringWidth > charWidth) {
                    sb.append("\n");
                    ++spaceLine;
                    stringWidth = 0;
                    --i;
                } else if(spaceLine == maxLines - 1 && stringWidth >= ellipsizeSize) {
                    // "..." replaces the rest of the text, later paragraphs included.
                    sb.append("...");
                    break paragraphs;
                } else if(p == split.length - 1 && i == paragraph.length() - 1 && stringWidth + ((imageDrawable == null) ? 0 : imageDrawable.getDrawable().getBounds().width()) >= viewWidth) {
                    // 最后一个字符加图片超过宽度即换行
                    sb.append(thisChar);
                    sb.append("\n");
                } else {
                    sb.append(thisChar);

                }
            }
        }

        if (imageDrawable != null) {
            // The dot is the character the image span covers, so none of the text itself is
            // replaced.
            sb.append(".");
        }

        spannable = new SpannableStringBuilder(sb);
        if (imageDrawable != null) {
            spannable.setSpan(imageDrawable, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            setImageClickable(spannable);
            setHighlightColor(Color.TRANSPARENT);
        }
    }

    public void setImageText(String imageText) {
        // Setting the same text does nothing; otherwise invalidate makes onDraw rebuild the spans.
        if (TextUtils.equals(imageText, this.imageText)) {
            return;
        }
        this.imageText = imageText;
        invalidate();
    }

    public String getImageText() {
        return imageText;
    }

    public void setOnImageClickListener(ImageClickListener l) {
        this.imageClickListener = l;
    }

    public interface ImageClickListener {
         void onImageClick(String curr, String[] all, int index);
    }

    private void setImageClickable(SpannableStringBuilder ssb){
        // Every ImageSpan in the builder gets a clickable span over the same range. Its index into
        // sources is captured, so the listener learns which image was tapped among all of them.
        imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        sources = new String[imageSpans.length];
        for(int i = 0; i < sources.length; ++i) {
            sources[i] = imageSpans[i].getSource();
        }

        for(int i = 0; i < imageSpans.length; ++i) {
            int spanStart = ssb.getSpanStart(imageSpans[i]);
            int spanEnd = ssb.getSpanEnd(imageSpans[i]);
            final int index = i;
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(sources[index], sources, index);
                    }
                }
            };
            ssb.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what routes taps to ClickableSpan.onClick.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
