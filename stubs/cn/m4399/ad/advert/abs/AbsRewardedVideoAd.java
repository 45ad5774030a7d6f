package cn.m4399.ad.advert.abs;

import cn.m4399.ad.api.AdRequest;

/** Stand-in for the 4399 ad SDK's reward video type and its prototype (unit id and request). */
public abstract class AbsRewardedVideoAd {
    public static class Prototype {
        public String unitId;

        public Prototype withUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Prototype withRequest(AdRequest request) {
            return this;
        }
    }
}
