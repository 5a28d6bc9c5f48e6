package com.belrito.base.activity

import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.EditText
import com.android.volley.VolleyError
import event.DataChangedEvent
import graphql.*
import org.greenrobot.eventbus.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
class GraphQlFragmentWriterTest {
    private fun q(k: Int, f: GraphQlFragmentWriter.(StringBuilder) -> Unit) = StringBuilder().also { GraphQlFragmentWriter(k).f(it) }.toString()
    private fun g(k: Int, f: GraphQlFragmentWriter.(GraphQlWriter) -> Unit) = q(k) { f(GraphQlWriter(it)) }

    @Test fun writesSelections() {
        val a = listOf(5, 7, 8, 9, 0).map { g(it) { writeAddressFields(it) } }
        val h = "id,formattedArea,company,address1,"
        assertEquals(listOf("address2,province,countryCodeV2,city,country,firstName,lastName,name,phone,zip",
            "countryCodeV2,address2,city,province,country,firstName,lastName,name,phone,zip",
            "countryCodeV2,address2,city,province,country,zip,firstName,lastName,name,phone").map { h + it }, a.take(3))
        assertEquals(a.subList(1, 3), a.drop(3))
        assertEquals("addresses(first:250){edges{node{${a[4]}}}}", g(12) { writeConnectionFields(it) })
        assertEquals("id,firstName,lastName,email,phone,addresses(first:250){edges{node{${a[4]}}}}", g(0) { writeConnectionFields(it) })
        assertEquals("content,authorV2{name},title,contentHtml,tags,image{id,url},onlineStoreUrl", g(0) { writeBlogArticleFields(it) })
        assertEquals("... on Page{body,handle,onlineStoreUrl,title}", g(22) { writeArticleOrCollectionFields(it) })
        assertEquals("shop{id,shipsToCountries}", q(0) { writeShopFields(ShopFieldWriter(it)) })
        val c = g(0) { writeWarningsFields(it) }
        assertEquals("$c,warnings{message,code,target}", g(14) { writeWarningsFields(it) })
        assertEquals("userErrors{message,code,field},$c,warnings{target,code,message}", g(15) { writeWarningsFields(it) })
        assertEquals("$c,warnings{code,message,target},userErrors{code,message,field}", g(0) { writeCartErrors(it) })
        assertEquals("userErrors{code,message,field},warnings{target,code,message},$c", g(0) { writeUserErrorsAndCart(it) })
        val o = g(25) { writeConnectionFields(it) }
        assertTrue(o.startsWith("id,orders(reverse:true,first:250){edges{cursor,node{id,name,"))
        for (s in listOf(c, o, g(23) { writeArticleOrCollectionFields(it) }, g(0) { writeArticleOrCollectionFields(it) },
            q(6) { writeShopFields(ShopFieldWriter(it)) }, g(0) { writeSellingPlanAllocationFields(it) },
            q(11) { writeSellingPlanFields(FragmentWriter(it)) }, q(0) { writeSellingPlanFields(FragmentWriter(it)) },
            q(13) { writePriceAdjustmentFields(FragmentWriter(it)) }, q(0) { writePriceAdjustmentFields(FragmentWriter(it)) })) {
            var b = 0; var p = 0
            for (x in s) { when (x) { '{' -> b++; '}' -> b--; '(' -> p++; ')' -> p-- }; assertTrue(s, b >= 0 && p in 0..1) }
            assertTrue(s, b == 0 && p == 0 && !Regex(",,|[{(],|,[})]|\\{}|[})][\\w.]").containsMatchIn(s))
        }
        assertThrows(RuntimeException::class.java) { OrdersArgumentsBuilder(StringBuilder(), true).run { addArgument("first"); addArgument("first") } }
    }

    val got = ArrayList<Any>()
    @Subscribe fun on(e: DataChangedEvent) { got += e }

    @Test fun postRefreshAndLog() {
        val l = shadowOf(getMainLooper())
        EventBus.getDefault().register(this)
        GraphQlFragmentWriter(0).postRefresh(false); l.idle()
        GraphQlFragmentWriter(0).postRefresh(true); assertTrue(got.isEmpty())
        l.idle(); assertEquals(1, got.size)
        EventBus.getDefault().unregister(this)
        val a = Robolectric.buildActivity(IntegrationSearchFilterActivity::class.java).setup().get()
        val o = EditText(a); a.addContentView(o, ViewGroup.LayoutParams(9, 9)); o.requestFocus()
        GraphQlFragmentWriter(1).postRefresh(false); l.idleFor(ofMillis(149)); assertTrue(o.isFocused)
        l.idleFor(ofMillis(1)); assertTrue(a.searchInput.isFocused)
        GraphQlFragmentWriter(0).run { onResponse(JSONObject("{\"a\":1}")); onErrorResponse(VolleyError("x")) }
        assertEquals(listOf("success: \n{\n    \"a\": 1\n}", "error: \ncom.android.volley.VolleyError: x"), ShadowLog.getLogsForTag("klaviyo event: ").map { it.msg })
    }
}
