// Stand-in (stubs/): AWS Signature V4 for query-string signed GET URLs, as an S3-style storage
// checks them. Used by the storage stand-in to verify requests and by the backend stand-in to
// sign the update APK's URL.
package com.ralrador.stubs

import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SigV4(private val accessKey: String, private val secretKey: String, private val region: String) {

    private val amzFormat = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC)

    /** A signed URL for GET of rawPath (already URI-encoded) on host ("127.0.0.1:port"). */
    fun presign(host: String, rawPath: String, now: Instant, expiresSeconds: Long): String {
        val amzDate = amzFormat.format(now)
        val query = sortedMapOf(
            "X-Amz-Algorithm" to "AWS4-HMAC-SHA256",
            "X-Amz-Credential" to encode("$accessKey/${amzDate.take(8)}/$region/s3/aws4_request"),
            "X-Amz-Date" to amzDate,
            "X-Amz-Expires" to expiresSeconds.toString(),
            "X-Amz-SignedHeaders" to "host"
        )
        val signature = signature(host, rawPath, query)
        return "http://$host$rawPath?" + query.entries.joinToString("&") { "${it.key}=${it.value}" } +
            "&X-Amz-Signature=$signature"
    }

    /** Null when the request carries a valid, unexpired signature; otherwise why it is refused. */
    fun refusal(host: String, rawPath: String, rawQuery: String?, now: Instant): String? {
        val params = rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val given = params["X-Amz-Signature"] ?: return "unsigned"
        val date = params["X-Amz-Date"] ?: return "no date"
        // Any X-Amz-Expires value is accepted here, while S3 refuses presigned URLs whose expiry
        // exceeds 604800 seconds (seven days).
        val expires = params["X-Amz-Expires"]?.toLongOrNull() ?: return "no expiry"
        val signedAt = Instant.from(amzFormat.parse(date))
        if (now.isAfter(signedAt.plusSeconds(expires))) return "expired"
        // Only the access-key prefix of X-Amz-Credential is checked. Unlike S3, its date, region
        // and service are not compared with the request's date or this signer's scope.
        if (!params["X-Amz-Credential"].orEmpty().startsWith(encode("$accessKey/"))) return "unknown key"
        val expected = signature(host, rawPath, params.filterKeys { it != "X-Amz-Signature" }.toSortedMap())
        return if (MessageDigest.isEqual(expected.toByteArray(), given.toByteArray())) null else "bad signature"
    }

    private fun signature(host: String, rawPath: String, query: Map<String, String>): String {
        val amzDate = query.getValue("X-Amz-Date")
        val day = amzDate.take(8)
        val canonical = listOf(
            "GET", rawPath,
            query.entries.joinToString("&") { "${it.key}=${it.value}" },
            "host:$host", "", "host", "UNSIGNED-PAYLOAD"
        ).joinToString("\n")
        val scope = "$day/$region/s3/aws4_request"
        val toSign = "AWS4-HMAC-SHA256\n$amzDate\n$scope\n${hex(sha256(canonical.toByteArray()))}"
        var key = "AWS4$secretKey".toByteArray()
        for (part in listOf(day, region, "s3", "aws4_request")) key = hmac(key, part)
        return hex(hmac(key, toSign))
    }

    private fun hmac(key: ByteArray, data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        /** RFC 3986 encoding, as SigV4 wants it. */
        fun encode(s: String): String =
            URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }
}
