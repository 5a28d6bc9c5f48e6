/*
 * Checks the GraphQL field selections that GraphQlFragmentWriter writes and its refresh and
 * logging callbacks. Each selection goes into a fresh StringBuilder through a GraphQlWriter and is
 * compared as plain text. A reflective sweep then checks every write method for balanced brackets
 * and stray commas. The second test steps the main looper by hand to see exactly when a
 * DataChangedEvent is posted and when focus moves.
 */
package com.belrito.base.activity

import event.DataChangedEvent
import graphql.*
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
class GraphQlFragmentWriterTest {
    /**
     * q builds a writer from the integer, runs the lambda on a new StringBuilder and returns the
     * text, so each assertion sees one method's output on its own.
     */
    private fun q(k: Int, f: GraphQlFragmentWriter.(StringBuilder) -> Unit) = StringBuilder().also { GraphQlFragmentWriter(k).f(it) }.toString()

    @Test fun writesSelections() {
        // The same address call gives three orderings across these five integers: 5 has its own
        // order, 7 and 9 put zip last, and 8 and 0 put zip right after country.
        val a = listOf(5, 7, 9, 8, 0).map { q(it) { writeAddressFields(GraphQlWriter(it)) } }
        val c = "id,formattedArea,company,address1,countryCodeV2,address2,city,province,country,"; val d = c + "zip,firstName,lastName,name,phone"; val e = c + "firstName,lastName,name,phone,zip"
        assertEquals(listOf("id,formattedArea,company,address1,address2,province,countryCodeV2,city,country,firstName,lastName,name,phone,zip", e, e, d, d), a)
        assertEquals("addresses(first:250){edges{node{$d}}}", q(12) { writeConnectionFields(GraphQlWriter(it)) })
        assertEquals("content,authorV2{name},title,contentHtml,tags,image{id,url},onlineStoreUrl", q(0) { writeBlogArticleFields(GraphQlWriter(it)) })
        assertTrue(q(25) { writeConnectionFields(GraphQlWriter(it)) }.startsWith("id,orders(reverse:true,first:250){edges{cursor,node{id,name,"))
        // Every public method whose name starts with "write" is called for each integer from 0 to
        // 25, and its first parameter type must have a constructor that takes a StringBuilder.
        for (m in GraphQlFragmentWriter::class.java.methods.filter { it.name.startsWith("write") }) for (k in 0..25) {
            val s = q(k) { m.invoke(this, m.parameterTypes[0].getConstructor(StringBuilder::class.java).newInstance(it)) }
            // Only bracket characters are kept, and matched "{}" and "()" pairs are removed until
            // none remain, so the result is empty only when the nesting balances; "a{b(c)}"
            // filters to "{()}", then "{}", then "".
            var t = s.filter { it in "{}()" }; while ("{}" in t || "()" in t) t = t.replace("{}", "").replace("()", "")
            // The regex rejects doubled commas, a comma right after an opener or right before a
            // closer, an empty brace block, and a name directly after a closer.
            assertEquals(s, "", t); assertFalse(s, Regex(",,|[{(],|,[})]|\\{}|[})][\\w.]").containsMatchIn(s))
        }
        // Adding the same argument name twice to one builder must throw.
        assertThrows(RuntimeException::class.java) { OrdersArgumentsBuilder(StringBuilder(), true).run { addArgument("first"); addArgument("first") } }
    }

    val got = ArrayList<Any>()
    @Subscribe fun on(e: DataChangedEvent) { got += e }

    @Test fun postRefreshAndLog() {
        val l = shadowOf(android.os.Looper.getMainLooper()); EventBus.getDefault().register(this)
        // postRefresh(false) posts nothing even after the looper idles, and the event from
        // postRefresh(true) is only delivered once the looper runs again.
        GraphQlFragmentWriter(0).run { postRefresh(false); l.idle(); postRefresh(true) }; assertTrue(got.isEmpty())
        l.idle(); assertEquals(1, got.size); EventBus.getDefault().unregister(this)
        val a = Robolectric.buildActivity(IntegrationSearchFilterActivity::class.java).setup().get()
        val o = android.widget.EditText(a); a.addContentView(o, android.view.ViewGroup.LayoutParams(9, 9)); o.requestFocus()
        // With argument 1 the focus move is delayed by exactly 150 ms, so after 149 ms the extra
        // EditText still has focus.
        GraphQlFragmentWriter(1).postRefresh(false); l.idleFor(ofMillis(149)); assertTrue(o.isFocused)
        l.idleFor(ofMillis(1)); assertTrue(a.searchInput.isFocused)
        GraphQlFragmentWriter(0).run { onResponse(org.json.JSONObject()); onErrorResponse(com.android.volley.VolleyError()) }
        // Both callbacks log under the same tag, with the JSON body or the error's toString placed
        // after a newline.
        assertEquals(listOf("success: \n{}", "error: \ncom.android.volley.VolleyError"), org.robolectric.shadows.ShadowLog.getLogsForTag("klaviyo event: ").map { it.msg })
    }
}
