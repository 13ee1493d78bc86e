/*
 * Registry that maps each interface class to one implementation; `put` must run before `get` for
 * that class, and a later `put` replaces the earlier one.
 */
package com.bratelio.sticker.protocol

import java.util.HashMap

object ProtocolManager {

    private val sInterfaceToImpl: MutableMap<Class<*>, Any> = HashMap<Class<*>, Any>()

    @JvmStatic
    fun <T> get(interfaceClass: Class<T>): T {
        val impl = sInterfaceToImpl[interfaceClass]
            ?: throw IllegalArgumentException("注意，必须实现协议：" + interfaceClass.name)
        return impl as T
    }

    @JvmStatic
    fun <T> put(interfaceClass: Class<T>, impl: T) {
        // Rejects an impl whose class doesn't implement interfaceClass; a null impl throws at the
        // !! instead.
        if (!interfaceClass.isAssignableFrom(impl!!.javaClass))
            throw IllegalArgumentException("别瞎存，注意类型")

        sInterfaceToImpl[interfaceClass] = impl
    }

}
