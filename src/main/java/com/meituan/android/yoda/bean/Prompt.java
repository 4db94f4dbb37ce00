package com.meituan.android.yoda.bean;

/**
 * The prompt of a completion page, as the server sends it (JSON): e.g. the masked phone number
 * the user completes.
 */
public class Prompt {
    public String mobile;
    public String name;
    public String message;
    public String paytype;
    public String paydate;
    public String payno;
    public int remaincount;
}
