/*
 * Hosts the screen inflated from the test inline-notifications layout. Once the view exists, it
 * wires that layout's toolbar to the fragment's navigation controller.
 */
package com.lansanor.android.emsp.view.notification.inline

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.FragmentTestInlineNotificationsBinding
import unnamed.LayoutIds2
import unnamed.ViewBindingDelegates
import androidx.navigation.ui.setupWithNavController

/**
 * Test screen for inline notifications.
 */
class InlineNotificationsTestFragment : BaseChargerFragment(LayoutIds2.fragment_test_inline_notifications) {

    /**
     * The delegate binds to the fragment's view, so the binding is only read from onViewCreated
     * onward, after inflation.
     */
    private val binding: FragmentTestInlineNotificationsBinding by
        ViewBindingDelegates.viewBinding(this, FragmentTestInlineNotificationsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            // The custom navigation icon is set after this call, which also manages the toolbar's
            // navigation icon.
            setupWithNavController(findNavController())
            setNavigationIcon(DrawableResources.toolbar_navigation_icon)
        }
    }
}
