package com.oplus.studycenter.usercenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.studycenter.account.childrenOnServer
import com.oplus.studycenter.account.initializer.startAccount
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.ui.widge.wheelview.widget.WheelView
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.usercenter.ui.activity.CanUseTimeSelectActivity
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A parent signed in with one child, Mia (with [head]), selected on the server and current on the device. */
fun signedInChild(head: String? = ""): ChildrenArchivesEntity {
    val app = RuntimeEnvironment.getApplication()
    val (mia) = childrenOnServer("Mia", head = head)
    runBlocking { get(ChildrenArchivesRepository::class.java).doSelectHttpChildrenArchives(HttpChildrenArchivesId(mia)) }
    val account = AccountManager.instance
    val start = startAccount()
    account.initAccount(null)
    waitUntil("the visitor") { start.isCompleted && account.getCurrentChildArchive() != null }
    AccountAgent.signIn(app)
    account.getSignInAccount()
    val children = get(ChildrenManager::class.java)
    waitUntil("the login") { get(UserModeManager::class.java).isInLoginMode() && children.getCurrentChild()?.cid == mia }
    return children.getCurrentChild()!!
}

/** A screen showing [fragment], as the user center shows its pages. */
fun <F : Fragment> show(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** This view and the views under it, in layout order. */
fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/** The views under this one of type [T], in layout order. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

fun View.withText(text: String): View = all<TextView>().first { it.text.toString() == text }

fun View.withHint(hint: String): View = all<TextView>().first { it.hint?.toString() == hint }

/** The activity the last tap started, running. */
fun <A : Activity> started(type: Class<A>): A {
    waitUntil("${type.simpleName} started") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The duration/time picker the last tap opened: the parent turns its wheels and confirms. */
fun pickTime(hour: Int, minute: Int) {
    val picker = started(CanUseTimeSelectActivity::class.java)
    picker.findViewById<WheelView>(R.id.hour).setSelection(hour)
    picker.findViewById<WheelView>(R.id.minute).setSelection(minute)
    picker.window.decorView.withText(picker.getString(R.string.confirm)).performClick()
    waitUntil("the picker closed") { picker.isFinishing }
}
