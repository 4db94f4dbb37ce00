/*
 * Holds the preload configuration: launch entries that each name a page, a level and a query, plus
 * four page lists for levels 0 to 3. Each page carries JSON content and may name another page to
 * inherit from. PreloadManager stores and reads this configuration through PreloadEntityConverter,
 * hands out one level's list by name, and turns each launch entry into a preload item.
 */
package com.sankuai.meituan.android.knb.preload;

import com.google.gson.annotations.Expose;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.json.JSONObject;

/**
 * 预加载配置文件实体类
 */
public class PreloadEntity {

    // 标记,设定名字后用此@Name的名字
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Name {
        String name() default "";
    }

    //启动的多个preloadTask
    @Name(name = "launch")
    @Expose
    public List<LaunchEntry> launchEntries;

    /**
     * getPagesForLevel selects these four lists by strings equal to their Name values; any other
     * string yields null.
     */
    @Name(name = "level0")
    @Expose
    public List<PreloadPage> level0Pages;

    @Name(name = "level1")
    @Expose
    public List<PreloadPage> level1Pages;
    @Name(name = "level2")
    @Expose
    public List<PreloadPage> level2Pages;
    @Name(name = "level3")
    @Expose
    public List<PreloadPage> level3Pages;

    //预加载的页面
    public class PreloadPage {
        @Name(name = "name")
        @Expose
        public String pageName;

        //继承的页面名称
        @Name(name = "inherit")
        @Expose
        public String inheritName;

        @Name(name = "content")
        @Expose
        public JSONObject content;
    }

    //一次preload
    public class LaunchEntry {

        @Name(name = "level")
        @Expose
        public int level;

        @Name(name = "name")
        @Expose
        public String name;

        @Name(name = "query")
        @Expose
        public JSONObject query;

    }
}
