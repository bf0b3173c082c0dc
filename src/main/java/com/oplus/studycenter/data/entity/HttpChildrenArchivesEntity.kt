/*
 * A mutable bean for a child's server record. It is either built empty, or built through two
 * secondary constructors that fill the profile fields; the second also sets id and sid.
 */
package com.oplus.studycenter.data.entity

/** A child as the server keeps it. */
class HttpChildrenArchivesEntity() : java.io.Serializable {
    var id: Long? = null
    var sid: String? = null
    var nick: String? = null
    var head: String? = null
    var aiComment: Boolean = false
    var grade: Int = 0
    var term: String? = null
    var region: String? = null
    var school: String? = null
    var selected: Boolean = false
    var isInit: Boolean = false
    var initKidInfo: Int = 0
    var encodeId: String? = null

    /** Whether the child's profile was filled in (the same flag as [isInit]). */
    var init: Boolean
        /**
         * The JvmName pair renames these accessors, because isInit already yields setInit and
         * init's default names would clash with it on the JVM.
         */
        @JvmName("getInitFlag") get() = isInit
        @JvmName("setInitFlag") set(value) {
            isInit = value
        }

    constructor(head: String?, aiComment: Boolean, nick: String?, grade: Int, term: String?) : this() {
        this.head = head
        this.aiComment = aiComment
        this.nick = nick
        this.grade = grade
        this.term = term
    }

    /**
     * Delegates to the five-argument constructor first, then sets id and sid.
     */
    constructor(head: String?, id: Long?, sid: String?, aiComment: Boolean, nick: String?, grade: Int, term: String?) :
        this(head, aiComment, nick, grade, term) {
        this.id = id
        this.sid = sid
    }
}
