/*
 * Describes the buttons of a promotion dialog: a flag string and a list of button details read
 * from the detail key. isHaveButton and toString defer to PatchProxy when a patch is active, and
 * otherwise compute locally.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.utils.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionDialogButtonList implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static final long serialVersionUID = 3384764717392850852L;

  /**
   * No getter exists; this flag is read only through isHaveButton, which passes it with "yes" to
   * PayStringUtils.a.
   */
  private String haveButton;

  // button list
  @SerializedName(value = "detail")
  private List<PromotionDialogButtonDetail> buttonList;

  public boolean isHaveButton() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fdf71b67c4b825e9171d5e5afc3161d1", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fdf71b67c4b825e9171d5e5afc3161d1");
    }
    return PayStringUtils.a(haveButton, "yes");
  }

  public void setHaveButton(String haveButton) {
    this.haveButton = haveButton;
  }

  /**
   * Returns the stored list itself, which is null until set, so callers must check it before
   * iterating.
   */
  public List<PromotionDialogButtonDetail> getButtonList() {
    return buttonList;
  }

  public void setButtonList(List<PromotionDialogButtonDetail> buttonList) {
    this.buttonList = buttonList;
  }

  /**
   * The list is rendered by its own toString; for example haveButton "yes" with an empty ArrayList
   * gives PromotionDialogButtonList{haveButton=yes, buttonList=[]}.
   */
  @Override
  public String toString() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eebdfc0623fe932d535d317f98933763", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eebdfc0623fe932d535d317f98933763");
    }
    return "PromotionDialogButtonList{"
        + "haveButton="
        + haveButton
        + ", buttonList="
        + buttonList
        + '}';
  }
}
