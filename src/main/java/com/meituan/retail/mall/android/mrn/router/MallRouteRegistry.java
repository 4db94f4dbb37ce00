/*
 * Registers a fixed table of URL paths with MrnEventPublisher in one static call that runs top to
 * bottom with no branches or return values. Each route pairs a path with a group name, a page name
 * and an optional .sk file name. Most routes also pass the string "5.7.0", and some add a trailing
 * true. A default is set with setDefaultJumpLink before any route is added. The calls are mostly
 * clustered by their second argument, though a few, such as /sku_brand and two late mall-mine
 * routes, sit outside their cluster.
 */
package com.meituan.retail.mall.android.mrn.router;

import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 注册 mall 各页面的 MRN 路由
public class MallRouteRegistry {

    /**
     * Handed to PatchProxy on entry to registerRoutes; nothing else in this class assigns or reads
     * it.
     */
    @SuppressWarnings("unused")
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Nothing here records that registration already happened, so a second call repeats every
     * setDefaultJumpLink and openRoute call; what that does to existing entries is up to
     * MrnEventPublisher.
     */
    public static void registerRoutes() {

        // When PatchProxy accepts a redirect for this method, accessDispatch runs the replacement
        // and the early return skips the whole table below; otherwise execution falls through to
        // the registrations.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "17811f765de29bbe52c2b1c6bc07f742", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "17811f765de29bbe52c2b1c6bc07f742");
            return;
        }

        // Runs before every openRoute call and uses the same "5.7.0" string that most routes below
        // pass as their fifth argument.
        MrnEventPublisher.setDefaultJumpLink("5.7.0");

        // The first three home routes use the five-argument form with a non-empty .sk file name as
        // the fourth argument.
        MrnEventPublisher.openRoute("/presale_list", "mall-home", "home-presell", "home_presell.sk",
            "5.7.0");
        MrnEventPublisher.openRoute("/board_list", "mall-home", "home-rankboard",
            "home_rankboard_list.sk", "5.7.0");
        MrnEventPublisher.openRoute("/oftenbuy_list", "mall-home", "often-buy",
            "mall_oftenbuy_list.sk", "5.7.0");
        // From here the home routes pass an empty fourth argument, so they carry no file name.
        MrnEventPublisher.openRoute("/board_channel", "mall-home", "rank-channel", "", "5.7.0");
        MrnEventPublisher.openRoute("/market_list", "mall-home", "market-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/video/list", "mall-home", "video-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/video/detail", "mall-home", "video-detail", "", "5.7.0");

        // These three cookbook routes use the four-argument overload with no version string, and
        // /cookbook_collect_list reuses the same mall_cookbook_list.sk file as /cookbook_list.
        MrnEventPublisher.openRoute("/cookbook_list", "mall-cookbook", "cookbook-list", "mall_cookbook_list.sk");
        MrnEventPublisher.openRoute("/cookbook_detail", "mall-cookbook", "cookbook-detail", "mall_cookbook_detail.sk");
        MrnEventPublisher.openRoute("/cookbook_collect_list", "mall-cookbook", "cookbook-collection", "mall_cookbook_list.sk");
        // The remaining cookbook routes switch to the five-argument form with "5.7.0" and no file
        // name.
        MrnEventPublisher.openRoute("/cookbook/what_to_eat", "mall-cookbook", "cookbook-what-to-eat", "", "5.7.0");
        MrnEventPublisher.openRoute("/cookbook_what_to_eat_classify", "mall-cookbook", "cookbook-what-to-eat-classify", "", "5.7.0");
        MrnEventPublisher.openRoute("/cookbook_search_middle", "mall-cookbook", "cookbook-search-middle", "", "5.7.0");

        // The address group mixes overloads: choose, edit, pick and choose_home use four
        // arguments, while the other four add "5.7.0".
        MrnEventPublisher.openRoute("/address/choose_address", "mall-addr", "address-chooseaddress", "");
        MrnEventPublisher.openRoute("/address/edit_address", "mall-addr", "address-editaddress", "");
        MrnEventPublisher.openRoute("/address/pick_address", "mall-addr", "address-pickaddress", "");
        MrnEventPublisher.openRoute("/shipping_address", "mall-addr", "address-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/choose_address", "mall-addr", "address-orderaddress", "", "5.7.0");
        MrnEventPublisher.openRoute("/blg/choose_address", "mall-addr", "address-poi-select", "", "5.7.0");
        MrnEventPublisher.openRoute("/address/choose_self_lift_site", "mall-addr", "address-takeout-poi-select", "", "5.7.0");
        MrnEventPublisher.openRoute("/address/choose_home_address", "mall-addr", "address-choose-home-address", "");

        // /tab/category is the only route in this block registered without a version string.
        MrnEventPublisher.openRoute("/category_list", "mall-category", "category-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/tab/category", "mall-category","top-category","");
        // The same group, page and file triple is registered again later for /sku_brand, so two
        // paths lead to one page.
        MrnEventPublisher.openRoute("/normal_cart/similar_goods", "mall-category", "similar-goods", "similar_goods.sk");
        MrnEventPublisher.openRoute("/coupon_spu", "mall-category", "coupon-addon", "", "5.7.0");
        MrnEventPublisher.openRoute("/promotion/add_on", "mall-category", "promotion-addon", "", "5.7.0");
        // This is the only category route that passes both a .sk file and "5.7.0".
        MrnEventPublisher.openRoute("/normal_cart/address/add_on", "mall-category", "delivery-addon", "delivery_addon.sk", "5.7.0");

        MrnEventPublisher.openRoute("/search_goods_middle", "mall-search", "middle-search", "", "5.7.0");
        // The search result route omits the version string that the middle-search route passes.
        MrnEventPublisher.openRoute("/search_goods_result", "mall-search", "search-goodsList", "");

        // This route repeats the mall-category, similar-goods, similar_goods.sk triple already
        // used for /normal_cart/similar_goods.
        MrnEventPublisher.openRoute("/sku_brand", "mall-category", "similar-goods", "similar_goods.sk");
        // This is the first call using the six-argument overload, with true after "5.7.0".
        MrnEventPublisher.openRoute("/promotion/order_return_rule", "mall-category", "promotion-rule", "", "5.7.0", true);

        // The question list and quality report routes pass a .sk file without a version, while the
        // comment list below adds "5.7.0" to its file.
        MrnEventPublisher.openRoute("/goodsdetail/questions_list", "mall-goodsdetail",
            "mall-question", "mall_goodsdetail_question_list.sk");
        MrnEventPublisher.openRoute("/goodsdetail/safe", "mall-goodsdetail",
            "mall-qualityreport", "mall_qualityreport.sk");
        MrnEventPublisher.openRoute("/goodsdetail/comment_list", "mall-goodsdetail",
            "mall-commentlist", "goodsdetail_comment_list.sk", "5.7.0");
        // Promotion and addcart_recommend both end with "5.7.0" and true, and neither has a file
        // name.
        MrnEventPublisher.openRoute("/goodsdetail/promotion", "mall-goodsdetail",
            "mall-promotionlist", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/goodsdetail/addcart_recommend", "mall-goodsdetail",
            "mall-addcart-recommend", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/goodsdetail/offline", "mall-goodsdetail",
            "mall-goodsdetailoffline", "", "5.7.0");
        MrnEventPublisher.openRoute("/goodsdetail/online", "mall-goodsdetail",
                "mall-goodsdetail-online", "", "5.7.0");

        // The two cart routes share the mall-shopping-cart group and differ only in the last path
        // segment and page name.
        MrnEventPublisher.openRoute("/shopping_cart/detail", "mall-shopping-cart",
            "shopping-cart-online", "", "5.7.0");
        MrnEventPublisher.openRoute("/shopping_cart/blg", "mall-shopping-cart",
                "shopping-cart-offline", "", "5.7.0");

        // The first scan route uses the same string for both the group and the page name.
        MrnEventPublisher.openRoute("/scancode/launch", "mall-scan", "mall-scan", "", "5.7.0");
        MrnEventPublisher.openRoute("/selfshopping/launch", "mall-scan", "mall-self-help", "", "5.7.0");

        // /notify and /address/poi_scope use four arguments, and /address/poi_scope is registered
        // under mall-mine despite its address-style path.
        MrnEventPublisher.openRoute("/mine/news/notify", "mall-mine", "notify-list", "");
        MrnEventPublisher.openRoute("/address/poi_scope", "mall-mine", "mine-delivery-map", "");
        MrnEventPublisher.openRoute("/mine/settings", "mall-mine", "mine-settings", "", "5.7.0");
        MrnEventPublisher.openRoute("/store_list", "mall-mine", "mine-store-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/mine/profile", "mall-mine", "mine-profile", "", "5.7.0");
        MrnEventPublisher.openRoute("/news_center", "mall-mine", "news-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/mine/news/reply", "mall-mine", "news-reply-list", "", "5.7.0");
        // Unlike earlier six-argument calls, /mine/comment passes an empty fifth argument before
        // true.
        MrnEventPublisher.openRoute("/mine/comment", "mall-mine", "mine-comment", "", "", true);
        MrnEventPublisher.openRoute("/birthday_setting", "mall-mine", "mine-birthday-setting", "", "5.7.0");
        MrnEventPublisher.openRoute("/mine/tab", "mall-mine","mine-tab","", "5.7.0");
        MrnEventPublisher.openRoute("/vip/goods_list", "mall-mine","vip-goods-list","", "5.7.0");

        // Every mall-order route uses the five-argument form with "5.7.0" and an empty file name.
        MrnEventPublisher.openRoute("/order_modify", "mall-order", "order-modify", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/map", "mall-order", "order-map-navigation", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/remark", "mall-order", "order-remark", "", "5.7.0");
        MrnEventPublisher.openRoute("/order_comments_commit", "mall-order", "order-comments", "", "5.7.0");
        // /iretail_order and /order register the same group and page, so both paths reach
        // order-detail.
        MrnEventPublisher.openRoute("/iretail_order", "mall-order", "order-detail", "", "5.7.0");
        MrnEventPublisher.openRoute("/order", "mall-order", "order-detail", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/preview/offline/sku", "mall-order", "order-submit-offline", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/preview/voucher", "mall-order", "order-submit-ecard", "", "5.7.0");
        MrnEventPublisher.openRoute("/order/preview/group", "mall-order", "order-submit-group", "", "5.7.0");
        // The plain /order/preview path is listed after the three longer preview paths, each of
        // which names its own page.
        MrnEventPublisher.openRoute("/order/preview", "mall-order", "order-submit", "", "5.7.0");
        MrnEventPublisher.openRoute("/order_list", "mall-order", "order-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/order_after_sale", "mall-order", "order-list-aftersale-service", "", "5.7.0");
        MrnEventPublisher.openRoute("/order_pay_result", "mall-order", "order-pay-result", "", "5.7.0");
        // This is the only route in the mall-order-extra group.
        MrnEventPublisher.openRoute("/order/select_refund_goods", "mall-order-extra", "order-applyrefund", "", "5.7.0");
        MrnEventPublisher.openRoute("/order_comments_commit_succ","mall-order","order-comment-success","", "5.7.0");

        MrnEventPublisher.openRoute("/group/goods_detail", "mall-group", "group-goods-detail", "", "5.7.0");
        MrnEventPublisher.openRoute("/group/order_detail", "mall-group", "group-order-detail", "", "5.7.0");

        // These are two more mall-mine routes using the four-argument form, placed after the group
        // block.
        MrnEventPublisher.openRoute("/feedback_actionsheet", "mall-mine", "feedback-actionsheet", "");
        MrnEventPublisher.openRoute("/preview_video", "mall-mine", "preview-video", "");
        // The coupon routes mix six-argument calls, some with an empty fifth argument, and plain
        // five-argument calls for /coupon_list and /coupon_spu_pay.
        MrnEventPublisher.openRoute("/shopping_cart/coupon", "mall-coupon", "coupon-shopping-coupon-list", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/coupon_list/valid/sku", "mall-coupon", "goods-detail-coupon", "", "", true);
        MrnEventPublisher.openRoute("/coupon/bag", "mall-coupon", "coupon-bag-list", "", "", true);
        MrnEventPublisher.openRoute("/coupon_list", "mall-coupon", "coupon-usercenter-coupon-list", "", "5.7.0");
        MrnEventPublisher.openRoute("/coupon_spu_pay", "mall-coupon", "coupon-offline-pay", "", "5.7.0");
        MrnEventPublisher.openRoute("/coupon/user_receive_dialog", "mall-coupon", "receive-user-coupon-dialog", "", "", true);
        // Every mall-components route from here ends with true; the single and multi spec dialogs
        // pass an empty fifth argument, while the next six pass "5.7.0".
        MrnEventPublisher.openRoute("/single/spec", "mall-components","single-spec-dialog", "", "", true);
        MrnEventPublisher.openRoute("/poi/select/selfPick", "mall-components","c3-poi-dialog", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/multi/spec", "mall-components","multi-spec-dialog", "", "", true);
        MrnEventPublisher.openRoute("/share_modal", "mall-components","share-modal", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/snapshot", "mall-components","snapshot", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/questionnaire", "mall-components","questionnaire-dialog", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/promotion/addon/free_goods", "mall-components","cart-goods-free-dialog", "", "5.7.0", true);
        MrnEventPublisher.openRoute("/promotion/exchangeShop", "mall-components","exchange-goods-dialog", "", "5.7.0", true);
        // /tab/home is the only route in the mall-main group.
        MrnEventPublisher.openRoute("/tab/home", "mall-main","home", "", "", true);
        // The last six modal routes all pass an empty fourth and fifth argument followed by true.
        MrnEventPublisher.openRoute("/poi_select_modal", "mall-components","poi-select-modal", "", "", true);
        MrnEventPublisher.openRoute("/promotion_modal", "mall-components","promotion-modal", "", "", true);
        MrnEventPublisher.openRoute("/location_invalid_modal", "mall-components","location-invalid-modal", "", "", true);
        MrnEventPublisher.openRoute("/address_select_modal", "mall-components","address-select-modal", "", "", true);
        MrnEventPublisher.openRoute("/jump_link_poi_select_modal", "mall-components","jump-link-poi-select-modal", "", "", true);
        MrnEventPublisher.openRoute("/push_apply_modal", "mall-components","push-apply-modal", "", "", true);

    }
}
