/*
 * Presenter and view contract for a mask feature. The presenter is started with start(). The view
 * gives it the fragment, context and activity, lets it add views, shows a mask from a MaskConfig,
 * and supplies GuideItem entries keyed by GuideView.GuideKey.
 */
package com.tuya.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.tuya.smart.homepage.mask.GuideView
import unnamed.GuideItem
import unnamed.MaskConfig

interface MaskContract {

    interface Presenter : BasePresenter {

        fun start()
    }



    interface View<T: Presenter>: BaseView<T> {

        fun getFragment(): Fragment

        fun getContext(): Context

        fun addView(view: android.view.View)

        fun showMask(config: MaskConfig)

        fun getActivity(): Activity

        fun getGuideViews(): Map<GuideView.GuideKey, GuideItem>
    }
}
