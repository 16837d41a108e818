/*
 * A DaggerFragment with an injected CPreference and no view or behaviour of its own.
 */
package com.talrolin.ui.settings

import com.framework.CPreference
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Bound in the fragment graph with the app's preferences; nothing navigates to it in this build.
 */
class SettingsFragment : DaggerFragment() {
    @Inject lateinit var preferences: CPreference
}
