package com.oplus.studycenter.messagefromparents.beans

/** One picture: its small image (the file's cover) and the full one (the file's url). */
data class ImagesItem(val thumb: String, val cover: String)
