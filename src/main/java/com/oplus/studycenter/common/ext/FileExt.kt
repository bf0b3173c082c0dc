package com.oplus.studycenter.common.ext

import java.io.File

/** The file's bytes. */
fun File.file2Byte(): ByteArray = readBytes()
