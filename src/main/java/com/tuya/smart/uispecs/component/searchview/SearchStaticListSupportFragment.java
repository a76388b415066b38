/*
 * Shows a filterable list of ISearchBean items in a ListView backed by SearchListAdapter.
 * setSearchBeans keeps a private master copy, filter builds a matching subset from that copy and
 * hands it to the adapter, and updateData hands a caller's list straight to the adapter. The
 * adapter only exists once onCreateView has run, so filter and updateData calls made before then
 * change nothing on screen, while setSearchBeans still takes effect. Item clicks pass the
 * adapter's bean at the clicked position to the OnItemSelectListener, if one is set.
 */
package com.tuya.smart.uispecs.component.searchview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SearchListAdapter;

public class SearchStaticListSupportFragment  extends Fragment{

    private SearchListAdapter adapter;

    //初始数据
    private List<ISearchBean> dataLists = new ArrayList<>();

    public interface OnItemSelectListener {
        void onItemSelect(ISearchBean itemInfo);
    }

    private OnItemSelectListener onItemSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uispecs_fragment_search_static_list, container, false);
        ListView listView = view.findViewById(R.id.lv_search_static_list);

        adapter = new SearchListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Asks the parent chain not to intercept touches so the list can scroll inside a scrolling
        // parent; returning false leaves the ListView's own touch handling in place.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                if(onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(adapter.getSearchBean(position));
                }
            }
        });
        return view;
    }

    /**
     * Matches a case-insensitive substring against every alias from getFilterName, so "bed"
     * matches an item with the alias "Bedroom". An empty or null name gives an empty list rather
     * than the full list, and items whose getFilterName is null never match.
     */
    public void filter(String name) {
        List<ISearchBean> newDataList = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            for (ISearchBean itemInfo : dataLists) {
                if(itemInfo.getFilterName() != null) {
                    String[] aliasnames = itemInfo.getFilterName();
                    boolean isMatch = false;
                    for (String alias : aliasnames) {
                        if (alias.toUpperCase().contains(name.toUpperCase())) {
                            isMatch = true;
                            break;
                        }
                    }
                    if(isMatch) {
                        newDataList.add(itemInfo);
                    }
                }
            }
        }
        if(adapter != null) {
            adapter.setData(newDataList);
        }
    }

    public void updateData(List<ISearchBean> newDataList) {
        if(adapter != null) {
            adapter.setData(newDataList);
        }
    }

    /**
     * Copies the elements into the master list, so later changes to the caller's list do not
     * affect filtering; null leaves the previous list unchanged.
     */
    public void setSearchBeans(List<ISearchBean> dataList) {
        if(dataList != null) {
            dataLists.clear();
            dataLists.addAll(dataList);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
