/*
 * Keeps a key-ordered registry of properties and pushes their values to Firebase Analytics as user
 * properties, logging each push. Registering pushes the current value at once as an init.
 * notifyAllProperty and notifyProperty push fresh values without checking for a change, unlike
 * IProperty.notifyChange. Object initialization also stores the first-run timestamp that
 * UserLifetime counts days from.
 */
package com.calrolin.analysis.property

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache

/**
 * 属性维护管理器，通知系统
 */
object PropertyManager {

    private const val SP_VALUE_FIRST_RUNTIME = "first_runtime"

    private val mPropertyMap = LinkedHashMap<String, IProperty<*>>()

    init {
        // Writes the timestamp only while the stored value reads 0, so later starts keep the first
        // one.
        if (LiteCache.getInstance().getLong(getKey(SP_VALUE_FIRST_RUNTIME)) == 0L) {
            LiteCache.getInstance().set(getKey(SP_VALUE_FIRST_RUNTIME), System.currentTimeMillis())
        }
    }

    /**
     * 刷新所有关联的属性
     */
    @JvmStatic
    @Synchronized
    fun notifyAllProperty() {
        mPropertyMap.entries.forEach{
            val iProperty = it.value
            val value =  iProperty.getValue()
            onInitOrUpdateValue(false, iProperty, value)
        }
    }

    /**
     * 刷新指定属性
     */
    @JvmStatic
    @Synchronized
    fun notifyProperty(key: String) {
        mPropertyMap[key]?.run {
            val value = getValue()
            onInitOrUpdateValue(false, this, value)
        }
    }

    @JvmStatic
    @Synchronized
    fun register(vararg propertys: IProperty<*>) {
        propertys.forEach { iProperty->
            register(iProperty)
        }
    }

    /**
     * 注册一个属性
     */
    @JvmStatic
    @Synchronized
    fun register(property: IProperty<*>) {
        // A property under the same key replaces the earlier one, which then fails contains and
        // stops reporting from notifyChange.
        mPropertyMap[property.key] = property
        // 属性改变通知
        val value = property.getValue()
        onInitOrUpdateValue(true, property, value)
    }

    /**
     * 反注册一个属性
     */
    @JvmStatic
    @Synchronized
    fun unregister(property: IProperty<*>) {
        unregister(property.key)
    }

    @JvmStatic
    @Synchronized
    fun unregister(propertyKey: String) {
        mPropertyMap.remove(propertyKey)
    }

    /**
     * 判断元素是否存在
     */
    @JvmStatic
    @Synchronized
    fun contains(property: IProperty<*>): Boolean {
        // Compares against the entry under the key, so a different instance sharing that key reads
        // as absent.
        return mPropertyMap[property.key] == property
    }

    /**
     * The first-run key maps to PropertyManager_key; every other key gets the prefix, so x becomes
     * PropertyManager_x.
     */
    internal fun getKey(key: String): String {
        if (TextUtils.equals(key, SP_VALUE_FIRST_RUNTIME)) {
            return "PropertyManager_key"
        }
        return "PropertyManager_$key"
    }

    @SuppressLint("MissingPermission")
    internal fun onInitOrUpdateValue(init: Boolean, iProperty: IProperty<*>, value: Any?) {
        // A null value becomes the string null here.
        val save = value.toString()
        if (init) {
            Logger.d(SP_KEY,  "init   -> ${iProperty.key} : $save")
        } else {
            Logger.d(SP_KEY,  "update -> ${iProperty.key} : $save")
        }
        FirebaseAnalytics.getInstance(ObjectStore.getContext()).setUserProperty(iProperty.key, save)
    }

    const val SP_KEY = "PropertyManager"

    const val KEY_INSTALL_REFERRER = "property_install_referrer"
    const val KEY_APP_INSTALLED = "property_install_list"
    const val KEY_MAKER = "property_maker"
    const val KEY_USER_LIFETIME = "property_user_lifetime"
    const val KEY_USER_LOGIN = "property_user_login"
    const val KEY_WA_INSTALLED = "property_wa_installed"

    internal fun getFirstRunTime() = LiteCache.getInstance().getLong(getKey(SP_VALUE_FIRST_RUNTIME))

}
