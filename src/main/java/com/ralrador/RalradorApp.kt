package com.ralrador

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RalradorApp : Application() {
    val urlApi = "https://service.example/"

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
