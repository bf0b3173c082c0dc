/*
 * RuleEngine sets one per refusal; APP_QUOTA_EXHAUSTED comes without a rest page type.
 */
package com.oplus.studycenter.usage.control.api.model

/** Why use was refused. */
enum class DenialReason {
    FORCE_REST,
    NOT_IN_TIME_SLOT,
    DAILY_QUOTA_EXHAUSTED,
    DAILY_TOTAL_EXHAUSTED,
    SINGLE_TIME_EXHAUSTED,
    APP_QUOTA_EXHAUSTED
}
