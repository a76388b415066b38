package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds an agreement line from plain parts and tappable links, each with its size (sp) and colour.
 */
public class AgreementSpanBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public AgreementSpanBuilder appendText(String part, int sizeSp, int color) {
        int start = text.length();
        text.append(part);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public AgreementSpanBuilder appendLink(String part, int sizeSp, int color, final View.OnClickListener listener) {
        int start = text.length();
        appendText(part, sizeSp, color);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void applyTo(TextView view) {
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
