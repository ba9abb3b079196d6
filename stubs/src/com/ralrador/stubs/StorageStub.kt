// Stand-in (stubs/): the S3-style media storage that generarUrlTemporal signs URLs for. Serves the
// stored objects at /<bucket>/<key> on 127.0.0.1 and refuses unsigned, expired or badly signed
// requests (403). Objects are made at start: a few seconds of WAV audio per media key, and the
// update APK.
package com.ralrador.stubs

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin

class StorageStub(val bucket: String, val signer: SigV4, port: Int = 0) {
    private val objects = mutableMapOf<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val host: String get() = "127.0.0.1:${server.address.port}"
    /** Keys of the objects served, in the order they were fetched. */
    val fetched: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange ->
            val rawPath = exchange.requestURI.rawPath
            val refusal = signer.refusal(host, rawPath, exchange.requestURI.rawQuery, Instant.now())
            val key = URLDecoder.decode(rawPath.removePrefix("/$bucket/"), "UTF-8")
            val body = objects[key]
            val (status, bytes) = when {
                refusal != null -> 403 to "refused: $refusal".toByteArray()
                !rawPath.startsWith("/$bucket/") || body == null -> 404 to "no such key".toByteArray()
                else -> 200 to body.also { fetched.add(key) }
            }
            exchange.responseHeaders.add("Content-Type", if (key.endsWith(".wav")) "audio/wav" else "application/octet-stream")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun put(key: String, bytes: ByteArray) { objects[key] = bytes }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** A signed URL for key, valid for expiresSeconds. */
    fun signedUrl(key: String, expiresSeconds: Long = 3600): String =
        signer.presign(host, "/$bucket/" + key.split("/").joinToString("/") { SigV4.encode(it) }, Instant.now(), expiresSeconds)

    companion object {
        /** A mono 16-bit PCM WAV tone of the given length. */
        fun wav(seconds: Int, hertz: Double): ByteArray {
            val rate = 8000
            val samples = rate * seconds
            val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16)
            buf.put("data".toByteArray()).putInt(samples * 2)
            for (i in 0 until samples) buf.putShort((sin(2 * PI * hertz * i / rate) * 8000).toInt().toShort())
            return buf.array()
        }

        /** An APK-shaped archive (a zip with a manifest entry) standing for the update. */
        fun apk(versionCode: Int): ByteArray = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
                zip.write("<manifest package=\"com.ralrador\" versionCode=\"$versionCode\"/>".toByteArray())
                zip.closeEntry()
                zip.putNextEntry(ZipEntry("classes.dex"))
                zip.write(ByteArray(64 * 1024) { (it % 251).toByte() })
                zip.closeEntry()
            }
        }.toByteArray()
    }
}
