/*
 * Holds the drawables and colors that theme the child mode screens, filled once from a
 * ChildStrategyBuilder when it is constructed. Each property takes the builder's value at that
 * moment, so later changes to the builder do not reach a strategy that was already built.
 */
package com.oplus.studycenter.core.strategy

import android.graphics.drawable.Drawable

class ChildStrategy(builder: ChildStrategyBuilder) {

    /**
     * Theme type of the child mode, -1 when none was set on the builder.
     */
    var type: Int = builder.type

    /**
     * Null means the builder never received this drawable. Otherwise it is the same Drawable
     * object the builder holds, not a copy.
     */
    var mainBG: Drawable? = builder.mainBG

    var tabBG : Drawable? = builder.tabBG

    var gradientBG: Drawable? = builder.gradientBG

    /**
     * This is the only val, so it is fixed after construction, while every other property can
     * still be reassigned on the strategy itself. 0 is the builder default, so an unset color
     * cannot be told apart from an explicit 0.
     */
    val btnSettingBGColor: Int = builder.btnSettingBGColor

    var tabDiscoverIconSelected : Drawable? = builder.tabDiscoverIconSelected

    var tabDiscoverBGSelected : Drawable? = builder.tabDiscoverSelectedBg

    var tabDiscoverIconUnSelected : Drawable? = builder.tabDiscoverIconUnSelected

    var tabDesktopIconSelected : Drawable? = builder.tabDesktopIconSelected

    var tabDesktopBGSelected : Drawable? = builder.tabDesktopSelectedBg

    var tabDesktopIconUnSelected : Drawable? = builder.tabDesktopIconUnSelected

    var aiKnowledgeGuideBg: Drawable? = builder.aiKnowledgeGuideBg

    var aiKnowledgeGuideIcon: Drawable? = builder.aiKnowledgeGuideIcon

    var aiKnowledgeGuideButton: Drawable? = builder.aiKnowledgeGuideButton

    var aiKnowledgeGuideTvColor: Int? = builder.aiKnowledgeGuideTvColor

    var textBookReadingBg: Drawable? = builder.textBookReadingBg

    var textBookReadingIcon: Drawable? = builder.textBookReadingIcon

    var textBookReadingButton: Drawable? = builder.textBookReadingButton

    var textBookReadingTvColor: Int? = builder.textBookReadingTvColor

    var messageFromParentsBg: Drawable? = builder.messageFromParentsBg

    var messageFromParentsIcon: Drawable? = builder.messageFromParentsIcon

    var studyStateBg: Drawable? = builder.studyStateBg

    var studyStateIcon: Drawable? = builder.studyStateIcon

    var planBg: Drawable? = builder.planBg

    var planIcon: Drawable? = builder.planIcon

    var addBg: Drawable? = builder.addBg

    var recommendAppsBg: Drawable? = builder.recommendAppsBg

    var recommendAppsIcon: Drawable? = builder.recommendAppsIcon

}
