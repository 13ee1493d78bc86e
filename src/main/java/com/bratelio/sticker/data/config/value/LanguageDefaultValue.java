package com.bratelio.sticker.data.config.value;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A default that differs by the device language. The value for the current language is chosen on
 * each getValue call: first by language code ("es", "pt", "ko"...), then by country code in lower
 * case (so "hk" matches zh-HK), else the value given to the constructor.
 */
public class LanguageDefaultValue<T> implements DefaultValue<T> {
    private final T defaultValue;
    private final Map<String, T> languageValues = new HashMap<>();

    public LanguageDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public LanguageDefaultValue<T> addLanguageConfig(String language, T value) {
        languageValues.put(language.toLowerCase(Locale.ROOT), value);
        return this;
    }

    @Override
    public T getValue() {
        Locale locale = Locale.getDefault();
        T value = languageValues.get(locale.getLanguage().toLowerCase(Locale.ROOT));
        if (value == null) {
            value = languageValues.get(locale.getCountry().toLowerCase(Locale.ROOT));
        }
        return value != null ? value : defaultValue;
    }
}
