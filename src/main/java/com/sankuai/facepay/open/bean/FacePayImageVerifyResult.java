package com.sankuai.facepay.open.bean;

import java.io.Serializable;

/**
 * The pay server's check of a face photo: result type 0 means a face was found, at the
 * comma-separated position "x,y,width,height"; otherwise the message says why not.
 */
public class FacePayImageVerifyResult implements Serializable {
    private int resultType;
    private String positionJsonStr;
    private String returnMsg;

    public int getResultType() {
        return resultType;
    }

    public String getPositionJsonStr() {
        return positionJsonStr;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
