/*
 * Holds the fields shared by chat messages: a type (TEXT or STICKER), an id, a creation time, a
 * sender, an sId and a send status. supplyModel fills type, id, createTime, sender and sId from a
 * JSON object. status is never read from JSON and changes only through setStatus.
 */
package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

import org.json.JSONObject;

public abstract class IMMessage extends BaseModel {
	public static final int TEXT = 0;
	public static final int STICKER = 1;

	/**
	 * Values meant for status; a new message's status is 0, which equals INIT, until setStatus
	 * changes it.
	 */
	public static final int INIT = 0;
	public static final int COMPLETE = 1;
	public static final int FAIL = 2;

	private long createTime;
	private String id;
    private String sId;
	private Sender sender;
	private int status;
	private int type;

	@Override
	protected void supplyModel(JSONObject json) throws Exception {
		// Keys are read in order, and the first missing or mistyped key quietly ends the block.
		// Fields read before it keep their new values and the rest keep their old ones, so JSON
		// without "sId" still sets type, id, createTime and sender.
		try {
			type = json.getInt("type");
			id = json.getString("id");
			createTime = json.getLong("createTime");
			// Both senderId and senderName must be present as strings, or no Sender is built and
			// sId is left unread.
			sender = new Sender(json.getString("senderId"), json.getString("senderName"));
			sId = json.getString("sId");
			type = json.getInt("type");
			createTime = json.getLong("createTime");
		} catch (Throwable ignore) {
		}

	}

	public long getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public Sender getSender() {
		return sender;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public String getsId() {
		return sId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSender(Sender sender) {
		this.sender = sender;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	/**
	 * Pairs a sender id with a display name, built from the senderId and senderName keys in
	 * supplyModel.
	 */
	public static class Sender extends BaseModel {
		@Override
		public String toString() {
			return "Sender{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					'}';
		}

		private String id;
        private String name;

        public Sender(String senderId, String senderName) {
            id = senderId;
            name = senderName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
