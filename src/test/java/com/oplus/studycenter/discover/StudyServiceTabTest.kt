/*
 * Opens MainActivity against a server from startServer(), with study/cells content made of three
 * cells: a subject tab, an AI cell and a two-book list. It checks what the data-bound views of
 * StudyServiceTabFragment show. The test waits until the fragment's view model has aiTransfer set,
 * because the cells arrive after the page exists. It then reads the binding and taps the AI
 * button. With the study app not installed, the tap must start the app details page, carrying the
 * app's package and the cell's deep link.
 */
package com.oplus.studycenter.discover

import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonParser
import com.oplus.studycenter.account.startServer
import com.oplus.studycenter.account.waitUntil
import com.oplus.studycenter.common.base.CommonConstants
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.discover.ui.activity.AppDetailActivity
import com.oplus.studycenter.main.ui.activity.MainActivity
import com.oplus.studycenter.server.AppServerStandIn
import com.oplus.studycenter.study_service.databinding.FragmentStudyTabServiceBinding
import com.oplus.studycenter.study_service.ui.StudyServiceTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab's subject pages: the subject tabs and each subject's study cells from the study service (the stand-in). */
@RunWith(RobolectricTestRunner::class)
class StudyServiceTabTest {
    private lateinit var server: AppServerStandIn

    @Before
    fun setUp() {
        server = startServer()
        // line_subject_tab gives the tab whose navParam MA becomes curSubjectId. navigation_1_A
        // supplies the AI title and description. navigation_3_A's two books make the material
        // list's two items.
        server.putContent("study/cells", JsonParser.parseString("""[
            {"cellType": "line_subject_tab", "list": [{"name": "数学", "navParam": "MA"}]},
            {"cellType": "navigation_1_A", "name": "AI带你学", "list": [{"name": "口算闯关", "deeplink": "goodbaba://ai/math"}]},
            {"cellType": "navigation_3_A", "list": [{"bookName": "数学三年级上册"}, {"bookName": "数学三年级下册"}]}]"""))
    }

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun aSubjectTabShowsItsStudyCellsAndOpensThemInTheStudyApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: StudyServiceTabFragment? = null
        waitUntil("the subject's study page") {
            page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<StudyServiceTabFragment>().firstOrNull { it.view != null }
            // Having a view is not enough: aiTransfer is set only once the cells are loaded, so
            // the wait is on aiTransfer.
            page?.viewModel?.aiTransfer != null
        }
        // The fragment's root must be a data-bound view. The !! throws if no binding is found.
        val binding = DataBindingUtil.getBinding<FragmentStudyTabServiceBinding>(page!!.requireView())!!
        assertEquals("MA", page!!.viewModel.curSubjectId)
        assertEquals("AI带你学" to "口算闯关", binding.tvAiTitle.text to binding.tvAiDesc.text)
        assertEquals(View.VISIBLE to 2, binding.recommendTeachingMaterial.visibility to binding.rvTeachingMaterialTools.adapter!!.itemCount)
        // The default view is hidden once the cells have been shown.
        assertEquals(View.GONE, binding.clDefault.visibility)

        // The study app is not installed: its details page opens, to install it.
        binding.btAi.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppDetailActivity::class.java.name, next.component!!.className)
        // The details page receives the study app's package and the cell's deep link as extras.
        assertEquals(CommonConstants.ThirdCooperationPkgs.PKG_GOOD_BABA, next.getStringExtra("package_name_key"))
        assertEquals("goodbaba://ai/math", next.getStringExtra("dpLink"))
    }
}
