package com.oplus.cytalia.data.entity

data class HttpOPConfigEntity(val copywritingCode: String, val content: String)
