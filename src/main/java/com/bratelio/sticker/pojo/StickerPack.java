/*
 * Models one sticker pack and converts it between forms: fromJson and toJson map it to and from a
 * snake_case JSON object, writeToParcel and the Parcel constructor carry it between Android
 * components, and two constructors build a user-made pack stamped with this app's package name and
 * store links. Each form carries a different set of fields, so a pack rebuilt from one form can
 * lack values the others hold. setStickers is the only path that caps the list at 30 and
 * recomputes totalSize.
 */
package com.bratelio.sticker.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.helper.ITunesUrlHelper;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerPack implements Parcelable {

    /**
     * Transient, so Java serialization skips it; it is also left out of toJson and the parcel, so
     * a copy made either way has a null avatar.
     */
    private transient String avatar;

    private String identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private String iosAppStoreLink;
    private List<Sticker> stickers;
    private long totalSize;
    private String androidPlayStoreLink;
    private boolean isWhitelisted;

    /**
     * The 12-argument constructor falls back to "1" for an empty argument, but fromJson and
     * setImageDataVersion store whatever they are given.
     */
    private String imageDataVersion = "1";
    private boolean avoidCache = false;

    private String publisherEmail = null;
    private String publisherWebsite = null;
    private String privacyPolicyWebsite = null;
    private String licenseAgreementWebsite = null;
    private String pkgName = null;
    /**
     * Never parceled or written to JSON; every constructor, the Parcel one included, starts with a
     * fresh Extras instance.
     */
    private transient Extras mExtras = new Extras();

    /**
     * isCloudPack and isUploaded change only through their setters and are neither parceled nor
     * written to JSON, so both read false on a rebuilt pack.
     */
    private boolean isCloudPack;
    private boolean isUploaded;

    private boolean animatedStickerPack;

    private static final String TAG = "StickerPack";
    /**
     * Android calls createFromParcel to rebuild a pack from data written by writeToParcel, and
     * newArray to size typed arrays.
     */
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * Upload-status codes 1 through 4 (start, progress, success, failed) that go with the
     * EXT_UPLOAD_STATUS key name.
     */
    public static final String EXT_UPLOAD_STATUS = "upload_status";
    public static final int EXT_UPLOAD_START = 1;
    public static final int EXT_UPLOAD_PROGRESS = 2;
    public static final int EXT_UPLOAD_SUCC = 3;
    public static final int EXT_UPLOAD_FAILED = 4;

    /**
     * Sets metadata only: stickers stay null, totalSize 0, the store links null and isWhitelisted
     * false until setters fill them.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String imageDataVersion, boolean avoidCache, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String pkgName, boolean animatedStickerPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        if (TextUtilsEx.isEmpty(imageDataVersion)) {
            this.imageDataVersion = "1";
        } else {
            this.imageDataVersion = imageDataVersion;
        }
        this.avoidCache = avoidCache;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.pkgName = pkgName;
        this.animatedStickerPack = animatedStickerPack;
    }

    /**
     * Asks PackOnlineInfo for an Android package name derived from pkgName, calling create once to
     * test and once to return; a non-empty result wins, otherwise the raw pkgName comes back.
     */
    public String getPkgName() {
        if(!TextUtils.isEmpty(PackOnlineInfo.create(pkgName).getAndroidPkgName())){
            return PackOnlineInfo.create(pkgName).getAndroidPkgName();
        }
        return pkgName;
    }

    /**
     * Packs from the two convenience constructors carry a fixed placeholder publisher; for those
     * this returns the current user's name from UserCenter, and any other publisher is returned as
     * stored.
     */
    public String obtainPublisher() {
        if (TextUtils.equals("TAP VIEW MORE \u2b07\ufe0f", publisher)) {
            return UserCenter.getInstance().getUser().getName();
        }
        return publisher;
    }

    /**
     * optString gives "" and optBoolean false for absent keys, so missing metadata becomes empty,
     * not null. getJSONArray throws a JSONException when "stickers" is absent or not an array,
     * which fails the whole parse. Store links, isWhitelisted and totalSize are not read and keep
     * their defaults.
     */
    public static StickerPack fromJson(JSONObject jsonObject) throws Exception {
        StickerPack stickerPack = new StickerPack();
        stickerPack.identifier = jsonObject.optString("identifier");
        stickerPack.name = jsonObject.optString("name");
        stickerPack.publisher = jsonObject.optString("publisher");
        stickerPack.trayImageFile = jsonObject.optString("tray_image_file");
        // An absent key yields "" and overwrites the field's "1" default.
        stickerPack.imageDataVersion = jsonObject.optString("image_data_version");
        stickerPack.avoidCache = jsonObject.optBoolean("avoid_cache");
        stickerPack.publisherEmail = jsonObject.optString("publisher_email");
        stickerPack.publisherWebsite = jsonObject.optString("publisher_website");
        stickerPack.privacyPolicyWebsite = jsonObject.optString("privacy_policy_website");
        stickerPack.licenseAgreementWebsite = jsonObject.optString("license_agreement_website");
        stickerPack.pkgName = jsonObject.optString("pkg_name");

        stickerPack.animatedStickerPack = jsonObject.optBoolean("animated_sticker_pack");

        JSONArray stickerArray = jsonObject.getJSONArray("stickers");
        stickerPack.stickers = new ArrayList<>();
        for (int i = 0; i < stickerArray.length(); i++) {
            // Each entry is parsed alone; one whose Sticker.fromJson throws is dropped, so 5
            // entries with 1 bad one give 4 stickers. The list is assigned directly, so the
            // 30-sticker cap and size sum of setStickers don't apply.
            try {
                Sticker sticker = Sticker.fromJson(stickerArray.optJSONObject(i));
                stickerPack.stickers.add(sticker);
            } catch (Exception ignore) {

            }
        }
        return stickerPack;
    }

    /**
     * A null list is ignored; the previous stickers and totalSize stay.
     */
    public void setStickers(List<Sticker> stickers) {
        if (stickers == null) {
            return;
        }
        // Keeps at most the first 30 entries: 45 items become items 0 to 29, 12 items are kept
        // whole. subList returns a view backed by the caller's list.
        this.stickers = stickers.subList(0, Math.min(stickers.size(), 30));

        // Summed over the kept entries only, e.g. 30 stickers of 20000 bytes give 600000.
        totalSize = 0;
        for (Sticker sticker : this.stickers) {
            totalSize += sticker.size;
        }
    }

    /**
     * Each sticker becomes {image_file, emojis}, with emojis always an array, empty when the
     * sticker has none. Store links, isWhitelisted and totalSize are not written, and org.json
     * drops a key whose value is null.
     */
    public JSONObject toJson() throws Exception {
        JSONArray stickerArray = new JSONArray();

        for (Sticker sticker : stickers) {
            JSONObject stickerObject = new JSONObject();
            stickerObject.put("image_file", sticker.imageFileName);
            JSONArray emojis = new JSONArray();
            if (!CollectionUtils.isEmpty(sticker.emojis)) {
                for (String emoji : sticker.emojis) {
                    emojis.put(emoji);
                }
            }
            stickerObject.put("emojis", emojis);
            stickerArray.put(stickerObject);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("identifier", identifier);
        // The defaults are written back into the fields, so after toJson an empty name reads
        // "Pack" and an empty publisher "ME".
        name = TextUtilsEx.isEmpty(name) ? "Pack" : name;
        jsonObject.put("name", name);
        publisher = TextUtilsEx.isEmpty(publisher) ? "ME" : publisher;
        jsonObject.put("publisher", publisher);
        jsonObject.put("tray_image_file", trayImageFile);
        jsonObject.put("image_data_version", imageDataVersion);
        jsonObject.put("avoid_cache", avoidCache);
        jsonObject.put("publisher_email", publisherEmail);
        jsonObject.put("publisher_website", publisherWebsite);
        jsonObject.put("privacy_policy_website", privacyPolicyWebsite);
        jsonObject.put("license_agreement_website", licenseAgreementWebsite);
        jsonObject.put("pkg_name", pkgName);
        jsonObject.put("stickers", stickerArray);

        jsonObject.put("animated_sticker_pack", animatedStickerPack);
        return jsonObject;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. Booleans travel as one byte, nonzero meaning true.
     */
    protected StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        pkgName = in.readString();
        iosAppStoreLink = in.readString();
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
        androidPlayStoreLink = in.readString();
        isWhitelisted = in.readByte() != 0;
        imageDataVersion = in.readString();
        avoidCache = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(pkgName);
        dest.writeString(iosAppStoreLink);
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeString(androidPlayStoreLink);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));

    }

    /**
     * fromJson fills the fields after calling this; alone it leaves every field at its initializer
     * default.
     */
    public StickerPack() {

    }

    /**
     * The "ugc_" prefix plus a random UUID makes getType report "UGC", and the placeholder
     * publisher lets obtainPublisher show the user's name. Contact fields are empty strings, not
     * null, so toJson keeps their keys; isWhitelisted starts true.
     */
    public StickerPack(String name, String trayImage, List<Sticker> diyStickers) {
        this.identifier = "ugc_" + UUID.randomUUID().toString();
        this.name = name;
        this.publisher = "TAP VIEW MORE \u2b07\ufe0f";
        this.trayImageFile = trayImage;
        publisherEmail = "";
        publisherWebsite = "";
        privacyPolicyWebsite = "";
        licenseAgreementWebsite = "";

        // pkgName must be set before the Play link is built, since setUtmTerm reads it through
        // getKey; both the link id and the term are this app's package name.
        this.pkgName = ObjectStore.getContext().getPackageName();
        this.iosAppStoreLink = ITunesUrlHelper.obtainItunesLink(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_DEFAULT_IOS_ID());
        this.stickers = diyStickers;
        // A fixed value, not summed from diyStickers, since setStickers is not called.
        this.totalSize = 1024;
        this.androidPlayStoreLink = DerivativeGPUrl.obtainBuilder()
                .setId(ObjectStore.getContext().getPackageName())
                .setUtmMedium("pack")
                .setUtmTerm(getKey())
                .setUtmCampaign("pack_return")
                .build();
        this.isWhitelisted = true;
    }

    /**
     * Matches the three-argument constructor except the prefix: isGallery true gives
     * "gallery_<uuid>", which getType reports as "DEFAULT" because it tests only for "ugc_".
     */
    public StickerPack(String name, String trayImage, List<Sticker> diyStickers, boolean isGallery) {
        if (isGallery) {
            this.identifier = "gallery_" + UUID.randomUUID().toString();
        } else {
            this.identifier = "ugc_" + UUID.randomUUID().toString();
        }
        this.name = name;
        this.publisher = "TAP VIEW MORE \u2b07\ufe0f";
        this.trayImageFile = trayImage;
        publisherEmail = "";
        publisherWebsite = "";
        privacyPolicyWebsite = "";
        licenseAgreementWebsite = "";

        this.pkgName = ObjectStore.getContext().getPackageName();
        this.iosAppStoreLink = ITunesUrlHelper.obtainItunesLink(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_DEFAULT_IOS_ID());
        this.stickers = diyStickers;
        this.totalSize = 1024;
        this.androidPlayStoreLink = DerivativeGPUrl.obtainBuilder()
                .setId(ObjectStore.getContext().getPackageName())
                .setUtmMedium("pack")
                .setUtmTerm(getKey())
                .setUtmCampaign("pack_return")
                .build();
        this.isWhitelisted = true;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public String getAvatar() {
        return avatar;
    }

    public Extras getExtras() {
        return mExtras;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    /**
     * Returns raw pkgName, without the PackOnlineInfo lookup done in getPkgName.
     */
    public String getKey() {
        return pkgName;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    /**
     * An identifier starting with "ugc_" gives "UGC", any other gives "DEFAULT"; "UNKNOW" remains
     * only if startsWith throws.
     */
    public String getType() {
        String type = "UNKNOW";
        try {
            if (TextUtilsEx.startsWith(identifier, "ugc_")) {
                type = "UGC";
            } else {
                type = "DEFAULT";
            }
        } catch (Exception ignored) {

        }
        return type;
    }

    public boolean isAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public boolean isAvoidCache() {
        return avoidCache;
    }

    public boolean isCloudPack() {
        return isCloudPack;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setAnimatedStickerPack(boolean animatedStickerPack) {
        this.animatedStickerPack = animatedStickerPack;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvoidCache(boolean avoidCache) {
        this.avoidCache = avoidCache;
    }

    public void setCloudPack(boolean cloudPack) {
        isCloudPack = cloudPack;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageDataVersion(String imageDataVersion) {
        this.imageDataVersion = imageDataVersion;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public void setIsWhitelisted(boolean whitelisted) {
        isWhitelisted = whitelisted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    @Override
    public String toString() {
        return "StickerPack{" +
                "identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", publisher='" + publisher + '\'' +
                ", trayImageFile='" + trayImageFile + '\'' +
                ", imageDataVersion='" + imageDataVersion + '\'' +
                ", avoidCache='" + avoidCache + '\'' +
                ", publisherEmail='" + publisherEmail + '\'' +
                ", publisherWebsite='" + publisherWebsite + '\'' +
                ", privacyPolicyWebsite='" + privacyPolicyWebsite + '\'' +
                ", licenseAgreementWebsite='" + licenseAgreementWebsite + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", iosAppStoreLink='" + iosAppStoreLink + '\'' +
                ", stickers=" + stickers +
                ", totalSize=" + totalSize +
                ", androidPlayStoreLink='" + androidPlayStoreLink + '\'' +
                ", isWhitelisted=" + isWhitelisted +
                ", isCloudPack=" + isCloudPack +
                ", isUploaded=" + isUploaded +
                ", animatedStickerPack=" + animatedStickerPack +
                '}';
    }
}
