// Stand-in for the app's backend (the API that events.EventSender declares): a small HTTP server on localhost
// that answers each call from what was uploaded, with the plain image methods of Pixels.kt. Sessions and
// images are kept in memory; generated videos in a temporary folder it serves under /videos/.
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A failed call: [code] is the HTTP status answered, [retryAfter] the seconds a 429 asks to wait. */
class HttpError(val code: Int, message: String, val retryAfter: Long? = null) : Exception(message)

class Backend {
    private class Session(val preview: Img) {
        var original: Img? = null
        var step = 0
    }

    /** One anime style: posterize [levels], grey or pastel tones. */
    private class Toon(val levels: Int, val gray: Boolean = false, val pastel: Boolean = false, val premium: Boolean = false)

    private class Req(val parts: List<Pair<String, ByteArray>>) {
        fun bytes(name: String) = parts.firstOrNull { it.first == name }?.second
        fun text(name: String) = bytes(name)?.let { String(it) }
        fun all(name: String) = parts.filter { it.first == name }.map { String(it.second) }
        fun image(name: String) = bytes(name)?.let { readImg(it) ?: throw HttpError(400, "$name is no image") }
    }

    private val gson = Gson()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val images = ConcurrentHashMap<String, Img>()
    private val videos: File = Files.createTempDirectory("backend-videos").toFile()
    private val effects = linkedMapOf<String, Pair<Boolean, (Int) -> Int>>(
        "sepia" to (false to ::sepia), "mono" to (false to ::mono), "posterize" to (false to { p -> posterize(p, 4) }),
        "invert" to (true to ::invert), "vivid" to (true to ::vivid),
    )
    private val toons = linkedMapOf(
        "Cartoon" to linkedMapOf("toon" to Toon(6), "comic" to Toon(4, premium = true)),
        "Sketch" to linkedMapOf("ink" to Toon(3, gray = true), "pastel" to Toon(8, pastel = true, premium = true)),
    )
    /** When each anime result was handed out, by source image: [ANIME_RESULTS] a [ANIME_WINDOW_MS] each. */
    private val handedOut = ConcurrentHashMap<String, MutableList<Long>>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts serving on localhost:[port] (0 picks a free one) and returns the base URL. */
    @JvmOverloads
    fun start(port: Int = 0): String {
        val pool = Executors.newFixedThreadPool(4) { Thread(it, "backend").apply { isDaemon = true } }
        val s = HttpServer.create(InetSocketAddress("localhost", port), 0)
        s.executor = pool
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = pool
        return "http://localhost:${s.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdown()
        videos.deleteRecursively()
    }

    private fun handle(ex: HttpExchange) {
        var type = "application/json"
        val (code, body) = try {
            val path = ex.requestURI.path.trim('/')
            if (path.startsWith("videos/")) {
                val file = File(videos, path.substringAfter('/'))
                if (!file.isFile) throw HttpError(404, "no video $path")
                type = "video/mp4"
                200 to file.readBytes()
            } else {
                200 to gson.toJson(route("${ex.requestMethod} $path", Req(parse(ex)), ex)).toByteArray()
            }
        } catch (e: HttpError) {
            e.retryAfter?.let { ex.responseHeaders.add("Retry-After", "$it") }
            e.code to gson.toJson(mapOf("error" to e.message)).toByteArray()
        } catch (e: Exception) {
            500 to gson.toJson(mapOf("error" to e.toString())).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun route(call: String, req: Req, ex: HttpExchange): Any = when (call) {
        "POST scan-objects" -> scan(req)
        "POST erase-objects" -> erase(req)
        "POST save-large-image" -> saveLarge(req)
        "POST enhance" -> enhance(req)
        "POST enhance/upscale" -> upscale(req)
        "GET restyle/effects" -> mapOf("styles" to effects.map { (id, e) -> mapOf("styleId" to id, "isPremium" to e.first) })
        "POST restyle" -> restyle(req)
        "GET anime/styles" -> mapOf("categories" to toons.map { (name, styles) ->
            mapOf("name" to name, "styles" to styles.map { (id, t) -> mapOf("styleId" to id, "isPremium" to t.premium) })
        })
        "POST anime/transform" -> animeTransform(req)
        "POST anime/video" -> animeVideo(req, ex)
        "POST transaction-record" -> transaction(req)
        else -> throw HttpError(404, "no endpoint $call")
    }

    // --- the editor ---

    /** The named session, else a new one keeping the uploaded [imagePart]. */
    private fun session(req: Req, imagePart: String): Pair<String, Session> {
        req.text("session_id")?.let { id -> sessions[id]?.let { return id to it } }
        val image = req.image(imagePart) ?: throw HttpError(400, "unknown session and no $imagePart")
        val id = UUID.randomUUID().toString()
        return id to Session(image).also { sessions[id] = it }
    }

    private fun scan(req: Req): Any {
        val (id, s) = session(req, "original_preview_image")
        val objects = findObjects(s.preview).mapIndexed { n, o ->
            mapOf(
                "box" to listOf(o.l, o.t, o.r, o.b).map { it.toFloat() }, "maskId" to "${n + 1}",
                "mask" to b64(o.mask.png()), "type" to if (o.b - o.t > o.r - o.l) "person" else "other",
            )
        }
        return mapOf("sessionId" to id, "objects" to objects)
    }

    /** Fills the chosen objects, the brushed area and the earlier removals from their surroundings. */
    private fun erase(req: Req): Any {
        val (id, s) = session(req, "original_image")
        val w = s.preview.w
        val mask = BooleanArray(w * s.preview.h)
        for (name in listOf("mask_base", "mask_brush")) req.bytes(name)?.let { addMask(mask, w, 0, 0, it, w, s.preview.h) }
        for (json in req.all("mask_objects")) {
            val o = JsonParser.parseString(json).asJsonObject
            val (l, t, r, b) = o.getAsJsonArray("box").map { it.asInt }
            addMask(mask, w, l, t, Base64.getMimeDecoder().decode(o.get("mask").asString), r - l, b - t)
        }
        val edited = inpaint(s.preview, mask)
        s.step++
        return mapOf(
            "sessionId" to id,
            "editedImage" to mapOf("imageId" to "$id-${s.step}", "image" to b64(edited.jpeg()), "mask" to b64(maskImg(mask, w).png())),
        )
    }

    /** ORs the mask image [bytes], scaled to [bw] x [bh], into [mask] at ([x], [y]). */
    private fun addMask(mask: BooleanArray, w: Int, x: Int, y: Int, bytes: ByteArray, bw: Int, bh: Int) {
        val m = readImg(bytes) ?: throw HttpError(400, "unreadable mask")
        val on = marked(m.resized(bw, bh))
        val h = mask.size / w
        for (j in 0 until bh) for (i in 0 until bw) {
            if (on[j * bw + i] && x + i in 0 until w && y + j in 0 until h) mask[(y + j) * w + x + i] = true
        }
    }

    /** The edits of the preview on the full-size original: the masked area from the edited preview, scaled. */
    private fun saveLarge(req: Req): Any {
        val s = req.text("session_id")?.let { sessions[it] }
        val original = req.image("original_image")?.also { s?.original = it } ?: s?.original
            ?: throw HttpError(400, "no original_image")
        val preview = req.image("preview_image") ?: throw HttpError(400, "no preview_image")
        val maskBytes = req.bytes("mask_base") ?: return mapOf("largeImageToSave" to b64(original.jpeg()))
        val mask = BooleanArray(original.px.size)
        addMask(mask, original.w, 0, 0, maskBytes, original.w, original.h)
        val fill = preview.resized(original.w, original.h)
        val out = Img(original.w, original.h, IntArray(mask.size) { if (mask[it]) fill.px[it] else original.px[it] })
        return mapOf("largeImageToSave" to b64(out.jpeg()))
    }

    // --- enhance and restyle ---

    /** The uploaded [imagePart] kept under a new id, else the image named by image_id. */
    private fun stored(req: Req, imagePart: String): Pair<String, Img> {
        req.image(imagePart)?.let { img -> return UUID.randomUUID().toString().also { images[it] = img } to img }
        val id = req.text("image_id") ?: throw HttpError(400, "no $imagePart and no image_id")
        return id to (images[id] ?: throw HttpError(400, "unknown image_id $id"))
    }

    private fun model(req: Req) = req.text("model")?.toIntOrNull()?.takeIf { it in 0 until MODELS }
        ?: throw HttpError(400, "model must be 0..${MODELS - 1}")

    private fun enhance(req: Req): Any {
        val (id, img) = stored(req, "input_image")
        val model = model(req)
        val (filtered, enhanced) = enhanceImage(img, model)
        // Option 1 asks for the free count of faces, 2 for every face.
        val found = findFaces(img)
        val boxes = if (req.text("option") == "2") found else found.take(FREE_FACES)
        val faces = boxes.mapIndexed { n, (l, t, r, b) -> mapOf("id" to n + 1, "image" to b64(enhanced.crop(l, t, r, b).jpeg())) }
        return mapOf(
            "imageId" to id, "filteredImage" to b64(filtered.jpeg()), "enhancedImage" to b64(enhanced.jpeg()),
            "modelCount" to MODELS, "faces" to faces, "faceCount" to found.size,
        )
    }

    private fun upscale(req: Req): Any {
        val (_, img) = stored(req, "")
        val factor = req.text("factor")?.toIntOrNull()?.takeIf { it in 1..4 } ?: throw HttpError(400, "factor must be 1..4")
        val enhanced = enhanceImage(img, model(req)).second
        return mapOf("image" to b64(enhanced.resized(img.w * factor, img.h * factor).jpeg()))
    }

    private fun restyle(req: Req): Any {
        val (id, img) = stored(req, "input_image")
        val style = req.text("style_id").orEmpty()
        val effect = effects[style]?.second ?: throw HttpError(400, "unknown style_id $style")
        return mapOf("imageId" to id, "outputImage" to b64(img.map(effect).jpeg()))
    }

    // --- anime ---

    private fun animeTransform(req: Req): Any {
        val (id, img) = stored(req, "input_image")
        val style = req.text("style").orEmpty()
        val toon = toons.values.firstNotNullOfOrNull { it[style] } ?: throw HttpError(400, "unknown style $style")
        val best = req.text("run_config") == "best_look"
        val count = (req.text("n_results")?.toIntOrNull() ?: 1).coerceIn(1, ANIME_RESULTS)
        // A further call for the same image goes on from the variants already handed out (a refresh gives a new one).
        val first = rateLimit(id, count)
        val results = (first until first + count).map { v ->
            val out = cartoon(img, toon.levels + v, toon.gray, toon.pastel, best, 90 + 25 * v)
            val outId = UUID.randomUUID().toString().also { images[it] = out }
            mapOf("image" to b64(out.jpeg()), "image_id" to outId)
        }
        return mapOf("image_id" to id, "output_images" to results)
    }

    /** Counts [count] more results of image [id] and returns how many the window held before; past its allowance a 429 says when enough expire. */
    private fun rateLimit(id: String, count: Int): Int {
        val times = handedOut.getOrPut(id) { ArrayList() }
        synchronized(times) {
            val now = System.currentTimeMillis()
            times.removeAll { now - it >= ANIME_WINDOW_MS }
            val over = times.size + count - ANIME_RESULTS
            if (over > 0) throw HttpError(429, "too many results for $id", (times[over - 1] + ANIME_WINDOW_MS - now + 999) / 1000)
            return times.size.also { repeat(count) { times += now } }
        }
    }

    /** A short clip fading from the photo into the chosen result, served from [videos]. */
    private fun animeVideo(req: Req, ex: HttpExchange): Any {
        val photo = images[req.text("image_id").orEmpty()] ?: throw HttpError(400, "unknown image_id")
        val result = images[req.text("item_image_id").orEmpty()] ?: throw HttpError(400, "unknown item_image_id")
        val name = "${UUID.randomUUID()}.mp4"
        writeVideo(photo, result, File(videos, name))
        return mapOf("video_url" to "http://${ex.requestHeaders.getFirst("Host")}/videos/$name")
    }

    // --- purchases ---

    /** Checks the sign: the MD5 of the other fields joined with '|', as the app makes it. */
    private fun transaction(req: Req): Any {
        val fields = listOf("device_id", "os", "order_id", "country_code", "timestamp", "phone_name", "system_version", "version_code")
        val signed = fields.joinToString("|") { req.text(it) ?: "null" }
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.toByteArray())).toString(16).padStart(32, '0')
        if (md5 != req.text("sign")) throw HttpError(400, "bad sign")
        return mapOf("order_id" to req.text("order_id"), "recorded" to true)
    }

    // --- request bodies ---

    /** The parts of a multipart or form-encoded body, by name, in order. */
    private fun parse(ex: HttpExchange): List<Pair<String, ByteArray>> {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return String(body).split('&').filter { it.isNotEmpty() }.map {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8").toByteArray()
            }
        }
        val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1) ?: return emptyList()
        val delimiter = "\r\n--$boundary".toByteArray()
        val parts = ArrayList<Pair<String, ByteArray>>()
        var at = indexOf(body, delimiter.copyOfRange(2, delimiter.size), 0) - 2
        while (at >= -2) {
            val start = at + delimiter.size
            if (start + 1 >= body.size || body[start] == '-'.code.toByte()) break
            val next = indexOf(body, delimiter, start)
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            if (next < 0 || headEnd < 0) break
            val name = Regex("name=\"([^\"]*)\"").find(String(body, start, headEnd - start))?.groupValues?.get(1)
            if (name != null) parts += name to body.copyOfRange(headEnd + 4, next)
            at = next
        }
        return parts
    }

    private fun indexOf(a: ByteArray, p: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - p.size) {
            for (j in p.indices) if (a[i + j] != p[j]) continue@outer
            return i
        }
        return -1
    }

    private fun b64(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    companion object {
        const val MODELS = 3
        const val FREE_FACES = 1
        const val ANIME_RESULTS = 4
        const val ANIME_WINDOW_MS = 60_000L
    }
}
