package com.tuya.smart.api.tab.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 底部导航栏样式
 */

public interface INavBar {

    /**
     * 设置底部导航栏布局
     */
    public abstract View createView(Context context,ViewGroup viewGroup);

    /**
     * 底部Tab Item 点击事件
     * @param onClickListenerl
     */
    public abstract void setTabClickListener(View.OnClickListener onClickListenerl);

    /**
     * Hands the bar its Tab Item views as two separate lists. This interface sets no rule on how
     * the two lists' sizes or order must relate.
     */
    public abstract  void setTabItems(List<View> itemUis,List<View> itemUiess);
    /**
     *设置 Tab Item 的颜色
     * @param index
     * @param color
     */
    public abstract void setTabColor(int index,int color);

    /**
     * 设置Tab Item不可用
     * @param index
     * @param enable
     */
    public abstract void setTabEnabled(int index,boolean enable);

    /**
     * 手动选中底部Tab Item
     * @param index
     */
    public abstract void selectTab(int index);
}
