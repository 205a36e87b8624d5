/*
 * Plain data holder for an ad configuration JSON object, which Gson maps through the
 * SerializedName keys. When Gson is set to skip fields without Expose, only annotated fields are
 * filled. Values stay as raw strings, with no parsing or checking here. Every field has a setter,
 * but getters exist only for appOpen, rewarded, appId, publisherId and the interstitial, splash,
 * banner and native type strings.
 */
package com.lanletec.bloodsugar.tracker.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdStructure {
    /**
     * Has no Expose or SerializedName annotation, so a Gson instance that skips non-exposed fields
     * leaves it at 0 unless setUpdateDateTime is called.
     */
    private long updateDateTime = 0;
    /**
     * The JSON key "ad_type" lands in a field with a different Java name, so search by the key
     * when tracing the payload.
     */
    @Expose
    @SerializedName("ad_type")
    private String mainAdType;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("publisher_id")
    private String publisherId;

    /**
     * Each ad slot arrives as a pair of keys: the slot value and a matching "_type" string. Both
     * are kept as separate strings.
     */
    @Expose
    @SerializedName("rewarded")
    private String rewarded;
    @Expose
    @SerializedName("rewarded_type")
    private String rewardedType;
    @Expose
    @SerializedName("app_open")
    private String appOpen;
    @Expose
    @SerializedName("app_open_type")
    private String appOpenType;

    @Expose
    @SerializedName("interstitial")
    private String interstitial;

    @Expose
    @SerializedName("interstitial_type")
    private String interstitialType;

    @Expose
    @SerializedName("splash_full")
    private String splashFull;

    @Expose
    @SerializedName("splash_full_type")
    private String splashFullType;

    @Expose
    @SerializedName("banner")
    private String banner;

    @Expose
    @SerializedName("banner_type")
    private String bannerType;

    /**
     * The key "native_ad" pairs with "native_type" below rather than "native_ad_type", so the two
     * names do not follow the pattern of the other slots.
     */
    @Expose
    @SerializedName("native_ad")
    private String nativeAd;

    @Expose
    @SerializedName("native_type")
    private String nativeType;

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

    public void setAppOpenType(String appOpenType) {
        this.appOpenType = appOpenType;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public String getInterstitialType() {
        return interstitialType;
    }

    public void setInterstitialType(String interstitialType) {
        this.interstitialType = interstitialType;
    }

    public void setSplashFull(String splashFull) {
        this.splashFull = splashFull;
    }

    public String getSplashFullType() {
        return splashFullType;
    }

    public void setSplashFullType(String splashFullType) {
        this.splashFullType = splashFullType;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getNativeType() {
        return nativeType;
    }

    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }

    public String getRewarded() {
        return rewarded;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public void setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setMainAdType(String mainAdType) {
        this.mainAdType = mainAdType;
    }

    /**
     * The only way this timestamp gets a value other than its initial 0, since it is outside the
     * exposed JSON mapping.
     */
    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
