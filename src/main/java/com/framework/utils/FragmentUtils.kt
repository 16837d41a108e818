/*
 * Queries a FragmentManager's back stack by entry name only, and checks whether a pop is still
 * possible.
 */
package com.framework.utils

import androidx.fragment.app.FragmentManager

object FragmentUtils {

    /**
     * The name of the top back-stack entry (navigation names entries after their tags), or null
     * when the stack is empty.
     */
    fun getCurrentFragmentTag(fragmentManager: FragmentManager): String? {
        val count = fragmentManager.backStackEntryCount
        // With three entries, index 2 is the top one read here.
        return if (count == 0) null else fragmentManager.getBackStackEntryAt(count - 1).name
    }

    fun isFragmentOnBackStack(name: String, fragmentManager: FragmentManager): Boolean {
        // Scans from the bottom entry up and returns at the first match. Only exact,
        // case-sensitive name equality counts as a match.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            if (fragmentManager.getBackStackEntryAt(i).name == name) return true
        }
        return false
    }

    /**
     * Once the state is saved the back stack can no longer be popped.
     */
    fun isBackPressedAllowed(fragmentManager: FragmentManager): Boolean = !fragmentManager.isStateSaved
}
