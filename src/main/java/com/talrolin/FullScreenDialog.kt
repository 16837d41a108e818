/*
 * Shows the text in data full screen, using a light Material theme with no action bar, and
 * dismisses itself when the close button is tapped.
 */
package com.talrolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrolin.mobilemiosk.R

/**
 * Shows a push message's data over the whole screen until it is closed.
 */
class FullScreenDialog : DialogFragment() {
    /**
     * Must be set before the view is created. onCreateView copies the text once, so later changes
     * do not reach the screen.
     */
    var data: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, or the full-screen
        // theme is not applied.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.full_screen_dialog, container, false)
        view.findViewById<TextView>(R.id.full_screen_data).text = data
        view.findViewById<Button>(R.id.full_screen_close).setOnClickListener { dismiss() }
        return view
    }
}
