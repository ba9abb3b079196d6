// Stand-ins (stubs/): starts the backend and the media storage on 127.0.0.1 and points the app's
// settings (system properties, see README) at them. `main` runs both until stopped.
package com.ralrador.stubs

import java.io.File

class Stubs(val backend: BackendStub, val storage: StorageStub) {
    fun stop() { backend.stop(); storage.stop() }

    companion object {
        const val BUCKET = "ralrador-media"
        const val ACCESS_KEY = "stub-access-key"
        const val SECRET_KEY = "stub-secret-key"
        const val REGION = "us-east-1"

        fun start(dataFile: File = File("stubs/data/backend.json"), apiPort: Int = 0, storagePort: Int = 0): Stubs {
            System.setProperty("java.awt.headless", "true")
            val storage = StorageStub(BUCKET, SigV4(ACCESS_KEY, SECRET_KEY, REGION), storagePort).start()
            val backend = BackendStub(dataFile, storage, apiPort).start()
            settings(backend, storage).forEach { (k, v) -> System.setProperty(k, v) }
            return Stubs(backend, storage)
        }

        fun settings(backend: BackendStub, storage: StorageStub) = mapOf(
            "ralrador.api.url" to backend.baseUrl,
            "ralrador.storage.endpoint" to "http://${storage.host}",
            "ralrador.storage.bucket" to BUCKET,
            "ralrador.storage.accessKey" to ACCESS_KEY,
            "ralrador.storage.secretKey" to SECRET_KEY
        )
    }
}

fun main(args: Array<String>) {
    val stubs = Stubs.start(apiPort = args.getOrNull(0)?.toInt() ?: 8080, storagePort = args.getOrNull(1)?.toInt() ?: 8081)
    Stubs.settings(stubs.backend, stubs.storage).forEach { (k, v) -> println("-D$k=$v") }
    Thread.currentThread().join()
}
