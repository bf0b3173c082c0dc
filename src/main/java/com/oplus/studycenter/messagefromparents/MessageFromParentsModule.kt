package com.oplus.studycenter.messagefromparents

import com.oplus.studycenter.data.datasource.IMessagesFromParentsRemoteService
import com.oplus.studycenter.data.repository.MessagesFromParentsRepository
import org.koin.dsl.module
import retrofit2.Retrofit

/** The messages from the parents: the server's calls and their repository. */
val messageFromParentsModule = module {
    single { get<Retrofit>().create(IMessagesFromParentsRemoteService::class.java) }
    single { MessagesFromParentsRepository(get()) }
}
