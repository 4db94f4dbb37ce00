// Stand-in for the pay SDK's promotion rewards (com.meituan.android.paycommon.lib.coupon.model): the
// coupons a payment earned, under one tag.
package com.meituan.android.paycommon.lib.coupon.model;

import java.io.Serializable;
import java.util.List;

public class PromotionReward implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean haveReward;
    private String rewardTag;
    private List<PromotionRewardDetail> rewards;

    public boolean isHaveReward() { return haveReward; }
    public String getRewardTag() { return rewardTag; }
    public List<PromotionRewardDetail> getRewards() { return rewards; }
}
