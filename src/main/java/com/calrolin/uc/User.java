/*
 * Holds a user's profile fields with getters and setters, plus static helpers that turn a user
 * into the sync request map. convertMap copies the sendable fields into an insertion-ordered map
 * through put, which drops nulls. It then adds the social names through addSnsInfoToMap, and the
 * cached push token last. Fields such as group, role, followers, followings, desc, pgc and the two
 * counts have accessors but are never put in that map. SNSInfo nests the social account names and
 * can be copied from another instance.
 */
package com.calrolin.uc;

import com.calrolin.common.data.BaseModel;
import com.calrolin.common.litecache.LiteCache;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user: the signed-in user kept by UserCenter (saved as JSON in LiteCache "user_info" and sent
 * to the server by convertMap), or another user shown on a profile page. Fields map to the JSON
 * keys of the same names.
 */
public class User extends BaseModel {

    private String id;
    private String name;
    private String photoUrl;
    private String providerId;
    /**
     * clientVer is a primitive, so convertMap always sends it, as 0 when it was never set, while
     * null object fields are left out.
     */
    private long clientVer;
    private String proType;
    private String proId;
    private String proInfo;
    /**
     * contentLang and fixLang are long primitives too, and so are always sent.
     */
    private long contentLang;
    private long fixLang;
    /**
     * sex and age are boxed, so an unknown value stays null and is left out of convertMap rather
     * than sent as 0.
     */
    private Integer sex;
    private Integer age;
    private List<String> favorTag;
    private String groupId;
    /**
     * Only groupId is sent by convertMap; the Group object with its link is not.
     */
    private Group group;
    private int role;
    private int followers;
    private int followings;
    private SNSInfo snsInfo;
    private String pgcBackground;
    private String website;
    private String bio;
    private String desc;
    private String country;
    private String lang;
    private int installLang;
    /**
     * pgc drives getAuthorTypeName and isPGC but is not sent by convertMap.
     */
    private boolean pgc;
    private int downloadStickerCount;
    private int uploadPackCount;

    /** The designer's social account names. */
    public static class SNSInfo implements Serializable {
        private String fbName;
        private String insName;

        public SNSInfo() {
        }

        /**
         * Copies both names. A null source leaves both null, the same as the no-argument
         * constructor.
         */
        public SNSInfo(SNSInfo other) {
            if (other != null) {
                fbName = other.fbName;
                insName = other.insName;
            }
        }

        public String getFbName() {
            return fbName;
        }

        public void setFbName(String fbName) {
            this.fbName = fbName;
        }

        public String getInsName() {
            return insName;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }
    }

    /**
     * The request body for the user sync API: the user's fields by JSON name (nulls left out),
     * plus "token", the push token cached under LiteCache "device_id", when there is one.
     */
    public static Map<String, Object> convertMap(User user) {
        // LinkedHashMap keeps keys in the order put here, so the social names and token come after
        // installLang.
        Map<String, Object> map = new LinkedHashMap<>();
        // Example: a user with only id "u1" set gives id, clientVer, contentLang, fixLang and
        // installLang, the last four as 0.
        put(map, "id", user.id);
        put(map, "name", user.name);
        put(map, "photoUrl", user.photoUrl);
        put(map, "providerId", user.providerId);
        put(map, "clientVer", user.clientVer);
        put(map, "proType", user.proType);
        put(map, "proId", user.proId);
        put(map, "proInfo", user.proInfo);
        put(map, "contentLang", user.contentLang);
        put(map, "fixLang", user.fixLang);
        put(map, "sex", user.sex);
        put(map, "age", user.age);
        put(map, "favorTag", user.favorTag);
        put(map, "groupId", user.groupId);
        put(map, "pgcBackground", user.pgcBackground);
        put(map, "website", user.website);
        put(map, "bio", user.bio);
        put(map, "country", user.country);
        put(map, "lang", user.lang);
        put(map, "installLang", user.installLang);
        // Empty social names are skipped there, unlike the string fields above, where an empty
        // string is still sent.
        addSnsInfoToMap(map, user.snsInfo);
        // Read at each call, so the latest cached value is used, and a null or empty value adds no
        // key.
        String token = LiteCache.getInstance().get("device_id");
        if (token != null && !token.isEmpty()) {
            map.put("token", token);
        }
        return map;
    }

    /** Adds "fbName" and "insName" for the names that are set and not empty. */
    public static void addSnsInfoToMap(Map<String, Object> map, SNSInfo info) {
        // A user without SNSInfo adds neither key.
        if (info == null) {
            return;
        }
        if (info.fbName != null && !info.fbName.isEmpty()) {
            map.put("fbName", info.fbName);
        }
        if (info.insName != null && !info.insName.isEmpty()) {
            map.put("insName", info.insName);
        }
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        // Only null is dropped. Empty strings and zero numbers still go into the map.
        if (value != null) {
            map.put(key, value);
        }
    }

    /** "VUser" for a verified (PGC) creator, else "User". */
    public String getAuthorTypeName() {
        return pgc ? "VUser" : "User";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setClientVer(long clientVer) {
        this.clientVer = clientVer;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProInfo() {
        return proInfo;
    }

    public void setProInfo(String proInfo) {
        this.proInfo = proInfo;
    }

    public long getContentLang() {
        return contentLang;
    }

    public void setContentLang(long contentLang) {
        this.contentLang = contentLang;
    }

    public long getFixLang() {
        return fixLang;
    }

    public void setFixLang(long fixLang) {
        this.fixLang = fixLang;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public List<String> getFavorTag() {
        return favorTag;
    }

    public void setFavorTag(List<String> favorTag) {
        this.favorTag = favorTag;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowings() {
        return followings;
    }

    public void setFollowings(int followings) {
        this.followings = followings;
    }

    public SNSInfo getSnsInfo() {
        return snsInfo;
    }

    public void setSnsInfo(SNSInfo snsInfo) {
        this.snsInfo = snsInfo;
    }

    /**
     * The value lives in pgcBackground and is sent by convertMap under that key, whatever the
     * accessor casing.
     */
    public String getPGCBackground() {
        return pgcBackground;
    }

    public void setPGCBackground(String pgcBackground) {
        this.pgcBackground = pgcBackground;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * desc has no setter here and is not part of convertMap.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * country, lang and installLang are write-only here, because convertMap reads the fields
     * directly.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setInstallLang(int installLang) {
        this.installLang = installLang;
    }

    public boolean isPGC() {
        return pgc;
    }

    /**
     * downloadStickerCount and uploadPackCount have getters only and are not sent.
     */
    public int getDownloadStickerCount() {
        return downloadStickerCount;
    }

    public int getUploadPackCount() {
        return uploadPackCount;
    }

    @Override
    public String toString() {
        // Only the identity fields appear, so profile text, links and social names stay out of log
        // output.
        return "User{id='" + id + "', name='" + name + "', providerId='" + providerId + "', groupId='" + groupId + "'}";
    }
}
