package com.framework

import android.os.Bundle

/**
 * A navigation request: the fully qualified fragment class name, the tag it is added under and
 * the back-stack entry name (both the fragment name unless given), and the flags MainActivity
 * reads.
 */
class FragmentAction(
    val fragment: String,
    val tag: String = fragment,
    val addToBackStack: String = fragment,
    val arguments: Bundle? = null,
    val isDialog: Boolean = false,
    val replaceCurrentFragment: Boolean = false,
    val clearFragmentBackStack: Boolean = false,
    val popBackStackToTag: String? = null
)
