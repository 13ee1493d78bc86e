/*
 * Describes ad placements in two shapes: a unit parsed from an id of the form
 * provider:type:unitId, and a parent that groups units for one placement id, built from a JSON
 * array. parse(String, String) splits the id, fills in provider, type, size or style and render
 * type, then wraps the result in a provider subclass. parse(String, JSONArray) parses each entry's
 * id, applies that entry's options and appends the valid units. Each append makes the parent
 * mirror that unit's id, type, render type and native style. Parent and units share one random
 * uuid, and equality rests on hashCode: pid-based for parents, ad-id-based for units.
 */
package com.bratelio.sticker.ads.pojo;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectExtras;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdInfo;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdInfo;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;
import com.bratelio.sticker.ads.utils.AdUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo extends ObjectExtras {
    private static final String TAG = "AD.AdInfo";

    private String mPid;
    private String mAdId;
    private AdProvider mProvider = AdProvider.UNKNOWN;
    private AdType mType = AdType.UNKNOWN;
    private String mRenderType;
    protected AdBannerSize mBannerSize = AdBannerSize.BANNER;
    protected AdNativeStyle mNativeStyle = AdNativeStyle.ICON;
    protected String mUnitId;

    protected boolean mEnable = true;
    protected boolean mEnablePreload = true;
    protected boolean mEnablePAM = false;
    protected String mPAMUserGroupKey = "";
    protected List<AdInfo> mAdInfos = new ArrayList<>();
    protected boolean mIsParent = false;

    /**
     * Stays -1 until set. parse(String, JSONArray) gives each unit the entry's delay or 0, and
     * getMaxLoadingTime adds it to the unit's timeout.
     */
    protected long mDelayTime = -1;
    protected int mWeight = 0;
    /**
     * Default for a bare instance. A parent parsed from JSON gets "P", and its units get the
     * entry's "w" value or "N".
     */
    protected String mLevel = "X";

    /**
     * Parents built from JSON keep this 10 * 1000 default, which getMaxLoadingTime falls back to.
     * Units overwrite it with AdConfig's default or the entry's timeout.
     */
    private long mMaxLoadingTime = 10 * 1000;
    /**
     * A unit becomes valid only when its id parses fully. A parent becomes valid only once
     * appendAdInfo has added a unit.
     */
    private boolean mValid;
    private String mUuid;

    public static AdInfo createParentAdInfo(String pid) {
        AdInfo adInfo = new AdInfo();
        adInfo.mPid = pid;
        adInfo.mIsParent = true;
        return adInfo;
    }

    /**
     * A null array yields a parent with a uuid but no units, so isValid stays false. Each entry
     * needs an "id": an entry that throws, such as one missing it, is dropped silently and the
     * loop goes on. Entries whose id doesn't parse are skipped.
     */
    public static AdInfo parse(String pid, JSONArray array) {
        AdInfo adInfo = new AdInfo();
        adInfo.mPid = pid;
        adInfo.mIsParent = true;
        adInfo.mLevel = "P";
        adInfo.mUuid = UUIDUtils.randomUUID();
        if (array == null) {
            return adInfo;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                String unit = item.getString("id");
                AdInfo unitAdInfo = AdInfo.parse(pid, unit);
                if (unitAdInfo.isValid()) {
                    // Options are applied after parsing because parse(String, String) sets only
                    // defaults. The timeout falls back to AdConfig's default, the delay to 0 and
                    // the level to "N".
                    unitAdInfo.mEnablePreload = item.optBoolean("preload", true);
                    unitAdInfo.mEnablePAM = item.optBoolean("enablePAM", false);
                    unitAdInfo.mPAMUserGroupKey = item.optString("PAMUserGroupKey", "");
                    unitAdInfo.mEnable = item.optBoolean("enable", true);
                    unitAdInfo.mMaxLoadingTime = item.optLong("timeout", AdConfig.getDefaultTimeout());
                    unitAdInfo.mDelayTime = item.optLong("delay", 0);
                    unitAdInfo.mLevel = item.optString("w", "N");
                    unitAdInfo.mUuid = adInfo.mUuid;

                    adInfo.appendAdInfo(unitAdInfo);
                }
            } catch (Exception e) {
            }
        }
        return adInfo;
    }

    public boolean isParent() {
        return mIsParent;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    /**
     * Removing first keeps one entry per ad id, since equality is by hash, and moves a repeat to
     * the end. Weight is the 1-based position after the add, and earlier units are not renumbered:
     * appending A, B, then A again leaves B, A with both weights at 2. The parent then mirrors the
     * unit just added.
     */
    public void appendAdInfo(AdInfo adInfo) {
        if (adInfo == null || adInfo == this) {
            return;
        }
        mAdInfos.remove(adInfo);
        mValid = true;
        mAdInfos.add(adInfo);
        adInfo.mWeight = mAdInfos.size();
        setTargetAdInfo(adInfo);
    }

    /**
     * For a parent, takes the largest timeout plus delay over its units: units (5000, 0) and
     * (3000, 4000) give 7000. With no units, or when no sum exceeds 0, it returns its own field.
     */
    public long getMaxLoadingTime() {
        if (!mIsParent) {
            return mMaxLoadingTime;
        }
        long maxLoadingTime = 0;
        for (AdInfo adInfo : mAdInfos) {
            long loadingTime = adInfo.mMaxLoadingTime + adInfo.mDelayTime;
            if (loadingTime > maxLoadingTime) {
                maxLoadingTime = loadingTime;
            }
        }
        if (maxLoadingTime > 0) {
            return maxLoadingTime;
        }
        return mMaxLoadingTime;
    }

    /**
     * Returns a new list with the last-appended unit first. The units are the same objects, and
     * each one's uuid is overwritten with this parent's.
     */
    public List<AdInfo> getReverseAdInfos() {
        List<AdInfo> adInfos = new ArrayList<>(mAdInfos);
        for (AdInfo adInfo : adInfos) {
            adInfo.setUuid(mUuid);
        }
        Collections.reverse(adInfos);
        return adInfos;
    }

    /**
     * Parents hash the value AdUtils.parsePid returns for their pid; units hash their ad id.
     * equals compares only these hashes.
     */
    @Override
    public int hashCode() {
        if (mIsParent) {
            return AdUtils.parsePid(mPid).hashCode();
        } else {
            return mAdId.hashCode();
        }
    }

    /**
     * Copies only from a unit into a parent; any other pairing does nothing. Banner size and
     * provider are not copied. The argument must be non-null, and appendAdInfo filters out null
     * before calling.
     */
    public void setTargetAdInfo(AdInfo adInfo) {
        if (adInfo == this) {
            return;
        }
        if (isParent() && !adInfo.isParent()) {
            mAdId = adInfo.getAdId();
            mType = adInfo.getType();
            mRenderType = adInfo.mRenderType;
            mNativeStyle = adInfo.mNativeStyle;
        }
    }

    /**
     * Expects exactly three colon-separated parts. An empty id returns an invalid instance with no
     * ad id. A different part count returns an invalid instance that keeps the raw id.
     */
    public static AdInfo parse(String pid, String adId) {
        AdInfo adInfo = new AdInfo();
        adInfo.mPid = pid;
        if (TextUtilsEx.isEmpty(adId)) {
            return adInfo;
        }
        try {
            adInfo.mAdId = adId;
            String[] adStr = adId.split(":");
            if (adStr.length != 3) {
                return adInfo;
            }

            adInfo.mProvider = AdProvider.parse(adStr[0]);
            // A type part with exactly one underscore carries a banner size or native style:
            // "B_MB" gives BANNER with MEDIUM_BANNER. The suffix is ignored for other types, and a
            // part with more underscores is parsed whole.
            String[] typeStr = adStr[1].split("_");
            if (typeStr.length == 2) {
                adInfo.mType = AdType.parse(typeStr[0]);
                switch (adInfo.mType) {
                    case BANNER:
                        adInfo.mBannerSize = AdBannerSize.parse(typeStr[1]);
                        break;
                    case NATIVE:
                        adInfo.mNativeStyle = AdNativeStyle.parse(typeStr[1]);
                        break;
                }
            } else {
                adInfo.mType = AdType.parse(adStr[1]);
            }
            adInfo.mUnitId = adStr[2];

            // Banner and native render types are rebuilt from the parsed enum, so an unrecognised
            // suffix becomes "U": "A:B_Q:x" yields "A:B_U". Other types reuse the raw type part,
            // so "A:R_X:x" yields "A:R_X".
            if (adInfo.mType == AdType.BANNER) {
                adInfo.mRenderType = adStr[0] + ":B_" + adInfo.getBannerSize().getValue();
            } else if (adInfo.mType == AdType.NATIVE) {
                adInfo.mRenderType = adStr[0] + ":N_" + adInfo.getNativeStyle().getValue();
            } else {
                adInfo.mRenderType = adStr[0] + ":" + adStr[1];
            }

            // The copy constructor carries mValid, which is still false here, so validity and
            // timeout are set on the wrapped object afterwards. An UNKNOWN provider keeps the base
            // class but is still marked valid.
            switch (adInfo.getProvider()) {
                case ADMOB:
                    adInfo = new AdmobAdInfo(adInfo);
                    break;
                case PANGLE:
                    adInfo = new PangleAdInfo(adInfo);
                    break;
                case MAX:
                    adInfo = new MaxAdInfo(adInfo);
                    break;
                case VUNGLE:
                    adInfo = new VungleAdInfo(adInfo);
                    break;
                case MINTEGRAL:
                    adInfo = new MintegralAdInfo(adInfo);
                    break;
            }
            adInfo.mValid = true;
            adInfo.mMaxLoadingTime = AdConfig.getDefaultTimeout();
        } catch (Exception e) {
            Logger.e(TAG, "parse error: ", e);
        }
        return adInfo;
    }

    /**
     * Instances come only from the factories or from subclasses.
     */
    protected AdInfo() {
    }

    /**
     * Copies only the parsed identity and the uuid. Enable, preload, PAM, delay, weight, level,
     * units and the parent flag keep their field defaults.
     */
    protected AdInfo(AdInfo adInfo) {
        this.mPid = adInfo.mPid;
        this.mAdId = adInfo.mAdId;
        this.mProvider = adInfo.mProvider;
        this.mType = adInfo.mType;
        this.mUnitId = adInfo.mUnitId;
        this.mBannerSize = adInfo.mBannerSize;
        this.mNativeStyle = adInfo.mNativeStyle;
        this.mRenderType = adInfo.mRenderType;
        this.mMaxLoadingTime = adInfo.mMaxLoadingTime;
        this.mValid = adInfo.mValid;
        this.mUuid = adInfo.mUuid;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any two instances with equal hashes match, whatever their class or parent flag.
        return obj instanceof AdInfo && obj.hashCode() == hashCode();
    }

    public String getAdId() {
        return mAdId;
    }

    /**
     * Returns the live list, so changes made through it bypass appendAdInfo's weighting and
     * mirroring.
     */
    public List<AdInfo> getAdInfos() {
        return mAdInfos;
    }

    public AdBannerSize getBannerSize() {
        return mBannerSize;
    }

    public long getDelayTime() {
        return mDelayTime;
    }

    public String getLevel() {
        return mLevel;
    }

    public AdNativeStyle getNativeStyle() {
        return mNativeStyle;
    }

    public String getPAMUserGroupKey() {
        return mPAMUserGroupKey;
    }

    public String getPid() {
        return mPid;
    }

    public AdProvider getProvider() {
        return mProvider;
    }

    public String getRenderType() {
        return mRenderType;
    }

    public AdType getType() {
        return mType;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public int getWeight() {
        return mWeight;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isEnablePAM() {
        return mEnablePAM;
    }

    public boolean isEnablePreload() {
        return mEnablePreload;
    }

    public boolean isValid() {
        return mValid;
    }

    public void setAdId(String adId) {
        this.mAdId = adId;
    }

    public void setBannerSize(AdBannerSize bannerSize) {
        this.mBannerSize = bannerSize;
    }

    public void setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
    }

    public void setLevel(String level) {
        this.mLevel = level;
    }

    public void setMaxLoadingTime(long maxLoadingTime) {
        this.mMaxLoadingTime = maxLoadingTime;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public void setProvider(AdProvider provider) {
        this.mProvider = provider;
    }

    public void setType(AdType type) {
        this.mType = type;
    }

    public void setUnitId(String unitId) {
        this.mUnitId = unitId;
    }

    public void setValid(boolean valid) {
        this.mValid = valid;
    }

    public void setWeight(int weight) {
        this.mWeight = weight;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "mPid='" + mPid + '\'' +
                ", mAdId='" + mAdId + '\'' +
                ", mProvider=" + mProvider +
                ", mType=" + mType +
                ", mRenderType='" + mRenderType + '\'' +
                ", mBannerSize=" + mBannerSize +
                ", mNativeStyle=" + mNativeStyle +
                ", mUnitId='" + mUnitId + '\'' +
                ", mEnable=" + mEnable +
                ", mEnablePreload=" + mEnablePreload +
                ", mEnablePAM=" + mEnablePAM +
                ", mAdInfos=" + mAdInfos +
                ", mIsParent=" + mIsParent +
                ", mDelayTime=" + mDelayTime +
                ", mWeight=" + mWeight +
                ", mLevel=" + mLevel +
                ", mMaxLoadingTime=" + mMaxLoadingTime +
                ", mValid=" + mValid +
                '}';
    }
}
