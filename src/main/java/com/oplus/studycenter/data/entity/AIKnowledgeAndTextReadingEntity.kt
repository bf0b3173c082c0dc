/*
 * Holds the two card payloads side by side. Both share one shape: a home link, trial info and the
 * last study progress. The nested parts default to non-null objects.
 */
package com.oplus.studycenter.data.entity

/** The AI knowledge-guide and textbook-reading cards: their links, trial state and last progress. */
data class AIKnowledgeAndTextReadingEntity(
    var knowledgeGraphDTO: KnowledgeGraphDTO? = null,
    var clickReadingDTO: ClickReadingDTO? = null
) {
    /**
     * Has the same fields as ClickReadingDTO but is a separate type, so the two cards stay
     * distinct.
     */
    data class KnowledgeGraphDTO(
        var homeDeeplink: String? = null,
        var probationInfo: ProbationInfo = ProbationInfo(),
        var lastStudyProgress: LastStudyProgress = LastStudyProgress()
    )

    data class ClickReadingDTO(
        var homeDeeplink: String? = null,
        var probationInfo: ProbationInfo = ProbationInfo(),
        var lastStudyProgress: LastStudyProgress = LastStudyProgress()
    )

    /** Trial: status 0 not tried, 1 in trial, else over. */
    data class ProbationInfo(
        var status: Int = 0,
        var attentionCopywrite: String? = null,
        var adCopywrite: String? = null,
        var buttonCopywrite: String? = null,
        var buttonDeeplink: String? = null
    )

    /**
     * Records where the child left off: grade, subject, unit and title, plus a cover image and a
     * link back in.
     */
    data class LastStudyProgress(
        var status: Int = 0,
        var grade: String? = null,
        var subject: String? = null,
        var unit: String? = null,
        var title: String? = null,
        var coverImg: String? = null,
        var deeplink: String? = null
    )
}
