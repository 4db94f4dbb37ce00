/*
 * Keeps an ordered list of module names, where each name's index is that module's position.
 * Removing a module moves every later one up by one. initDefaultModules fills the list in a fixed
 * order, getPosition looks a name up, and remove or removeModule drops one.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

public class ModulePositionManager {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * A source-only marker annotation; it is discarded at compile time and leaves nothing in class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeValue {
    }

    /**
     * The nine names below are the keys stored in the list, and initDefaultModules adds each of
     * them once.
     */
    public static final String MODULE_HEADER = "module_header";
    public static final String MODULE_SWITCH_SKU_DETAIL = "module_switch_sku_detail";
    public static final String MODULE_SERVICE_DESC = "module_service_desc";
    public static final String MODULE_DETAIL = "module_detail";
    public static final String MODULE_RECOMMEND = "module_recommend";
    public static final String MODULE_RECOMMEND_COMPONENT = "module_recommend_component";
    public static final String MODULE_PICASSO = "module_picasso";
    public static final String MODULE_QUESTIONS = "module_questions";
    public static final String MODULE_GOODS_COMMENT = "module_goods_comment";

    /**
     * Only initDefaultModules adds entries, and it clears the list first, so each name appears at
     * most once and indexOf finds its single slot.
     */
    private List<String> modules;

    public ModulePositionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9de17c7b66cf484fb8f1f841386d0760", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9de17c7b66cf484fb8f1f841386d0760", new Class[0], Void.TYPE);
        } else {
            // The list starts empty, so getPosition returns -1 for every name until
            // initDefaultModules has run.
            modules = new LinkedList<>();
        }
    }


    public int getPosition(String module) {
        return PatchProxy.isSupport(new Object[]{module}, this, changeRedirect, false, "b68e69ee8cb936ffba51db11b9d569d8", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)
                ? (int) PatchProxy.accessDispatch(new Object[]{module}, this, changeRedirect, false, "b68e69ee8cb936ffba51db11b9d569d8", new Class[]{String.class}, Integer.TYPE)
                : modules.indexOf(module);
    }

    public void initDefaultModules() {
        //顺序排好
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a1ca17f11fb33f954412c8964be0de87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a1ca17f11fb33f954412c8964be0de87", new Class[0], Void.TYPE);
            return;
        }
        // Clearing first makes the call repeatable and brings back modules removed earlier.
        // Resulting positions: header 0, switch SKU detail 1, goods comment 2, questions 3,
        // recommend component 4, picasso 5, detail 6, recommend 7, service desc 8.
        modules.clear();
        modules.add(MODULE_HEADER);
        modules.add(MODULE_SWITCH_SKU_DETAIL);
        modules.add(MODULE_GOODS_COMMENT);
        modules.add(MODULE_QUESTIONS);
        modules.add(MODULE_RECOMMEND_COMPONENT);
        modules.add(MODULE_PICASSO);
        modules.add(MODULE_DETAIL);
        modules.add(MODULE_RECOMMEND);
        modules.add(MODULE_SERVICE_DESC);
    }

    public void removeModule(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, changeRedirect, false, "569f966e090d84ff9e2347d350b92439", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, changeRedirect, false, "569f966e090d84ff9e2347d350b92439", new Class[]{String.class}, Void.TYPE);
        } else {
            // The module must be present, since an absent one gives -1 and that value goes
            // straight to List.remove(int). After a removal, later positions shift: removing goods
            // comment moves questions from 3 to 2.
            int position = getPosition(module);
            modules.remove(position);
        }
    }


    /** Drops a module that is there; an absent one changes nothing. */
    public void remove(String module) {
        // Checking first means removeModule never receives a -1 position; the name is looked up
        // twice, here and again inside removeModule.
        if (getPosition(module) >= 0) {
            removeModule(module);
        }
    }
}
