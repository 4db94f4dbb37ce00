/*
 * Describes a promotion ad with a flag string, a content type and an image URL. isHaveAd and
 * toString each let PatchProxy supply the result when a patch is active, and otherwise compute it
 * locally.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.utils.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionAd implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = -6422185698845234397L;

  // ad is not empty
  private String haveAd;

  // ad content type
  private String adType;

  // picture address
  private String imgUrl;

  /**
   * The result comes from PayStringUtils.a given the stored flag and the literal "yes". haveAd has
   * no getter, so this is the only way to read it.
   */
  public boolean isHaveAd() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b4839644b8d00ceb37acdf33bdd6c7c", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b4839644b8d00ceb37acdf33bdd6c7c");
    }
    return PayStringUtils.a(haveAd, "yes");
  }

  public void setHaveAd(String haveAd) {
    this.haveAd = haveAd;
  }

  public String getAdType() {
    return adType;
  }

  public void setAdType(String adType) {
    this.adType = adType;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  /**
   * haveAd is printed without quotes, the other two fields inside single quotes, and null fields
   * print as null; for example haveAd "yes", adType "1" and imgUrl null print
   * PromotionAd{haveAd=yes, adType='1', imgUrl='null'}.
   */
  @Override
  public String toString() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbf48e824a5b24ae94a6af00424c00fa", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbf48e824a5b24ae94a6af00424c00fa");
    }
    return "PromotionAd{"
        + "haveAd="
        + haveAd
        + ", adType='"
        + adType
        + '\''
        + ", imgUrl='"
        + imgUrl
        + '\''
        + '}';
  }
}
