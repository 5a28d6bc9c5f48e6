/*
 * Robolectric tests that build ResponseHandler, imported as H, around many kinds of target with a
 * mode number and check each mode through its public methods. lowLevel covers Reed-Solomon repair,
 * pattern caching, key checks, logging, JSON output, rope balancing and stream reads;
 * classesEventsSizes covers class lookup, annotation header reading, supertypes, event queues and
 * the size table. screens and scansPreviewCode drive real activities, fragments and the main
 * looper, and both read the shared application preferences, so their results depend on what
 * earlier steps stored there.
 */
package app.cache.handler

import android.graphics.drawable.*
import android.os.*
import androidx.activity.result.ActivityResult
import audio.AudioRenderer
import bytes.*
import com.belrito.base.activity.*
import com.belrito.base.model.*
import com.bugsnag.android.*
import com.google.zxing.common.reedsolomon.*
import descriptors.*
import events.*
import holders.*
import io.branch.referral.*
import metadata.*
import names.*
import org.junit.Assert.*
import org.junit.Assert.assertEquals as eq
import app.cache.handler.ResponseHandler as H
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import types.*
import java.io.*
import java.util.*

@RunWith(RobolectricTestRunner::class)
class ResponseHandlerTest {
    @Test fun lowLevel() {
        // Twenty values 1, 8, 15 up to 134; the encoder overwrites the last 8 with check symbols,
        // so indices 0 to 11 are data and up to four wrong entries can be repaired.
        val w = IntArray(20) { it * 7 + 1 }.also { ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(it, 8) }
        // A clean codeword must decode in place to itself.
        val r = w.clone(); val g = H(galois.GaloisField.QR_CODE_FIELD_256, 0); g.decode(8, r); assertArrayEquals(w, r)
        // Four corrupted entries, two data and two check symbols, must all be repaired.
        r[0] = 0; r[7] = 9; r[13] = 1; r[19] = 200; g.decode(8, r); assertArrayEquals(w, r)
        // Zeroing indices 2 to 6 makes five errors, one more than eight check symbols can fix, so
        // decoding must throw.
        r.fill(0, 2, 7); assertThrows(ReedSolomonException::class.java) { g.decode(8, r) }
        // Asking twice for the same pattern text must return the identical compiled object, for
        // both constructors.
        for (p in listOf(H(2), H(0, 0.toByte()))) assertSame(p.patterns("a+"), p.patterns("a+"))
        // A 32-character hex string in lower case and one whose second half is upper case are both
        // accepted.
        val k = "0123456789abcdef"; H(k + k); val h = H(k + k.uppercase())
        assertThrows(IllegalArgumentException::class.java) { H("") }
        // Three log entries under the Bugsnag tag are expected after these three calls, while the
        // target's j stays 0.
        h.setLaunchDuration(0); h.setLaunchDuration(-1); h.warnInvalidConfig("x"); val c = h.target as t
        eq(listOf(3, 0), listOf(ShadowLog.getLogsForTag("Bugsnag").size, c.j.toInt()))
        // Nested lists and arrays become JSON arrays, the value under myPassword comes out
        // redacted, and Date(0) is written as an ISO-8601 UTC timestamp with milliseconds.
        val s = StringWriter(); H(16, 0.toByte()).objectToStream(mapOf("a" to listOf(1, arrayOf("x")), "m" to mapOf("myPassword" to 1), "d" to Date(0)), j0_2(s), true)
        eq("""{"a":[1,["x"]],"m":{"myPassword":"[REDACTED]"},"d":"1970-01-01T00:00:00.000Z"}""", s.toString())
        // l hands out consecutive slices of the 300 bytes and advances i, so no two pieces
        // overlap.
        val q = H(23, 0.toByte()); val b = ByteArray(300) { it.toByte() }; var i = 0; fun l(n: Int) = ByteSequence(b.copyOfRange(i, i + n)).also { i += n }
        // These flat pieces use 274 bytes.
        for (n in listOf(1, 2, 40, 3, 100, 8, 120)) q.pushRope(l(n))
        // A left-leaning chain of seven one-byte pieces and a 10+9 pair bring the total to 274 + 7
        // + 19 = 300, every byte of b.
        q.pushRope((1..6).fold(l(1) as ByteSequence) { x, _ -> RopeString(x, l(1)) }); q.pushRope(RopeString(l(10), l(9))); val t = q.target as Stack<ByteSequence>
        // Every rope left on the stack must be balanced, and reading the stack from bottom to top
        // must give back b in order, so nothing was lost, doubled or reordered.
        assertTrue(t.all { it.isBalanced }); assertArrayEquals(b, t.flatMap { it.toByteArray().asList() }.toByteArray())
        // The stream holds six bytes: 18 and 52 read as 18*256+52 = 4660, a negative skip skips 0,
        // then 3 bytes go, and a skip of 9 stops after the single byte left.
        val u = H(ByteArrayInputStream(byteArrayOf(18, 52, 1, 2, 3, 4)), 0); eq(listOf(4660L, 0L, 3L, 1L), listOf(u.readUnsignedShort().toLong(), u.skipBytes(-1), u.skipBytes(3), u.skipBytes(9)))
    }

    @Test fun classesEventsSizes() {
        // Asks for the nested name Map.Entry inside package p.
        fun id(p: String) = lookup.ClassRequest(ClassIdentifier(FqName(p), FqName("Map.Entry")))
        // A loader with no parent that records each requested name and never finds anything.
        val n = ArrayList<String>(); val l = object : ClassLoader(null) { override fun loadClass(s: String): Class<*> { n += s; throw ClassNotFoundException() } }
        // With the test's own loader the nested class resolves; with the recording loader the
        // result is null, and the first name tried is Map$Entry, with no package prefix and the
        // nested dot turned into $.
        eq(listOf(Map.Entry::class.java, null, "Map\$Entry"), listOf(H(javaClass.classLoader).findClass(id("java.util"))!!.klass, H(l).findClass(id("")), n[0]))
        // The array visitor for d2 stores x as the first element of the reader's data2.
        val r = HeaderReader(); val m = H(r, 0); m.createHandlerFor(SimpleName("d2"))!!.run { add("x"); onEnd() }
        // Options are applied in list order, so the second xs comes after s.
        for ((k, v) in listOf("k" to 2, "xs" to "s", "xs" to "", "xi" to 7, "mv" to intArrayOf(1))) m.applyOption(SimpleName(k), v)
        // Kind 2 maps to FILE_FACADE, the later empty xs leaves s in place, xi and mv are stored,
        // and d3 gets no array visitor.
        eq(listOf(HeaderKind.FILE_FACADE, "s", 7, "x", 1, null), listOf(r.headerKind, r.extraString, r.extraInt, r.data2!![0], r.metadataVersion!![0], m.createHandlerFor(SimpleName("d3"))))
        val any = ClassSymbol("kotlin.Any"); val b = ClassSymbol("B"); fun s(c: ClassSymbol?) = TypeRef(TypeConstructor(c, listOf()))
        // A has three supertypes: java.lang.Object, C whose source is B, and one with no class
        // symbol.
        val a = ClassSymbol("A", listOf(s(ClassSymbol("java.lang.Object")), s(ClassSymbol("C", source = b)), s(null)))
        // Object is mapped to kotlin.Any, C is reported as its source B, and the supertype with no
        // symbol is left out.
        eq(listOf(any, b), H(mapping.PlatformMapper(mapOf("java.lang.Object" to any)), 0).collectSuperclasses(a))
        // A null batch must be ignored; the second batch holds two events under one key.
        val h = H(24, 0.toByte()); val k = EventKey(null, "app"); h.sendEvents(null); h.sendEvents(StoredEvents(mapOf(k to listOf(LoggedEvent("a"), LoggedEvent("b")))))
        // Both events count as entries, k is the only state key, and its tracker has both pending.
        eq(listOf(2, setOf(k), 2), listOf(h.countEntries(), h.getStateKeys(), h.getOrCreateTracker(k)!!.pending.size))
        // Thirty size entries; entry 23 weighs 2178.
        val e = app.layout.SizeEntry.entries; eq(listOf(30, 2178), listOf(e.size, e[23].weight))
        // Indices are 1-based, only the first 24 are square, and each weight is the sum over the
        // spec's rules of count*(gap+size).
        e.forEachIndexed { i, s -> eq(listOf(i + 1, i < 24, s.spec.rules.sumOf { it.count * (s.spec.gap + it.size) }), listOf(s.index, s.width == s.height, s.weight)) }
    }

    @Test fun screens() {
        // setup takes the activity through create, start and resume; i keeps the original list so
        // identity can be compared.
        val l = shadowOf(Looper.getMainLooper()); val b = buildActivity(CommonBasketActivity::class.java).setup().get(); val i = b.items
        // Result code 0 must leave the same list instance in place, while -1 must replace it.
        H(b, 19).onActivityResult(ActivityResult(0, null)); assertSame(i, b.items); H(b, 19).onActivityResult(ActivityResult(-1, null)); assertNotSame(i, b.items)
        val f = com.belrito.base.fragment.CommonUrlFragment(); val c = f.fullscreenCallback; b.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // Reads the window flag bits under mask 1152 and the content view's top padding.
        fun st() = listOf(b.window.attributes.flags and 1152, f.contentView.paddingTop)
        // Turning fullscreen on sets all masked bits and keeps the top padding of 4; turning it
        // off clears them and the top padding drops to 0.
        f.contentView.setPadding(4, 4, 4, 4); c.setFullscreen(true); eq(listOf(1152, 4), st()); c.setFullscreen(false); eq(listOf(0, 0), st())
        val g = buildActivity(CommonChooseLanguageAndCurrencyActivity::class.java).get(); H(g, 0).setLanguage("de")
        val v = android.widget.ImageView(b); val d = ColorDrawable(); val h = H(transition.ImageTransition.DIRECT, 0)
        // listOf evaluates in order: the first showImage returns false and sets d directly, then a
        // second call on the same view returns true and leaves a TransitionDrawable.
        eq(listOf("de", false, d, true, true), listOf(g.selectedLanguage, h.showImage(d, ImageHolder(v)), v.drawable, h.showImage(d, ImageHolder(v)), v.drawable is TransitionDrawable))
        val p = buildActivity(com.belrito.theme7.activity.Theme7ProductDetailActivity::class.java).get()
        // A product with a single video media item.
        val ad = com.belrito.base.adapter.ProductDetailImagePagerAdapter(Product().apply { setMediaList(listOf(Media().apply { mediaType = "Video"; url = "u" })) }, p)
        // Measuring makes the pager populate its page, so the adapter creates the player that the
        // result below updates.
        p.imagePager = androidx.viewpager.widget.ViewPager(p).apply { adapter = ad; b.setContentView(this); measure(0, 0) }
        // The returned media_position of 4000 must reach the first player's current position.
        H(p, 28).onActivityResult(ActivityResult(-1, android.content.Intent().putExtra("media_position", 4000L))); eq(4000L, ad.players[0].currentPosition)
        // After the looper idles, a failure with code 500 must leave an alert showing.
        val s = buildActivity(ScanActivity::class.java).setup().get(); H(s, 0).onFailure(null, 500); l.idle(); assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // A successful preview response stores its application id in the shared preferences.
        H(s, 0).onSuccess(200, io.swagger.client.model.PreviewApplicationPropertiesDTO().apply { applicationId = "7" }); l.idle()
        eq("7", com.belrito.BelritoApplication.instance.preferences.getString("previewApplicationId", null))
        // A task queued under p_2.GAID_FETCH_WAIT_LOCK must run once onAdsParamsFetched is called.
        val q = d(); var ran = false; q.e.add({ ran = true }, p_2.GAID_FETCH_WAIT_LOCK); H(q, 0).onAdsParamsFetched(); assertTrue(ran)
        // The error goes through a dispatcher on the main looper, so the listener sees nothing
        // until the looper idles.
        var got: Exception? = null; val e = Exception(); H(AudioRenderer(AudioRenderer.EventDispatcher(Handler(Looper.getMainLooper())) { got = it }), 0).onAudioSinkError(e)
        assertNull(got); l.idle(); assertSame(e, got)
    }

    @Test fun scansPreviewCode() {
        val l = shadowOf(Looper.getMainLooper())
        // Encodes code as a 99 by 99 QR matrix and feeds it as one frame; pixel index it maps to
        // column it % 99 and row it / 99, and set modules get a different pixel value from unset
        // ones.
        fun scan(code: String) = buildActivity(ScanActivity::class.java).setup().get().apply {
            val m = com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 99, 99)
            scanFrame(android.graphics.Bitmap.createBitmap(IntArray(99 * 99) { if (m[it % 99, it / 99]) -16777216 else -1 }, 99, 99, android.graphics.Bitmap.Config.ARGB_8888)); l.idle()
        }
        // An unknown code raises an alert, and confirming it must resume scanning.
        val s = scan("other"); ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick(); l.idle(); assertTrue(s.scanning)
        // A preview code finishes the scan screen and stores both the application id and a store
        // domain.
        val p = com.belrito.BelritoApplication.instance.preferences; assertTrue(scan("app-demo").isFinishing)
        eq(listOf("app-demo", "belrito.example"), listOf(p.getString("previewApplicationId", null), p.getString("previewStoreDomain", null)))
        // The next initial-data start must send the stored id as the x-preview-application-id
        // header.
        val app = com.belrito.BelritoApplication.instance; com.belrito.base.service.InitDataService(app, null).start(); eq("app-demo", app.apiClient.defaultHeaders["x-preview-application-id"])
    }
}
