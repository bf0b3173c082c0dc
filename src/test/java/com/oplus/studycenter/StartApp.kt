package com.oplus.studycenter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.google.gson.JsonParser
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.server.AppServerStandIn
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README ("Run"), not a test (surefire leaves it out unless `-Dtest=StartApp`):
 * starts the app under Robolectric as Android would, with the manifest's launcher activity, or with
 * `-Dstart.intent=<deep link>` or `-Dstart.activity=<class>`; follows the activities it starts;
 * prints what the last one shows (each window over it, dialogs too: visible views with their ids
 * and texts) and saves a screenshot of them in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartApp {
    @Test
    fun start() {
        // The server's stand-in, before the app; -Dstart.parentMessages=<JSON array of {type, content,
        // feigeFiles}> puts the parents' messages into it first.
        val server = AppServerStandIn(0).apply { start() }
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
        System.getProperty("start.parentMessages")?.let { json ->
            JsonParser.parseString(json).asJsonArray.map { it.asJsonObject }.forEach {
                server.sendParentMessage(it.get("type").asString, it.get("content")?.asString, it.getAsJsonArray("feigeFiles"))
            }
        }
        // -Dstart.content=<JSON object of call: answer> puts the maker's content (recommendations, store details, study cells) into it.
        System.getProperty("start.content")?.let { json ->
            JsonParser.parseString(json).asJsonObject.entrySet().forEach { (route, data) -> server.putContent(route, data) }
        }
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val deepLink = System.getProperty("start.intent")
        val name = System.getProperty("start.activity")
        // Both given: the activity first (e.g. MainActivity, so that the app runs), then the deep link.
        val queue = ArrayDeque(listOfNotNull(
            name?.takeIf { it.isNotEmpty() }?.let { Intent().setClassName(app, it) },
            deepLink?.takeIf { it.isNotEmpty() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) },
        ).ifEmpty { listOf(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) })
        var intent: Intent? = queue.removeFirst()
        var shown: Activity? = null
        while (intent != null) {
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)
                ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
                ?: error("No activity of the app handles $intent")
            intent.component = component
            println("start: ${component.className} ${intent.extras?.keySet() ?: ""}")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(component.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // 3 s of the app's clock, with real time between for its background work (server calls)
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }
            if (!activity.isFinishing) shown = activity
            intent = shadowOf(app).nextStartedActivity ?: queue.removeFirstOrNull()
        }
        val screen = shown ?: error("Every activity closed")
        val root = screen.window.decorView
        // every window that shows, bottom first: the activity's, then the dialogs, toasts and floating windows over it
        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && activityOf(it.context).let { a -> a == null || a === screen } }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
        println("shows: ${screen.javaClass.name}")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows) {
            val params = window.layoutParams as WindowManager.LayoutParams
            println(" window ${params.title} (type ${params.type})")
            printViews(window, 2)
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            // placed by its gravity on the screen, as the window manager does
            val at = Rect().also { Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, root.width, root.height), params.x, params.y, it) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); window.draw(canvas); canvas.restore()
        }
        val png = File("target/start/${screen.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    private tailrec fun activityOf(context: Context): Activity? =
        if (context is ContextWrapper && context !is Activity) activityOf(context.baseContext) else context as? Activity

    private fun printViews(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty() || view !is ViewGroup || view.childCount == 0) println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), depth + 1)
    }
}
