/*
 * Holds the text of a payment error alert and its button label, read from the alert_text and
 * button_text JSON keys, with only plain getters and setters.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class PrepayAlert implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Changing it breaks deserialization of earlier serialized alerts.
   */
  private static final long serialVersionUID = -6054462327910959227L;

  @SerializedName("alert_text")
  private String alertText;

  @SerializedName("button_text")
  private String buttonText;

  public String getAlertText() {
    return alertText;
  }

  public void setAlertText(String alertText) {
    this.alertText = alertText;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }
}
