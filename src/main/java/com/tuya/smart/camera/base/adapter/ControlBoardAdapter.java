/*
 * Two-page pager for the camera control board: page 0 shows the first function list in a
 * three-column grid and page 1 the second list in a two-column grid. Each page's RecyclerView gets
 * its own PanelControlAdapter, created when the pager instantiates that page, and an item click on
 * either page is forwarded as its id to the OnPanelListener. The update methods store new lists so
 * a page built later shows them, and refresh a page's adapter once it exists.
 */
package com.tuya.smart.camera.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.uiview.decoration.PanelItemDecoration;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.List;

import unnamed.R;

public class ControlBoardAdapter extends PagerAdapter {

    /**
     * Null until page 0 is instantiated; updateFirstFuncs uses that to skip refreshing.
     */
    private PanelControlAdapter firstPanelAdapter;

    private PanelControlAdapter secondPanelAdapter;

    private final LayoutInflater inflater;

    /*
     * First page func list
     * */
    private List<ControlFuncBean> firstFuncList;

    /*
     * Second page func list
     * */
    private List<ControlFuncBean> secondFuncList;

    /**
     * Handed to each PanelControlAdapter, which sizes grid items from this view's height.
     */
    private ScrollViewPager viewPager;
    /**
     *  Panel item click listener
     */
    private OnPanelListener panelListener;

    /**
     * Interact with the panel listener
     */
    private PanelControlAdapter.OnItemClickListener itemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String id) {
            panelListener.onPanelItemClick(id);
        }
    };
    /**
     * context
     */
    private Context context;

    public ControlBoardAdapter(Context context, List<ControlFuncBean> firstFuncList, List<ControlFuncBean> secondFuncList, OnPanelListener listener, ScrollViewPager viewPager) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        panelListener = listener;
        this.firstFuncList = firstFuncList;
        this.secondFuncList = secondFuncList;
        this.viewPager = viewPager;
    }

    /**
     * Two pages
     */
    @Override
    public int getCount() {
        // Must agree with instantiateItem and getPageTitle, which only tell positions 0 and 1
        // apart.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, because instantiateItem returns the inflated view
        // itself.
        return view == object;
    }

    /**
     * Create the page
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root is cast to RecyclerView below, so this layout must have a RecyclerView at its
        // root.
        View view = inflater.inflate(R.layout.camera_layout_control_func_list, container, false);
        container.addView(view);

        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setHasFixedSize(true);

        switch (position) {
            case 0:

                // A new adapter replaces any earlier one each time this page is instantiated, so
                // later updates reach only the newest one.
                firstPanelAdapter = new PanelControlAdapter(context, itemClickListener,viewPager);

                // Decoration and grid both use three columns so the spacing matches the layout.
                recyclerView.addItemDecoration(new PanelItemDecoration(context, 3));
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.setAdapter(firstPanelAdapter);

                // Fills from the stored list; a null list leaves the new adapter empty because
                // setFuncs ignores null.
                firstPanelAdapter.setFuncs(firstFuncList);

                break;
            case 1:
                secondPanelAdapter = new PanelControlAdapter(context, itemClickListener,viewPager);

                recyclerView.addItemDecoration(new PanelItemDecoration(context, 2));
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.setAdapter(secondPanelAdapter);

                secondPanelAdapter.setFuncs(secondFuncList);

                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Update first page
     */
    public void updateFirstFuncs(List<ControlFuncBean> funcs) {
        // Updates sent before the page exists are stored, and the page shows them when it is
        // created.
        firstFuncList = funcs;
        if (firstPanelAdapter == null) {
            return;
        }
        firstPanelAdapter.setFuncs(firstFuncList);
        // Needed because setFuncs only replaces the data and does not notify the RecyclerView.
        firstPanelAdapter.notifyDataSetChanged();
    }

    /**
     * Update second page
     */
    public void updateSecondFuncs(List<ControlFuncBean> funcs) {
        secondFuncList = funcs;
        if (secondPanelAdapter == null) {
            return;
        }
        secondPanelAdapter.setFuncs(secondFuncList);
        // Same order as the first page: store the list, then refresh only if the page has been
        // built.
        secondPanelAdapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the second title.
        if (position == 0) {
            return context.getString(R.string.pps_preview);
        }

        return context.getString(R.string.pps_flashback);
    }

    /**
     * Panel item click listener
     */
    public interface OnPanelListener {
        void onPanelItemClick(String itemId);
    }

}
