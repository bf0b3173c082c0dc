/*
 * Picks and distributes a themed set of drawables and colors for the main screen, based on which
 * of three age bands a grade falls into. After a one-time init with a context, onGradeChanged maps
 * the grade to a band type. If that type differs from the current strategy's type, it builds the
 * strategy, or reuses a cached one, and pushes it to every registered observer. One shared
 * builder, a per-type cache and the current strategy are kept in singleton state. Observers that
 * register later immediately receive the latest strategy, if one exists.
 */
package com.oplus.studycenter.core.strategy

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources

import com.oplus.studycenter.data.R

import java.lang.ref.WeakReference

/**
 * 介绍：依据年龄分层控制类
 */
object ChildStrategyHelper {

    /**
     * Tag used for the debug log in registerStrategyObserver; it is taken from the singleton's
     * canonical class name.
     */
    val TAG: String = ChildStrategyHelper::class.java.canonicalName

    /**
     * The three band types serve two purposes: they are the keys of the strategies cache, and
     * onGradeChanged compares them with curStrategy.getType() to decide whether anything changed.
     */
    val TYPE_0_6_AGE = 1
    val TYPE_7_12_AGE = 2
    val TYPE_13_18_AGE = 3

    /**
     * Set only by init, which stores the application context rather than the caller's. Every
     * access in this object comes after a hasInit check, so the lateinit is never read before it
     * is assigned.
     */
    lateinit var context: WeakReference<Context>
    /**
     * Cache of one built strategy per band type. This object only ever adds to it, so each band is
     * built at most once and later switches back to that band reuse the same instance and its
     * drawables.
     */
    val strategies = mutableMapOf<Int, ChildStrategy>()
    /**
     * A single builder is reused for every band. Each branch of generateStrategy assigns its
     * fields before build is called, which keeps the fields from one band from leaking into
     * another.
     */
    val builder = ChildStrategyBuilder()
    /**
     * Observers in registration order; notifyObservers calls them in that order. Nothing stops the
     * same observer being added twice, and one added twice is notified twice.
     */
    val strategyObservers = ArrayList<IStrategyObserver>()

    /**
     * The strategy most recently looked up or built. onGradeChanged uses it to skip repeat
     * notifications, and new observers receive it as soon as they register.
     */
    var curStrategy: ChildStrategy? = null
    /**
     * Set to true once by init and never reset here. Three methods check it before running: init,
     * onGradeChanged and registerStrategyObserver.
     */
    var hasInit = false

    /**
     * Must be called once before onGradeChanged or registerStrategyObserver. A second call throws
     * IllegalStateException instead of replacing the stored context.
     */
    fun init(context: Context) {
        if (hasInit) {
            throw IllegalStateException("ChildStrategyHelper has inited")
        }
        // The flag is set before the context is stored. The assignment on the next line cannot
        // fail, so the two always end up set together.
        hasInit = true
        this.context = WeakReference(context.applicationContext)
    }

    /**
     * Throws if init has not run. Observers are only told about a change when the grade lands in a
     * different band than the current strategy. For example, with a current type of 2, a grade of
     * 4 also maps to 2 and the call returns without notifying anyone.
     */
    fun onGradeChanged(@Grade grade: Int) {
        if (!hasInit) {
            throw IllegalStateException("ChildStrategyHelper should be inited")
        }

        //先看看是否切换策略
        val type = getType(grade)
        // When curStrategy is null, as on the first call, this check never returns early, so the
        // first grade always produces a strategy and a notification.
        if (curStrategy != null && curStrategy!!.getType() == type) {
            // Observers hear nothing here, and curStrategy stays exactly as it was.
            return
        }

        //配置切换，进行通知订阅者
        notifyObservers(generateStrategy(getType(grade)))
    }

    /**
     * Grade is mapped to a band type by the cases in order. Exactly 1 gives TYPE_0_6_AGE. Any
     * other value below 128, including 0, negatives and 64, gives TYPE_7_12_AGE. Any value of 128
     * or more, for example 128 or 256, gives TYPE_13_18_AGE.
     */
    private fun getType(@Grade grade: Int): Int {
        return when {
            //0-6岁
            grade == 1 -> {
                TYPE_0_6_AGE
            }
            //7-12岁
            grade < 128 -> {
                TYPE_7_12_AGE
            }
            //13岁以上
            else -> {
                TYPE_13_18_AGE
            }
        }
    }

    /**
     * Returns null, without touching curStrategy or the cache, if the weakly held context has been
     * cleared. Otherwise curStrategy is set to the cached strategy for this type, building and
     * caching one first if none exists. notifyObservers treats the null result as nothing to send.
     */
    private fun generateStrategy(type: Int): ChildStrategy? {
        // The reference is read a second time on the next line. The non-null assertion there
        // relies on the context not being cleared between the two reads.
        if (context.get() == null) return null
        val ctx = context.get()!!

        // curStrategy is replaced here before the cache is checked, so curStrategy briefly holds
        // null on a cache miss until build runs below.
        curStrategy = strategies[type]
        if (curStrategy == null) {
            // The type is set first so the built strategy carries the band it was made for. That
            // stored band is what onGradeChanged later compares against.
            builder.type = type

            // Any type other than 1 or 2 falls to the else branch. Since getType only returns 1, 2
            // or 3, type 3 is the only value that reaches it.
            when (type) {
                //0-6岁
                TYPE_0_6_AGE -> {
                    //底图
                    builder.mainBg =
                        AppCompatResources.getDrawable(ctx, R.mipmap.main_bg_0_6_old)!!
                    //背景
                    builder.tabBg = ColorDrawable(Color.parseColor("#8C6CFC"))
                    //设置背景
                    builder.settingBgColor = ctx.getColor(R.color.color_btn_main_set_0_6_old)
                    //选中tab 图标
                    builder.tabDiscoverIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_0_6_old_selected
                        )!!
                    //选中tab 背景
                    builder.tabDiscoverBgSelected = ColorDrawable(Color.parseColor("#4631C0"))
                    //非选中tab 图标
                    builder.tabDiscoverIconUnSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_7_12_old_unselected
                        )!!
                    //选中tab 图标
                    builder.tabDesktopIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_desktop_icon_7_12_old_selected
                        )!!
                    //非选中tab 图标
                    builder.tabDesktopIconUnSelected = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.main_tab_desktop_icon_unselected
                    )!!

                    //家长消息背景
                    builder.messageFromParentsBg = ColorDrawable(Color.parseColor("#FAB755"))
                    //学习情况背景
                    builder.studyStateBg = ColorDrawable(Color.parseColor("#43A7F9"))
                    //接下来计划背景
                    builder.planBg = ColorDrawable(Color.parseColor("#20C4C4"))
                    //计划添加
                    builder.planAddBg = ColorDrawable(Color.parseColor("#33ffffff"))
                    //推荐应用背景
                    builder.recommendAppsBg = ColorDrawable(Color.parseColor("#956AFB"))

                    //接下来计划图标
                    builder.planIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_plan_0_6_old)!!
                    //学习情况图标
                    builder.studyStateIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_study_state_0_6_old)!!
                    // 推荐应用图标
                    builder.recommendAppsIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_recomend_apps_0_6_old)!!
                    //家长消息图标
                    builder.messageFromParentsIcon =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.icon_message_from_parents_0_6_old
                        )!!
                    //AI知识助手背景
                    builder.setAIKnowledgeGuideBg(
                        ColorDrawable(ctx.getColor(R.color.color_bg_ai_knowledge_guide_0_6_old))
                    )
                    //AI知识助手图标
                    builder.setAIKnowledgeGuideIcon(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_icon_0_6_old
                        )!!
                    )
                    //AI知识助手按钮
                    builder.setAIKnowledgeGuideButton(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_btn_7_12_old
                        )!!
                    )
                    //课本阅读背景
                    builder.textBookReadingBg =
                        ColorDrawable(ctx.getColor(R.color.color_bg_textbook_reading_0_6_old))
                    //课本阅读图标
                    builder.textBookReadingIcon = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_icon_0_6_old
                    )!!
                    //课本阅读按钮
                    builder.textBookReadingButton = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_btn_13_18_old
                    )!!

                    //渐变背景
                    val gradientColor = intArrayOf(
                        ctx.getColor(R.color.sc_8C6CFC_A50),
                        ctx.getColor(R.color.sc_8C6CFC_A00)
                    )
                    // A horizontal two-color gradient, from the first color on the left to the
                    // second on the right, in a rectangle with 150-pixel corner radius. A new
                    // drawable is made here for each build rather than being shared across bands.
                    val gradientBg = GradientDrawable()
                    gradientBg.shape = GradientDrawable.RECTANGLE
                    gradientBg.cornerRadius = 150F
                    gradientBg.colors = gradientColor
                    gradientBg.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientBg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    builder.setGradientBg(gradientBg)

                    //课本阅读，字体颜色
                    builder.setTextBookReadingTvColor(Color.parseColor("#708BF9"))
                    //ai知识助手，字体颜色
                    builder.setAiKnowledgeGuideTvColor(Color.parseColor("#956AFB"))
                }
                //7-12岁
                TYPE_7_12_AGE -> {
                    //底图
                    builder.mainBg =
                        AppCompatResources.getDrawable(ctx, R.mipmap.main_bg_7_to_12_old)!!
                    //背景
                    builder.tabBg = ColorDrawable(Color.parseColor("#14000000"))
                    //设置背景
                    builder.settingBgColor = ctx.getColor(R.color.color_btn_main_set_7_12_old)

                    //选中tab 图标
                    builder.tabDiscoverIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_7_12_old_selected
                        )!!
                    //选中tab 背景
                    builder.tabDiscoverBgSelected = ColorDrawable(Color.parseColor("#8759F0"))
                    //非选中tab 图标
                    builder.tabDiscoverIconUnSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_7_12_old_unselected
                        )!!
                    //选中tab 图标
                    builder.tabDesktopIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_desktop_icon_7_12_old_selected
                        )!!
                    //非选中tab 图标
                    builder.tabDesktopIconUnSelected = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.main_tab_desktop_icon_unselected
                    )!!

                    //家长消息背景
                    builder.messageFromParentsBg = ColorDrawable(Color.parseColor("#F29161"))
                    //学习情况背景
                    builder.studyStateBg = ColorDrawable(Color.parseColor("#708BF9"))
                    //接下来计划背景
                    builder.planBg = ColorDrawable(Color.parseColor("#55D49F"))
                    //计划添加
                    builder.planAddBg = ColorDrawable(Color.parseColor("#33ffffff"))
                    //推荐应用背景
                    builder.recommendAppsBg = ColorDrawable(Color.parseColor("#8C6CFC"))

                    //接下来计划图标
                    builder.planIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_plan_7_12_old)!!
                    //学习情况图标
                    builder.studyStateIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_study_state_7_12_old)!!
                    // 推荐应用图标
                    builder.recommendAppsIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_recommend_apps_7_12_old)!!
                    //家长消息图标
                    builder.messageFromParentsIcon =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.icon_message_from_parents_7_12_old
                        )!!
                    //AI知识助手背景
                    builder.setAIKnowledgeGuideBg(
                        ColorDrawable(ctx.getColor(R.color.color_bg_ai_knowledge_guide_7_12_old))
                    )
                    //AI知识助手图标
                    builder.setAIKnowledgeGuideIcon(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_icon_7_12_old
                        )!!
                    )
                    //AI知识助手按钮
                    builder.setAIKnowledgeGuideButton(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_btn_7_12_old
                        )!!
                    )
                    //课本阅读背景
                    builder.textBookReadingBg =
                        ColorDrawable(ctx.getColor(R.color.color_bg_textbook_reading_7_12_old))
                    //课本阅读图标
                    builder.textBookReadingIcon = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_icon_7_12_old
                    )!!
                    //课本阅读按钮
                    builder.textBookReadingButton = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_btn_13_18_old
                    )!!

                    //渐变背景
                    val gradientColor = intArrayOf(
                        ctx.getColor(R.color.sc_8C6CFC_A50),
                        ctx.getColor(R.color.sc_8C6CFC_A00)
                    )
                    // Same gradient construction as the first band: the same two color resources,
                    // radius and left-to-right orientation. Only the surrounding resources differ.
                    val gradientBg = GradientDrawable()
                    gradientBg.shape = GradientDrawable.RECTANGLE
                    gradientBg.cornerRadius = 150F
                    gradientBg.colors = gradientColor
                    gradientBg.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientBg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    builder.setGradientBg(gradientBg)

                    //课本阅读，字体颜色
                    builder.setTextBookReadingTvColor(Color.parseColor("#708BF9"))
                    //ai知识助手，字体颜色
                    builder.setAiKnowledgeGuideTvColor(Color.parseColor("#8C6CFC"))
                }
                //13岁以上
                else -> {
                    //底图
                    builder.mainBg =
                        AppCompatResources.getDrawable(ctx, R.mipmap.main_bg_13_18_old)!!
                    //背景
                    builder.tabBg = ColorDrawable(Color.parseColor("#14000000"))
                    //设置背景
                    builder.settingBgColor = ctx.getColor(R.color.color_btn_main_set_13_18_old)
                    //选中tab 图标
                    builder.tabDiscoverIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_13_18_old_selected
                        )!!
                    //选中tab 背景
                    builder.tabDiscoverBgSelected = ColorDrawable(Color.parseColor("#4D94FF"))
                    //非选中tab 图标
                    builder.tabDiscoverIconUnSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_discover_icon_13_18_old_unselected
                        )!!
                    //选中tab 图标
                    builder.tabDesktopIconSelected =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.main_tab_desktop_icon_13_18_old_selected
                        )!!
                    //非选中tab 图标
                    builder.tabDesktopIconUnSelected = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.main_tab_desktop_icon_unselected
                    )!!

                    //家长消息背景
                    builder.messageFromParentsBg = ColorDrawable(Color.parseColor("#4788EB"))
                    //学习情况背景
                    builder.studyStateBg = ColorDrawable(Color.parseColor("#4788EB"))
                    //接下来计划背景
                    builder.planBg = ColorDrawable(Color.parseColor("#4788EB"))
                    //计划添加
                    builder.planAddBg = ColorDrawable(Color.parseColor("#33ffffff"))
                    //推荐应用背景
                    builder.recommendAppsBg = ColorDrawable(Color.parseColor("#4788EB"))

                    //接下来计划图标
                    builder.planIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_plan_13_18_old)!!
                    //学习情况图标
                    builder.studyStateIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_study_state_13_18_old)!!
                    // 推荐应用图标
                    builder.recommendAppsIcon =
                        AppCompatResources.getDrawable(ctx, R.drawable.icon_recommend_apps_13_18_old)!!
                    //家长消息图标
                    builder.messageFromParentsIcon =
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.icon_message_from_parents_13_18_old
                        )!!
                    //AI知识助手背景
                    builder.setAIKnowledgeGuideBg(
                        ColorDrawable(ctx.getColor(R.color.color_bg_ai_knowledge_guide_13_18_old))
                    )
                    //AI知识助手图标
                    builder.setAIKnowledgeGuideIcon(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_icon_13_18_old
                        )!!
                    )
                    //AI知识助手按钮
                    builder.setAIKnowledgeGuideButton(
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.ai_knowledge_guide_btn_13_18_old
                        )!!
                    )
                    //课本阅读背景
                    builder.textBookReadingBg =
                        ColorDrawable(ctx.getColor(R.color.color_bg_textbook_reading_13_18_old))
                    //课本阅读图标
                    builder.textBookReadingIcon = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_icon_13_18_old
                    )!!
                    //课本阅读按钮
                    builder.textBookReadingButton = AppCompatResources.getDrawable(
                        ctx,
                        R.drawable.textbook_reading_btn_13_18_old
                    )!!

                    //渐变背景
                    val gradientColor = intArrayOf(
                        ctx.getColor(R.color.sc_4788EB),
                        ctx.getColor(R.color.sc_4788EB_A00)
                    )
                    // Same gradient construction as the other bands, but it uses this band's own
                    // pair of color resources.
                    val gradientBg = GradientDrawable()
                    gradientBg.shape = GradientDrawable.RECTANGLE
                    gradientBg.cornerRadius = 150F
                    gradientBg.colors = gradientColor
                    gradientBg.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientBg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    builder.setGradientBg(gradientBg)

                    //课本阅读，字体颜色
                    builder.setTextBookReadingTvColor(Color.parseColor("#4788EB"))
                    //ai知识助手，字体颜色
                    builder.setAiKnowledgeGuideTvColor(Color.parseColor("#4788EB"))
                }
            }
            // The strategy is built only after every branch has filled the builder, and is then
            // cached under its type. A later call with the same type skips this whole block.
            curStrategy = builder.build()
            // The non-null assertion rests on build returning an object.
            strategies[type] = curStrategy!!
        }

        // Always non-null here: curStrategy is either the cached entry found above or the strategy
        // just built.
        return curStrategy!!
    }


    /**
     * A null strategy, which generateStrategy returns when the context has gone, is dropped
     * without calling any observer. Otherwise each observer receives the same instance.
     */
    private fun notifyObservers(strategy: ChildStrategy?) {
        if (null != strategy) {
            // Observers are called directly on the caller's thread, in the order they were
            // registered.
            strategyObservers.forEach {
                it.onStrategyChanged(strategy)
            }
        }
    }

    /**
     * Throws if init has not run. The observer is added, then called at once with the current
     * strategy, so a screen that registers after a grade change still gets the active theme.
     * Before the first successful onGradeChanged, curStrategy is null and no replay happens.
     */
    fun registerStrategyObserver(observer: IStrategyObserver) {
        // Logs the init flag and this singleton's string form on every registration, which lets a
        // reader check in logs that callers share one instance.
        Log.d(TAG, "registerStrategyObserver hasInit:$hasInit address" + this)
        if (!hasInit) {
            throw IllegalStateException("ChildStrategyHelper should be inited")
        }
        // The observer is added before the replay below. A notification made during that replay
        // therefore already includes it in strategyObservers.
        strategyObservers.add(observer)

        //注册的时候直接返回上一次的strategy
        curStrategy?.run { observer.onStrategyChanged(this) }
    }

    /**
     * The callback receives a nullable strategy. Calls from this object only ever pass a non-null
     * one, both in notifyObservers and in the replay at registration.
     */
    interface IStrategyObserver {
        fun onStrategyChanged(strategy: ChildStrategy?)
    }
}
