package com.ralrador

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RalradorApp : Hilt_RalradorApp() {
    // The system property "ralrador.api.url" points the app at another backend (the stand-in).
    val urlApi = System.getProperty("ralrador.api.url") ?: "https://service.example/"

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: RalradorApp
            private set
    }
}
