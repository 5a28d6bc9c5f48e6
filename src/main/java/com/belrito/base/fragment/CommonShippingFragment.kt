/*
 * Builds the shipping form in code as a vertical column holding the editable country field.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The shipping address form; countryText shows the chosen country. */
class CommonShippingFragment : Fragment() {
    /**
     * Set in onCreateView, and reading it before then throws; it holds an EditText, so it accepts
     * typing.
     */
    lateinit var countryText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = LinearLayout(inflater.context)
        form.orientation = LinearLayout.VERTICAL
        countryText = EditText(inflater.context)
        form.addView(countryText)
        return form
    }
}
