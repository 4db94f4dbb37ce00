package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The confirm dialog a real-name guide may carry; filled from JSON.
 */
@JsonBean
public class ConfirmDialog implements Serializable {
    private static final long serialVersionUID = 1L;
}
