package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch2 download library's listener type, which no registry here serves. Only
 * the type is named by the built code (the JXW SDK's add/removeFetchListener); the downloader
 * itself (FetchManager) stays out of the build.
 */
public interface FetchListener {
}
