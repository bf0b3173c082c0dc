package com.oplus.studycenter.main.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.PkgsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/** Adds the installed apps the package table lacks and drops those no longer installed. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun syncInstalledPkgs(): Job = GlobalScope.launch(Dispatchers.IO) {
    val pkgsRepository = KoinJavaComponent.get(PkgsRepository::class.java)
    val installed = pkgsRepository.getAllDeviceInstalledPkgs()
    if (installed is Result.Success) pkgsRepository.updateDB(installed.data)
}
