package org.koin.core

/**
 * Koin 2.0/2.1 name, which no registry serves, handed on to the served Koin 2.2.3
 * (`org.koin.core.component.KoinComponent`).
 */
interface KoinComponent : org.koin.core.component.KoinComponent
