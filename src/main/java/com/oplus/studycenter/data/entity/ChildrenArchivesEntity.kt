package com.oplus.studycenter.data.entity

import java.io.Serializable

import org.apache.commons.lang3.builder.ToStringBuilder
import org.apache.commons.lang3.builder.ToStringStyle

class ChildrenArchivesEntity : Serializable {
    /**
     * 学生的手表ID
     */
    var cid: Long = 0

    /**
     * 学生的手表sid
     */
    var sid: String? = null

    /**
     * 学生名
     */
    var name: String? = null

    /**
     * 头像URL
     */
    var headImg: String? = null

    /**
     * 年级
     */
    var grade: Int? = 1

    /**
     * 非白名单应用管控，0代表关闭,1代表开启
     */
    var lockAppMarket = 1

    /**
     * 远程控制时间限制，0代表关闭,1代表开启
     */
    var remoteControl = 0

    /**
     * 校园推送，0代表关闭,1代表开启
     */
    var schoolPush = 0

    /**
     * 手表类型
     */
    var mid: Long = 0

    /**
     * 1-7表示周一到周日, 每天表示为8
     */
    var weekOfControl = 8

    /**
     * 使用时长 min
     */
    var deviceUsageTime: Long = 0

    /**
     * 开始时间 00:00
     */
    var startUseTime: Long = 0

    /**
     * 恢复使用时间
     */
    var recoveryUseTime: Long = 0

    /**
     * 宽限时间
     */
    var extraUseTime: Long = 0

    /**
     * 跳过重置规则的时间戳
     */
    var skipResetTime = 0

    /**
     * 强制休眠时间
     */
    var forceSleepTime: Long = 0

    /**
     * 同步StudyCenter应用使用信息的时间戳
     */
    var syncCytaLiaUsageInfoTime: Long = 0

    /**
     * 年级学期
     */
    var gradeTerm: String = ""

    /**
     * @param cid  学生的手表ID
     * @param sid  学生的手表sid
     * @param name 学生名字
     * @param grade 学生年级
     * @param headImg 学生头像
     * @param mid 手表类型
     */
    constructor(
        cid: Long,
        sid: String?,
        name: String?,
        headImg: String?,
        grade: Int?,
        lockAppMarket: Int,
        remoteControl: Int,
        schoolPush: Int,
        mid: Long,
        deviceUsageTime: Long,
        startUseTime: Long,
        recoveryUseTime: Long,
        weekOfControl: Int,
        extraUseTime: Long,
        skipResetTime: Int,
        forceSleepTime: Long,
        syncCytaLiaUsageInfoTime: Long,
        gradeTerm: String,
    ) {
        // The property defaults, such as grade 1 and weekOfControl 8, are always overwritten here,
        // because this constructor takes every field.
        this.cid = cid
        this.sid = sid
        this.name = name
        this.headImg = headImg
        this.grade = grade
        this.lockAppMarket = lockAppMarket
        this.remoteControl = remoteControl
        this.schoolPush = schoolPush
        this.mid = mid
        this.weekOfControl = weekOfControl
        this.deviceUsageTime = deviceUsageTime
        this.startUseTime = startUseTime
        this.recoveryUseTime = recoveryUseTime
        this.extraUseTime = extraUseTime
        this.skipResetTime = skipResetTime;
        this.forceSleepTime = forceSleepTime
        this.syncCytaLiaUsageInfoTime = syncCytaLiaUsageInfoTime
        this.gradeTerm= gradeTerm
    }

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
