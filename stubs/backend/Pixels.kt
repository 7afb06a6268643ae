// Stand-in for the app's backend: the plain image methods its answers are computed with (object regions,
// filling from the surroundings, sharpening, colour effects, a cartoon look, a short video).
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture

/** An image as ARGB pixels, row by row; [alpha] when the source had an alpha channel. */
class Img(val w: Int, val h: Int, val px: IntArray = IntArray(w * h), val alpha: Boolean = false)

/** An object found on a picture: its box (right and bottom exclusive) and its mask the size of the box. */
class Region(val l: Int, val t: Int, val r: Int, val b: Int, val mask: Img)

fun readImg(bytes: ByteArray): Img? {
    val bi = ImageIO.read(ByteArrayInputStream(bytes)) ?: return null
    return Img(bi.width, bi.height, bi.getRGB(0, 0, bi.width, bi.height, null, 0, bi.width), bi.colorModel.hasAlpha())
}

private fun Img.encode(type: Int, format: String): ByteArray {
    val bi = BufferedImage(w, h, type)
    bi.setRGB(0, 0, w, h, px, 0, w)
    return ByteArrayOutputStream().also { ImageIO.write(bi, format, it) }.toByteArray()
}

fun Img.jpeg() = encode(BufferedImage.TYPE_INT_RGB, "jpg")
fun Img.png() = encode(BufferedImage.TYPE_INT_ARGB, "png")

fun red(p: Int) = p shr 16 and 255
fun green(p: Int) = p shr 8 and 255
fun blue(p: Int) = p and 255
fun lum(p: Int) = (red(p) * 299 + green(p) * 587 + blue(p) * 114) / 1000
fun rgb(r: Int, g: Int, b: Int) = (0xFF shl 24) or (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
fun rgb(r: Double, g: Double, b: Double) = rgb(r.roundToInt(), g.roundToInt(), b.roundToInt())

fun Img.map(f: (Int) -> Int) = Img(w, h, IntArray(px.size) { f(px[it]) })

fun Img.crop(l: Int, t: Int, r: Int, b: Int) = Img(r - l, b - t, IntArray((r - l) * (b - t)) { px[(t + it / (r - l)) * w + l + it % (r - l)] })

/** Bilinear resize, alpha included. */
fun Img.resized(nw: Int, nh: Int): Img {
    if (nw == w && nh == h) return this
    val out = IntArray(nw * nh)
    for (y in 0 until nh) {
        val fy = ((y + 0.5) * h / nh - 0.5).coerceIn(0.0, h - 1.0)
        val y0 = fy.toInt(); val y1 = min(y0 + 1, h - 1); val ay = fy - y0
        for (x in 0 until nw) {
            val fx = ((x + 0.5) * w / nw - 0.5).coerceIn(0.0, w - 1.0)
            val x0 = fx.toInt(); val x1 = min(x0 + 1, w - 1); val ax = fx - x0
            var p = 0
            for (s in intArrayOf(24, 16, 8, 0)) {
                fun c(i: Int) = px[i] ushr s and 255
                val top = c(y0 * w + x0) * (1 - ax) + c(y0 * w + x1) * ax
                val bottom = c(y1 * w + x0) * (1 - ax) + c(y1 * w + x1) * ax
                p = p or ((top * (1 - ay) + bottom * ay).roundToInt() shl s)
            }
            out[y * nw + x] = p
        }
    }
    return Img(nw, nh, out, alpha)
}

/** The pixels a mask marks: not transparent, or light where the mask has no alpha. */
fun marked(m: Img) = BooleanArray(m.px.size) { if (m.alpha) m.px[it] ushr 24 != 0 else lum(m.px[it]) > 127 }

/** A mask image: opaque white where [mask] is set, transparent elsewhere. */
fun maskImg(mask: BooleanArray, w: Int) = Img(w, mask.size / w, IntArray(mask.size) { if (mask[it]) -1 else 0 }, true)

/** Calls [f] with each neighbour of pixel [i] (4 or, with [diagonal], 8 of them). */
private inline fun neighbours(i: Int, w: Int, h: Int, diagonal: Boolean, f: (Int) -> Unit) {
    val x = i % w; val y = i / w
    for (dy in -1..1) for (dx in -1..1) {
        if ((dx == 0 && dy == 0) || (!diagonal && dx != 0 && dy != 0)) continue
        if (x + dx in 0 until w && y + dy in 0 until h) f(i + dy * w + dx)
    }
}

/** The 4-connected regions of set pixels with at least [minSize] pixels, largest first, as pixel indices. */
fun components(on: BooleanArray, w: Int, h: Int, minSize: Int): List<IntArray> {
    val seen = BooleanArray(on.size)
    val stack = IntArray(on.size)
    val found = ArrayList<IntArray>()
    for (start in on.indices) {
        if (!on[start] || seen[start]) continue
        var n = 0; var read = 0
        stack[n++] = start; seen[start] = true
        while (read < n) neighbours(stack[read++], w, h, false) { if (on[it] && !seen[it]) { seen[it] = true; stack[n++] = it } }
        if (n >= minSize) found += stack.copyOf(n)
    }
    return found.sortedByDescending { it.size }
}

/** Regions whose colour stands out from the most common border colour (one spanning nearly all is background). */
fun findObjects(img: Img): List<Region> {
    val w = img.w; val h = img.h
    val border = img.px.indices.filter { it % w == 0 || it % w == w - 1 || it / w == 0 || it / w == h - 1 }.map { img.px[it] }
    val bucket = border.groupBy { (red(it) shr 4 shl 8) or (green(it) shr 4 shl 4) or (blue(it) shr 4) }.values.maxByOrNull { it.size }!!
    val bg = rgb(bucket.map { red(it) }.average(), bucket.map { green(it) }.average(), bucket.map { blue(it) }.average())
    val on = BooleanArray(img.px.size) { p ->
        val c = img.px[p]
        max(abs(red(c) - red(bg)), max(abs(green(c) - green(bg)), abs(blue(c) - blue(bg)))) > 40
    }
    return components(on, w, h, max(16, w * h / 1000)).take(20).mapNotNull { pixels ->
        val l = pixels.minOf { it % w }; val t = pixels.minOf { it / w }
        val r = pixels.maxOf { it % w } + 1; val b = pixels.maxOf { it / w } + 1
        if ((r - l) * (b - t) > 0.9 * w * h) return@mapNotNull null
        val mask = Img(r - l, b - t, alpha = true)
        for (p in pixels) mask.px[(p / w - t) * (r - l) + p % w - l] = -1
        Region(l, t, r, b, mask)
    }
}

/** Fills the masked pixels from their surroundings: layer by layer from the edge inwards, then smoothed. */
fun inpaint(src: Img, mask: BooleanArray): Img {
    val w = src.w; val h = src.h
    val px = src.px.copyOf()
    val known = BooleanArray(px.size) { !mask[it] }
    if (known.none { it }) return Img(w, h, px)
    val queued = BooleanArray(px.size)
    var layer = px.indices.filter { i -> mask[i] && run { var edge = false; neighbours(i, w, h, true) { if (known[it]) edge = true }; edge } }
    layer.forEach { queued[it] = true }
    fun average(i: Int, use: (Int) -> Boolean): Int {
        var r = 0; var g = 0; var b = 0; var n = 0
        neighbours(i, w, h, true) { if (use(it)) { r += red(px[it]); g += green(px[it]); b += blue(px[it]); n++ } }
        return if (n == 0) px[i] else rgb(r / n, g / n, b / n)
    }
    while (layer.isNotEmpty()) {
        val values = layer.map { average(it) { n -> known[n] } }
        layer.forEachIndexed { k, i -> px[i] = values[k]; known[i] = true }
        val next = ArrayList<Int>()
        for (i in layer) neighbours(i, w, h, true) { if (mask[it] && !queued[it]) { queued[it] = true; next += it } }
        layer = next
    }
    val holes = px.indices.filter { mask[it] }
    repeat(20) { for (i in holes) px[i] = average(i) { true } }
    return Img(w, h, px)
}

/** Box blur of [radius], separable. */
fun Img.blurred(radius: Int): Img {
    var cur = px
    for (horizontal in listOf(true, false)) {
        val src = cur
        cur = IntArray(src.size) { i ->
            val x = i % w; val y = i / w
            var r = 0; var g = 0; var b = 0; var n = 0
            for (d in -radius..radius) {
                val xx = if (horizontal) x + d else x; val yy = if (horizontal) y else y + d
                if (xx in 0 until w && yy in 0 until h) { val p = src[yy * w + xx]; r += red(p); g += green(p); b += blue(p); n++ }
            }
            rgb(r / n, g / n, b / n)
        }
    }
    return Img(w, h, cur)
}

/**
 * The image filtered before enhancing (lightly denoised) and enhanced with [model]: sharpened more with each
 * model, model 1 and up with the tones stretched, model 2 with stronger colours too.
 */
fun enhanceImage(img: Img, model: Int): Pair<Img, Img> {
    val soft = img.blurred(1)
    val filtered = Img(img.w, img.h, IntArray(img.px.size) { mix(img.px[it], soft.px[it], 0.5) })
    val blur = filtered.blurred(2)
    val amount = doubleArrayOf(0.8, 1.4, 2.0)[model]
    var out = Img(img.w, img.h, IntArray(img.px.size) { i ->
        val p = filtered.px[i]; val q = blur.px[i]
        rgb(red(p) + amount * (red(p) - red(q)), green(p) + amount * (green(p) - green(q)), blue(p) + amount * (blue(p) - blue(q)))
    })
    if (model >= 1) {
        val histogram = IntArray(256).also { hist -> out.px.forEach { hist[lum(it)]++ } }
        fun percentile(share: Double): Int {
            var n = 0
            return histogram.indices.first { n += histogram[it]; n >= share * out.px.size }
        }
        val lo = percentile(0.01); val hi = max(percentile(0.99), lo + 1)
        out = out.map { p -> rgb((red(p) - lo) * 255.0 / (hi - lo), (green(p) - lo) * 255.0 / (hi - lo), (blue(p) - lo) * 255.0 / (hi - lo)) }
    }
    if (model == 2) out = out.map { saturate(it, 1.25) }
    return filtered to out
}

private fun mix(p: Int, q: Int, a: Double) =
    rgb(red(p) * (1 - a) + red(q) * a, green(p) * (1 - a) + green(q) * a, blue(p) * (1 - a) + blue(q) * a)

private fun saturate(p: Int, s: Double): Int {
    val l = lum(p)
    return rgb(l + s * (red(p) - l), l + s * (green(p) - l), l + s * (blue(p) - l))
}

/** Face boxes (l, t, r, b), largest first: compact regions of skin colour, padded. */
fun findFaces(img: Img): List<IntArray> {
    val step = max(1, max(img.w, img.h) / 160)
    val gw = img.w / step; val gh = img.h / step
    val skin = BooleanArray(gw * gh) { i ->
        val p = img.px[(i / gw) * step * img.w + (i % gw) * step]
        val r = red(p); val g = green(p); val b = blue(p)
        r > 95 && g > 40 && b > 20 && max(r, max(g, b)) - min(r, min(g, b)) > 15 && abs(r - g) > 15 && r > g && r > b
    }
    return components(skin, gw, gh, max(4, gw * gh / 400)).mapNotNull { cells ->
        val l = cells.minOf { it % gw }; val t = cells.minOf { it / gw }
        val bw = cells.maxOf { it % gw } + 1 - l; val bh = cells.maxOf { it / gw } + 1 - t
        if (bw.toDouble() / bh !in 0.5..1.6 || cells.size < bw * bh * 0.45) return@mapNotNull null
        val pad = max(bw, bh) * step / 6
        intArrayOf(max(0, l * step - pad), max(0, t * step - pad), min(img.w, (l + bw) * step + pad), min(img.h, (t + bh) * step + pad))
    }
}

fun sepia(p: Int) = rgb(
    red(p) * .393 + green(p) * .769 + blue(p) * .189, red(p) * .349 + green(p) * .686 + blue(p) * .168,
    red(p) * .272 + green(p) * .534 + blue(p) * .131,
)
fun mono(p: Int) = lum(p).let { rgb(it, it, it) }
fun posterize(p: Int, levels: Int): Int {
    fun q(c: Int) = (c * (levels - 1) + 127) / 255 * 255 / (levels - 1)
    return rgb(q(red(p)), q(green(p)), q(blue(p)))
}
fun invert(p: Int) = rgb(255 - red(p), 255 - green(p), 255 - blue(p))
fun vivid(p: Int) = saturate(p, 1.6).let { rgb(128 + 1.15 * (red(it) - 128), 128 + 1.15 * (green(it) - 128), 128 + 1.15 * (blue(it) - 128)) }

/**
 * A cartoon look: flat colours ([levels] per channel, from grey tones with [gray], lightened with [pastel])
 * and dark lines where the Sobel edge strength passes [edge]; [smooth] blurs first for cleaner areas.
 */
fun cartoon(img: Img, levels: Int, gray: Boolean, pastel: Boolean, smooth: Boolean, edge: Int): Img {
    val base = if (smooth) img.blurred(2) else img
    val w = img.w; val h = img.h
    val l = IntArray(base.px.size) { lum(base.px[it]) }
    return Img(w, h, IntArray(l.size) { i ->
        var p = posterize(if (gray) mono(base.px[i]) else base.px[i], levels)
        if (pastel) p = mix(p, -1, 0.35)
        val x = i % w; val y = i / w
        if (x in 1 until w - 1 && y in 1 until h - 1) {
            fun v(dx: Int, dy: Int) = l[i + dy * w + dx]
            val gx = v(1, -1) + 2 * v(1, 0) + v(1, 1) - v(-1, -1) - 2 * v(-1, 0) - v(-1, 1)
            val gy = v(-1, 1) + 2 * v(0, 1) + v(1, 1) - v(-1, -1) - 2 * v(0, -1) - v(1, -1)
            if (abs(gx) + abs(gy) > edge) p = mix(p, 0xFF000000.toInt(), 0.85)
        }
        p
    })
}

/** A 2-second H.264 clip at 12 frames a second: [from] held, faded into [to], held (at most 480 px a side). */
fun writeVideo(from: Img, to: Img, file: File) {
    val scale = min(1.0, 480.0 / max(from.w, from.h))
    val w = (from.w * scale).toInt() / 2 * 2; val h = (from.h * scale).toInt() / 2 * 2
    val a = from.resized(w, h); val b = to.resized(w, h)
    val encoder = SequenceEncoder.createSequenceEncoder(file, 12)
    val picture = Picture.create(w, h, ColorSpace.RGB)
    val data = picture.getPlaneData(0)
    for (frame in 0 until 24) {
        val t = ((frame - 6) / 12.0).coerceIn(0.0, 1.0)
        for (i in a.px.indices) {
            val p = mix(a.px[i], b.px[i], t)
            data[3 * i] = (red(p) - 128).toByte(); data[3 * i + 1] = (green(p) - 128).toByte(); data[3 * i + 2] = (blue(p) - 128).toByte()
        }
        encoder.encodeNativeFrame(picture)
    }
    encoder.finish()
}
