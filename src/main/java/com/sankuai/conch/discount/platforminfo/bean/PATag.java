package com.sankuai.conch.discount.platforminfo.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One tag of a platform activity, as the server sends it. */
@JsonBean
public class PATag implements Serializable {
}
