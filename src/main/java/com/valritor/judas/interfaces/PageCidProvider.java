package com.valritor.judas.interfaces;

/** A page that names its id in the statistics. */
public interface PageCidProvider {
    String getPageCid();
}
