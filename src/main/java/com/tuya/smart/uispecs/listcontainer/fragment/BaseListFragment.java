/*
 * Base for fragments that show one RecyclerView list. onCreateView inflates a fixed layout and
 * binds its RecyclerView through a new ListDelegateManager, using the delegates and the layout
 * manager that subclasses supply.
 */
package com.tuya.smart.uispecs.listcontainer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.List;

import unnamed.ListDelegateManager;
import unnamed.R;

public abstract class BaseListFragment extends BaseFragment implements IListView {

    private ListDelegateManager listHelper;

    /**
     * Hook for subclasses; the default false leaves attaching the inflated view to the container
     * to the fragment system.
     */
    protected boolean shouldAttachToRoot() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.baselist_fragment, container, shouldAttachToRoot());
        initList(rootView);
        return rootView;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the activity's application context, so it only works while the fragment is
        // attached, as it is during onCreateView.
        return new LinearLayoutManager(getActivity().getApplicationContext());
    }

    private void initList(View rootView) {
        listHelper = new ListDelegateManager();

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_base_list);
        listHelper.bindRecyclerView(recyclerView, this.getDelegates(), createLayoutManager());
    }


    protected abstract List<BaseUIDelegate> getDelegates();

}
