package com.ralrador.utils

import android.util.Base64
import java.net.URI
import java.time.Duration
import software.amazon.awssdk.auth.credentials.AwsBasicCredentials
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider
import software.amazon.awssdk.regions.Region
import software.amazon.awssdk.services.s3.S3Configuration
import software.amazon.awssdk.services.s3.presigner.S3Presigner

/**
 * Settings of the media storage, read from system properties: ralrador.storage.endpoint (when
 * absent, the provider's own endpoint for the region), ralrador.storage.bucket,
 * ralrador.storage.accessKey, ralrador.storage.secretKey and ralrador.storage.expirySeconds.
 */
private fun storageSetting(name: String, default: String? = null): String? =
    System.getProperty("ralrador.storage.$name") ?: default

/**
 * URL firmada y temporal (S3 SigV4, GET) del objeto cuya clave llega en Base64 (s3KeyEncode64).
 */
fun generarUrlTemporal(key: String, region: String): String {
    val objectKey = String(Base64.decode(key, Base64.DEFAULT), Charsets.UTF_8)
    val builder = S3Presigner.builder()
        .region(Region.of(region))
        .credentialsProvider(
            StaticCredentialsProvider.create(
                AwsBasicCredentials.create(storageSetting("accessKey"), storageSetting("secretKey"))
            )
        )
        .serviceConfiguration(S3Configuration.builder().pathStyleAccessEnabled(true).build())
    storageSetting("endpoint")?.let { builder.endpointOverride(URI.create(it)) }
    return builder.build().use { presigner ->
        presigner.presignGetObject { request ->
            request.signatureDuration(Duration.ofSeconds(storageSetting("expirySeconds", "3600")!!.toLong()))
                .getObjectRequest { it.bucket(storageSetting("bucket")).key(objectKey) }
        }.url().toString()
    }
}
