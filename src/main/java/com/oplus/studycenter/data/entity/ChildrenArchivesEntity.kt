package com.oplus.studycenter.data.entity

import java.io.Serializable

import org.apache.commons.lang3.builder.ToStringBuilder
import org.apache.commons.lang3.builder.ToStringStyle

/**
 * A child (table ChildrenArchivesEntity). The first 18 fields are the older shape, still built
 * positionally by some callers; the last 7 have defaults.
 */
data class ChildrenArchivesEntity(
    /**
     * 学生的手表ID
     */
    var cid: Long,
    /**
     * 学生的手表sid
     */
    var sid: String?,
    /**
     * 学生名
     */
    var name: String?,
    /**
     * 头像URL
     */
    var headImg: String?,
    /**
     * 年级
     */
    var grade: Int?,
    /**
     * 非白名单应用管控，0代表关闭,1代表开启
     */
    var lockAppMarket: Int,
    /**
     * 远程控制时间限制，0代表关闭,1代表开启
     */
    var remoteControl: Int,
    /**
     * 校园推送，0代表关闭,1代表开启
     */
    var schoolPush: Int,
    /**
     * 手表类型
     */
    var mid: Long,
    /**
     * 使用时长 min
     */
    var deviceUsageTime: Long,
    /**
     * 开始时间 00:00
     */
    var startUseTime: Long,
    /**
     * 恢复使用时间
     */
    var recoveryUseTime: Long,
    /**
     * 1-7表示周一到周日, 每天表示为8
     */
    var weekOfControl: Int,
    /**
     * 宽限时间
     */
    var extraUseTime: Long,
    /**
     * 跳过重置规则的时间戳
     */
    var skipResetTime: Int,
    /**
     * 强制休眠时间
     */
    var forceSleepTime: Long,
    /**
     * 同步StudyCenter应用使用信息的时间戳
     */
    var syncCytaLiaUsageInfoTime: Long,
    /**
     * 年级学期
     */
    var gradeTerm: String,
    /**
     * Grade code, e.g. junior_8
     */
    var gradeCode: String = "",
    /**
     * The child's code for the study apps' authorisation
     */
    var encodeId: String? = null,
    /**
     * In a forced rest: 1, else 0
     */
    var inForceRest: Int = 0,
    /**
     * Region
     */
    var area: String = "",
    /**
     * School
     */
    var school: String = "",
    /**
     * A formal archive (made on the server): 1, else 0
     */
    var formal: Int = 0,
    /**
     * The child's profile is filled in: 1, else 0
     */
    var initKidInfo: Int = 0
) : Serializable {
    // grade 为单个比特位标志时，返回该比特位的序号，否则返回 null
    fun gradeCalToGradeId(): Int? {
        // A power-of-two test: it and (it - 1) clears the lowest set bit, leaving 0 only when one
        // bit is set. The check it > 0 rejects 0 and Int.MIN_VALUE, which would also give 0.
        grade?.let {
            return if (it > 0 && (it and (it - 1)) == 0) {
                // Gives the bit index. For example, grade 8 (binary 1000) gives 3 and grade 1
                // gives 0, while grade 6 (binary 110) gives null.
                java.lang.Integer.numberOfTrailingZeros(it)
            } else {
                null
            }
        }
        // A null grade also gives null.
        return null
    }

    override fun toString(): String {
        // Lists every field by reflection, so newly added fields appear without changing this
        // method.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE)
    }
}
