// Stand-in (stubs/): the app's backend. Every endpoint of ApiService, on 127.0.0.1, working on the
// data of stubs/data/backend.json (read at start and by reset(); changes stay in memory).
package com.ralrador.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import javax.imageio.ImageIO

class BackendStub(private val dataFile: File, private val storage: StorageStub, port: Int = 0) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private lateinit var data: JsonObject

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** When set, apk_version_ralrador answers the update's versionCode with an apk_update_path. */
    @Volatile var updateAvailable = false

    /** An endpoint named here answers 500, as a backend that fails. */
    @Volatile var failing: String? = null

    /** Bodies received by apk_version_ralrador and stored by apk_request_content. */
    val versionChecks: MutableList<JsonObject> = mutableListOf()
    val contentRequests: MutableList<JsonObject> = mutableListOf()
    /** How many requests each endpoint has served. */
    val calls: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    private val routes: Map<String, (JsonObject) -> JsonElement> = mapOf(
        "apk_login" to ::login,
        "apk_version_ralrador" to ::version,
        "apk_register" to ::register,
        "apk_recovery_code" to ::recoveryCode,
        "apk_getDataSync" to { _ -> data["publications"] },
        "apk_admin_data" to { _ -> data["admin"] },
        "apk_request_content" to ::requestContent,
        "apk_notificacions" to { body -> array(notificationsOf(body.str("code")).filter { it.asJsonObject["viewed"].isJsonNull }) },
        "apk_notificacions_all" to { body -> array(notificationsOf(body.str("code"))) },
        "apk_notificacions_update" to ::markSeen
    )

    init {
        reset()
        server.createContext("/api/") { exchange ->
            val endpoint = exchange.requestURI.path.removePrefix("/api/")
            val handler = routes[endpoint]
            calls.merge(endpoint, 1, Int::plus)
            val body = exchange.requestBody.readBytes().decodeToString()
            if (handler == null) respond(exchange, 404, "{}".toByteArray())
            else if (endpoint == failing) respond(exchange, 500, "{}".toByteArray())
            else respond(exchange, 200, gson.toJson(handler(if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject)).toByteArray())
        }
        server.createContext("/posters/") { exchange ->
            // A plain poster: one solid colour taken from the file name.
            val image = BufferedImage(120, 176, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color(exchange.requestURI.path.hashCode() or 0x404040); fillRect(0, 0, 120, 176); dispose() }
            respond(exchange, 200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** Back to the data file: users, publications, notifications and the stored media. */
    fun reset() {
        data = JsonParser.parseString(dataFile.readText().replace("{api}", baseUrl)).asJsonObject
        updateAvailable = false
        failing = null
        versionChecks.clear()
        contentRequests.clear()
        calls.clear()
        val seconds = data["media_seconds"].asInt
        publications().forEachIndexed { i, p ->
            p.str("s3_key_encode64")?.let { storage.put(String(Base64.getDecoder().decode(it)), StorageStub.wav(seconds, 440.0 + 40 * i)) }
        }
        val version = data.getAsJsonObject("version")
        storage.put(version.str("apk_update_key")!!, StorageStub.apk(version["update_versionCode"].asInt))
    }

    private fun publications() = data.getAsJsonArray("publications").map { it.asJsonObject }
    private fun users() = data.getAsJsonArray("users").map { it.asJsonObject }
    private fun notificationsOf(code: String?) =
        data.getAsJsonArray("notifications").filter { it.asJsonObject.str("code") == code }

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach(::add) }

    private fun status(status: Int, msg: String) = JsonObject().apply { addProperty("status", status); addProperty("msg", msg) }

    private fun login(body: JsonObject): JsonElement {
        val user = users().find { it.str("code") == body.str("code")?.trim() }
            ?: return status(0, "Código inválido o inexistente").apply { add("user", JsonNull.INSTANCE) }
        val shown = JsonObject()
        for (key in listOf("id", "nickname", "email", "pass_hash", "code")) shown.add(key, user[key])
        return status(1, "Bienvenido").apply { add("user", shown) }
    }

    private fun version(body: JsonObject): JsonElement {
        synchronized(versionChecks) { versionChecks.add(body) }
        val version = data.getAsJsonObject("version")
        val pubs = publications()
        return status(1, "ok").apply {
            add("data", JsonObject().apply {
                addProperty("versionCode", if (updateAvailable) version["update_versionCode"].asInt else version["versionCode"].asInt)
                addProperty("apk_update_path", if (updateAvailable) storage.signedUrl(version.str("apk_update_key")!!) else "")
                add("mostrar_anuncios", version["mostrar_anuncios"])
                addProperty("count_file", pubs.size)
                addProperty("count_file_publications", pubs.count { it.str("parentid") == null })
            })
        }
    }

    private fun register(body: JsonObject): JsonElement {
        val email = body.str("email")?.trim().orEmpty()
        if (email.isEmpty() || body.str("country").isNullOrBlank() || body.str("phone_number").isNullOrBlank())
            return status(0, "Faltan datos para el registro")
        if (users().any { it.str("email").equals(email, ignoreCase = true) })
            return status(0, "El correo ya está registrado")
        val id = (users().maxOf { it.str("id")!!.toInt() } + 1).toString()
        val code = "RAL-" + (1000 + id.toInt() * 37 % 9000)
        data.getAsJsonArray("users").add(JsonObject().apply {
            addProperty("id", id); addProperty("nickname", email.substringBefore("@")); addProperty("email", email)
            addProperty("pass_hash", ""); addProperty("code", code)
            add("country", body["country"]); add("phone", body["phone_number"])
        })
        return status(1, "Cuenta creada. Te enviamos tu código de acceso a $email")
    }

    private fun recoveryCode(body: JsonObject): JsonElement {
        val email = body.str("email")?.trim().orEmpty()
        val phone = body.str("phone_number")?.trim().orEmpty()
        val found = users().any { (email.isNotEmpty() && it.str("email").equals(email, ignoreCase = true)) || (phone.isNotEmpty() && it.str("phone") == phone) }
        return if (found) status(1, "Te enviamos tu código de acceso") else status(0, "No encontramos una cuenta con esos datos")
    }

    private fun requestContent(body: JsonObject): JsonElement {
        if (users().none { it.str("code") == body.str("code") }) return status(0, "Código de usuario no válido")
        synchronized(contentRequests) { contentRequests.add(body) }
        return status(1, "Solicitud enviada. ¡Gracias!")
    }

    private fun markSeen(body: JsonObject): JsonElement {
        val id = body["id_notification"]?.asInt?.toString()
        val notification = notificationsOf(body.str("code")).map { it.asJsonObject }.find { it.str("id") == id }
            ?: return status(0, "Notificación no encontrada")
        notification.addProperty("viewed", "1")
        return status(1, "ok")
    }

    private fun respond(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String = "application/json; charset=utf-8") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
}
