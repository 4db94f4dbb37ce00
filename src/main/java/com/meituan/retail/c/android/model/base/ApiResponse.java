package com.meituan.retail.c.android.model.base;

/**
 * The retail API's response envelope as the network services declare it: the code, the data and
 * the error of a ResponseEntity.
 */
public class ApiResponse<T, E extends ResponseError> extends ResponseEntity<T, E> {
}
