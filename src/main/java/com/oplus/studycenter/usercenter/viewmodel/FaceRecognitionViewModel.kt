/*
 * Loads face-record entries from the repository, parses them into id/name pairs, and publishes
 * them and the feature switch state through single-event LiveData. A selected index, set by
 * updateSelectIndex, drives both renaming and removal. Renaming edits the cached list, writes it
 * back to secure settings as one string, then reloads; removal asks the repository to delete by
 * id, then reloads. Rename and remove return early unless loadFaceData has filled the cache and a
 * valid index is selected.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.oplus.compat.provider.SettingsNative
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.repository.FaceRecordRepository

class FaceRecognitionViewModel(private val faceRecordRepo: FaceRecordRepository) : BaseViewModel() {
    companion object {
        const val TAG = "FaceRecognitionViewModel"
    }

    private val _switchStateLiveData: MutableLiveData<Boolean> = SingleLiveData()
    val switchStateLiveData: LiveData<Boolean> = _switchStateLiveData

    private val _faceRecordLiveData: MutableLiveData<List<Pair<String, String>>> = SingleLiveData()
    val faceRecordLiveData: LiveData<List<Pair<String, String>>> = _faceRecordLiveData
    /**
     * Replaced with a fresh list on each load; renaming edits this list in place.
     */
    private var faceData: MutableList<Pair<String, String>> = mutableListOf()

    val faceName1: MutableLiveData<String> = SingleLiveData()
    val faceName2: MutableLiveData<String> = SingleLiveData()

    /**
     * -1 means no selection, so renaming and removal both stop at their range check.
     */
    private var _mCurrentSelectIndex = -1

    fun loadFaceData() {
        launchIO {
            val faceRecord = faceRecordRepo.getFaceRecord()
            faceData = parseStringToPairs(faceRecord)
            _faceRecordLiveData.postValue(faceData)
        }
    }
    fun getSwitchState() {
        launchIO {
            val state = faceRecordRepo.getFaceRecordSwitchState()
            _switchStateLiveData.postValue(state)
        }
    }

    fun setSwitchState(turnOn: Boolean) {
        launchIO {
            faceRecordRepo.setFaceRecordSwitchState(if (turnOn) 1 else 0)
        }
    }

    fun updateSelectIndex(index: Int) {
        _mCurrentSelectIndex = index
    }

    fun updateFaceRecord(name: String) {
        Log.d(TAG, "updateFaceRecord: $_mCurrentSelectIndex - $name")
        // Only indices 0 and 1 have a name LiveData, and this runs before the range check, so it
        // posts even when faceData is empty.
        when(_mCurrentSelectIndex) {
            0 -> {
                faceName1.postValue(name)
            }
            1 -> {
                faceName2.postValue(name)
            }
        }
        val index = _mCurrentSelectIndex
        val data = faceData
        if (index < 0 || index >= data.size) return
        // Keeps the id and replaces only the name.
        data[index] = Pair(data[index].first, name)
        val nameStr = parseFaceListToStr(data)
        Log.d(TAG, "nameStr: $nameStr")
        // Written on the calling thread, so the reload below reads back the new string.
        val success = SettingsNative.Secure.putString("enrolled_face_id_to_name_study", nameStr)
        Log.d(TAG, "updateFaceRecord: success $success")
        loadFaceData()
    }

    fun updateFaceRecord(record : List<Pair<String, String>>) {
        val faceStr = parseFaceListToStr(record)
        Log.d(TAG, "updateFaceRecord: faceStr $faceStr")
        val success = SettingsNative.Secure.putString("enrolled_face_id_to_name_study", faceStr)
        Log.d(TAG, "updateFaceRecord: success $success")
    }

    fun removeFaceRecord() {
        val index = _mCurrentSelectIndex
        val data = faceData
        if (index < 0 || index >= data.size) return
        // The id is read before launching, so a later change of selection cannot change which face
        // is removed.
        val targetId = data[index].first
        launchIO {
            Log.d(TAG, "removeFaceRecord: $index")
            faceRecordRepo.removeFace(targetId)
            loadFaceData()
        }
    }

    // Entries are stored as "id,name" pairs separated by ';'
    private fun parseFaceListToStr(list: List<Pair<String, String>>): String {
        // Semicolons in names become commas so they cannot split entries: ("7", "a;b") gives
        // "7,a,b", which parses back as id "7" and name "a,b".
        return list.joinToString(";") { pair -> "${pair.first},${pair.second.replace(';', ',')}" }
    }

    private fun parseStringToPairs(input: String?): MutableList<Pair<String, String>> {
        // A null or blank input gives an empty list.
        if (input.isNullOrBlank()) return mutableListOf()

        return input.split(";")
            .filter { it.isNotBlank() }
            .mapNotNull { parts ->
                try {
                    // Limit 2 keeps any commas inside the name.
                    val splitParts = parts.split(",", limit = 2)
                    if (splitParts.size == 2) {
                        val id = splitParts[0].trim()
                        val name = splitParts[1].trim()
                        // Pieces with a blank id are dropped, and so are pieces with no comma (the
                        // else branch): " ,x" and "5" both give no entry.
                        if (id.isNotBlank()) id to name else null
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    println("Error parsing pair: $parts, Error: ${e.message}")
                    null
                }
            }
            .toMutableList()
    }
}
