/*
 * Collects the child mode theme resources one setter at a time and turns them into a
 * ChildStrategy. Each setter stores its argument in a public property and returns this, so calls
 * chain in any order and a repeated call keeps the last value. build comes last: it reads every
 * property into a new ChildStrategy, so anything set afterwards only affects later builds.
 */
package com.oplus.studycenter.core.strategy

import android.graphics.drawable.Drawable

class ChildStrategyBuilder {

    /**
     * -1 marks that setType was never called. setType stores any Int without checks.
     */
    var type: Int = -1

    var mainBG: Drawable? = null

    var tabBG: Drawable? = null

    var gradientBG: Drawable? = null

    /**
     * Defaults to 0 rather than null, so ChildStrategy cannot tell an unset setting color from an
     * explicit 0.
     */
    var btnSettingBGColor: Int = 0

    var tabDiscoverIconSelected: Drawable? = null

    var tabDiscoverSelectedBg: Drawable? = null

    var tabDiscoverIconUnSelected: Drawable? = null

    var tabDesktopIconSelected: Drawable? = null

    var tabDesktopSelectedBg: Drawable? = null

    var tabDesktopIconUnSelected: Drawable? = null

    var aiKnowledgeGuideBg: Drawable? = null

    var aiKnowledgeGuideIcon: Drawable? = null

    var aiKnowledgeGuideButton: Drawable? = null

    /**
     * Nullable, so an unset text color stays distinct from any real value, unlike
     * btnSettingBGColor.
     */
    var aiKnowledgeGuideTvColor: Int? = null

    var textBookReadingBg: Drawable? = null

    var textBookReadingIcon: Drawable? = null

    var textBookReadingButton: Drawable? = null

    var textBookReadingTvColor: Int? = null

    var messageFromParentsBg: Drawable? = null

    var messageFromParentsIcon: Drawable? = null

    var studyStateBg: Drawable? = null

    var studyStateIcon: Drawable? = null

    var planBg: Drawable? = null

    var addBg: Drawable? = null

    var planIcon: Drawable? = null

    var recommendAppsBg: Drawable? = null

    var recommendAppsIcon: Drawable? = null

    fun setType(type: Int): ChildStrategyBuilder {
        this.type = type
        return this
    }

    /**
     * The setters accept only non-null drawables, so clearing a value back to null needs a direct
     * write to the public property.
     */
    fun setMainBg(bg: Drawable): ChildStrategyBuilder {
        this.mainBG = bg
        return this
    }

    fun setGradientBg(bg: Drawable): ChildStrategyBuilder {
        this.gradientBG = bg
        return this
    }

    fun setTabBg(bg: Drawable): ChildStrategyBuilder {
        this.tabBG = bg
        return this
    }

    fun setTextBookReadingBg(bg: Drawable): ChildStrategyBuilder {
        this.textBookReadingBg = bg
        return this
    }

    fun setTextBookReadingIcon(bg: Drawable): ChildStrategyBuilder {
        this.textBookReadingIcon = bg
        return this
    }

    fun setTextBookReadingTvColor(color: Int): ChildStrategyBuilder {
        this.textBookReadingTvColor = color
        return this
    }

    fun setTextBookReadingButton(bg: Drawable): ChildStrategyBuilder {
        this.textBookReadingButton = bg
        return this
    }

    fun setAIKnowledgeGuideBg(bg: Drawable): ChildStrategyBuilder {
        this.aiKnowledgeGuideBg = bg
        return this
    }

    fun setAIKnowledgeGuideButton(bg: Drawable): ChildStrategyBuilder {
        this.aiKnowledgeGuideButton = bg
        return this
    }

    fun setAIKnowledgeGuideTvColor(color: Int): ChildStrategyBuilder {
        this.aiKnowledgeGuideTvColor = color
        return this
    }

    fun setAIKnowledgeGuideIcon(bg: Drawable): ChildStrategyBuilder {
        this.aiKnowledgeGuideIcon = bg
        return this
    }

    fun setMessageFromParentsBg(bg: Drawable): ChildStrategyBuilder {
        this.messageFromParentsBg = bg
        return this
    }

    fun setMessageFromParentsIcon(bg: Drawable): ChildStrategyBuilder {
        this.messageFromParentsIcon = bg
        return this
    }

    fun setStudyStateBg(bg: Drawable): ChildStrategyBuilder {
        this.studyStateBg = bg
        return this
    }

    fun setStudyStateIcon(bg: Drawable): ChildStrategyBuilder {
        this.studyStateIcon = bg
        return this
    }

    fun setRecommendAppsBg(bg: Drawable): ChildStrategyBuilder {
        this.recommendAppsBg = bg
        return this
    }

    fun setRecommendAppsIcon(bg: Drawable): ChildStrategyBuilder {
        this.recommendAppsIcon = bg
        return this
    }

    fun setPlanBg(bg: Drawable): ChildStrategyBuilder {
        this.planBg = bg
        return this
    }

    /**
     * Despite the Plan prefix, this fills addBg, which ChildStrategy exposes as addBg.
     */
    fun setPlanAddBg(bg: Drawable): ChildStrategyBuilder {
        this.addBg = bg
        return this
    }

    fun setPlanIcon(bg: Drawable): ChildStrategyBuilder {
        this.planIcon = bg
        return this
    }

    fun setTabDiscoverIconSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDiscoverIconSelected = bg
        return this
    }

    /**
     * Stored in tabDiscoverSelectedBg, which ChildStrategy reads into tabDiscoverBGSelected.
     */
    fun setTabDiscoverBgSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDiscoverSelectedBg = bg
        return this
    }

    fun setTabDiscoverIconUnSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDiscoverIconUnSelected = bg
        return this
    }

    fun setTabDesktopIconSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDesktopIconSelected = bg
        return this
    }

    /**
     * Stored in tabDesktopSelectedBg, which ChildStrategy reads into tabDesktopBGSelected.
     */
    fun setTabDesktopBgSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDesktopSelectedBg = bg
        return this
    }

    fun setTabDesktopIconUnSelected(bg: Drawable): ChildStrategyBuilder {
        this.tabDesktopIconUnSelected = bg
        return this
    }

    /**
     * Fills btnSettingBGColor, which ChildStrategy copies into a val. Setting it here before build
     * is the only way to choose the value a strategy ends up with.
     */
    fun setSettingBgColor(color: Int): ChildStrategyBuilder {
        this.btnSettingBGColor = color
        return this
    }

    /**
     * Each call makes a new ChildStrategy. Two builds from one builder share the same Drawable
     * instances, so a change made to a drawable, such as its bounds or alpha, shows in both.
     */
    fun build(): ChildStrategy {
        return ChildStrategy(this)
    }
}
