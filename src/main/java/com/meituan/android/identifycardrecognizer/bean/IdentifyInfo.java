package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The identity-card part of an OCR result, as the server sends it.
 */
@JsonBean
public class IdentifyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
