/*
 * Keeps an ordered list of mounted content, with child views and drawables together, and draws the
 * drawables itself. mountItem gives each item the next index and files it by type; dispatchDraw
 * lets the superclass draw the child views, then draws the drawables in mount order. clean resets
 * the lists before a remount.
 */
package com.tuya.android.mist.flex.node.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseContainer extends ViewGroup {

  /**
   * Every mounted item, keyed by mount position; since keys run 0..n-1, size() is the next free
   * index.
   */
  private final SparseArray<Object> mMountContents = new SparseArray<>();

  private final InterleavedDispatchDraw mDispatchDraw = new InterleavedDispatchDraw();

  // Just presorted references to the mounted views for faster access.
  private final SparseArray<View> mMountViews = new SparseArray<>();
  private final SparseArray<Drawable> mMountDrawables = new SparseArray<>();

  private int[] mChildDrawingOrder = new int[0];

  private boolean mIsChildDrawingOrderDirty;

  public BaseContainer(Context context) {
    this(context, null);
  }

  public BaseContainer(Context context, AttributeSet attrs) {
    super(context, attrs);

    setWillNotDraw(false);
    setChildrenDrawingOrderEnabled(true);
  }

  /**
   * Only drops references: child views stay in the group and drawables keep this view as their
   * callback; the next mountItem starts again at index 0.
   */
  public void clean() {
    mMountDrawables.clear();
    mMountContents.clear();
    mMountViews.clear();
    mChildDrawingOrder = new int[0];
  }

  /**
   * Mount an item on top of this infrastructure item.
   */
  public void mountItem(Object mountedContent) {
    final int index = mMountContents.size();

    mMountContents.put(index, mountedContent);

    if (mountedContent instanceof View) {
      mIsChildDrawingOrderDirty = true;
      final View view = (View) mountedContent;
      mMountViews.put(index, view);
    } else if (mountedContent instanceof Drawable) {
      final Drawable drawable = (Drawable) mountedContent;
      mMountDrawables.put(index, drawable);
      // A new drawable starts visible only if this container is VISIBLE, and its callback makes
      // invalidateSelf redraw this view.
      drawable.setVisible(getVisibility() == View.VISIBLE, false);
      drawable.setCallback(this);
      invalidate();
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    return true;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    mDispatchDraw.start(canvas);
    super.dispatchDraw(canvas);

    // Each drawNext draws consecutive drawables up to the next view and steps past it; e.g. mount
    // order [D0, V1, D2] draws D0, then D2, after the child views.
    while (mDispatchDraw.isRunning()) {
      mDispatchDraw.drawNext();
    }
    // Clearing the canvas makes a drawNext outside a pass return at once.
    mDispatchDraw.end();
  }

  private void updateChildDrawingOrderIfNeeded() {
    if (!mIsChildDrawingOrderDirty) {
      return;
    }

    // Make sure the child drawing ids array can contain all children (that might also not be
    // mounting views)
    final int childCount = getChildCount();
    if (mChildDrawingOrder.length < childCount) {
      mChildDrawingOrder = new int[childCount + 5];
    }

    final int mountedViewCount = mMountViews.size();
    for (int i = 0; i < mountedViewCount; i++) {
      final View view = mMountViews.valueAt(i);
      mChildDrawingOrder[i] = indexOfChild(view);
    }

    mIsChildDrawingOrderDirty = false;
  }

  class InterleavedDispatchDraw {

    private Canvas mCanvas;
    private int mDrawIndex;
    private int mItemsToDraw;

    private InterleavedDispatchDraw() {
    }

    private void start(Canvas canvas) {
      mCanvas = canvas;
      mDrawIndex = 0;
      mItemsToDraw = mMountContents.size();
    }

    private boolean isRunning() {
      return mCanvas != null && mDrawIndex < mItemsToDraw;
    }

    private void drawNext() {
      if (mCanvas == null) {
        return;
      }

      final int count = mMountContents.size();
      for (int i = mDrawIndex; i < count; i++) {
        final Object mountContent = mMountContents.valueAt(i);
        if (mountContent instanceof View) {
          mDrawIndex = i + 1;
          return;
        }

        ((Drawable) mountContent).draw(mCanvas);
      }

      mDrawIndex = mItemsToDraw;
    }

    private void end() {
      mCanvas = null;
    }
  }
}
