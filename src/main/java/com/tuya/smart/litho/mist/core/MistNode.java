/*
 * Wraps one Android View so template code can operate on it through a fixed set of methods.
 * Methods that apply only to a ViewGroup, ImageView or TextView check the view's type first. When
 * the type does not match, they do nothing or return 0 or null, while general View operations are
 * forwarded directly. Instances are created only through from, which rejects a null view, and
 * child and tag lookups wrap the views they find the same way.
 */
package com.tuya.smart.litho.mist.core;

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

import com.tuya.android.tracker.core.ViewTrackerAgent;

/**
 * Node代表模板的单个节点，最终渲染为一个view
 */
public class MistNode {

    private View view;

    private static final boolean DEBUG = false;

    private MistNode(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * ViewPager、ListView、GridView 不需要绑定childView
     */
    public boolean isNeedBindChild(){
        // A null view counts as needing child binding.
        if(view == null){
            return true;
        }
        boolean result = !(view instanceof ViewPager) && !(view instanceof ListView) && !(view instanceof GridView);
        return result;
    }

    public Context getContext(){
        return view.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public void post(Runnable runnable) {
        // View.post queues the runnable to run on the view's UI thread.
        view.post(runnable);
    }

    public CharSequence getContentDescription() {
        return view.getContentDescription();
    }

    public Object getTag(){
        return view.getTag();
    }

    public Object getTag(int key){
        return view.getTag(key);
    }

    public void setTag(Object tag){
        view.setTag(tag);
    }

    public void setTag(int key, Object tag){
        view.setTag(key, tag);
    }

    public int getVisibility(){
        return view.getVisibility();
    }

    public void setVisibility(int visibility){
        view.setVisibility(visibility);
    }

    //////////operation for View

    public void setBackgroundDrawable(Drawable background){
        // setBackground replaces the background, and a null drawable clears it.
        view.setBackground(background);
    }

    /**
     * No-op hook; only the loaded callback changes the view.
     */
    public void onStartLoadBackgroundDrawable(String name) {
    }

    public void onBackgroundDrawableLoaded(String name, Drawable result) {
        view.setBackground(result);
    }

    public void setBackgroundResource(int res){
        view.setBackgroundResource(res);
    }

    public void setBackgroundColor(int color){
        view.setBackgroundColor(color);
    }

    public void setOnClickListener(final OnClickListener listener){
        // Replaces any listener already on the view. On click, the tracker agent sees the view
        // first and then the listener receives this node; a null listener throws at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                listener.onClick(MistNode.this);
            }
        });
    }

    /**
     * 点击事件是否可用
     */
    public void setClickable(boolean clickable){
        view.setClickable(clickable);
    }

    public MistNode findNodeWithTag(Object tags){
        // findViewWithTag searches this view and its descendants; a miss gives null instead of a
        // wrapper.
        View result = view.findViewWithTag(tags);
        return result == null? null: MistNode.from(result);
    }

    /**
     * 无障碍功能
     */
    public void setAccessibilityDelegate(View.AccessibilityDelegate delegate){
        if(view != null){
            view.setAccessibilityDelegate(delegate);
        }
    }

    //////////////operation for ViewGroup
    public int getChildCount(){
        // Non-ViewGroups report 0 children, so loops over getChildCount skip them.
        return view instanceof ViewGroup? ((ViewGroup)view).getChildCount(): 0;
    }

    public MistNode getChildAt(int index){
        if(view instanceof ViewGroup){
            View childView =  ((ViewGroup)view).getChildAt(index);
            // Each call wraps the child in a new MistNode, so repeated calls return distinct
            // objects for the same view.
            return childView == null? null: MistNode.from(childView);
        }
        return null;
    }

    public void removeAllChildren(){
        if(view instanceof ViewGroup){
            ((ViewGroup)view).removeAllViews();
        }
    }

    ////////////operation for ImageView
    public void setImageResource(int res){
        if(view instanceof ImageView){
            ((ImageView)view).setImageResource(res);
        }
    }

    public void setImageDrawable(Drawable drawable){
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(drawable);
        }
    }

    public void onStartLoadImageDrawable(String name) {

    }

    public void onImageDrawableLoaded(String name, Drawable result) {
        // A loaded drawable is dropped when the view is not an ImageView.
        if(view instanceof ImageView){
            ((ImageView)view).setImageDrawable(result);
        }
    }

    public boolean isImageView(){
        return view instanceof ImageView;
    }

    ////////////operation for TextView

    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom){
        if(view instanceof TextView){
            ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setSingleLine(boolean singleLine){
        if(view instanceof TextView){
            ((TextView)view).setSingleLine(singleLine);
        }
    }

    public void setMaxLines(int max){
        if(view instanceof TextView){
            ((TextView)view).setMaxLines(max);
        }
    }

    public CharSequence getText(){
        // Non-TextViews give null rather than empty text.
        return view instanceof TextView? ((TextView)view).getText(): null;
    }

    public void setText(CharSequence text){
        if(view instanceof TextView){
            ((TextView)view).setText(text);
        }
    }

    public void setTextColor(int textColor){
        if(view instanceof TextView){
            ((TextView)view).setTextColor(textColor);
        }
    }

    public void setTextColor(ColorStateList colors){
        if(view instanceof TextView){
            ((TextView)view).setTextColor(colors);
        }
    }

    public int getPaddingLeft(){
        // The padding, tag and visibility methods work on any View type without a type check.
        return view.getPaddingLeft();
    }

    public int getPaddingTop(){
        return view.getPaddingTop();
    }

    public int getPaddingRight(){
        return view.getPaddingRight();
    }

    public int getPaddingBottom(){
        return view.getPaddingBottom();
    }

    public void setPadding(int left, int top, int right, int bottom){
        view.setPadding(left, top, right, bottom);
    }

    public interface OnClickListener {
        void onClick(MistNode node);
    }

    /**
     * 工厂方法
     */
    public static MistNode from(View view) {
        // Each call builds a new wrapper, so comparing nodes compares wrapper identity, not view
        // identity.
        if (view == null) {
            throw new IllegalArgumentException("view can not be null!");
        }
        return new MistNode(view);
    }
}
