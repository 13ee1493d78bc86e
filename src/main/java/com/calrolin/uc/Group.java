package com.calrolin.uc;

import java.io.Serializable;

/**
 * The user group the server assigns (or the configured default group), with its WhatsApp group
 * link. Mapped from JSON such as {"id":"...","waLink":"...","fbLink":"..."}.
 */
public class Group implements Serializable {
    private String id;
    private String waLink;
    private String fbLink;

    public String getId() {
        return id;
    }

    public String getWaLink() {
        return waLink;
    }
}
