package com.ralrador.navigation

import java.net.URLEncoder

/**
 * Routes of the NavHost in MainActivity; the catalog is the literal route "main_app".
 */
sealed class Screen(val route: String) {
    object Login : Screen("login")
    object Register : Screen("register")
    object Recovery : Screen("recovery")
    object RequestContent : Screen("request_content")

    /** DetailViewModel URL-decodes the "urlMd5" argument. */
    object Detail : Screen("detail/{urlMd5}") {
        fun createRoute(urlMd5: String) = "detail/${URLEncoder.encode(urlMd5, "UTF-8")}"
    }
}
