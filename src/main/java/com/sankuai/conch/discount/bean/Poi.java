package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One place in the discount place list, as the server sends it. */
@JsonBean
public class Poi implements Serializable {
}
