/*
 * Describes one password-free payment list row: a title and a show flag, both read from JSON by
 * field name.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class NoPassPayListItem implements Serializable {
    private static final long serialVersionUID = -4819012076344681087L;
     /**
      * 标题
      */
     private String title;
     /**
      * 是否显示
      */
     private boolean ifShow;

     public NoPassPayListItem() {
     }

     public String getTitle() {
         return title;
     }

     public void setTitle(String title) {
         this.title = title;
     }


     /**
      * Getter for ifShow. The flag is a primitive, so an absent key leaves it false.
      */
     public boolean isIfShow() {
         return ifShow;
     }

     public void setIfShow(boolean ifShow) {
         this.ifShow = ifShow;
     }
}
