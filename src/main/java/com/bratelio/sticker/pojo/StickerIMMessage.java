/*
 * Sticker message that adds a resource id and thumbnail to the common message fields.
 */
package com.bratelio.sticker.pojo;

import org.json.JSONObject;

public class StickerIMMessage extends IMMessage {
	private String resId;
	private String resThumb;

	@Override
	protected void supplyModel(JSONObject json) throws Exception {
		super.supplyModel(json);
		try {
			// Unlike the parent's getString calls, optString does not throw when a key is absent.
			resId = json.optString("resId");
			resThumb = json.optString("resThumb");
		} catch (Throwable ignore) {
		}
	}

	public StickerIMMessage(String resId, String resThumb) {
		this.resId = resId;
		this.resThumb = resThumb;
		// A later supplyModel replaces this with the JSON's type value when it reads one.
		setType(STICKER);
	}

	public String getResId() {
		return resId;
	}

	public String getResThumb() {
		return resThumb;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResThumb(String resThumb) {
		this.resThumb = resThumb;
	}
}
