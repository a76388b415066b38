/*
 * Shows a keep-alive check list and reacts to its view model. onCreateView inflates the data
 * binding, wires the RecyclerView adapter and the observers, and keeps the binding. The observers
 * push check items to the adapter, toggle the loading indicator and the tutorial link, and turn
 * failures into logs or toasts. A successful result for request 1000 asks the view model to
 * recheck.
 */
package com.tuya.smart.push.keeplive

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.adapters.KeepAliveCheckItemAdapter
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.BatteryOptimizeNotSupportFailure
import unnamed.BgRunningNotSupportFailure
import unnamed.CheckItemDecoration
import unnamed.ExceptionFailure
import unnamed.KeepAliveFragmentCheckItemBinding
import unnamed.KeepAliveInjector
import unnamed.KeepAliveViewModel
import unnamed.LiveDataObserver
import unnamed.NotImplFailure
import unnamed.SysUnSupportFailure
import unnamed.ToastUtils
import unnamed.UseCaseCancelledFailure

class KeepAliveFragment : BaseFragment() {
    private lateinit var binding: KeepAliveFragmentCheckItemBinding

    /**
     * 检查流程的Vm
     */
    private val viewModel: KeepAliveViewModel by viewModels {
        // Fragment-scoped view model, created lazily on first access in onCreateView; the factory
        // is built from the host activity.
        KeepAliveInjector.provideViewModelFactory(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated without attaching; the fragment returns the root for the framework to add.
        val real = KeepAliveFragmentCheckItemBinding.inflate(inflater, container, false)
        val adapter = KeepAliveCheckItemAdapter(viewModel)
        // A lifecycle owner is needed for LiveData expressions in the layout to update; the view
        // lifecycle ends with onDestroyView.
        real.setLifecycleOwner(viewLifecycleOwner)
        real.setViewModel(viewModel)
        real.keepAliveCheckList.adapter = adapter
        real.keepAliveCheckList.layoutManager = LinearLayoutManager(requireContext())
        real.keepAliveCheckList.addItemDecoration(CheckItemDecoration(requireContext()))
        // Assigning flags replaces all existing paint flags with underline only, so anti-aliasing
        // is switched back on in the next line.
        real.keepAliveViewTutorial.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        real.keepAliveViewTutorial.paint.isAntiAlias = true

        // Observers bind to viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again on the next onCreateView.
        bindObservers(adapter, real)

        binding = real
        return binding.root
    }

    private fun bindObservers(
        adapter: KeepAliveCheckItemAdapter,
        real: KeepAliveFragmentCheckItemBinding
    ) {
        LiveDataObserver.observe(viewLifecycleOwner, viewModel.checkItems) {
            adapter.updateItems(it)
        }

        // A null loading value changes nothing.
        LiveDataObserver.observe(viewLifecycleOwner, viewModel.loading) {
            if (it == true) {
                showLoading()
            } else if (it == false) {
                hideLoading()
            }
        }

        // The tutorial link shows only for a non-empty URL; null or empty hides it.
        LiveDataObserver.observe(viewLifecycleOwner, viewModel.guideUrl) {
            if (!TextUtils.isEmpty(it)) {
                real.keepAliveViewTutorial.visibility = View.VISIBLE
                L.d(TAG, "guideUrl taken.")
            } else {
                real.keepAliveViewTutorial.visibility = View.GONE
                L.e(TAG, "Remote return an empty guideUrl, pls check it!!!")
            }
        }

        // Of the failure types, only background-running and battery-optimisation failures show
        // errorMsg as a toast; every other type, including unknown ones, is only logged.
        LiveDataObserver.observeEvent(viewLifecycleOwner, viewModel.failure) {
            when (it) {
                is NotImplFailure -> {
                    //未实现
                    L.e(TAG, "NotImplFailure: $it")
                }

                is BgRunningNotSupportFailure -> {
                    L.e(TAG, "BgRunningNotSupportFailure: $it")
                    ToastUtils.showToast(requireContext(), it.errorMsg)
                }

                is BatteryOptimizeNotSupportFailure -> {
                    L.e(TAG, "BatteryOptimizeNotSupportFailure: $it")
                    ToastUtils.showToast(requireContext(), it.errorMsg)
                }

                is SysUnSupportFailure -> {
                    //厂商不支持
                    L.e(TAG, "SysUnSupportFailure: $it")
                }

                is UseCaseCancelledFailure -> {
                    L.e(TAG, "UseCaseCancelledFailure: $it")
                }

                is ExceptionFailure -> {
                    L.e(TAG, "ExceptionFailure: $it")
                }

                else -> {
                    L.e(TAG, "unknown Failure: $it")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 请求系统权限的回调， 这里监听一下回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        L.e(TAG, "onActivityResult, reqCode: $requestCode, resultCode: $resultCode")

        // Only RESULT_OK for request code 1000 triggers a recheck; other codes and results are
        // only logged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    viewModel.recheck(requireContext())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The class simple name doubles as the page name.
     */
    override fun getPageName(): String {
        return TAG
    }

    companion object {
        private val TAG = KeepAliveFragment::class.java.simpleName
    }
}
