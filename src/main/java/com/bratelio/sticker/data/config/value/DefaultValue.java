package com.bratelio.sticker.data.config.value;

/**
 * A default for a remote config key that is worked out when it is asked for, not fixed when the
 * class loads.
 */
public interface DefaultValue<T> {
    T getValue();
}
