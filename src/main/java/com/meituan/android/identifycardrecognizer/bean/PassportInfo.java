package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The passport part of an OCR result, as the server sends it.
 */
@JsonBean
public class PassportInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
