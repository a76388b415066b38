/*
 * Titled row that switches between two inflated layouts. The short form puts title, subtitle and
 * arrow on one line; the long form stacks title and subtitle and is used when the measured text
 * would not fit the screen. updateViews measures both strings, adds icon spacing, and compares the
 * total against the display width minus fixed margins and any widthOffset. It then toggles
 * visibility, sets the text and applies a height. Height changes only take effect after the first
 * onLayout. setTexts stores the text at once but defers updateViews through post, so
 * setFixedHeight or setWidthOffset called before the posted update runs still count.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;

public class AdaptiveItemView extends RelativeLayout {

    private TextView shortTitle;
    private TextView shortSubtitle;
    private ImageView shortArrow;
    private TextView longTitle;
    private TextView longSubtitle;
    private ImageView longArrow;
    private boolean showCircle;
    private ImageView circleIcon;
    /**
     * Set at the end of each constructor, so applyHeight ignores calls made during construction.
     */
    private boolean attached = false;
    /**
     * Set by the first onLayout; until then the view may have no layout params to edit.
     */
    private boolean laidOut = false;

    private String title;
    private String subtitle;
    /**
     * The last measured height. In the short form it is raised to the dp_56 minimum or replaced by
     * fixedHeight.
     */
    private int height;
    private Context context;

    private boolean hideArrows = false;

    private float widthOffset;

    /**
     * When positive, this overrides the short form's height. The long form ignores it and wraps
     * its content.
     */
    int fixedHeight;

    public AdaptiveItemView(Context context) {
        super(context);
        this.context = context;
        // Unlike the XML constructor, this one sets no minimum height and does not run
        // updateViews. The child views keep their layout-file visibility, and title stays null
        // until setTexts is called.
        initViews();
        attached = true;
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setMinimumHeight((int) getResources().getDimension(R.dimen.dp_56));
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveItemView);
        // A value of -1 marks a missing attribute, which yields an empty string instead of a
        // resource lookup.
        int titleResId = t.getResourceId(R.styleable.AdaptiveItemView_adapterTitle, -1);
        int subtitleResId = t.getResourceId(R.styleable.AdaptiveItemView_adapterSubtitle, -1);
        title = titleResId != -1 ? context.getString(titleResId) : "";
        subtitle = subtitleResId != -1 ? context.getString(subtitleResId) : "";
        t.recycle();
        initViews();
        // Runs before attached is true, so visibility and text are set but the height change is
        // skipped.
        updateViews();
        attached = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded on every layout pass, so the next short-form update starts from the current
        // size.
        height = getMeasuredHeight();
        laidOut = true;
    }

    public void setTexts(final String title, final String subtitle) {
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        // Posting defers the layout choice to a later turn of the UI thread. getTitle and
        // getSubtitle return the new text immediately.
        post(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });

    }

    public void setTexts(int titleRes, int subtitleRes) {
        setTexts(getResources().getString(titleRes), getResources().getString(subtitleRes));
    }

    /**
     * Sums the pixel widths of the title and subtitle as if on one line, using the short views'
     * paints. It then adds dp_20 plus dp_8 when the circle icon is shown, and dp_5 otherwise.
     */
    private float getLength() {
        float total = 0;
        if (title != null) {
            total += shortTitle.getPaint().measureText(title);
        }
        if (subtitle != null) {
            total += shortSubtitle.getPaint().measureText(subtitle);
        }
        total += showCircle
                ? getResources().getDimension(R.dimen.dp_20) + getResources().getDimension(R.dimen.dp_8)
                : getResources().getDimension(R.dimen.dp_5);
        return total;
    }

    private boolean isTextTooLong() {
        // This uses the whole display width, not this view's own width; setWidthOffset subtracts
        // space the row does not get. For example, on a 1080px screen where the two margins come
        // to 141px with no offset, text wider than 939px takes the long form.
        int width = getResources().getDisplayMetrics().widthPixels;
        float rightMargins = getResources().getDimension(R.dimen.dp_16) + getResources().getDimension(R.dimen.dp_31);
        if (widthOffset > 0) rightMargins += widthOffset;
        float maxTextLength = width - rightMargins;
        float totalTextLength = getLength();
        return totalTextLength > maxTextLength;
    }

    public void setWidthOffset(float offset){
        widthOffset = offset;
    }

    private void updateViews() {
        if (isTextTooLong()) {
            shortTitle.setVisibility(GONE);
            shortSubtitle.setVisibility(GONE);
            shortArrow.setVisibility(GONE);
            longTitle.setVisibility(VISIBLE);
            longSubtitle.setVisibility(showCircle ? GONE : VISIBLE);
            circleIcon.setVisibility(showCircle ? VISIBLE : GONE);
            longArrow.setVisibility(VISIBLE);
            // The long form wraps its content, so the stacked lines decide the height and
            // fixedHeight is not used.
            applyHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            longTitle.setText(title);
            if (showCircle) {
                RelativeLayout.LayoutParams params = (LayoutParams) longTitle.getLayoutParams();
                // Reserves room on the right for the circle and the arrow so the long title does
                // not run under them.
                params.rightMargin = (int) (getResources().getDimension(R.dimen.dp_20) + getResources().getDimension(R.dimen.dp_31));
                longTitle.setLayoutParams(params);
            }
            longSubtitle.setText(subtitle);
        } else {
            shortTitle.setVisibility(VISIBLE);
            shortArrow.setVisibility(VISIBLE);
            shortSubtitle.setVisibility(showCircle ? GONE : VISIBLE);
            circleIcon.setVisibility(showCircle ? VISIBLE : GONE);
            longTitle.setVisibility(GONE);
            longSubtitle.setVisibility(GONE);
            longArrow.setVisibility(GONE);
            // Enforces the minimum height. For example, a measured 40px against a dp_56 of 168px
            // becomes 168px; a positive fixedHeight then replaces both.
            if(height < (int) getResources().getDimension(R.dimen.dp_56)) {
                height = (int) getResources().getDimension(R.dimen.dp_56);
            }

            if (fixedHeight > 0) {
                height = fixedHeight;
            }
            applyHeight(height);
            shortTitle.setText(title);
            shortSubtitle.setText(subtitle);
        }
        // Applied after either branch, so it overrides the arrow visibility that the branch set.
        if (hideArrows) {
            shortArrow.setVisibility(GONE);
            longArrow.setVisibility(GONE);
        }
    }

    /**
     * Read only on the next updateViews, which the setTexts family triggers; this setter does not
     * refresh the view itself.
     */
    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    private void initViews() {
        // Inflates with this view as the parent, so the ids looked up below must exist in that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.uipsecs_layout_adaptive_itemview, this);
        shortTitle = (TextView) findViewById(R.id.tv_short_title);
        shortSubtitle = (TextView) findViewById(R.id.tv_short_subtitle);
        shortArrow = (ImageView) findViewById(R.id.iv_short_arrow);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        longTitle = (TextView) findViewById(R.id.tv_long_title);
        longSubtitle = (TextView) findViewById(R.id.tv_long_subtitle);
        longArrow = (ImageView) findViewById(R.id.iv_long_arrow);
    }

    private void applyHeight(int height) {
        if (attached && laidOut) {
            // Edits the existing LayoutParams object in place rather than calling setLayoutParams.
            getLayoutParams().height = height;
        }
    }

    public void setImgColorFilter(int color) {
        circleIcon.setColorFilter(color);
    }

    public void setTitle(String title) {
        // Keeps the current subtitle, or an empty one if it is null, and goes through setTexts so
        // the form is chosen again.
        setTexts(title, subtitle == null ? "" : subtitle);
    }

    public void setTitle(int titleRes) {
        setTexts(getResources().getString(titleRes), subtitle == null ? "" : subtitle);

    }

    public void setSubtitle(String subtitle) {
        setTexts(title == null ? "" : title, subtitle);
    }

    public void setSubtitle(int subtitleRes) {
        setTexts(title == null ? "" : title, getResources().getString(subtitleRes));
    }

    /**
     * May be newer than the displayed text until the posted update runs.
     */
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
