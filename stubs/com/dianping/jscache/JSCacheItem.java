// Stand-in for the Picasso JS cache (com.dianping.jscache): one script as the server sent it (its
// content may come in parts, or be empty when the cached copy with the same hash is still good).
package com.dianping.jscache;

public class JSCacheItem {
    private String name;
    private String hashCode;
    private String content;
    private String[] contentList;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getHashCode() { return hashCode; }

    public void setHashCode(String hashCode) { this.hashCode = hashCode; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String[] getContentList() { return contentList; }

    public void setContentList(String[] contentList) { this.contentList = contentList; }
}
