/*
 * Full-screen statement page with agree and disagree buttons, whose clicks go to a host-supplied
 * listener. When the view is created it tints the status bar with the theme color b6 and picks the
 * bar's last flag from whether that color is light. Each button click is first reported to
 * ViewTrackerAgent and then sent to the listener. The host must set listener before the user can
 * tap either button.
 */
package com.tuya.smart.splash.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ColorUtils
import unnamed.R
import unnamed.ResourceCompat
import unnamed.TextFormatter

/**
 * 顶部声明
 *
 */
class StatementFragment : BaseFragment() {

    /**
     * Must be assigned before either button is clicked; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException inside the click handler.
     */
    lateinit var listener: OnStatementListener

    override fun getPageName(): String = "StatementFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.splash_debug_statement_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colorB6 = ResourceCompat.getColor(requireContext(), R.color.ty_theme_color_b6)
        val lightColor = ColorUtils.isLightColor(colorB6)
        // The last argument is true only when colorB6 is not light, for example a dark theme
        // color.
        TextFormatter.setStatusBar(requireActivity(), colorB6, true, !lightColor)
        val tvDisagree = view.findViewById<TextView>(R.id.tvDisagree)
        tvDisagree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Tracking runs before the listener call, so a click is still recorded even if the
                // listener throws.
                ViewTrackerAgent.onClick(v)
                listener.onDisagree()}})
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        tvAgree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                listener.onAgree()}})
    }

    /**
     * Implemented by the host to act on the user's choice; each click calls exactly one of these
     * methods.
     */
    interface OnStatementListener {
        fun onDisagree()
        fun onAgree()
    }

    companion object
}
