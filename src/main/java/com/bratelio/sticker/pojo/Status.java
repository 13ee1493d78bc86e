/*
 * Describes one media item by path, with pixel size, rotation, creation time and a media type that
 * starts as TYPE_IMAGE. The constructors set more fields in turn and leave the rest at zero.
 * getRatio turns the size into a height-to-width ratio, and isVideo answers from the path alone
 * through r0_2.d, not from mediaType.
 */
package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

import yk.r0_2;

public class Status extends BaseModel {
	private String path;
	private int width;
	private int height;
	private int rotation;
	private long createTime;

	/**
	 * No constructor takes a media type, so every new Status starts as TYPE_IMAGE until
	 * setMediaType changes it.
	 */
	private int mediaType = TYPE_IMAGE;
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_GIF = 2;

	/**
	 * Width, height, rotation and createTime stay 0, so getRatio returns 1 until a size is set.
	 */
	public Status(String path) {
		this.path = path;
	}

	public Status(String path, int width, int height, int rotation) {
		this.path = path;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
	}

    public Status(String path, int width, int height, int rotation, long createTime) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.createTime = createTime;
    }

	public long getCreateTime() {
		return createTime;
	}

	public int getHeight() {
		return height;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getPath() {
		return path;
	}

	// 返回高宽比
	public float getRatio() {
		// A zero side falls back to 1, a square. Otherwise width 400 and height 300 gives 300 * 1f
		// / 400 = 0.75, where plain int division would give 0.
		if (width == 0 || height == 0) return 1f;
		return height * 1f / width;
	}

	public int getRotation() {
		return rotation;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Only path is passed to r0_2.d; mediaType, size and rotation play no part in the result.
	 */
	public boolean isVideo() {
		return r0_2.d(path);
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "Status{" +
				"path='" + path + '\'' +
				", width=" + width +
				", height=" + height +
				", rotation=" + rotation +
				", createTime=" + createTime +
				", mediaType=" + mediaType +
				'}';
	}
}
