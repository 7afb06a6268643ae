/*
 * Collects unrelated helpers behind one class that implements several interfaces. Instances act as
 * a KeyFactory lookup, a TreeSet factory for Gson, and a card padding updater that reads and
 * writes fields of the card's delegate drawable. The companion holds okio source and sink
 * factories over streams, sockets and files, plus Base64 and hex conversion and bean-style
 * property-name derivation from Jackson AnnotatedMethod names. It also holds coroutine Flow
 * helpers and shared sentinel objects. The property-name helpers route through the two
 * decapitalize functions, collectLatestAction routes through buffer, and firstOrThrow depends on
 * the NULL_VALUE sentinel.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.ui.support

import okio.buffer
import android.util.Base64

import androidx.cardview.widget.CardView

import kotlinx.coroutines.Job

import fb.q1_2
import fb.r1_2
import fb.s1_2

import kotlinx.coroutines.flow.StateFlow

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.NoSuchElementException
import java.util.TreeSet
import java.util.concurrent.CancellationException

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod
import com.fasterxml.jackson.databind.util.ClassUtil

import ads2.dn1
import com.google.crypto.tink.subtle.EngineWrapper
import ads2.h82
import ads2.oj0
import ads2.ej2

import za.sb_2

/**
 * Instances hold no fields of their own, so every instance behaves the same; the companion's
 * instances differ only in identity.
 */
open class IoUtils() : q1_2, com.google.gson.internal.ObjectConstructor<Any>, r.b_2, EngineWrapper<Any>, h82, ej2 {

    /**
     * The ConstructorConstructor argument is not stored or read; this simply delegates to the
     * no-argument constructor.
     */
    constructor(ignored: com.google.gson.internal.ConstructorConstructor) : this()

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(string: String, provider: Provider?): Any {
        return if (provider == null) {
            KeyFactory.getInstance(string)
        } else {
            KeyFactory.getInstance(string, provider)
        }
    }

    override fun construct(): Any {
        // A new TreeSet is created on every call and has no comparator, so elements added later
        // must be mutually Comparable or insertion throws.
        return TreeSet<Any>()
    }

    override fun d_5(codeException: Any?): Any {
        val e: Exception? = codeException as Exception?
        return ""
    }

    override fun zza_2(): Any {
        val flag: r1_2 = s1_2.b
        return sb_2.B.zza().f()
    }

    fun getCardDelegate(delegate: r.a_2): r.c_2 {
        // Throws ClassCastException if the delegate's a field is not an r.c_2; getRadius, getInset
        // and updateRadius all depend on this cast.
        return (delegate as r.a_2).a as r.c_2
    }

    fun getRadius(delegate: r.a_2): Float {
        // The radius is stored in the e field of the drawable returned by getCardDelegate.
        return getCardDelegate(delegate).e
    }

    fun getInset(delegate: r.a_2): Float {
        // The inset is stored in the a field of the same drawable.
        return getCardDelegate(delegate).a
    }

    fun updateRadius(delegate: r.a_2, radius: Float) {
        val drawable = getCardDelegate(delegate)
        val cardDelegate = delegate as r.a_2
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val delegateFlag = cardDelegate.a()
        // The drawable is changed only when the radius, the card's compat-padding flag, or the
        // delegate's a() result differs from what it holds. Calling c(null) and invalidateSelf
        // only then avoids redundant work.
        if (radius != drawable.e || drawable.f != useCompatPadding || drawable.g != delegateFlag) {
            drawable.e = radius
            drawable.f = useCompatPadding
            drawable.g = delegateFlag
            drawable.c(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card gets zero padding on all four sides, whatever the
        // radius.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.b(0, 0, 0, 0)
        } else {
            // Radius and inset are read back after the update above, so the padding uses the new
            // radius.
            val currentRadius = getCardDelegate(delegate).e
            val inset = getCardDelegate(delegate).a
            // Each padding value is rounded up to a whole pixel: 3.2 becomes 4. Horizontal padding
            // is applied to left and right, and vertical padding to top and bottom.
            val horizontalPadding = Math.ceil(r.d_2.a(currentRadius, inset, cardDelegate.a()).toDouble()).toInt()
            val verticalPadding = Math.ceil(r.d_2.b(currentRadius, inset, cardDelegate.a()).toDouble()).toInt()
            cardDelegate.b(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    companion object {
        @JvmField
        val sharedIoUtils = IoUtils()

        @JvmField
        val defaultInstance = IoUtils()

        @JvmField
        val sharedDispatcher = dn1()

        @JvmField
        val sharedLock = oj0()

        /**
         * These sentinels are compared by identity (===), not by their labels. NULL_VALUE lets
         * firstOrThrow tell "nothing stored" apart from a stored null.
         */
        @JvmField
        val NULL_VALUE: jh.u_2 = jh.u_2("NULL")

        @JvmField
        val NO_DECISION: Any = jh.u_2("NO_DECISION")

        @JvmField
        val UNINITIALIZED_VALUE: jh.u_2 = jh.u_2("UNINITIALIZED")

        /**
         * Indexed by a 4-bit value from 0 to 15; index 11 yields 'B'. toHexUpper reads this table.
         */
        @JvmField
        val HEX_UPPER_DIGITS = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F',
        )

        /**
         * Lower-case counterpart read by toHexLower; index 11 yields 'b'.
         */
        @JvmField
        val HEX_LOWER_DIGITS = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f',
        )


        /**
         * Returns a sink that writes to [outputStream].
         */
        @JvmStatic
        fun outputStreamSink(outputStream: OutputStream): okio.Sink {
            // The sink gets a fresh okio Timeout, which has no deadline until one is set on it.
            return bi.y_2(outputStream, okio.Timeout())
        }


        /**
         * Returns a sink that writes to the output stream of [socket].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun socketSink(socket: Socket): okio.Sink {
            // The timeout is built from the socket so that the returned sink, which is the
            // timeout-wrapped one, is governed by it; the raw stream sink is not returned.
            val timeout: bi.h0_2 = bi.h0_2(socket)
            val sink: bi.y_2 = bi.y_2(socket.getOutputStream(), timeout)
            return timeout.sink(sink)
        }

        /**
         * Returns a sink that writes to [file]. If [append] is true the bytes will be written
         * to the end of the file rather than the beginning.
         *
         * @throws FileNotFoundException if [file] cannot be opened for writing.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun fileSink(file: File, append: Boolean = false): okio.Sink {
            // With append false, FileOutputStream truncates an existing file before writing.
            return outputStreamSink(FileOutputStream(file, append))
        }


        @JvmStatic
        fun fileSource(file: File): okio.Source {
            // Uses Timeout.NONE rather than a fresh Timeout; FileInputStream throws
            // FileNotFoundException when the file cannot be opened.
            return bi.s_2(FileInputStream(file), okio.Timeout.NONE)
        }


        /**
         * Returns a source that reads from [inputStream].
         */
        @JvmStatic
        fun inputStreamSource(inputStream: InputStream): okio.Source {
            // Like outputStreamSink, this source gets its own fresh Timeout.
            return bi.s_2(inputStream, okio.Timeout())
        }

        /**
         * Returns a source that reads from the input stream of [socket].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun socketSource(socket: Socket): okio.Source {
            // As in socketSink, the returned source is the timeout-wrapped one built around the
            // socket's input stream.
            val timeout: bi.h0_2 = bi.h0_2(socket)
            val source: bi.s_2 = bi.s_2(socket.getInputStream(), timeout)
            return timeout.source(source)
        }


        @JvmStatic
        fun bufferedSource(input: okio.Source): okio.BufferedSource {
            // okio's buffer() extension wraps the source so it can be read in larger chunks and by
            // typed reads.
            return input.buffer()
        }

        @JvmStatic
        fun bufferedSink(sink: okio.Sink): okio.BufferedSink {
            // okio's buffer() extension; bytes written to the result reach the underlying sink
            // only when it is flushed or closed.
            return sink.buffer()
        }

        @JvmStatic
        fun base64Decode(string: String, urlSafe: Boolean): ByteArray {
            // URL-safe mode expects the '-' and '_' alphabet with no padding or line breaks;
            // otherwise the standard alphabet without line breaks is used.
            val bytes = Base64.decode(
                string,
                if (urlSafe) Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING else Base64.NO_WRAP
            )
            // An empty result is an error only when the input was non-empty; an empty string
            // decodes to an empty array.
            if (bytes.isEmpty() && string.isNotEmpty()) {
                throw IllegalArgumentException(
                    if (string.isNotEmpty()) "Unable to decode $string"
                    else StringBuilder("Unable to decode $string").toString(),
                )
            }
            return bytes
        }

        @JvmStatic
        fun base64Encode(byte: ByteArray, urlSafe: Boolean): String {
            // For bytes 0xFB 0xFF, standard mode gives "+/8=" and URL-safe mode gives "-_8".
            // Neither mode inserts line breaks.
            val opts = if (urlSafe) Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING else Base64.NO_WRAP
            return Base64.encodeToString(byte, opts)
        }


        /**
         * Maps an encoding constant to its bitrate.
         *
         * @throws IllegalArgumentException for an unsupported value.
         */
        @JvmStatic
        fun bitrateForLevel(videoLevel: Int): Int {
            // Each value maps to a fixed rate; 6 and 18 share 768000, 8 gives 2250000, and values
            // not listed, such as 13, throw.
            return when (videoLevel) {
                5 -> 80_000
                6, 18 -> 768_000
                7 -> 192_000
                8 -> 2_250_000
                9 -> 40_000
                10 -> 100_000
                11 -> 16_000
                12 -> 7_000
                14 -> 3_062_500
                15 -> 8_000
                16 -> 256_000
                17 -> 336_000
                else -> throw IllegalArgumentException()
            }
        }


        @JvmStatic
        fun decapitalizeFromIndex(name: String, firstAfter: Int): String? {
            // Returns null when nothing follows the prefix, as for "get" with firstAfter 3. An
            // index past the end throws.
            if (name.length == firstAfter) {
                return null
            }
            val first: Char = name.get(firstAfter)
            val modified: Char = (Character.toLowerCase(first))

            // 如果已经是小写，直接返回从该位置开始的子串
            if (first == modified) {
                // Already lower-case: "getname" from index 3 gives "name".
                return name.substring(firstAfter)
            }


            // 检查下一个字符是否为大写
            var p = firstAfter + 1
            var l = name.length
            // Two leading capitals keep the rest intact: "getURL" from index 3 gives "URL".
            if ((p < l) && Character.isUpperCase(name.get(p))) {
                // 第一个两个字符都是大写，不作处理
                return name.substring(firstAfter)
            }

            // 否则将第一个改小写，但后面所有字符都要保持不动
            val sb = StringBuilder(l - firstAfter).apply { append(modified) }
            // Only the first character is lowered and the rest is copied as is: "getName" gives
            // "name", and "getNameId" gives "nameId".
            sb.append(name, p, l)
            return sb.toString()
        }



        /**
         * Returns the bytes as upper-case hex digits; if [omitLeadingZero] is true, a zero
         * last byte is left out.
         */
        @JvmStatic
        fun ByteArray.toHexUpper(omitLeadingZero: Boolean): String {
            // Capacity is two characters per byte. The result is shorter only when the last byte
            // is skipped.
            val result = StringBuilder(size + size)
            for (i in indices) {
                // With omitLeadingZero true, bytes 0x1A 0x00 give "1A". A single zero byte gives
                // the empty string.
                if (omitLeadingZero && i == lastIndex && (this[i].toInt() and 0xff) == 0) break
                // The high nibble comes first: 0x1A gives '1' then 'A'.
                result.append(HEX_UPPER_DIGITS[(this[i].toInt() and 0xf0) ushr 4])
                result.append(HEX_UPPER_DIGITS[this[i].toInt() and 0xf])
            }
            return result.toString()
        }

        @JvmStatic
        fun ByteArray.toHexLower(): String {
            val result = CharArray(this.size + this.size)
            var index = 0
            this.forEach {
                // Masking with 255 turns a negative byte into 0 to 255, so -1 becomes 0xff and
                // produces "ff" rather than a negative index.
                val unsigned = it.toInt() and 255
                result[index++] = HEX_LOWER_DIGITS[unsigned.ushr(4)]
                result[index++] = HEX_LOWER_DIGITS[unsigned and 15]
            }

            return String(result)
        }

        /**
         * Convert a string of hexadecimal digits into the corresponding byte array
         */
        @JvmStatic
        fun hexToBytes(v: String): ByteArray {
            val length = v.length
            // An odd length is rejected before any parsing: "abc" fails here.
            require(length % 2 == 0) { "Hex string has odd number of characters" }

            val out = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                var j = i + 2
                // Each pair is parsed as base-16, so "0aFF" gives 0x0A and 0xFF (stored as -1). A
                // non-hex pair makes parseInt throw NumberFormatException.
                out[i / 2] = Integer.parseInt(v.substring(i, j), 16).toByte()
                i = j
            }

            return out
        }

        @JvmStatic
        fun decapitalizeRun(name: String, firstAfter: Int): String? {
            // The same null and already-lower-case rules as decapitalizeFromIndex apply here.
            if (name.length == firstAfter) {
                return null
            }
            val first: Char = name.get(firstAfter)
            val modified: Char = (Character.toLowerCase(first))

            // 如果已经是小写，直接返回从该位置开始的子串
            if (first == modified) {
                return name.substring(firstAfter)
            }
            // 否则明确第一个字符需要改变，可以顺便用SB拼凑
            // 并且逻辑上拼也比较方便
            val l = name.length
            val sb = StringBuilder(l - firstAfter).apply { append(modified) }


            // 尝试找后面，判断是否还要修改其它
            var p = firstAfter + 1
            // Every character up to the first one unchanged by toLowerCase is lowered.
            // "getURLValue" from index 3 gives "urlvalue", because V is lowered too and the loop
            // stops at 'a'.
            while (p < l) {
                val first = name.get(p)
                val modified = Character.toLowerCase(first)
                if (first == modified) {
                    // 好，原字符是小写，那么放入，然后直接copy剩下的内容
                    sb.append(name, p, l)
                    // The first unchanged character and everything after it are copied as is, so a
                    // digit or lower-case letter ends the run.
                    break;
                }
                sb.append(modified)
                p += 1
            }
            return sb.toString()
        }

        @JvmStatic
        fun AnnotatedMethod.propertyName(prefix: String, decap: Boolean): String? {
            // The prefix is matched against the method's own name. A name without the prefix
            // yields null, and a name equal to the prefix also yields null through the
            // decapitalize helpers.
            val propName: String = this.getName()
            if (propName.startsWith(prefix)) {
                val index = prefix.length
                // decap selects one of two rules. True lowers only the first letter, unless the
                // second is also upper-case. False lowers the whole leading upper-case run.
                return if (decap) decapitalizeFromIndex(propName, index) else decapitalizeRun(propName, index)
            }
            return null
        }

        @JvmStatic
        fun AnnotatedMethod.isGetterPropertyName(name: String, decap: Boolean): String? {
            // The name checked is the argument, not the method's getName(). "isActive" gives
            // "active" only under the return-type check below.
            if (name.startsWith("is")) {
                val rt = this.getRawType()
                // An "is" prefix only names a property when getRawType() is Boolean, boxed or primitive.
                if (rt == Boolean::class.javaObjectType || rt == Boolean::class.javaPrimitiveType) {
                    return if (decap) decapitalizeFromIndex(name, 2) else decapitalizeRun(name, 2)
                }
            }
            return null
        }

        @JvmStatic
        fun AnnotatedMethod.getterPropertyName(name: String, decap: Boolean): String? {
            // For a plain name, "getValue" gives "value". Only getCallbacks and getMetaClass get
            // extra return-type checks before that.
            if (name.startsWith("get")) {
                // Simple check for well known conflicting property name.
                if ("getCallbacks" == name) {
                    val rt = this.getRawType()

                    // getCallbacks is skipped when it returns an array whose component type,
                    // through ClassUtil.getPackageName, names a repackaged cglib class.
                    val isSpringCglibInjected = rt != null && rt.isArray && ClassUtil.getPackageName(rt.componentType)?.run {
                        contains(".cglib")
                                && (startsWith("net.sf.cglib") || startsWith("org.hibernate.repackage.cglib") || startsWith("org.springframework.cglib"))
                    } == true
                    if (isSpringCglibInjected) {
                        return null
                    }
                } else if ("getMetaClass" == name) {
                    val rt = this.getRawType()

                    // getMetaClass is skipped when it returns a non-array type that ClassUtil.getPackageName
                    // reports under groovy.lang.
                    if (rt != null && !rt.isArray && ClassUtil.getPackageName(rt)?.startsWith("groovy.lang") == true) {
                        return null
                    }
                }
                // Both special names fall through to the normal derivation when their type check
                // does not match.
                return if (decap) decapitalizeFromIndex(name, 3) else decapitalizeRun(name, 3)
            }
            return null
        }

        @JvmStatic
        fun <T> createActorChannel(con: MutableStateFlow<T>): StateFlow<T> = con.asStateFlow()

        @JvmStatic
        fun buffer(
            channel: Flow<*>,
            capacity: Int = -2, // BUFFERED
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Flow<*> {
            // -2 is BUFFERED, -1 is CONFLATED
            require(capacity >= 0 || capacity == -2 || capacity == -1) {
                "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
            }
            // CONFLATED with a non-SUSPEND overflow policy is rejected before any desugaring.
            require(capacity != -1 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            // desugar CONFLATED to (capacity = 0, DROP_OLDEST)
            val onBufferOverflow = when (capacity) {
                -1 -> BufferOverflow.DROP_OLDEST
                else -> onBufferOverflow
            }
            // CONFLATED (-1) becomes capacity 0 with DROP_OLDEST. BUFFERED (-2) and non-negative
            // sizes pass through unchanged.
            val capacity = when (capacity) {
                -1 -> 0
                else -> capacity
            }
            // A fusible flow is rebuilt through its own fuse call instead of being wrapped a
            // second time.
            return if (channel is FusibleFlow<*>) channel.fuse(EmptyCoroutineContext, capacity, onBufferOverflow) else
                channel.buffer(capacity, onBufferOverflow)
        }

        /**
         * Collects this flow into [collector]. Returns the exception thrown upstream, or null
         * when collection completes; exceptions thrown by the collector are rethrown.
         */
        @JvmStatic
        suspend fun <T> Flow<T>.collectCatching(collector: FlowCollector<T>): Throwable? {
            // Receives any exception thrown downstream by the collector
            val fromDownstream = Ref.ObjectRef<Throwable?>()
            try {
                // Reaching the return means upstream and collector both finished without throwing.
                this.collect(hh.o(collector, fromDownstream))
                return null
            } catch (e: Throwable) {
                val downstream = fromDownstream.element
                // An exception that is the one the collector recorded goes straight to the final
                // rethrow.
                if (downstream == null || downstream != e) {
                    val job = coroutineContext[Job]
                    val cancellationCause = if (job != null && job.isCancelled) job.getCancellationException() else null
                    // An exception equal to the job's cancellation cause is also rethrown as is.
                    if (cancellationCause == null || cancellationCause != e) {
                        // With nothing recorded downstream, the throwable came from upstream and
                        // is returned rather than thrown.
                        if (downstream == null) {
                            return e
                        }
                        // When both sides failed, a cancellation is attached to the collector's
                        // exception; any other upstream error is thrown with the collector's
                        // exception attached to it.
                        if (e is CancellationException) {
                            downstream.addSuppressed(e)
                            throw downstream
                        }
                        e.addSuppressed(downstream)
                        throw e
                    }
                }
                throw e
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                // A null message produces an IllegalArgumentException with no message.
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        suspend fun Flow<*>.collectLatestAction(action: Function2<*, *, *>) {
            val transform = hh.s_2(action, null)
            // Capacity 0 with the default SUSPEND policy means the transformed flow is not
            // buffered. transformLatest drops the work for an older value when a newer one
            // arrives.
            buffer(this.transformLatest(transform), 0).collect()
        }

        @JvmStatic
        fun <T> consumingFlow(channel: ReceiveChannel<T>): Flow<T> {
            // consumeAsFlow allows a single collection and cancels the channel when that
            // collection ends.
            return channel.consumeAsFlow()
        }

        @JvmStatic
        suspend fun Flow<*>.firstOrThrow(): Any? {
            val result = Ref.ObjectRef<Any?>()
            result.element = NULL_VALUE
            val collector = hh.u_2(result)
            try {
                // Only an ih.a_2 whose owner is this very collector is swallowed. One raised by
                // another collector, such as in a nested flow, propagates.
                this.collect(collector)
            } catch (e: ih.a_2) {
                if (e.owner !== collector) {
                    throw e
                }
            }
            val value = result.element
            // If result.element still holds the sentinel after collection, nothing replaced it, so
            // the flow is treated as empty.
            if (value === NULL_VALUE) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        suspend fun Flow<*>.firstOrNull(): Any? {
            // The result starts as null, so an empty flow and a null element both return null.
            val result = Ref.ObjectRef<Any?>()
            val collector = hh.w_2(result)
            try {
                this.collect(collector)
            } catch (e: ih.a_2) {
                if (e.owner !== collector) {
                    throw e
                }
            }
            return result.element
        }

        @JvmStatic
        fun requireSegment(value: Any?): jh.s_2 {
            // Compared by identity with the marker. Any other value is cast, and the cast throws
            // ClassCastException when it is not a jh.s_2.
            if (value === SegmentMarkers.NO_SEGMENT) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as jh.s_2
        }

        @JvmStatic
        fun isGetsocknameError(error: AssertionError): Boolean {
            var result = false
            // True only when the error has a cause and its message contains "getsockname failed".
            // A matching message with no cause gives false.
            if (error.cause != null) {
                val message = error.message
                if (message?.contains("getsockname failed") == true) {
                    result = true
                }
            }
            return result
        }

        @JvmStatic
        fun <T> receivingFlow(channel: ReceiveChannel<T>): Flow<T> {
            // Unlike consumingFlow, receiveAsFlow allows several collectors, and each received
            // element goes to only one of them.
            return channel.receiveAsFlow()
        }
    }
}
