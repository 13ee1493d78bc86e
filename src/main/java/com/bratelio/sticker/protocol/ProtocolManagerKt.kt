/*
 * Looks up the registered implementation using the reified type's class, via ProtocolManager.get.
 */
@file:JvmName("ProtocolManagerKt")

package com.bratelio.sticker.protocol

inline fun <reified T> withProtocol(): T {
    val interfaceClass = T::class.java
    return ProtocolManager.get(interfaceClass)
}
