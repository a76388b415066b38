/*
 * Draws grid dividers for a RecyclerView panel, choosing each item's lines from its computed row
 * number. Every item gets a right line in the theme's whiteThree colour and width 1, and items in
 * selected rows also get top and bottom lines.
 */
package com.tuya.smart.camera.uiview.decoration;

import android.content.Context;

import com.tuya.smart.camera.uiview.R;

/**
 * Panel item divider line
 */

public class PanelItemDecoration extends Y_DividerItemDecoration {

    private final int mColumnCount;
    private Context mContext;
    private static final int SWIDTH = 1;

    public PanelItemDecoration(Context context, int mColumnCount) {
        super(context);
        mContext = context;
        this.mColumnCount = mColumnCount;
    }

    @Override
    public Y_Divider getDivider(int itemPosition, int viewType) {
        Y_Divider divider;
        // Rows are 1-based: with 3 columns, positions 0–2 give row 1 and position 4 gives row 2. A
        // column count of zero throws ArithmeticException here.
        int row = itemPosition / mColumnCount + 1;

        int dividerColor = mContext.getResources().getColor(R.color.whiteThree);
        // The row number is tested against the column count, not against a row stride. With 3
        // columns, rows 1, 4 and 7 get top and bottom lines. With 1 column, row % 1 is always 0,
        // so no row gets them.
        if(row % mColumnCount == 1) {
            divider = new Y_DividerBuilder().setRightSideLine(true,dividerColor,SWIDTH,0,0)
                    .setTopSideLine(true,dividerColor,SWIDTH,0,0)
                    .setBottomSideLine(true,dividerColor,SWIDTH,0,0).create();
        } else {
            divider = new Y_DividerBuilder().setRightSideLine(true,dividerColor,SWIDTH,0,0).create();
        }
        return divider;
    }

}
