/*
 * Dismisses the dialog, then opens a screen chosen by actionId: 0 opens the category screen for a
 * stored category or for "all", and any other id opens product detail for the product stored under
 * categoryId.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent

import com.belrito.base.util.DrawableUtils
import io.realm.Realm
import repository.ShopRepository

class DialogActionRunnable(
    val activity: BelritoBaseActivity,
    val dialog: AlertDialog,
    val categoryMode: Boolean,
    val categoryId: String?,
    val actionId: Int
) : Runnable {
    override fun run() {

        // Each branch dismisses the dialog first; action 0 with categoryMode false and an id other
        // than "all" only dismisses.
        when (actionId) {
            0 -> {
                dialog.dismiss()
                if (categoryMode) {
                    val category = ShopRepository.getCategory(Realm.getDefaultInstance(), categoryId)

                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", category.getId())
                    activity.startActivity(intent)
                } else if ("all".equals(categoryId, ignoreCase = true)) {
                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", "all")
                    activity.startActivity(intent)
                }
            }
            else -> {
                dialog.dismiss()
                // Here categoryId holds a product id, and nothing opens unless categoryMode is
                // true.
                if (categoryMode) {
                    val product = ShopRepository.getProduct(Realm.getDefaultInstance(), categoryId)
                    val productId = product.getId()
                    // The product list passed to the detail screen holds just this one id.
                    val productIdList = ArrayList<String?>()
                    productIdList.add(productId)
                    val activityClass =
                        DrawableUtils.getActivityClass("productDetail", true)

                    val intent = Intent(activity.getCurrentActivity(), activityClass)
                    intent.putExtra("productId", productId)
                    intent.putExtra("productIdList", productIdList.toTypedArray())
                    activity.startActivity(intent)
                }
            }
        }
    }
}
