/*
 * Shows the stored customer's name and e-mail in a single TextView built in code; with no stored
 * customer the text is null and the view stays empty.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.realm.Realm
import repository.ShopRepository

/** The signed-in customer from the store: name and e-mail. */
class CommonAccountFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(inflater.context).apply {
        text = ShopRepository.getCustomer(Realm.getDefaultInstance())?.run { "$firstName $lastName\n$email" }
    }
}
