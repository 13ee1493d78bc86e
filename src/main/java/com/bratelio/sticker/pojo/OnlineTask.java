/*
 * Plain data object for one user action on a sticker or a sticker pack, holding the action type
 * code, an author id, a target id in id1 and a state, with Firestore filling in the timestamp. New
 * instances always start with state 0 and a null timestamp.
 */
package com.bratelio.sticker.pojo;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class OnlineTask {
    /**
     * Sticker action codes fall in the 100 range, one each for download, like, spam and share.
     */
    public static final int STICKER_DOWNLOAD = 100;
    public static final int STICKER_LIKE = 101;
    public static final int STICKER_SPAM = 102;
    public static final int STICKER_SHARE = 103;

    /**
     * Pack action codes mirror the sticker ones in the 200 range, so the hundreds digit tells a
     * sticker action from a pack action.
     */
    public static final int PACK_DOWNLOAD = 200;
    public static final int PACK_LIKE = 201;
    public static final int PACK_SPAM = 202;
    public static final int PACK_SHARE = 203;

    private int type;
    private String authorId;
    private String id1;
    private int state;
    /**
     * Firestore fills this with the server time when the object is written while the field is
     * still null.
     */
    @ServerTimestamp
    private Date timestamp;

    public OnlineTask(int type, String authorId, String id1) {
        this.type = type;
        this.authorId = authorId;
        this.id1 = id1;
        // Every task starts in state 0 until setState changes it.
        this.state = 0;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getId1() {
        return id1;
    }

    public int getState() {
        return state;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OnlineTask{" +
                "type=" + type +
                ", authorId='" + authorId + '\'' +
                ", id1='" + id1 + '\'' +
                ", timestamp=" + timestamp +
                ", state=" + state +
                '}';
    }
}
