/*
 * Holds a prepay response made up of a repayment plan, title, tips, agreement, two button groups,
 * a payment list page and an error alert. Each field is filled from the JSON key named in its
 * @SerializedName, and title comes from the key "title" under Gson's default naming. Apart from
 * the two plan checks, every method only reads or writes a single field.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.selectdialog.MtPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class Prepay implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Changing this value makes previously serialized Prepay instances fail to deserialize.
   */
  private static final long serialVersionUID = 6161489981747986659L;

  // 还款方案
  @SerializedName("plan")
  private int planType;

  private PrepayTitle title;

  // 还款短文案
  @SerializedName("repayment_tips")
  private String repaymentTips;

  // 授权协议
  @SerializedName("agreements")
  private PrepayAgreement agreement;

  @SerializedName("button_info_A")
  private PrepayPromptButtons promptButtons;

  // 支付成功时交互
  @SerializedName("button_info_B")
  private PrepaySuccessButtons successButtons;

  @SerializedName("banklist_page")
  private MtPaymentListPage mtPaymentListPage;

  @SerializedName("pay_err_alert")
  private PrepayAlert prepayAlert;

  /**
   * Example: plan 1 makes this true and isPlanSecond false. A missing plan key leaves planType at
   * 0, so both checks return false, as they do for any value other than 1 or 2.
   */
  public boolean isPlanFirst() {
    return planType == 1;
  }

  public boolean isPlanSecond() {
    return planType == 2;
  }

  public int getPlanType() {
    return planType;
  }

  /**
   * No range check is made; values outside 1 and 2 are stored and read back unchanged by
   * getPlanType.
   */
  public void setPlanType(int planType) {
    this.planType = planType;
  }

  public PrepayTitle getTitle() {
    return title;
  }

  public void setTitle(PrepayTitle title) {
    this.title = title;
  }

  public String getRepaymentTips() {
    return repaymentTips;
  }

  public void setRepaymentTips(String repaymentTips) {
    this.repaymentTips = repaymentTips;
  }

  public PrepayAgreement getAgreement() {
    return agreement;
  }

  public void setAgreement(PrepayAgreement agreement) {
    this.agreement = agreement;
  }

  public PrepayPromptButtons getPromptButtons() {
    return promptButtons;
  }

  public void setPromptButtons(PrepayPromptButtons promptButtons) {
    this.promptButtons = promptButtons;
  }

  public PrepaySuccessButtons getSuccessButtons() {
    return successButtons;
  }

  public void setSuccessButtons(PrepaySuccessButtons successButtons) {
    this.successButtons = successButtons;
  }

  public MtPaymentListPage getMtPaymentListPage() {
    return mtPaymentListPage;
  }

  public void setMtPaymentListPage(MtPaymentListPage mtPaymentListPage) {
    this.mtPaymentListPage = mtPaymentListPage;
  }

  public PrepayAlert getPrepayAlert() {
    return prepayAlert;
  }

  public void setPrepayAlert(PrepayAlert prepayAlert) {
    this.prepayAlert = prepayAlert;
  }
}
