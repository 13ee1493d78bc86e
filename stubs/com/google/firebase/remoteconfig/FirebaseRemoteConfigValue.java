/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config is not
 * served here): one value and its source (FirebaseRemoteConfig.VALUE_SOURCE_*). Conversions
 * throw IllegalArgumentException for text that is not of the asked type.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

/**
 * Unlike firebase-config, this stub's value has no asByteArray conversion.
 */
public class FirebaseRemoteConfigValue {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    @NonNull
    public String asString() {
        return value;
    }

    public boolean asBoolean() throws IllegalArgumentException {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN;
        String text = value.trim();
        if (TRUE.matcher(text).matches()) return true;
        if (FALSE.matcher(text).matches()) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
    }

    public long asLong() throws IllegalArgumentException {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }

    public double asDouble() throws IllegalArgumentException {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
        }
    }

    public int getSource() {
        return source;
    }
}
