package app.cache.handler

import android.content.Intent
import android.graphics.drawable.*
import android.os.*
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.layout.SizeEntry
import audio.AudioRenderer
import bytes.*
import com.belrito.*
import com.belrito.base.activity.*
import com.belrito.base.adapter.*
import com.belrito.base.fragment.*
import com.belrito.base.model.*
import com.belrito.theme7.activity.*
import com.bugsnag.android.*
import com.google.android.exoplayer2.ui.PlayerView
import com.google.zxing.common.reedsolomon.*
import descriptors.*
import events.*
import galois.*
import holders.*
import io.branch.referral.*
import io.swagger.client.model.*
import lookup.*
import mapping.*
import media.*
import metadata.*
import names.*
import org.junit.Assert.*
import org.junit.Assert.assertEquals as eq
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import transition.ImageTransition
import types.*
import java.io.*
import java.util.*

@RunWith(RobolectricTestRunner::class)
class ResponseHandlerTest {
    private fun h(t: Any?) = ResponseHandler(t, 0)

    @Test fun decode() {
        val w = IntArray(20) { it * 7 + 1 }.also { ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(it, 8) }
        val h = h(GaloisField.QR_CODE_FIELD_256); val r = w.clone(); h.decode(8, r); assertArrayEquals(w, r)
        r[0] = 0; r[7] = 9; r[13] = 1; r[19] = 200; h.decode(8, r); assertArrayEquals(w, r)
        for (i in 2..6) r[i] = 0
        assertThrows(ReedSolomonException::class.java) { h.decode(8, r) }
    }

    @Test fun patternsBugsnagStreams() {
        for (h in listOf(ResponseHandler(2), ResponseHandler(0, 0.toByte()))) assertSame(h.patterns("a+"), h.patterns("a+"))
        val k = "0123456789abcdef"; ResponseHandler(k + k); val n = ShadowLog.getLogsForTag("Bugsnag").size
        val h = ResponseHandler(k + k.uppercase()); assertThrows(IllegalArgumentException::class.java) { ResponseHandler("") }
        h.setLaunchDuration(0); h.setLaunchDuration(-1); h.warnInvalidConfig("x"); val c = h.target as t
        eq(listOf(0, 1, 0, 2), listOf(n, ShadowLog.getLogsForTag("Bugsnag").size - c.p.messages.size, c.j.toInt(), c.p.messages.size))
        val s = StringWriter()
        ResponseHandler(16, 0.toByte()).objectToStream(mapOf("a" to listOf(1, arrayOf("x")), "m" to mapOf("myPassword" to 1, "n" to null), "d" to Date(0)), j0_2(s), true)
        eq("""{"a":[1,["x"]],"m":{"myPassword":"[REDACTED]","n":null},"d":"1970-01-01T00:00:00.000Z"}""", s.toString())
        val r = ResponseHandler(23, 0.toByte()); val b = ByteArray(300) { it.toByte() }; var i = 0
        fun l(n: Int) = ByteSequence(b.copyOfRange(i, i + n)).also { i += n }
        for (n in listOf(1, 2, 40, 3, 100, 8, 120)) r.pushRope(l(n))
        r.pushRope((1..6).fold(l(1) as ByteSequence) { q, _ -> RopeString(q, l(1)) }); r.pushRope(RopeString(l(10), l(9)))
        val st = r.target as Stack<ByteSequence>
        assertTrue(st.all { it.isBalanced }); assertArrayEquals(b, st.flatMap { it.toByteArray().asList() }.toByteArray())
        val u = h(ByteArrayInputStream(byteArrayOf(18, 52, 1, 2, 3, 4)))
        eq(listOf(4660L, 0L, 3L, 1L), listOf(u.readUnsignedShort().toLong(), u.skipBytes(-1), u.skipBytes(3), u.skipBytes(9)))
    }

    @Test fun classesEventsSizes() {
        fun id(p: String, c: String) = ClassRequest(ClassIdentifier(FqName(p), FqName(c)))
        val asked = ArrayList<String>()
        val l = object : ClassLoader(null) { override fun loadClass(n: String): Class<*> { asked += n; throw ClassNotFoundException() } }
        eq(Map.Entry::class.java, ResponseHandler(javaClass.classLoader).findClass(id("java.util", "Map.Entry"))!!.klass)
        assertNull(ResponseHandler(l).findClass(id("", "A.B"))); eq(listOf("A\$B"), asked)
        val r = HeaderReader(); val m = h(r)
        for ((k, v) in listOf("k" to 2, "xs" to "s", "xs" to "", "xi" to 7, "mv" to intArrayOf(1))) m.applyOption(SimpleName(k), v)
        m.createHandlerFor(SimpleName("d2"))!!.run { add("x"); onEnd() }; assertNull(m.createHandlerFor(SimpleName("d3")))
        eq(listOf(HeaderKind.FILE_FACADE, "s", 7, "x", 1), listOf(r.headerKind, r.extraString, r.extraInt, r.data2!![0], r.metadataVersion!![0]))
        val any = ClassSymbol("kotlin.Any"); val b = ClassSymbol("B")
        fun s(c: ClassSymbol?) = TypeRef(TypeConstructor(c, listOf()))
        val a = ClassSymbol("A", listOf(s(ClassSymbol("java.lang.Object")), s(ClassSymbol("C", source = b)), s(null)))
        eq(listOf(any, b), h(PlatformMapper(mapOf("java.lang.Object" to any))).collectSuperclasses(a))
        val h = ResponseHandler(24, 0.toByte()); val k = EventKey(null, "app")
        h.sendEvents(null); h.sendEvents(StoredEvents(mapOf(k to listOf(LoggedEvent("a"), LoggedEvent("b")))))
        eq(listOf(2, setOf(k), 2), listOf(h.countEntries(), h.getStateKeys(), h.getOrCreateTracker(k)!!.pending.size))
        val e = SizeEntry.entries
        e.forEachIndexed { i, s -> eq(listOf(i + 1, i < 24, s.spec.rules.sumOf { it.count * (s.spec.gap + it.size) }), listOf(s.index, s.width == s.height, s.weight)) }
        eq(listOf(30, 8, 2178, 77), listOf(e.size, e[0].weight, e[23].weight, e[29].weight))
    }

    @Test fun screens() {
        val a = buildActivity(FragmentActivity::class.java).setup().get(); val f = CommonUrlFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val bar = View(a).apply { id = R.id.toolbar }; a.addContentView(bar, ViewGroup.LayoutParams(1, 1))
        val c = shadowOf((f.contentView as ViewGroup).getChildAt(0) as WebView).webChromeClient
        f.contentView.setPadding(4, 4, 4, 4); c.onShowCustomView(View(a)) {}
        fun st() = listOf(a.window.attributes.flags and 1152, bar.visibility, f.contentView.paddingTop)
        eq(listOf(1152, View.GONE, 4), st()); c.onHideCustomView(); eq(listOf(0, View.VISIBLE, 0), st())
        val g = buildActivity(CommonChooseLanguageAndCurrencyActivity::class.java).get(); h(g).setLanguage("de")
        val v = ImageView(a); val d = ColorDrawable(1); val h = h(ImageTransition.DIRECT)
        eq(listOf("de", false, d, true), listOf(g.selectedLanguage, h.showImage(d, ImageHolder(v)), v.drawable, h.showImage(d, ImageHolder(v))))
        assertTrue(v.drawable is TransitionDrawable)
    }

    @Test fun results() {
        val l = shadowOf(getMainLooper()); val b = buildActivity(CommonBasketActivity::class.java).setup().get(); val i = b.items
        ResponseHandler(b, 19).onActivityResult(ActivityResult(0, null)); assertSame(i, b.items)
        ResponseHandler(b, 19).onActivityResult(ActivityResult(-1, null)); assertNotSame(i, b.items)
        val p = buildActivity(Theme7ProductDetailActivity::class.java).get(); val m = Media().apply { mediaType = "Video"; url = "u" }
        p.imagePager = ViewPager(p).apply { adapter = ProductDetailImagePagerAdapter(Product().apply { setMediaList(listOf(m)) }, p); b.setContentView(this); measure(0, 0) }
        ResponseHandler(p, 28).onActivityResult(ActivityResult(-1, Intent().putExtra("media_position", 4000L)))
        eq(4000L, (p.imagePager!!.findViewById<PlayerView>(R.id.video_player).player as MediaPlayerImpl).currentPosition)
        val s = buildActivity(ScanActivity::class.java).setup().get(); s.scanning = false
        h(s).C(null, 500); l.idle(); ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick(); l.idle(); assertTrue(s.scanning)
        h(s).i(200, PreviewApplicationPropertiesDTO().apply { applicationId = "7" }); l.idle()
        eq("7", BelritoApplication.instance.preferences.getString("previewApplicationId", null)); assertTrue(s.isFinishing)
        val q = d(); var ran = false; q.e.add({ ran = true }, p_2.GAID_FETCH_WAIT_LOCK); h(q).onAdsParamsFetched(); assertTrue(ran)
        var got: Exception? = null; val e = Exception()
        h(AudioRenderer(AudioRenderer.EventDispatcher(Handler(getMainLooper())) { got = it })).onAudioSinkError(e)
        assertNull(got); l.idle(); assertSame(e, got)
    }
}
