/*
 * Callback that receives a clicked element's parse type and value.
 */
package com.dianping.richtext;

public interface RichTextClickListener {

    void onClick(String parseType, String parseValue);

}
