/*
 * Turns a JSON push payload into one of the exported message beans, choosing the bean by the
 * payload's "type" field. Each branch reads the id, the "ct" timestamp and the status, then builds
 * the bean from "content" or from the "feigeFiles" array. No exception leaves the method: every
 * failure comes back as null.
 */
package com.oplus.messagefromparents_export.beans

import org.json.JSONObject

object PushMsgParser {

    /**
     * Returns null when the type matches no branch or a video lacks exactly one file. It also
     * returns null when a required key is missing or has the wrong kind, because the JSONObject
     * getters throw and the catch below absorbs it.
     */
    fun parseMsg(gsonStr: String): IMsgExportBean? {
        return try {
            val json = JSONObject(gsonStr)
            var exportBean: IMsgExportBean? = null
            // A type that matches no branch leaves exportBean null, which is what the method then
            // returns.
            when(json.getString("type")) {
                EXPORT_TYPE_TEXT -> {
                    val id = json.getInt("id")
                    val content = json.getString("content")
                    val time = json.getLong("ct")
                    // Only a status of exactly 1 counts as read; 0, 2 or any other number gives
                    // hasRead false.
                    val status = json.getInt("status") == 1
                    exportBean = TextAndLinkExportBean(id, EXPORT_TYPE_TEXT, status, time, content)
                }
                EXPORT_TYPE_IMG -> {
                    val id = json.getInt("id")
                    val feigeFiles = json.getJSONArray("feigeFiles")
                    val time = json.getLong("ct")
                    val status = json.getInt("status") == 1
                    val urls = arrayListOf<ImagesExportItem>()
                    // Every entry in feigeFiles becomes one item carrying the message's read flag;
                    // an empty array still yields an image bean with no items.
                    for (index in 0 until feigeFiles.length()) {
                        val file = feigeFiles.getJSONObject(index)
                        val coverUrl = file.getString("coverUrl")
                        val url = file.getString("url")
                        urls.add(ImagesExportItem(coverUrl, url, status))
                    }
                    exportBean = ImagesExportBean(id, EXPORT_TYPE_IMG, status, time, urls)
                }

                EXPORT_TYPE_VIDEO -> {
                    val id = json.getInt("id")
                    val feigeFiles = json.getJSONArray("feigeFiles")
                    val time = json.getLong("ct")
                    val status = json.getInt("status") == 1
                    // With zero or two files, exportBean stays null, so such a video message
                    // parses to null.
                    if (feigeFiles.length() == 1) {
                        val firstFile = feigeFiles.getJSONObject(0)
                        val coverUrl = firstFile.getString("coverUrl")
                        val url = firstFile.getString("url")
                        // Duration is optional in the payload; -1 marks it as absent.
                        val duration = if (firstFile.has("duration")) {
                            firstFile.getInt("duration")
                        } else {
                            -1
                        }
                        exportBean = VideoExportBean(id, EXPORT_TYPE_VIDEO, status, time, url, coverUrl, duration)
                    }
                }

                EXPORT_TYPE_FILES -> {
                    val id = json.getInt("id")
                    val feigeFiles = json.getJSONArray("feigeFiles")
                    val time = json.getLong("ct")
                    val status = json.getInt("status") == 1
                    val length = feigeFiles.length()
                    val fileList = arrayListOf<FileExportItem>()
                    // Unlike the video branch, a files message with zero or several entries is
                    // still returned, just with an empty fileList.
                    if (length == 1) {
                        val file = feigeFiles.getJSONObject(0)
                        val url = file.getString("url")
                        val fileName = file.getString("fileName")
                        val md5 = file.getString("md5")
                        fileList.add(FileExportItem(url, fileName, md5))
                    }
                    exportBean = FileExportBean(id, EXPORT_TYPE_FILES, status, time, fileList)
                }
            }
            exportBean
        } catch (e: Exception) {
            null
        }
    }
}
