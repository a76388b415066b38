/*
 * Wraps one Android View so the template binder can read and change it without knowing its
 * concrete type. Type-specific setters for text, images and compound drawables check the view type
 * first and do nothing on any other view. The matching getters return null, and getChildCount
 * returns 0. Child and tag lookups hand back fresh wrappers built through from, so two wrappers
 * can refer to the same view. MistViewBinder uses isNeedBindChild, findAttributeBind and
 * getCustomBind to decide how deep to walk and which binder handles a node.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.android.mist.api.IMistBind;
import com.tuya.android.mist.core.bind.viewbind.IAttributesBind;
import com.tuya.android.mist.core.bind.viewbind.ImageViewAttrBind;
import com.tuya.android.mist.core.bind.viewbind.TextViewAttrBind;
import com.tuya.android.mist.core.bind.viewbind.ViewAttrBind;
import com.tuya.android.tracker.core.ViewTrackerAgent;

public class MistNode {

    /**
     * 将 {@link android.view.View} 包装给 {@link MistViewBinder} 做数据绑定。
     *
     * 1. {@link #isNeedBindChild()} 决定 {@link MistViewBinder} 是否继续遍历子节点，
     *    {@link ViewPager}、{@link ListView}、{@link GridView} 不遍历；
     * 2. {@link #findAttributeBind()} 按视图类型返回对应的属性绑定方式；
     * 3. {@link #getCustomBind()} 在视图实现了 {@link IMistBind} 时返回该视图。
     */
    private static final boolean DEBUG = false;
    /**
     * The constructor is private and is called only from from(), which rejects null, so every node
     * made here holds a non-null view and the delegating methods below skip null checks.
     */
    private View view;

    private MistNode(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean isNeedBindChild() {
        if (view == null) return true;
        // The checks use instanceof, so subclasses of ViewPager, ListView and GridView also stop
        // the recursion. Any other view, including a plain ViewGroup, lets the binder continue
        // into its children.
        return !(view instanceof ViewPager) && !(view instanceof ListView) && !(view instanceof GridView);
    }

    public IAttributesBind findAttributeBind() {
        // Order matters: a TextView subclass such as Button gets TextViewAttrBind. A view that is
        // neither a TextView nor an ImageView falls back to ViewAttrBind, so this never returns
        // null.
        if (view instanceof TextView) {
            return new TextViewAttrBind();
        } else if (view instanceof ImageView) {
            return new ImageViewAttrBind();
        } else {
            return new ViewAttrBind();
        }
    }

    public IMistBind getCustomBind() {
        // A custom view takes part in binding by implementing IMistBind itself; null means the
        // view has no custom binding.
        if (view instanceof IMistBind)
            return (IMistBind) view;

        return null;
    }

    public Context getContext() {
        return view.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }


    public void post(Runnable runnable) {
        view.post(runnable);
    }

    public CharSequence getContentDescription() {
        return view.getContentDescription();
    }

    public Object getTag() {
        return view.getTag();
    }

    public Object getTag(int i) {
        return view.getTag(i);
    }

    public void setTag(Object object) {
        view.setTag(object);
    }

    public void setTag(int i, Object object) {
        view.setTag(i, object);
    }

    public int getVisibility() {
        return view.getVisibility();
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Empty here; a subclass may override it to react when a background load starts.
     */
    public void onStartLoadBackgroundDrawable(String url) {

    }

    /**
     * The url is ignored; the drawable is applied whichever request it came from.
     */
    public void onBackgroundDrawableLoaded(String url, Drawable drawable) {
        view.setBackground(drawable);
    }

    public void setBackgroundResource(int resId) {
        view.setBackgroundResource(resId);
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setOnClickListener(final OnClickListener onClickListener) {
        // Each click is first reported to ViewTrackerAgent with the raw view. It is then forwarded
        // to the caller's listener with this wrapper rather than the View.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onClickListener.onClick(MistNode.this);
            }

        });
    }

    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public void setAccessibilityDelegate(View.AccessibilityDelegate delegate) {
        if (view != null)
            view.setAccessibilityDelegate(delegate);
    }

    public MistNode findNodeWithTag(Object tag) {
        // findViewWithTag matches this view itself before its descendants, using equals on the
        // tag. The first match is wrapped in a new node, and null is returned when nothing
        // matches.
        View target = view.findViewWithTag(tag);
        return target == null ? null : MistNode.from(target);
    }

    public int getChildCount() {
        // Views that are not containers report zero children, which is what ends the binder's
        // recursion at leaf views.
        if (view instanceof ViewGroup) {
            return ((ViewGroup) view).getChildCount();
        }
        return 0;
    }

    public MistNode getChildAt(int index) {
        if (view instanceof ViewGroup) {
            // For an index outside the child range, ViewGroup.getChildAt returns null, which is
            // passed on here as null instead of a wrapper.
            View child = ((ViewGroup) view).getChildAt(index);
            return child != null ? MistNode.from(child) : null;
        }

        return null;
    }

    public void removeAllChildren() {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void setImageResource(int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(drawable);
    }

    public void onStartLoadImageDrawable(String url) {

    }

    public void onImageDrawableLoaded(String url, Drawable drawable) {
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(drawable);
    }

    public boolean isImageView() {
        return (view instanceof ImageView);
    }

    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setSingleLine(boolean singleLine) {
        if (view instanceof TextView) {
            ((TextView) view).setSingleLine(singleLine);
        }
    }

    public void setMaxLines(int maxLine) {
        if (view instanceof TextView) {
            ((TextView) view).setMaxLines(maxLine);
        }
    }

    public CharSequence getText() {
        if (view instanceof TextView) {
            // Callers must handle null, which is returned for every view that is not a TextView.
            return ((TextView) view).getText();
        }
        return null;
    }

    public void setText(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextColor(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colorStateList);
        }
    }

    public int getPaddingLeft() {
        return view.getPaddingLeft();
    }

    public int getPaddingTop() {
        return view.getPaddingTop();
    }

    public int getPaddingRight() {
        return view.getPaddingRight();
    }

    public int getPaddingBottom() {
        return view.getPaddingBottom();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public interface OnClickListener {
        /**
         * Handlers receive the wrapping node, not the View, so they can keep using the MistNode
         * API.
         */
        void onClick(MistNode node);
    }

    public static MistNode from(View view) {
        // Failing here on null is what lets the other methods use the view without checking it.
        if (view == null) throw new IllegalArgumentException("view can not be null!");
        return new MistNode(view);
    }
}
