/*
 * Describes a promotion discount: a flag string, tips, a discount value, the amount to pay and the
 * original amount. All amounts stay strings, and nothing here parses or compares them.
 * isHaveDiscount and toString first let PatchProxy return a patched result, and otherwise compute
 * it locally.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.utils.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionDiscount implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = -4800045535426410998L;

  // have discount
  private String haveDiscount;

  private String tips;

  private String value;

  // to paid
  private String outMoney;

  /**
   * Kept as text beside outMoney, and no code here relates the two, so any pair of strings can be
   * stored.
   */
  private String originMoney;

  /**
   * Returns PayStringUtils.a for the flag and "yes"; the flag has no getter, so this is its only
   * reader.
   */
  public boolean isHaveDiscount() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6c0ca8022e246458b125ce323c80131", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6c0ca8022e246458b125ce323c80131");
    }
    return PayStringUtils.a(haveDiscount, "yes");
  }

  public void setHaveDiscount(String haveDiscount) {
    this.haveDiscount = haveDiscount;
  }

  public String getTips() {
    return tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getOutMoney() {
    return outMoney;
  }

  public void setOutMoney(String outMoney) {
    this.outMoney = outMoney;
  }

  public String getOriginMoney() {
    return originMoney;
  }

  public void setOriginMoney(String originMoney) {
    this.originMoney = originMoney;
  }

  /**
   * Only haveDiscount is unquoted; for example "yes", tips null, value "5", outMoney "15" and
   * originMoney "20" print PromotionDiscount{haveDiscount=yes, tips='null', value='5',
   * outMoney='15', originMoney='20'}.
   */
  @Override
  public String toString() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "780e5272d5f659b589f8f11c08253880", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "780e5272d5f659b589f8f11c08253880");
    }
    return "PromotionDiscount{"
        + "haveDiscount="
        + haveDiscount
        + ", tips='"
        + tips
        + '\''
        + ", value='"
        + value
        + '\''
        + ", outMoney='"
        + outMoney
        + '\''
        + ", originMoney='"
        + originMoney
        + '\''
        + '}';
  }
}
