package com.sankuai.conch.discount.search.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The places part of a discount search result, as the server sends it. */
@JsonBean
public class SearchPoiResult implements Serializable {
}
