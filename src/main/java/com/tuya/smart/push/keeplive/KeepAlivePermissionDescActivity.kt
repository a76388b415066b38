/*
 * Shows a screen that explains the keep-alive permissions by hosting a KeepAliveFragment in its
 * layout container under a fixed tag. The toolbar's right action opens the device panel route with
 * this activity's extras and then closes the screen. The same tag is used to find the fragment
 * again after the activity is recreated and to pass activity results on to it.
 */
package com.tuya.smart.push.keeplive

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.tuya.smart.android.common.utils.L
import unnamed.ActivityRouter
import unnamed.BaseToolbarActionActivity
import unnamed.KeepAlivePermissionDescBinding
import unnamed.R
import unnamed.TextFormatter
import unnamed.ThemeManager

class KeepAlivePermissionDescActivity : BaseToolbarActionActivity() {
    companion object {
        private val simpleName = KeepAlivePermissionDescActivity::class.java.simpleName
        private val fragmentTag = KeepAliveFragment::class.java.name
    }

    /**
     * The status bar takes the theme colour b1, and the last argument is the opposite of whether
     * that colour counts as light.
     */
    override fun initSystemBarColor() {
        L.v(simpleName, "initSystemBarColor")
        val backgroundColor = ContextCompat.getColor(this, R.color.ty_theme_color_b1)
        val lightMode = ThemeManager.ThemeColors.isLightColor(backgroundColor)
        TextFormatter.setStatusBarColor(this, backgroundColor, true, !lightMode)
    }

    override fun getPageName(): String = simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<KeepAlivePermissionDescBinding>(
            this, R.layout.keep_alive_activity_permission_desc
        )
        binding.lifecycleOwner = this
        binding.statusBarView.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        initToolbar()
        hideTitleBarLine()
        // Tapping the right action passes on the launching intent's extras, or an empty Bundle
        // when there are none, and then finishes the activity. The label is set only when the call
        // returns a view.
        setDisplayRightRedSave {
            ActivityRouter.execute(
                ActivityRouter.makeBuilder(
                    this, "open_device_panel", intent.extras ?: Bundle()
                )
            )
            finish()
        }?.apply {
            text = resources.getText(R.string.keep_alive_complete)
        }

        // After recreation the fragment is restored by the fragment manager and looked up by tag.
        val fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(fragmentTag) as? KeepAliveFragment
        } else {
            KeepAliveFragment()
        }
        // The isAdded check stops the fragment from being added twice. If no tagged fragment is
        // found after recreation, the lookup gives null and nothing is added.
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(binding.keepAliveFragmentContainer.id, fragment, fragmentTag)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e(simpleName, "onActivityResult, reqCode: $requestCode, resultCode: $resultCode")
        // The result goes to the fragment only when it is added and its host is this activity
        // type. Otherwise it is dropped after logging.
        supportFragmentManager.findFragmentByTag(fragmentTag)?.takeIf {
            it.isAdded && it.requireActivity() is KeepAlivePermissionDescActivity
        }?.onActivityResult(requestCode, resultCode, data)
    }
}
