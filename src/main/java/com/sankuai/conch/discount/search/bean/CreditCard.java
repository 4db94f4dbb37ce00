package com.sankuai.conch.discount.search.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One credit card found by the discount search, as the server sends it. */
@JsonBean
public class CreditCard implements Serializable {
}
