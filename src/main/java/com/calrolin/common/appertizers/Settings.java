package com.calrolin.common.appertizers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores every value as a string in one private SharedPreferences file. The typed getters parse
 * that text and fall back to the default when it is missing or unparsable.
 */
public class Settings {

    /** The default name of the settings. */
    private static final String DEFAULT_NAME = "Settings";

    /** Log tag name. */
    private static final String TAG = "Settings";

    /** The application context. */
    private final Context mContext;

    /** The name of the settings. */
    private final String mName;

    /**
     * Creates a settings with the given name from the given application
     * context.
     *
     * @param context
     *            the application context
     * @param name
     *            the name of the settings to create
     */
    public Settings(final Context context, final String name) {
        mContext = context;
        mName = name;
    }

    /**
     * Creates a settings with the default name from the given application
     * context.
     *
     * @param context
     *            the application context
     */
    public Settings(final Context context) {
        mContext = context;
        mName = DEFAULT_NAME;
    }

    /**
     * Checks whether a key exists in the settings.
     *
     * @param key
     *            the key to check
     * @return {@literal true} if the key exists
     */
    public boolean contains(final String key) {
        final SharedPreferences preferences = mContext.getSharedPreferences(
                mName, Context.MODE_PRIVATE);
        // A null preferences object counts as the key being absent.
        return preferences != null && preferences.contains(key);
    }

    /**
     * Gets a key's value from the settings.
     *
     * @param key
     *            the key to get it's value
     * @return the key's value, or an empty string if not found
     */
    public String get(final String key) {
        // A missing key reads as an empty string, not null.
        return get(key, "");
    }

    /**
     * Gets all key's value from the settings.
     *
     * @return the map contains all key-value pairs in the setting
     */
    public Map<String, ?> getAll() {
        final SharedPreferences preferences = mContext.getSharedPreferences(
                mName, Context.MODE_PRIVATE);
        // Returns an empty map instead of null when preferences are unavailable.
        if (preferences == null) {
            Logger.d(TAG, mName + "'s SharedPreferences is null!");
            return new HashMap<String, Object>();
        } else {
            return preferences.getAll();
        }
    }

    /**
     * Gets a key's value from the settings.
     *
     * @param key
     *            the key to get it's value
     * @param defaultValue
     *            the default value to return if the key not found
     * @return the key's value, or {@code default} if not found
     */
    public String get(final String key, final String defaultValue) {
        final SharedPreferences preferences = mContext.getSharedPreferences(
                mName, Context.MODE_PRIVATE);
        if (preferences == null) {
            Logger.d(TAG, mName + "'s SharedPreferences is null!");
            return defaultValue;
        } else {
            return preferences.getString(key, defaultValue);
        }
    }
    
    /**
     * Gets a key's value as {@link boolean} from the settings.
     *
     * @param key
     *            the key to get it's value
     * @return the key's value, or defaults as false if not found
     */
    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }
    
    /**
     * Gets a key's value as {@link boolean} from the settings.
     *
     * @param key
     *            the key to get it's value
     * @param defaultValue
     *            the default value to return if the key not found
     * @return the key's value as boolean, or {@code default} if not found
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        // Passing null as the default separates a missing key from a stored empty string.
        final String value = get(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Only text equal to "true", ignoring case, yields true. Any other stored text gives
            // false rather than the default.
            return Boolean.valueOf(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Gets a key's value as {@link int} from the settings.
     * 
     * @param key
     *            the key to get it's value
     * @return the key's value as int, or defaults as 0 if not found
     */
    public int getInt(final String key) {
        return getInt(key, 0);
    }

    /**
     * Gets a key's value as {@link int} from the settings.
     *
     * @param key
     *            the key to get it's value
     * @param defaultValue
     *            the default value to return if the key not found
     * @return the key's value as int, or {@code default} if not found
     */
    public int getInt(final String key, final int defaultValue) {
        final String value = get(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Non-numeric text, or a number outside int range, throws here and returns the
            // default.
            return Integer.valueOf(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Gets a key's value as {@link long} from the settings.
     *
     * @param key
     *            the key to get it's value
     * @param defaultValue
     *            the default value to return if the key not found
     * @return the key's value as long, or {@code default} if not found
     */
    public long getLong(final String key, final long defaultValue) {
        // A missing key comes back as an empty string, which fails to parse and so also yields the
        // default.
        final String value = get(key);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    /**
     * Removes a key and it's value from the settings.
     *
     * @param key
     *            the key to remove
     */
    public void remove(final String key) {
        final SharedPreferences preferences = mContext.getSharedPreferences(
                mName, Context.MODE_PRIVATE);
        if (preferences == null) {
            Logger.d(TAG, mName + "'s SharedPreferences is null!");
        } else {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            // commit writes synchronously on the calling thread. Its result is ignored, so a
            // failed removal is not reported.
            editor.commit();
        }
    }

    /**
     * Sets a key's value to the settings.
     *
     * @param key
     *            the key to set it's value
     * @param value
     *            the value to set to the key
     * @return {@literal true} if value set, or {@literal false} with error
     */
    public boolean set(final String key, final String value) {
        final SharedPreferences preferences = mContext.getSharedPreferences(
                mName, Context.MODE_PRIVATE);
        if (preferences == null) {
            Logger.d(TAG, mName + "'s SharedPreferences is null!");
            return false;
        } else {
            // A missing key reads as "", so the contains check is needed. Without it, setting ""
            // on an absent key would skip the write and leave the key absent.
            final String oldValue = preferences.getString(key, "");
            final boolean contains = preferences.contains(key);
            // An unchanged value returns true without writing to disk.
            if (contains && oldValue.equals(value)) {
                return true;
            } else {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                // Returns commit's result, so false means the new value was not written.
                return editor.commit();
            }
        }
    }
    
    /**
     * Sets a key's value as {@link boolean} to the settings.
     *
     * @param key
     *            the key to set it's value
     * @param value
     *            the value to set to the key
     * @return {@literal true} if value set, or {@literal false} with error
     */
    public boolean setBoolean(final String key, final boolean value) {
        // Stored as "true" or "false", which getBoolean reads back.
        return set(key, Boolean.toString(value));
    }

    /**
     * Sets a key's value as {@link int} to the settings.
     *
     * @param key
     *            the key to set it's value
     * @param value
     *            the value to set to the key
     * @return {@literal true} if value set, or {@literal false} with error
     */
    public boolean setInt(final String key, final int value) {
        // Stored as decimal text, so 42 becomes "42", which getInt reads back.
        return set(key, Integer.toString(value));
    }

    /**
     * Sets a key's value as {@link long} to the settings.
     *
     * @param key
     *            the key to set it's value
     * @param value
     *            the value to set to the key
     * @return {@literal true} if value set, or {@literal false} with error
     */
    public boolean setLong(final String key, final long value) {
        // Stored as decimal text, which getLong parses back.
        return set(key, Long.toString(value));
    }

}
