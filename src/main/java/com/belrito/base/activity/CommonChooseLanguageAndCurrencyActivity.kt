package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.handler.ResponseHandler
import app.dispatch.TaskRunner
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.model.Integration
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.api.ConfigEndpointsApi
import java.util.Locale

/**
 * Choosing the app language, the currency and (with several stores) the store. The choice goes back
 * as "languageCode", "currencyCode" (with the shopneymc integration on, its currencies and
 * "shopneyMCSelectedCurrencyCode") and "multiStoreSelectedStore" for the main screen to apply.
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
            addRow(list, DrawableUtils.getLocaleDisplayName(Locale(language)), { ResponseHandler(this, 0).setLanguage(language) }) { selectedLanguage == language }
        }
        val mc = Integration.getValue("shopneymc", "currencies")
        if (mc != null || DrawableUtils.isMultiCurrencyEnabled()) {
            for (currency in mc?.split(",")?.map { BelritoApplication.Currency(it, java.util.Currency.getInstance(it).symbol) } ?: app.currencies) {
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
        val dialog = DrawableUtils.createProgressDialog(this)
        dialog.show()
        ConfigEndpointsApi(app.apiClient).getStores(object : ApiCallback<List<String>> {
            override fun onFailure(e: ApiException, statusCode: Int) = dialog.dismiss()
            override fun onSuccess(statusCode: Int, result: List<String>) = runOnUiThread(TaskRunner(this@CommonChooseLanguageAndCurrencyActivity, dialog, arrayOf(result), 15))
        })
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
        val store = (storeRecyclerView.adapter as CommonMultiStoreListAdapter).selectedStore
        if (selectedLanguage != null && selectedLanguage != DrawableUtils.getLocale(this).language) {
            app.preferences.edit().putString("language", selectedLanguage).apply()
            result.putExtra("languageCode", selectedLanguage)
        }
        if (selectedCurrency != null && selectedCurrency != app.getCurrency().code) {
            app.preferences.edit().putString("currentCurrency", selectedCurrency).apply()
            result.putExtra(if (Integration.isActive("shopneymc")) "shopneyMCSelectedCurrencyCode" else "currencyCode", selectedCurrency)
        }
        if (store != null) {
            app.preferences.edit().putString("store", store.toString()).apply()
            result.putExtra("multiStoreSelectedStore", store.toString())
        }
        setResult(RESULT_OK, result)
        finish()
    }
}
