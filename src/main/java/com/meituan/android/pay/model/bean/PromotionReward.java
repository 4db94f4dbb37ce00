/*
 * Describes a promotion reward block: a flag string, a picture URL, a title, a list of reward
 * details and a tag. isHaveReward and toString let PatchProxy answer when a patch is active and
 * otherwise compute locally. The remaining methods are plain accessors.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.utils.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionReward implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = -323714917579490886L;

  // reward is not empty
  private String haveReward;

  // picture address
  private String rewardPicture;

  private String title;

  // reward list
  private List<PromotionRewardDetail> rewards;

  private String rewardTag;

  /**
   * The result is PayStringUtils.a applied to haveReward and "yes"; haveReward has no getter, so
   * this is its only reader.
   */
  public boolean isHaveReward() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a6aa385979cf31abd00ed140bd6585d", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a6aa385979cf31abd00ed140bd6585d");
    }
    return PayStringUtils.a(haveReward, "yes");
  }

  public void setHaveReward(String haveReward) {
    this.haveReward = haveReward;
  }

  public String getRewardPicture() {
    return rewardPicture;
  }

  public void setRewardPicture(String rewardPicture) {
    this.rewardPicture = rewardPicture;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Returns the stored list itself, which is null until set, so changes a caller makes to it show
   * up in this object.
   */
  public List<PromotionRewardDetail> getRewards() {
    return rewards;
  }

  /**
   * Stores the given reference without copying it.
   */
  public void setRewards(List<PromotionRewardDetail> rewards) {
    this.rewards = rewards;
  }

  public String getRewardTag() {
    return rewardTag;
  }

  public void setRewardTag(String rewardTag) {
    this.rewardTag = rewardTag;
  }

  /**
   * Like haveReward, rewards is printed unquoted, through the list's own toString. The picture,
   * title and tag appear in single quotes, and null fields print as 'null'.
   */
  @Override
  public String toString() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3cf53c1ad098ce51a5bdcff1f86e1123", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3cf53c1ad098ce51a5bdcff1f86e1123");
    }
    return "PromotionReward{"
        + "haveReward="
        + haveReward
        + ", rewardPicture='"
        + rewardPicture
        + '\''
        + ", title='"
        + title
        + '\''
        + ", rewards="
        + rewards
        + ", rewardTag='"
        + rewardTag
        + '\''
        + '}';
  }
}
