package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.cache.handler.ResponseHandler
import com.belrito.base.model.BasketItem
import com.belrito.base.util.DrawableUtils
import event.DataChangedEvent
import io.realm.Realm
import org.greenrobot.eventbus.Subscribe

/** The basket: one row per stored item; a row opens its product, and the list is reloaded when that screen returns OK or the data changed. */
class CommonBasketActivity : BelritoBaseActivity() {
    lateinit var itemsLayout: LinearLayout
    var items: List<BasketItem> = emptyList()
    private lateinit var productLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResponseHandler(this, 19))
        itemsLayout = LinearLayout(this)
        itemsLayout.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(this)
        scroll.addView(itemsLayout)
        setContentView(scroll)
        reloadBasket()
    }

    @Subscribe
    fun onEvent(event: DataChangedEvent) = reloadBasket()

    fun reloadBasket() {
        items = ArrayList(Realm.getDefaultInstance().where(BasketItem::class.java).findAll())
        itemsLayout.removeAllViews()
        for (item in items) {
            val row = TextView(this)
            row.text = "${item.title} x${item.quantity}  ${item.price ?: ""}"
            row.setOnClickListener {
                val intent = Intent(this, DrawableUtils.resolveActivityClass("productDetail", true))
                intent.putExtra("productId", item.productId)
                productLauncher.launch(intent)
            }
            itemsLayout.addView(row)
        }
    }
}
