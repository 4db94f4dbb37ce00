// Stand-in for the pay SDK's real-name bean of the ID-card flow (com.meituan.android.paybase.idcard.bean):
// whether the user has a real name on file (1), the holder's name and the business's colours.
package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

public class AuthenticationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int isAuthenticated;
    private CustomColorInfo customColorInfo;
    private IdentityCardInfo identityCardInfo;

    public int getIsAuthenticated() { return isAuthenticated; }
    public CustomColorInfo getCustomColorInfo() { return customColorInfo; }
    public IdentityCardInfo getIdentityCardInfo() { return identityCardInfo; }

    public static class IdentityCardInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String userName;

        public String getUserName() { return userName; }
    }

    public static class CustomColorInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String primaryColor;
        private String highlightCircleColor;
        private String normalCircleColor;

        public String getPrimaryColor() { return primaryColor; }
        public String getHighlightCircleColor() { return highlightCircleColor; }
        public String getNormalCircleColor() { return normalCircleColor; }
    }
}
