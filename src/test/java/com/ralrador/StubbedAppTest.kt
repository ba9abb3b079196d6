package com.ralrador

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.local.database.AppDatabase
import com.ralrador.data.local.entity.Publication
import com.ralrador.data.remote.model.User
import com.ralrador.player.PlayerManager
import com.ralrador.stubs.Stubs
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app against the stand-ins of stubs/, started on free ports before RalradorApp is created;
 * each test starts from the data file, with no stored user, and launches MainActivity itself.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StubbedAppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    val app: RalradorApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun resetState() {
        stubs.backend.reset()
        runBlocking { app.singleton(DataStoreManager::class.java).clearUser() }
    }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /** Activities and players left running would go on working into the next test. */
    @After
    fun closeApp() {
        scenarios.forEach { it.close() }
        app.singleton(PlayerManager::class.java).cerrarTodos()
    }

    fun storeUser(user: User = ANA) = runBlocking { app.singleton(DataStoreManager::class.java).saveUser(user) }

    /** A third season of the series, with no episodes yet, straight into Room. */
    fun insertEmptySeason() = runBlocking {
        app.singleton(AppDatabase::class.java).publicationDao().insertAll(listOf(Publication(urlMd5 = "s-casa-t3",
            name = "Temporada 3", nameSearch = "temporada 3", rootPath = "", parentId = "s-casa", type = "season", registredOn = "")))
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The index-th editable text field on screen. */
    fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenarios.add(it) }

    /** Waits, running the main looper, until the condition holds. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition still false after $timeoutMillis ms" }
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper, without waiting for Compose, until the condition holds. */
    fun runLooperUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition still false after $timeoutMillis ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    companion object {
        val ANA = User("1", "ana", "ana@example.com", "5f4dcc3b", "ANA-2024")
        lateinit var stubs: Stubs

        @JvmStatic
        @BeforeClass
        fun startStubs() {
            stubs = Stubs.start()
        }

        @JvmStatic
        @AfterClass
        fun stopStubs() = stubs.stop()
    }
}
