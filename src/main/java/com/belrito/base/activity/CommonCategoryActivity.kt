package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.belrito.theme7.fragment.Theme7CategoryFragment
import io.realm.Realm
import repository.ShopRepository

/** One collection's products (extra "categoryId", "all" for every product) in the theme's list. */
class CommonCategoryActivity : BelritoBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        val categoryId = intent.getStringExtra("categoryId")
        val all = categoryId == null || "all" == categoryId
        val collection = if (all) null else ShopRepository.getCollection(Realm.getDefaultInstance(), categoryId)
        title = collection?.getTitle() ?: title
        if (savedInstanceState == null) {
            val args = Bundle()
            args.putString("from", if (all) "ALL_PRODUCT" else "CATEGORY")
            args.putString("categoryId", if (all) null else categoryId)
            args.putString("menuName", collection?.getTitle())
            val fragment = Theme7CategoryFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction().add(container.id, fragment).commit()
        }
    }
}
