/*
 * Shows a page built from a named template. onCreate reads the template name and scroll flag from
 * the arguments and creates the loader; onCreateView inflates the scrolling or fixed layout and
 * starts the load; the loader's callback replaces the contents of main_content with the rendered
 * item. Subclasses plug in through createTemplateParams, initView and onTemplateRendered.
 */
package com.tuya.smart.mistbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.mistbase.tools.TemplateLoader;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.HashMap;

import unnamed.R;

public class MistReactPageFragment extends BaseFragment {

    private String templateName;
    protected TemplateLoader templateLoader;
    protected MistItem mistItem;
    private boolean needScroll;

    private OnFragmentInteractionListener listener;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            templateName = getArguments().getString("arg_mist_template_name");
            needScroll = getArguments().getBoolean("arg_mist_need_scroll");
        }

        templateLoader = new TemplateLoader(getActivity(), new TemplateLoader.OnLoadListener() {
            @Override
            public void onLoaded(MistItem instance) {
                // A result arriving after the view was destroyed or the fragment detached is
                // dropped, since rootView is cleared in onDestroyView.
                if (getActivity() == null || rootView == null) {
                    return;
                }
                mistItem = instance;
                ViewGroup mainContentView = rootView.findViewById(R.id.main_content);
                // Clearing first makes each later load replace the previous render instead of
                // stacking under it.
                mainContentView.removeAllViews();
                mainContentView.addView(instance.render(getActivity(), mainContentView));
                onTemplateRendered();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (needScroll) {
            rootView = inflater.inflate(R.layout.fragment_mist_react_page_scroll, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_mist_react_page, container, false);
        }
        // The loader was created in onCreate, which runs before this; its result is posted back to
        // the main thread, so initView has finished before onLoaded can run.
        templateLoader.load(getActivity().getIntent(), createTemplateParams(), templateName, needScroll);
        initView(rootView);
        return rootView;
    }


    /**
     * Default data is an empty map, which the loader wraps as the template's data object.
     */
    protected HashMap<String, Object> createTemplateParams() {
        return new HashMap<>();
    }

    protected void onTemplateRendered() {

    }

    protected void initView(View rootView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }


    @Override
    public String getFragmentName() {
        return "MistReactPageFragment";
    }

    public interface OnFragmentInteractionListener {
    }
}
