package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import java.util.Locale

/**
 * Choosing the app language, the currency and (with several stores) the store. The choice goes back
 * as "languageCode", "currencyCode" and "multiStoreSelectedStore" for the main screen to apply.
 */
class CommonChooseLanguageAndCurrencyActivity : BelritoBaseActivity() {
    lateinit var storeRecyclerView: RecyclerView
    var selectedLanguage: String? = null
    var selectedCurrency: String? = null
    var selectedStore: Any? = null
    private val rows = LinkedHashMap<BelritoTextView, () -> Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = BelritoApplication.instance
        val list = DrawableUtils.createColumn(this, 0)
        for (language in app.supportedLanguages) {
            addRow(list, DrawableUtils.getLocaleDisplayName(Locale(language)), { selectedLanguage = language }) { selectedLanguage == language }
        }
        if (DrawableUtils.isMultiCurrencyEnabled()) {
            for (currency in app.currencies) {
                addRow(list, currency.code + " " + currency.symbol, { selectedCurrency = currency.code }) { selectedCurrency == currency.code }
            }
        }
        storeRecyclerView = RecyclerView(this)
        storeRecyclerView.layoutManager = LinearLayoutManager(this)
        storeRecyclerView.adapter = CommonMultiStoreListAdapter(ArrayList())
        list.addView(storeRecyclerView)
        list.addView(DrawableUtils.createButton(this, "SAVE") { save() })
        val scroll = ScrollView(this)
        scroll.addView(list)
        setContentView(scroll)
        selectedLanguage = DrawableUtils.getLocale(this).language
        selectedCurrency = app.getCurrency().code
        refreshRows()
    }

    private fun addRow(list: LinearLayout, label: String, choose: () -> Unit, chosen: () -> Boolean) {
        val row = BelritoTextView(this)
        val pad = DrawableUtils.dpToPx(12, this)
        row.setPadding(pad, pad, pad, pad)
        row.text = label
        row.setOnClickListener {
            choose()
            refreshRows()
        }
        rows[row] = chosen
        list.addView(row)
    }

    private fun refreshRows() {
        for ((row, chosen) in rows) {
            row.setTextColor(if (chosen()) DrawableUtils.getThemeColor() else DrawableUtils.getSecondaryColor())
        }
    }

    /** Keeps the changed choices and returns them; an unchanged choice is left out. */
    fun save() {
        val app = BelritoApplication.instance
        val result = Intent()
        val store = selectedStore ?: (storeRecyclerView.adapter as CommonMultiStoreListAdapter).selectedStore
        if (selectedLanguage != null && selectedLanguage != DrawableUtils.getLocale(this).language) {
            app.preferences.edit().putString("language", selectedLanguage).apply()
            result.putExtra("languageCode", selectedLanguage)
        }
        if (selectedCurrency != null && selectedCurrency != app.getCurrency().code) {
            app.preferences.edit().putString("currentCurrency", selectedCurrency).apply()
            result.putExtra("currencyCode", selectedCurrency)
        }
        if (store != null) {
            result.putExtra("multiStoreSelectedStore", store.toString())
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
