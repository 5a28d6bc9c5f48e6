/*
 * Implements many unrelated callback and visitor interfaces in one class, and what it does depends
 * on the object held in target, which the constructor picks together with an integer kind. Each
 * method casts target to the one type it needs, such as a class loader, a Galois field, a regex
 * cache, a rope stack, an event-tracker map, a redaction key set, an activity, fragment or input
 * stream. A method therefore only works on an instance built for it, and on any other instance its
 * cast throws. Only onActivityResult and patterns read kind; the other methods rely on target
 * alone. Methods that share the tracker map lock on this, and the regex cache locks on its
 * SizeGroup.
 */
package app.cache.handler

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.viewpager.widget.ViewPager
import attribution.AttributionIds
import attribution.AttributionLookup
import audio.AudioRenderer
import audio.DispatchTask
import bytes.ByteSequence
import bytes.RopeString
import cache.BoundedMap
import com.bugsnag.android.i0_2
import com.bugsnag.android.j0_2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.belrito.base.activity.ActivityTask
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.ScanTask
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.model.ModelEvent
import com.belrito.base.model.ModelListener
import com.belrito.base.util.FullscreenCallback
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import constants.ClassLiteral
import repository.ShopRepository
import dates.DateFormats
import descriptors.ClassSymbol
import events.DeviceIds
import events.EventKey
import events.EventTracker
import events.LoggedEvent
import events.StoredEvents
import galois.FieldPolynomial
import galois.GaloisField
import graph.Neighbors
import holders.ImageHolder
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.model.PreviewApplicationPropertiesDTO
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Date
import java.util.Stack
import java.util.regex.Pattern
import logging.Logs
import lookup.ClassRequest
import mapping.PlatformMapper
import media.MediaPlayerImpl
import metadata.ArrayReader
import metadata.HeaderKind
import metadata.HeaderReader
import names.ClassIdentifier
import names.SimpleName
import provider.ValueSource
import regex.SizeGroup
import resources.R
import sdk.SdkContext
import sets.SetFactory
import shield.CrashShield
import strings.GraphQlHelper
import structure.JavaClassHandle
import transition.ImageTransition
import types.TypeRef
import visitors.ArgumentVisitor
import visitors.ArrayVisitor

class ResponseHandler : Neighbors, ValueSource, ImageTransition, FullscreenCallback,
    ArgumentVisitor, ActivityResultCallback<ActivityResult>, ModelListener, ApiCallback<Any?> {
    /**
     * The object every method casts and works on; the constructors fill it, except the (kind,
     * Char) one, which leaves it null.
     */
    var target: Any? = null

    /**
     * Read only by onActivityResult (19 selects the basket reload) and by patterns.
     */
    val kind: Int

    /**
     * Leaves target null, so only methods that never touch target are usable on such an instance.
     */
    constructor(kind: Int, unused: Char) {
        this.kind = kind
    }
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a regex cache of the given capacity; the map size is capacity * 4 / 3 + 1, e.g. 100
     * gives 133 + 1 = 134.
     */
    constructor(capacity: Int) {
        kind = 6
        val group = SizeGroup()
        group.capacity = capacity
        group.cache = BoundedMap(capacity * 4 / 3 + 1, 0, group)
        this.target = group
    }

    /**
     * Picks target from kind: a redaction key set, a rope stack, a tracker map, or by default a
     * pattern cache.
     */
    constructor(kind: Int, unused: Byte) {
        this.kind = kind
        when (kind) {
            // Used as the redaction rules in objectToStream, so any map key containing "password"
            // in any case is redacted.
            16 -> target = SetFactory.setOf("password")
            // Working stack for pushRope.
            23 -> target = Stack<ByteSequence>()
            // Tracker map shared by countEntries, getOrCreateTracker, sendEvents and getStateKeys.
            24 -> target = HashMap<EventKey, EventTracker>()
            else -> {
                val group = SizeGroup()
                group.capacity = 100
                // Same sizing as the capacity constructor with capacity 100, since 100 * 4 / 3 + 1
                // = 134.
                group.cache = BoundedMap(134, 1, group)
                this.target = group
            }
        }
    }

    /**
     * Class loader that findClass uses.
     */
    constructor(classLoader: ClassLoader) {
        kind = 5
        target = classLoader
    }

    /**
     * Checks the Bugsnag API key: an empty key throws, while a malformed non-empty key only logs a
     * warning and is still used.
     */
    constructor(apiKey: String) {
        kind = 15

        if (apiKey.isEmpty()) {
            throw java.lang.IllegalArgumentException("No Bugsnag API Key set")
        }

        // a valid key has 32 characters, each a digit or a lowercase hex letter
        var isValidKey = false
        // Uppercase hex letters fail this test, so "ABCDEF…" of length 32 counts as invalid and
        // triggers the warning.
        if (apiKey.length == 32) {
            isValidKey = true
            for (ch in apiKey) {
                if (!Character.isDigit(ch) && (ch < 'a' || ch > 'f')) {
                    isValidKey = false
                    break
                }
            }
        }

        if (!isValidKey) {
            val config = "Invalid configuration. apiKey should be a 32-character hexademical string, got $apiKey"
            Log.w("Bugsnag", config)
        }
        target = com.bugsnag.android.t(apiKey)
    }

    /**
     * Turns a class id into a binary class name and loads it through the target class loader,
     * returning null when nothing loads.
     */
    fun findClass(request: ClassRequest): JavaClassHandle? {
        val classId = request.classId
        val packageFqName = classId.packageName
        val relativeClassName = classId.className.raw.value

        // Nested classes use '$' in binary names, so "Outer.Inner" becomes "Outer$Inner".
        val fqName = relativeClassName.replace('.', '$')

        // A root package adds no prefix; otherwise package "a.b" gives "a.b.Outer$Inner".
        val fullFqName = if (!packageFqName.raw.isRoot()) {
            packageFqName.raw.value + "." + fqName
        } else {
            fqName
        }

        val jClass = ShopRepository.tryLoadClass(target as ClassLoader, fullFqName)
        return jClass?.let { JavaClassHandle(it) }
    }

    override fun onEnd() {
    }

    /**
     * Entering fullscreen sets the fullscreen and keep-screen-on window flags and hides the
     * toolbar; leaving clears both flags, removes content padding and shows the toolbar again.
     */
    override fun setFullscreen(isFullscreen: Boolean) {
        val fragment = target as CommonUrlFragment
        if (isFullscreen) {
            val win: Window = fragment.activity!!.window
            val winParams = win.attributes
            // The attributes are reassigned because editing the copy alone does not update the
            // window.
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            fragment.activity!!.window.attributes = winParams
            // The toolbar is optional in the host layout, so it is changed only when the lookup
            // finds it.
            if (fragment.activity!!.findViewById<View?>(R.id.toolbar) != null) {
                fragment.activity!!.findViewById<View?>(R.id.toolbar)!!.visibility =
                    View.GONE
            }
        } else {
            // Padding is cleared only when leaving fullscreen; entering does not touch it.
            fragment.contentView.setPadding(0, 0, 0, 0)
            val win: Window = fragment.activity!!.window
            val winParams = win.attributes
            winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            fragment.activity!!.window.attributes = winParams
            if (fragment.activity!!.findViewById<View?>(R.id.toolbar) != null) {
                fragment.activity!!.findViewById<View?>(R.id.toolbar)!!.visibility =
                    View.VISIBLE
            }
        }
    }

    override fun onEvent(event: ModelEvent) {}

    /**
     * Only "d1" and "d2" get an array reader, with index 0 and 1; any other name gets no array
     * visitor.
     */
    override fun createHandlerFor(element: SimpleName): ArrayVisitor? {
        val name = element.asString()
        if ("d1" == name) {
            return ArrayReader(this, 0)
        } else if ("d2" == name) {
            return ArrayReader(this, 1)
        }
        return null
    }

    /**
     * Maps each supertype to the original declaration of its classifier, drops classifiers that
     * are not ClassSymbol, and replaces each class with its platform mapping when mapClass returns
     * one.
     */
    override fun collectSuperclasses(descriptor: Any?): Iterable<*> {
        return (descriptor as ClassSymbol).typeConstructor().supertypes()
            .mapNotNull { supertype: TypeRef? ->
                var superClassifier = supertype!!.typeConstructor().declaration()
                // original() is taken so that substituted or copied declarations resolve to one
                // symbol before mapping.
                superClassifier = superClassifier?.original()

                (superClassifier as? ClassSymbol)
                    ?.let { (target as PlatformMapper).mapClass(it) ?: it }

            }
    }

    override fun setLanguage(language: String) {
        (this.target as CommonChooseLanguageAndCurrencyActivity).selectedLanguage = language
    }

    override fun get(): Any? = target

    override fun onAttempt(name: SimpleName, enumClassId: ClassIdentifier, entryName: SimpleName?) {}

    override fun onClassLiteral(name: SimpleName, value: ClassLiteral) {}

    // Reed-Solomon decoding: syndromes, then the extended Euclidean algorithm
    // for the error locator and evaluator; errors are corrected in place.
    @Throws(ReedSolomonException::class)
    fun decode(twoS: Int, received: IntArray) {
        // An empty codeword has no coefficients to evaluate, so it is rejected before any field
        // work.
        if (received.size == 0) {
            throw IllegalArgumentException()
        }
        var targetReceived = received

        // leading zero coefficients are dropped
        val length = received.size
        // Stripping leading zeros does not move error positions, because the correction step
        // counts positions from the last element; e.g. [0,0,5,3] becomes [5,3], and an all-zero
        // array becomes [0].
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                targetReceived = intArrayOf(0)
            } else {
                targetReceived = IntArray(length - firstNonZero)
                System.arraycopy(received, firstNonZero, targetReceived, 0, targetReceived.size)
            }
        }

        // A one-element array used as a flag; it stays true only when every syndrome is zero.
        val noError = BooleanArray(1)
        noError[0] = true
        val syndrome = IntArray(twoS)

        val means = target as GaloisField

        // Syndrome i is the codeword polynomial evaluated at the field element exp[generatorBase +
        // i], and the results are stored in reverse order.
        for (i in 0 until twoS) {
            val log = means.generatorBase + i
            val relevantLog = means.expTable[log]
            val eval: Int

            // At 0 the polynomial equals its constant term, the last coefficient.
            if (relevantLog == 0) {
                eval = targetReceived[targetReceived.size - 1]
            } else if (relevantLog == 1) {
                eval = targetReceived.fold(0) { sum: Int, coefficient: Int ->
                    sum xor coefficient
                }
            } else {
                // Horner's rule: multiply the running sum by the point and XOR in the next
                // coefficient.
                eval = targetReceived.drop(1).fold(targetReceived[0]) { sum: Int, coefficient: Int ->
                    means.multiply(relevantLog, sum) xor coefficient
                }
            }
            syndrome[twoS - 1 - i] = eval

            if (eval != 0) noError[0] = false
        }

        // All syndromes zero means no detectable error, and received is left unchanged.
        if (noError[0]) {
            return
        }

        // The Euclidean algorithm runs on x^twoS and the syndrome polynomial, with r kept as the
        // one of lower degree.
        var rLast = FieldPolynomial(means, syndrome)
        var r = means.monomial(twoS, 1)
        if (r.degree() >= rLast.degree()) {
            val temp = r
            r = rLast
            rLast = temp
        }
        val zero = means.zero
        var tLast = means.one
        var tLastLast = zero

        // Stops once the remainder degree drops below twoS / 2, which is when the remainder is the
        // error evaluator and tLast the error locator.
        while (r.degree() >= twoS / 2) {
            if (r.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            val dltInverse = means.inverse(r.coefficient(r.degree()))
            var q = zero
            // Long division of rLast by r: each step cancels the leading term and adds the
            // matching monomial to the quotient q.
            while (rLast.degree() >= r.degree() && !rLast.isZero()) {
                val degreeDiff = rLast.degree() - r.degree()
                val scale = means.multiply(rLast.coefficient(rLast.degree()), dltInverse)
                q = q.addOrSubtract(means.monomial(degreeDiff, scale))
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))
            }

            // Updates the locator sequence as t_i = q * t_{i-1} + t_{i-2}; in a characteristic-2
            // field, addOrSubtract serves for both.
            val t = q.multiply(tLast).addOrSubtract(tLastLast)

            if (rLast.degree() >= r.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            val temp = rLast
            rLast = r
            r = temp
            tLastLast = tLast
            tLast = t
        }

        // The locator must have a nonzero constant term so it can be scaled to sigma(0) = 1.
        val sigmaTildeAtZero = tLast.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }

        val inverse = means.inverse(sigmaTildeAtZero)
        // Sigma and omega are scaled by the same inverse, which keeps their ratio used by the
        // magnitude formula.
        val sigma2 = tLast.multiplyScalar(inverse)
        val omega = r.multiplyScalar(inverse)

        // Error locations are the inverses of the roots of sigma, so the decoder needs exactly as
        // many roots as sigma's degree.
        val errorLocations = when (val degree = sigma2.degree()) {
            // A degree-1 locator 1 + X·x has its single location X as the x coefficient, so no
            // search is needed.
            1 -> intArrayOf(sigma2.coefficient(1))
            else -> {
                val result = IntArray(degree)
                var e = 0
                // Tries every nonzero field element as a root and stops early once all roots are
                // found.
                for (i in 1 until means.size) {
                    if (e >= degree) break
                    if (sigma2.evaluateAt(i) == 0) {
                        result[e] = means.inverse(i)
                        e++
                    }
                }
                // Fewer roots than the degree means more errors than the code can correct.
                if (e != degree) {
                    throw ReedSolomonException("Error locator degree does not match number of roots")
                }
                result
            }
        }

        val xs = errorLocations
        val errorCount = xs.size

        val errorMagnitudes = IntArray(errorCount)

        // Forney's formula: magnitude = omega(Xi^-1) divided by the product over j ≠ i of (1 +
        // Xj·Xi^-1).
        for (i in 0 until errorCount) {
            val xiInverse = means.inverse(xs[i])
            var denominator = 1

            for (j in 0 until errorCount) {
                if (i != j) {
                    val factor = means.multiply(xs[j], xiInverse)
                    // Flipping the lowest bit equals 1 XOR factor, i.e. 1 + factor in the field;
                    // e.g. 6 becomes 7 and 5 becomes 4.
                    denominator = means.multiply(
                        denominator,
                        if ((factor and 1) == 0) factor or 1 else factor and 1.inv()
                    )
                }
            }

            val numerator = omega.evaluateAt(xiInverse)
            val unscaledMagnitude = means.multiply(numerator, means.inverse(denominator))

            errorMagnitudes[i] = unscaledMagnitude

            // With a nonzero generator base the magnitude is scaled by an extra Xi^-1.
            if (means.generatorBase != 0) {
                errorMagnitudes[i] = means.multiply(errorMagnitudes[i], xiInverse)
            }
        }

        // Each error is corrected in place by XORing its magnitude into the original received
        // array.
        for (i in xs.indices) {
            val location = xs[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // log(location) counts from the last coefficient, so a location with log 0 fixes
            // received[size - 1].
            val position = received.size - 1 - means.logTable[location]
            // A negative index means the locator points past the start of the codeword.
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            received[position] = received[position] xor errorMagnitudes[i]
        }
    }

    /**
     * With kind 19, a RESULT_OK reloads the basket and other results are ignored. With any other
     * kind, a result carrying data seeks the video on the current product image page to the
     * returned "media_position", or 0 if that extra is missing.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (this.kind) {
            19 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    (target as CommonBasketActivity).reloadBasket()
                }
            }
            else -> {

                // A result without data leaves playback unchanged.
                if (result.data != null) {

                    val viewPager = (target as Theme7ProductDetailActivity).imagePager!!
                    var found = false
                    var view: View? = null
                    try {
                        val currentItem = viewPager.currentItem
                        var i = 0
                        val viewPagerChildCount = viewPager.childCount
                        // Finds the page child whose layout position equals the pager's current
                        // item, skipping decor views.
                        while (i < viewPagerChildCount) {
                            val child: View = viewPager.getChildAt(i)
                            val lp = child.layoutParams as ViewPager.LayoutParams
                            // ViewPager.LayoutParams keeps the page position in a private field,
                            // so it is read by reflection.
                            val f: Field = lp.javaClass.getDeclaredField("position")
                            f.isAccessible = true
                            val position = f[lp] as Int
                            if (!lp.isDecor && currentItem == position) {
                                view = child
                                found = true
                                break
                            }
                            i++
                        }
                    } catch (e: NoSuchFieldException) {

                    } catch (e: IllegalArgumentException) {

                    } catch (e: IllegalAccessException) {

                    }
                    // When reflection fails or no child matches, view stays null and no seek
                    // happens.
                    if (!found) {
                        view = null
                    }
                    val playerView =
                        (view as RelativeLayout?)?.findViewById<PlayerView>(R.id.video_player)
                    // A page without a player view, or whose player is not a MediaPlayerImpl, also
                    // gets no seek.
                    val player = playerView?.player as MediaPlayerImpl?

                    player?.seek(5, result.data!!.getLongExtra("media_position", 0L))
                }
            }
        }
    }

    /**
     * The scan activity gets the failure through ScanTask with code 0 on its UI thread; the
     * exception and status code are not passed on.
     */
    override fun onFailure(ex: ApiException?, statusCode: Int) {
        (target as ScanActivity).runOnUiThread(ScanTask(this, 0))
    }

    /**
     * When the image view already shows a drawable, cross-fades from it to the new one over 300 ms
     * and returns true. With no current drawable, it hands the image to the target transition and
     * returns false whatever that call does.
     */
    override fun showImage(drawable: Any?, holder: ImageHolder): Boolean {
        val drawTo = drawable as Drawable
        val drawFrom: Drawable? = (holder.view as ImageView).drawable
        if (drawFrom != null) {
            val td = TransitionDrawable(arrayOf(drawFrom, drawTo))
            td.setCrossFadeEnabled(true)
            td.startTransition(300)
            (holder.view as ImageView).setImageDrawable(td)
            return true
        } else {
            (target as ImageTransition).showImage(drawTo, holder)
        }
        return false
    }

    /**
     * Hands the preview properties to the scan activity's UI thread as ActivityTask 10.
     */
    override fun onSuccess(statusCode: Int, result: Any?) {
        val dto = result as PreviewApplicationPropertiesDTO
        val runnable = ActivityTask(10, this, dto)
        (target as ScanActivity).runOnUiThread(runnable)
    }

    fun onAdsParamsFetched() {
        val branch = target as io.branch.referral.d
        branch.e.l(io.branch.referral.p_2.GAID_FETCH_WAIT_LOCK)
        branch.e.j("onAdsParamsFetchFinished")
    }

    override fun createResponse(step: ClassIdentifier?, element: SimpleName?): ArgumentVisitor? {
        return null
    }

    /**
     * Copies header values by their short key names into the target reader. A value of the wrong
     * type is ignored, and so is an empty "xs" string.
     */
    override fun applyOption(element: SimpleName, value: Any?) {
        val name = element.asString()
        var targetProp = target as HeaderReader
        if ("k" == name) {
            if (value is Int) {
                targetProp.headerKind = HeaderKind.getById(value)
            }

        } else if ("mv" == name) {
            if (value is IntArray)
                targetProp.metadataVersion = value
        } else if ("xs" == name) {
            if (value is String) {
                if (value.isNotEmpty()) {
                    targetProp.extraString = value
                }
            }
        } else if ("xi" == name) {
            if (value is Int) {
                targetProp.extraInt = value
            }
        } else if ("pn" == name && value is String && value.isNotEmpty()) {
            // the package name is not stored
        }
    }

    /**
     * The error is always logged, but it reaches the renderer's listeners only when the event
     * dispatcher has a handler.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        val handler: Handler? = eventDispatcher.handler
        if (handler != null) {
            handler.post(DispatchTask(eventDispatcher, audioSinkError, 1))
        }
    }

    /**
     * Reads two bytes as a big-endian unsigned value, e.g. 0x12 then 0x34 gives 0x1234.
     */
    @Throws(IOException::class)
    fun readUnsignedShort(): Int {
        return (target as InputStream).read().shl(8).and(0xFF00) or ((target as InputStream).read()
            .and(0xFF))
    }

    /**
     * Returns the number of bytes actually skipped, e.g. asking for 10 with 4 left returns 4; a
     * negative request returns 0.
     */
    @Throws(IOException::class)
    fun skipBytes(n: Long): Long {
        if (n < 0) {
            return 0
        }
        var rem = n
        while (rem > 0) {
            val x = (target as InputStream).skip(rem)
            if (x > 0) {
                rem -= x
            } else {
                // skip may return 0 without reaching the end, so one byte is read to tell end of
                // stream (-1) from a stall.
                if ((target as InputStream).read() == -1) {
                    break
                } else {
                    rem--
                }
            }
        }
        return n - rem
    }

    /**
     * Writes a value tree to obj by recursion on the runtime type. Nulls, strings, numbers,
     * booleans, i0_2 values, dates, maps, collections and arrays each take their own branch, and
     * any other object is written as "[OBJECT]".
     */
    fun objectToStream(value: Any?, obj: j0_2, shouldRedactKeys: Boolean) {
        if (value == null) {
            obj.D()
        } else if (value is String) {
            obj.U(value)
        } else if (value is Number) {
            obj.S(value)
        } else if (value is Boolean) {
            obj.V(value)
        } else if (value is i0_2) {
            value.toStream(obj)
        } else if (value is Date) {
            obj.U(DateFormats.toIso8601(value))
        } else if (value is Map<*, *>) {
            obj.g()
            for ((k, v) in value) {
                // Entries whose key is not a String are skipped entirely, both key and value.
                if (k is String) {
                    obj.B(k)

                    if (shouldRedactKeys) {
                        // redact this key if it matches a rule
                        val redactKeys = target as Set<String>
                        // Matching is a case-insensitive substring test, so rule "password"
                        // redacts key "userPassword".
                        if (redactKeys.any { rule: String -> k.contains(rule, ignoreCase = true) }) {
                            obj.U("[REDACTED]")
                            continue
                        }
                    }

                    // write the value
                    objectToStream(v, obj, shouldRedactKeys)
                }
            }
            obj.t()
        } else if (value is Collection<*>) {
            // Elements of collections and arrays are written with redaction off, although nested
            // maps inside map values keep the caller's flag.
            obj.d()
            for (el in value) {
                objectToStream(el, obj, false)
            }
            obj.q()
        } else if (value.javaClass.isArray) {
            obj.d()
            // Arrays of primitives and objects are read through reflection so one branch covers
            // every array type.
            val length: Int = java.lang.reflect.Array.getLength(value)
            for (i in 0 until length) {
                objectToStream(java.lang.reflect.Array.get(value, i), obj, false)
            }
            obj.q()
        } else {
            obj.U("[OBJECT]")
        }
    }

    /**
     * Returns a cached compiled Pattern for the regex, compiling and caching it on a miss; both
     * kind branches run the same code.
     */
    fun patterns(regex: String): Pattern {
        when (kind) {
            6 -> {
                val a: SizeGroup = target as SizeGroup
                // The cache is locked only for the lookup and the insert, and compilation runs
                // outside the lock.
                val cached = synchronized(a) { a.cache.get(regex) as Pattern? }
                if (cached != null) {
                    return cached
                }
                val pattern = Pattern.compile(regex)
                val b: SizeGroup = target as SizeGroup
                synchronized(b) { b.cache.put(regex, pattern) }
                return pattern
            }
            else -> {
                val a: SizeGroup = target as SizeGroup
                val cached = synchronized(a) { a.cache.get(regex) as Pattern? }
                if (cached != null) {
                    return cached
                }
                val pattern = Pattern.compile(regex)
                val b: SizeGroup = target as SizeGroup
                synchronized(b) { b.cache.put(regex, pattern) }
                return pattern
            }
        }
    }

    /**
     * Sums the pending events of all trackers, counting 0 for a tracker that is in the crash state
     * or whose read throws.
     */
    fun countEntries(): Int {
        synchronized(this) {
            var count = 0
            for (tracker in (target as HashMap<EventKey, EventTracker>).values) {
                count += synchronized(tracker) {
                    // CrashShield decides whether a tracker may run; a throw is handed to it and
                    // then counted as 0.
                    if (!CrashShield.isCrashing(tracker)) {
                        try {
                            tracker.pending.size
                        } catch (e: Throwable) {
                            CrashShield.handle(tracker, e)
                            0
                        }
                    } else {
                        0
                    }
                }
            }
            return count
        }
    }

    /**
     * Pushes a piece onto the rope stack so that the stack stays ordered by depth. Balanced pieces
     * are merged with too-short pieces on top, and unbalanced RopeStrings are split into their
     * children.
     */
    fun pushRope(argRope: ByteSequence) {
        if (argRope.isBalanced()) { // Balanced pieces are inserted directly.
            val insertedLeafSize: Int = argRope.size()
            // minLengthByDepth must be sorted for the binary search; a miss returns -(insertion
            // point) - 1.
            var depthBin = Arrays.binarySearch(RopeString.minLengthByDepth, insertedLeafSize)
            if (depthBin < 0) {
                // Turns a miss into the index of the largest entry below the size: between entries
                // k and k+1 the search returns -(k+2), giving k.
                depthBin = -(depthBin + 1) - 1
            }
            // The new piece goes on as-is only if the top of the stack is at least the minimum
            // length one depth deeper.
            val minLeafLength: Int = RopeString.minLengthByDepth[depthBin + 1]
            val stack: Stack<ByteSequence> = target as Stack<ByteSequence>
            if (stack.isEmpty() || stack.peek().size() >= minLeafLength) {
                // Either there is no rope on the stack, or the first element is at least as
                // long as the minimum leaf length we desire.  In either case, the new tree
                // will just be the incoming rope.
                stack.push(argRope)
            } else {
                // Compare the top of stack with the minimum lengths for a leaf node.

                val minLength: Int = RopeString.minLengthByDepth[depthBin]

                // minLength is the minimum length a node must be to be merged with the incoming leaf.

                // Obtain first leaf.
                var rope: ByteSequence = stack.pop()

                // Shorter pieces under the top are joined first, left to right, so byte order is
                // kept.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left: ByteSequence = stack.pop()
                    rope = RopeString(left, rope)
                }

                // Start the new rope.
                var currentParent: RopeString = RopeString(
                    rope,
                    argRope
                )

                // Add parents in while the new one is the right child.
                while (!stack.isEmpty()) {
                    // Each new parent's depth is found again from its total length to decide
                    // whether the next stack piece is too short to stay separate.
                    var index: Int =
                        Arrays.binarySearch(RopeString.minLengthByDepth, currentParent.totalLength)
                    if (index < 0) {
                        index = -(index + 1) - 1
                    }
                    val minSize: Int = RopeString.minLengthByDepth[index + 1]
                    // A piece long enough for the parent's depth stays on the stack, and merging
                    // stops there.
                    if (stack.peek().size() >= minSize) {
                        break
                    }
                    val left: ByteSequence = stack.pop()
                    currentParent = RopeString(
                        left,
                        currentParent
                    )
                }

                // Put the assembled rope onto the stack.
                stack.push(currentParent)
            }
        } else if (argRope is RopeString) {
            // Recursively push left first.
            val rope: RopeString = argRope
            // Left before right keeps the bytes in order on the stack.
            pushRope(rope.left)
            pushRope(rope.right)
        } else {
            // Only balanced pieces and RopeString are supported; any other ByteSequence type
            // throws.
            val errorMessage: String = GraphQlHelper.concat(
                StringBuilder(
                    argRope.javaClass.toString()
                        .length + 49
                ),
                "Has a new type of ByteString been created? Found ",
                argRope.javaClass.toString()
            )
            throw IllegalArgumentException(errorMessage)
        }
    }

    /**
     * Returns the tracker for the key, creating one only when attribution ids are available;
     * otherwise returns null and stores nothing.
     */
    fun getOrCreateTracker(key: EventKey): EventTracker? {
        synchronized(this) {
            val trackers = target as HashMap<EventKey, EventTracker>
            var tracker: EventTracker? = trackers.get(key)
            if (tracker == null) {
                val ctx: Context = SdkContext.applicationContext()
                val ids: AttributionIds? = AttributionLookup.fetch(ctx)
                if (ids != null) {
                    tracker = EventTracker(ids, DeviceIds.anonymousId(ctx))
                }
            }
            // An existing tracker is put back under the same key, which leaves the map unchanged.
            if (tracker == null) {
                return null
            }
            trackers.put(key, tracker)
            return tracker
        }
    }

    /**
     * Locks the same monitor as getOrCreateTracker, which reenters it for each key.
     */
    @Synchronized
    fun sendEvents(events: StoredEvents?) {
        if (events == null) {
            return
        }

        var entrySet: Set<Map.Entry<EventKey, List<LoggedEvent>>>? = null
        // A crash state or a throw while reading the events leaves entrySet null.
        if (!CrashShield.isCrashing(events)) {
            try {
                entrySet = events.eventsByKey.entries
            } catch (e: Throwable) {
                CrashShield.handle(events, e)
            }
        }
        // Events for a key without a tracker are dropped.
        for ((key, loggedEvents) in entrySet!!) {
            val tracker = getOrCreateTracker(key)
            if (tracker != null) {
                for (event in loggedEvents) {
                    tracker.addEvent(event)
                }
            }
        }
    }

    /**
     * Returns the map's live key view rather than a copy.
     */
    @Synchronized
    fun getStateKeys(): Set<*> {
        return (target as HashMap<*, *>).keys
    }

    /**
     * The message names the option, e.g. paramName "appVersion" gives "config.appVersion".
     */
    fun warnInvalidConfig(paramName: String) {
        (target as com.bugsnag.android.t).p.a("Invalid null value supplied to config." + paramName + ", ignoring")
    }

    fun setLaunchDuration(duration: Long) {
        val tc = target as com.bugsnag.android.t
        // Zero and above are accepted; a negative value leaves the target unchanged and only
        // produces the message.
        if (duration >= 0) {
            tc.j = duration
        } else {
            val errorMsg =
                "Invalid configuration value detected. Option launchDurationMillis should be a positive long value." + "Supplied value is $duration"
            tc.p.a(errorMsg)
        }
    }
}
