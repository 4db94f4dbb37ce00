/*
 * Serializable bean holding a single integer access flag, marked with JsonBean and exposed through
 * a plain getter and setter.
 */
package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class AuthenticationResult implements Serializable {
  private static final long serialVersionUID = 6909242245559189183L;
    private int isAccessed;

    public int getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(int isAccessed) {
        this.isAccessed = isAccessed;
    }
}
