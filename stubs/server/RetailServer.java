// Stand-in for the retail API server (the app's own backend, which can't be had here): a small HTTP
// server on localhost answering the store, home page, goods and cart calls the app makes, from
// in-memory stores, goods and one cart per user that the requests change. Replies are the app's own
// model classes in its ResponseEntity envelope, written with Gson. The app reaches it through its
// API base setting, the system property retail.api.base, which start() points here.
package server;

import com.google.gson.Gson;
import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.retail.app.android.ui.splash.SplashData;
import com.meituan.retail.app.android.ui.splash.SplashItem;
import com.meituan.retail.c.android.category.components.search.SearchTipsRequest;
import com.meituan.retail.c.android.model.search.SearchTips;
import com.meituan.retail.android.model.home.CategoryFloor;
import com.meituan.retail.android.model.home.FloorArea;
import com.meituan.retail.android.model.home.HomeData;
import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.android.model.home.StyleSkuList;
import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.report.SaveImageResult;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.mine.model.TenantInfo;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.poi.model.DispatchAreaVertex;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiLocationInfo;
import com.meituan.retail.c.android.trade.model.order.PromotionRuleInfo;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.c.android.trade.model.CouponDetail;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartOpTarget;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.DeliveryInfo;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.PresentInfo;
import com.meituan.retail.c.android.trade.model.shoppingcart.PushMsg;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.SkuQuantityParam;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RetailServer {
    /** The app's API base setting (RetailInitConfig reads it). */
    public static final String API_BASE_PROPERTY = "retail.api.base";
    /** A store delivers to places within this distance, in metres. */
    public static final double DELIVERY_RANGE = 5000;

    private static RetailServer shared;

    private final Gson gson = new Gson();
    private final Map<Long, PoiInfo> stores = new LinkedHashMap<>();
    private final Map<Long, Goods> goods = new LinkedHashMap<>();
    /** user -> sku -> quantity, in the order added */
    private final Map<String, Map<Long, BigDecimal>> carts = new LinkedHashMap<>();
    /** user -> skus not selected for checkout */
    private final Map<String, Set<Long>> unselected = new LinkedHashMap<>();
    private final List<SplashItem> splashes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** Label -> skus carrying it */
    private final Map<Long, Set<Long>> labels = new LinkedHashMap<>();
    private HttpServer server;
    // Promotion id -> its rule text
    private final Map<Long, String> promotionRules = new LinkedHashMap<>();
    // Redeem code -> the coupons it stands for; a code is spent by its first exchange
    private final Map<String, List<UserCouponItem>> redeemCodes = new LinkedHashMap<>();
    // Store -> the coupons a user is given once, on signing in with the store chosen (take, type 1)
    private final Map<Long, List<UserCouponItem>> signInCoupons = new LinkedHashMap<>();
    // Signed-in user -> the coupons the user holds, in the order got
    private final Map<String, List<UserCouponItem>> userCoupons = new LinkedHashMap<>();
    // A held coupon (its coupon-user id) -> when it expires (ms)
    private final Map<Long, Long> couponExpiry = new LinkedHashMap<>();
    // The coupon list's note (title, link) or null
    private String[] couponNote;
    // Bar code -> the sku it is printed on
    private final Map<String, Long> barcodes = new LinkedHashMap<>();
    private static final Pattern CASHIER_BARCODE = Pattern.compile("/api/c/cashier/poi/(\\d+)/barcode");

    /** A goods entry of a store: what the store sells, under a category, at a price in cents. */
    public static final class Goods {
        public final long poiId;
        public final long skuId;
        public final String title;
        public final String category;
        public final long price;

        Goods(long poiId, long skuId, String title, String category, long price) {
            this.poiId = poiId;
            this.skuId = skuId;
            this.title = title;
            this.category = category;
            this.price = price;
        }
    }

    /**
     * The one server of this class loader, started on a free port of 127.0.0.1 the first time, its
     * data emptied; the API base setting points at it. The app's network clients keep the base they
     * were built with, so the server stays up for all tests of the run.
     */
    public static synchronized RetailServer start() throws IOException {
        if (shared == null) {
            RetailServer s = new RetailServer();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.server.createContext("/", s::handle);
            s.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "retail-server");
                t.setDaemon(true);
                return t;
            }));
            s.server.start();
            shared = s;
        }
        shared.clear();
        System.setProperty(API_BASE_PROPERTY, shared.url());
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void clear() {
        stores.clear();
        goods.clear();
        carts.clear();
        unselected.clear();
        cartNotices.clear();
        minimumOrders.clear();
        cartGifts.clear();
        declinedGifts.clear();
        userAddresses.clear();
        addressPois.clear();
        splashes.clear();
        requests.clear();
        contentTypes.clear();
        promotions.clear();
        soldOut.clear();
        promotionRules.clear();
        redeemCodes.clear();
        signInCoupons.clear();
        userCoupons.clear();
        couponExpiry.clear();
        couponNote = null;
        barcodes.clear();
        goodsCoupons.clear();
        couponStock.clear();
        blgBags.clear();
        commentOrderUsers.clear();
        commentOrderQuestions.clear();
        orderComments.clear();
        pushTokens.clear();
        pushCallbacks.clear();
        uploadTokens.clear();
        imageUploadsOpen = true;
        releases.clear();
        uploadedImages.clear();
        refunds.clear();
        refundPhotos.clear();
        scanResults.clear();
        labels.clear();
        places.clear();
        orders.clear();
        offlineOrders.clear();
        riderTraces.clear();
        shareCouponIcon = null;
        freeDelivery.clear();
        recipes.clear();
        gifts.clear();
        couponGoods.clear();
        favoriteSessions.clear();
        favorites.clear();
        popularScenes.clear();
        payServer = null;
    }

    public synchronized PoiInfo addStore(long poiId, String name, double latitude, double longitude) {
        PoiInfo info = new PoiInfo(poiId, name);
        info.latitude = latitude;
        info.longitude = longitude;
        info.address = name;
        info.cityId = 310100;
        info.stockPois = String.valueOf(poiId);
        // the delivery area: the square of corners DELIVERY_RANGE away north, east, south and west
        double dLat = Math.toDegrees(DELIVERY_RANGE / 6371000);
        double dLng = dLat / Math.cos(Math.toRadians(latitude));
        info.deliveryRegion = new ArrayList<>();
        info.deliveryRegion.add(new ArrayList<>());
        for (double[] d : new double[][]{{dLat, 0}, {0, dLng}, {-dLat, 0}, {0, -dLng}}) {
            DispatchAreaVertex v = new DispatchAreaVertex();
            v.latitude = latitude + d[0];
            v.longitude = longitude + d[1];
            info.deliveryRegion.get(0).add(v);
        }
        stores.put(poiId, info);
        return info;
    }

    public synchronized Goods addGoods(long poiId, long skuId, String title, String category, long priceCents) {
        Goods g = new Goods(poiId, skuId, title, category, priceCents);
        goods.put(skuId, g);
        return g;
    }

    /** A splash ad shown from start to end (milliseconds), its image url and the link a tap opens. */
    public synchronized SplashItem addSplash(long id, String imageUrl, String link, long start, long end) {
        SplashItem item = new SplashItem();
        item.id = id;
        item.url = imageUrl;
        item.jumpProtocol = link;
        item.startTime = start;
        item.endTime = end;
        splashes.add(item);
        return item;
    }

    // "METHOD /path" -> the Content-Type header of its last request (null: none)
    private final Map<String, String> contentTypes = new LinkedHashMap<>();

    /** The Content-Type header the last request "METHOD /path" came with, null without one. */
    public synchronized String contentType(String request) {
        return contentTypes.get(request);
    }

    /** The requests served, "METHOD /path", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** What the user's cart holds: sku to quantity. */
    public synchronized Map<Long, BigDecimal> cart(String user) {
        return new LinkedHashMap<>(cartOf(user));
    }

    /** The user's cart totals as the app is told them. */
    public synchronized CartTotals totals(String user) {
        CartTotals totals = new CartTotals();
        CartServerData data = cartData(user);
        totals.allItemsCounts = data.allItemCounts;
        totals.totalItemCounts = data.totalItemCounts;
        totals.totalAmount = data.totalAmount;
        return totals;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        Object data;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            contentTypes.put(exchange.getRequestMethod() + " " + path, exchange.getRequestHeaders().getFirst("Content-Type"));
            data = answer(path, query, body, user(query));
        }
        byte[] out;
        int status;
        if (data == null) {
            status = 404;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (data instanceof Unwrapped) {
            status = 200;
            out = gson.toJson(((Unwrapped) data).body).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            ResponseEntity<Object, ResponseError> entity = new ResponseEntity<>();
            entity.data = data;
            if (data instanceof ResponseError) {
                // a refusal: the server's error body with a nonzero code
                entity.data = null;
                entity.code = data instanceof Refusal ? ((Refusal) data).code : 1;
                entity.error = (ResponseError) data;
            }
            out = gson.toJson(entity).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static final Pattern POI_INFO = Pattern.compile("/api/c/poi/([0-9,]+)/info/v4");
    private static final Pattern GEO = Pattern.compile("/api/c/location/latitude/([-0-9.E]+)/longitude/([-0-9.E]+)/geo");
    private static final Pattern HOME = Pattern.compile("/api/c/homepage/(\\d+)/home");
    private static final Pattern FLOORS = Pattern.compile("/api/c/homepage/(\\d+)/categoryList");
    private static final Pattern HOT_SELL = Pattern.compile("/api/c/poi/(\\d+)/sku/list/hotsell");
    private static final Pattern TENANT = Pattern.compile("/api/c/poi/(\\d+)/tenant");
    // Category and search
    private static final Pattern SIMILAR = Pattern.compile("/api/c/poi/(\\d+)/sku/(\\d+)/similar");
    private static final Pattern LABEL_GOODS = Pattern.compile("/api/c/poi/(\\d+)/label/(\\d+)/skus");
    private static final Pattern RECIPES = Pattern.compile("/api/c/poi/(\\d+)/cookbook/recipes");
    /** Recipe id -> store, name and tag ids, in the order added */
    private final Map<Long, Object[]> recipes = new LinkedHashMap<>();
    private static final Pattern PROMOTION_GOODS = Pattern.compile("/api/c/poi/(\\d+)/sku/list/promotion/(\\d+)");
    // the promotion goods service's addresses (IPromotionGoodsService): the delivery add-on tip and the add-on goods
    private static final Pattern CART_ADD_ON = Pattern.compile("/api/c/(?:malluser/cart|poi)/(\\d+)/(delivery/addon|addonitems)");
    /** Store -> the cart amount (cents) from which it delivers for free */
    private final Map<Long, Long> freeDelivery = new LinkedHashMap<>();
    // the search addresses of the goods service (IGoodsService): suggestions, a promotion's or coupon's words, found goods, their categories
    private static final Pattern SEARCH = Pattern.compile("/api/c/poi/(\\d+)/(suggest|sku/findAggs|sku/search|sku/aggs)");

    // Goods detail: the promotions a store runs on its goods
    /** sku -> the promotions it takes part in, in the order added */
    private final Map<Long, List<com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem>> promotions = new LinkedHashMap<>();

    // Goods detail: the native detail page's goods
    private static final Pattern GOODS_DETAIL = Pattern.compile("/api/c/poi/(\\d+)/sku/(\\d+)/detail/v3");
    /** skus the stores have sold out of */
    private final Set<Long> soldOut = new java.util.HashSet<>();

    /** sku -> its video: url and poster */
    private final Map<Long, String[]> videos = new LinkedHashMap<>();

    /** The goods' video (its url and poster), shown as the first page of its detail's banner. */
    public synchronized void setVideo(long skuId, String url, String poster) {
        videos.put(skuId, new String[]{url, poster});
    }

    /** The store has (true) or no longer has (false) none of the goods left. */
    public synchronized void setSoldOut(long skuId, boolean out) {
        if (out) {
            soldOut.add(skuId);
        } else {
            soldOut.remove(skuId);
        }
    }

    /** A store's goods as its detail page shows it: title, price and whether it can be added; goods the store doesn't sell are refused. */
    private Object goodsDetail(long poiId, long skuId) {
        Goods g = goods.get(skuId);
        if (g == null || g.poiId != poiId) {
            ResponseError refused = new ResponseError();
            refused.msg = "Goods " + skuId + " is not sold at store " + poiId;
            refused.showMsg = refused.msg;
            return refused;
        }
        com.meituan.retail.c.android.model.goods.GoodsDetail detail = new com.meituan.retail.c.android.model.goods.GoodsDetail();
        detail.poiId = (int) poiId;
        detail.skuTitle = new StyleText(g.title, null);
        detail.sellPrice = new StyleText(BigDecimal.valueOf(g.price, 2).toPlainString(), null);
        detail.minNum = "1";
        detail.picUrls = new ArrayList<>(Collections.singletonList(url() + "img/" + skuId + ".png"));
        com.meituan.retail.c.android.model.style.StyleButton sell = new com.meituan.retail.c.android.model.style.StyleButton();
        boolean out = soldOut.contains(skuId);
        sell.enable = !out;
        sell.status = out ? com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SOLD_OUT : com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SELLING;
        sell.text = out ? "Sold out" : "Add to cart";
        detail.sellButton = sell;
        if (videos.containsKey(skuId)) {
            detail.video = new com.meituan.retail.c.android.model.goods.GoodsDetail.VideoInfo();
            detail.video.url = videos.get(skuId)[0];
            detail.video.iconUrl = videos.get(skuId)[1];
        }
        // the store's service promise, whose page the detail's service entry opens
        detail.imageService = new com.meituan.retail.c.android.model.goods.GoodsDetail.ImageService();
        detail.imageService.title = stores.containsKey(poiId) ? stores.get(poiId).poiName + " service" : null;
        return detail;
    }

    /** A promotion of a goods: its name, tag and rule text; the goods must be the store's. */
    public synchronized void addPromotion(long skuId, long promotionId, String name, String tag, String desc) {
        com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item =
                new com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem();
        item.mPromotionId = String.valueOf(promotionId);
        item.mPromotionName = name;
        item.mPromotionTag = tag;
        item.mPromotionDesc = desc;
        promotions.computeIfAbsent(skuId, k -> new ArrayList<>()).add(item);
    }

    /** The promotion panel of a store's goods: its promotions and how many; none for goods the store doesn't sell. */
    private Object promotionBullet(Map<String, String> q) {
        Goods g = goods.get(Long.parseLong(q.getOrDefault("skuId", "-1")));
        if (g == null || g.poiId != Long.parseLong(q.getOrDefault("poiId", "-1"))) {
            return null;
        }
        com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo info =
                new com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo();
        info.mPromotionItems = new ArrayList<>(promotions.getOrDefault(g.skuId, Collections.emptyList()));
        info.mBulletDesc = g.title + ": " + info.mPromotionItems.size() + " promotions";
        return info;
    }

    // Scan: the bar codes printed on goods; a scanned code opens the goods in the asked store,
    // or in a store that sells it (with a switch to that store) when the asked one doesn't
    private static final Pattern BARCODE = Pattern.compile("/api/c/poi/(\\d+)/barcode");
    /** bar code -> the skus carrying it */
    private final Map<String, List<Long>> barCodes = new LinkedHashMap<>();

    public synchronized void addBarCode(long skuId, String barCode) {
        barCodes.computeIfAbsent(barCode, k -> new ArrayList<>()).add(skuId);
    }

    private Object barCode(long poiId, String code) {
        Goods found = null;
        for (long skuId : barCodes.getOrDefault(code, Collections.emptyList())) {
            Goods g = goods.get(skuId);
            if (g != null && (found == null || g.poiId == poiId)) {
                found = g;
            }
        }
        if (found == null) {
            ResponseError refused = new ResponseError();
            refused.msg = "No goods for the code " + code;
            refused.showMsg = refused.msg;
            return refused;
        }
        com.meituan.retail.c.android.model.BarCodeRetail retail = new com.meituan.retail.c.android.model.BarCodeRetail();
        retail.iretail = "iretail://www.retail.com/detail?poi_id=" + found.poiId + "&selected_sku_id=" + found.skuId;
        if (found.poiId != poiId) {
            PoiInfo store = stores.get(found.poiId);
            retail.poiSwitch = new com.meituan.retail.c.android.model.poi.PoiSwitch();
            retail.poiSwitch.poiId = (int) found.poiId;
            retail.poiSwitch.poiName = store == null ? null : store.poiName;
            retail.poiSwitch.toast = store == null ? null : "Switched to " + store.poiName;
        }
        return retail;
    }

    // ---- Goods detail: comments and questions on a store's goods ----
    // (the tree names no address for them; GoodsCommentService and GoodsQuestionsService put them
    // beside the goods' other ones)
    private static final Pattern GOODS_TALK = Pattern.compile("/api/c/poi/(\\d+)/sku/(\\d+)/(comments|questions)");
    /** sku -> its comments, newest first */
    private final Map<Long, List<com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment>> goodsComments = new LinkedHashMap<>();
    /** sku -> its questions, in the order asked */
    private final Map<Long, List<com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item>> goodsQuestions = new LinkedHashMap<>();
    private long nextTalkId = 1;

    /** A buyer's comment on the goods, written now: its score (1-5), text and pictures. */
    public synchronized void addComment(long skuId, String userName, int score, String content, String... picUrls) {
        com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment comment = new com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment();
        comment.commentId = nextTalkId++;
        comment.userName = userName;
        comment.score = score;
        comment.content = content;
        comment.commentTime = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        comment.picUrls = new ArrayList<>(java.util.Arrays.asList(picUrls));
        goodsComments.computeIfAbsent(skuId, k -> new ArrayList<>()).add(0, comment);
    }

    /** A buyer's question about the goods with the answers it got, first given first. */
    public synchronized void addQuestion(long skuId, String question, String... answers) {
        com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item item = new com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item();
        item.questionId = nextTalkId++;
        item.question = question;
        item.answerCount = answers.length;
        item.answers = new ArrayList<>(java.util.Arrays.asList(answers));
        goodsQuestions.computeIfAbsent(skuId, k -> new ArrayList<>()).add(item);
    }

    private static int intParam(Map<String, String> q, String key, int otherwise) {
        try {
            return Integer.parseInt(q.getOrDefault(key, String.valueOf(otherwise)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A page (offset, limit) of a store's goods' comments or questions; goods the store doesn't sell are refused. */
    private Object answerGoodsTalk(String path, Map<String, String> q) {
        Matcher m = GOODS_TALK.matcher(path);
        if (!m.matches()) {
            return null;
        }
        long poiId = Long.parseLong(m.group(1));
        Goods g = goods.get(Long.parseLong(m.group(2)));
        if (g == null || g.poiId != poiId) {
            ResponseError refused = new ResponseError();
            refused.msg = "Goods " + m.group(2) + " is not sold at store " + poiId;
            refused.showMsg = refused.msg;
            return refused;
        }
        int offset = Math.max(0, intParam(q, "offset", 0));
        int limit = Math.max(1, intParam(q, "limit", 20));
        if (m.group(3).equals("comments")) {
            List<com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment> all = goodsComments.getOrDefault(g.skuId, Collections.emptyList());
            com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData data = new com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData();
            data.total = all.size();
            data.offset = offset;
            data.commentList = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
            return data;
        }
        List<com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item> all = goodsQuestions.getOrDefault(g.skuId, Collections.emptyList());
        int answerLimit = Math.max(0, intParam(q, "answerLimit", Integer.MAX_VALUE));
        com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo info = new com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo();
        info.total = all.size();
        info.limit = limit;
        info.moduleTitle = new StyleText("Questions about " + g.title + " (" + all.size() + ")", null);
        info.itemList = new ArrayList<>();
        for (com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item item : all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))) {
            com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item told = new com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo.Item();
            told.questionId = item.questionId;
            told.question = item.question;
            told.answerCount = item.answerCount;
            told.answers = new ArrayList<>(item.answers.subList(0, Math.min(answerLimit, item.answers.size())));
            info.itemList.add(told);
        }
        return info;
    }
    /** signed-in user -> the skus whose arrival the user asked to be told of */
    private final Map<String, Set<Long>> arrivalReminders = new LinkedHashMap<>();

    /** Whether the user asked to be told when the goods arrives again. */
    public synchronized boolean hasArrivalReminder(String user, long skuId) {
        return arrivalReminders.getOrDefault(user, Collections.emptySet()).contains(skuId);
    }

    /**
     * The arrival reminder of a signed-in user (api/c/sub/arrival, IGoodsDetailService): op 1 sets
     * it (only for goods the store has sold out of), op 2 cancels it; the answer tells the state
     * after. A store's goods detail tells whether it takes reminders (sold out) and the user's.
     */
    private Object answerArrival(String path, Map<String, String> q, String user) {
        Matcher m;
        if ((m = GOODS_DETAIL.matcher(path)).matches()) {
            Object detail = goodsDetail(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
            if (detail instanceof com.meituan.retail.c.android.model.goods.GoodsDetail) {
                long skuId = Long.parseLong(m.group(2));
                ((com.meituan.retail.c.android.model.goods.GoodsDetail) detail).subscriptionEnabled = soldOut.contains(skuId);
                ((com.meituan.retail.c.android.model.goods.GoodsDetail) detail).subscribed = signedIn(q) && hasArrivalReminder(user, skuId);
            }
            return detail;
        }
        if (!path.equals("/api/c/sub/arrival")) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        long poiId = Long.parseLong(q.getOrDefault("poiId", "-1"));
        long skuId = Long.parseLong(q.getOrDefault("skuId", "-1"));
        Goods g = goods.get(skuId);
        if (g == null || g.poiId != poiId) {
            return new Refusal(1, "Goods " + skuId + " is not sold at store " + poiId);
        }
        Set<Long> mine = arrivalReminders.computeIfAbsent(user, k -> new LinkedHashSet<>());
        com.meituan.retail.c.android.model.goods.SubscribeStatus status = new com.meituan.retail.c.android.model.goods.SubscribeStatus();
        String op = q.getOrDefault("op", "");
        if (op.equals("1")) {
            if (!soldOut.contains(skuId)) {
                return new Refusal(1, g.title + " is on sale");
            }
            mine.add(skuId);
            status.status = com.meituan.retail.c.android.model.goods.SubscribeStatus.STATUS_SUBSCRIBED;
            status.message = "We will tell you when " + g.title + " arrives";
        } else if (op.equals("2")) {
            mine.remove(skuId);
            status.status = com.meituan.retail.c.android.model.goods.SubscribeStatus.STATUS_UNSUBSCRIBED;
            status.message = "Reminder for " + g.title + " cancelled";
        } else {
            return new Refusal(1, "Unknown operation " + op);
        }
        status.success = true;
        return status;
    }
    // ---- end of goods detail ----

    // The promotion goods list's scenes (IHomePageService.getPopularArea)
    private static final Pattern POPULARITY = Pattern.compile("/api/c/poi/(\\d+)/popularity");
    /** scene -> its goods, in the order added */
    private final Map<Long, Set<Long>> popularScenes = new LinkedHashMap<>();

    /** Puts the goods in the promotion scene. */
    public synchronized void addSceneGoods(long sceneId, long... skuIds) {
        Set<Long> skus = popularScenes.computeIfAbsent(sceneId, k -> new LinkedHashSet<>());
        for (long skuId : skuIds) {
            skus.add(skuId);
        }
    }

    /** A scene's goods the asked store sells (api/c/poi/{poi}/popularity?scene=); an unknown store is refused with a message. */
    private Object answerPopularity(String path, Map<String, String> q) {
        Matcher m = POPULARITY.matcher(path);
        if (!m.matches()) {
            return null;
        }
        long poiId = Long.parseLong(m.group(1));
        if (!stores.containsKey(poiId)) {
            ResponseError refused = new ResponseError();
            refused.msg = "Store " + poiId + " is unknown";
            refused.showMsg = refused.msg;
            return refused;
        }
        long scene = Long.parseLong(q.getOrDefault("scene", "0"));
        StyleSkuList list = new StyleSkuList();
        list.strategy = "scene_" + scene;
        list.skuList = new ArrayList<>();
        for (long skuId : popularScenes.getOrDefault(scene, Collections.emptySet())) {
            Goods g = goods.get(skuId);
            if (g != null && g.poiId == poiId) {
                // the goods with its sell button, sold out as setSoldOut says
                GoodsItem item = item(g);
                com.meituan.retail.c.android.model.style.StyleButton sell = new com.meituan.retail.c.android.model.style.StyleButton();
                boolean out = soldOut.contains(skuId);
                sell.enable = !out;
                sell.status = out ? com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SOLD_OUT : com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SELLING;
                sell.text = out ? "Sold out" : "Add to cart";
                item.sellButton = sell;
                list.skuList.add(item);
            }
        }
        return list;
    }

    // An exceed-reduction promotion's goods (IPromotionGoodsService.getExceedReductionGoodsList)
    // and the cart's rows, which tell each goods' price and promotions (the older cart manager sums a promotion's)
    private static final Pattern EXCEED_REDUCTION = Pattern.compile("/api/c/poi/(\\d+)/sku/list/promotion/(\\d+)/exceed");

    /**
     * The asked store's goods in the promotion (addPromotion), in the order added, by offset and
     * limit, with how many in all; an unknown store is refused with a message.
     */
    private Object answerExceedReduction(String path, Map<String, String> q) {
        Matcher m = EXCEED_REDUCTION.matcher(path);
        if (!m.matches()) {
            return null;
        }
        long poiId = Long.parseLong(m.group(1));
        if (!stores.containsKey(poiId)) {
            ResponseError refused = new ResponseError();
            refused.msg = "Store " + poiId + " is unknown";
            refused.showMsg = refused.msg;
            return refused;
        }
        List<com.meituan.retail.c.android.model.goods.SpuInfo> all = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.poiId == poiId && inPromotion(g, m.group(2))) {
                com.meituan.retail.c.android.model.goods.SpuInfo spu = new com.meituan.retail.c.android.model.goods.SpuInfo();
                GoodsItem item = item(g);
                spu.spuId = g.skuId;
                spu.skuId = g.skuId;
                spu.skuTitle = item.skuTitle;
                spu.sellPrice = item.sellPrice;
                com.meituan.retail.c.android.model.style.StyleButton sell = new com.meituan.retail.c.android.model.style.StyleButton();
                boolean out = soldOut.contains(g.skuId);
                sell.enable = !out;
                sell.status = out ? com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SOLD_OUT : com.meituan.retail.c.android.model.style.StyleButton.STATUS_GOODS_SELLING;
                sell.text = out ? "Sold out" : "Add to cart";
                spu.sellButton = sell;
                all.add(spu);
            }
        }
        int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
        int limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "20")));
        com.meituan.retail.c.android.model.goods.GoodsListResult page = new com.meituan.retail.c.android.model.goods.GoodsListResult();
        page.total = all.size();
        page.spuList = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        return page;
    }

    /** The cart's rows: each goods' sku, quantity, price (cents) and the promotions it takes part in. */
    private List<Object> cartRows(Map<Long, BigDecimal> cart) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : cart.entrySet()) {
            Goods g = goods.get(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("skuId", e.getKey());
            row.put("quantity", e.getValue().stripTrailingZeros().toPlainString());
            row.put("price", g == null ? 0 : g.price);
            row.put("promotionIds", promotionIdsOf(e.getKey()));
            rows.add(row);
        }
        return rows;
    }

    /** The ids of the promotions a goods takes part in. */
    private List<String> promotionIdsOf(long skuId) {
        List<String> ids = new ArrayList<>();
        for (com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item
                : promotions.getOrDefault(skuId, Collections.emptyList())) {
            ids.add(item.mPromotionId);
        }
        return ids;
    }

    private Object answer(String path, Map<String, String> q, String body, String user) {
        Matcher m;
        Object pushAnswer = answerPushCallback(path, body);
        if (pushAnswer != null) {
            return pushAnswer;
        }
        Object popularityAnswer = answerPopularity(path, q);
        if (popularityAnswer != null) {
            return popularityAnswer;
        }
        Object exceedReductionAnswer = answerExceedReduction(path, q);
        if (exceedReductionAnswer != null) {
            return exceedReductionAnswer;
        }
        Object goodsTalkAnswer = answerGoodsTalk(path, q);
        if (goodsTalkAnswer == null) {
            goodsTalkAnswer = answerArrival(path, q, user);
        }
        if (goodsTalkAnswer != null) {
            return goodsTalkAnswer;
        }
        Object favoritesAnswer = answerFavorites(path, q);
        if (favoritesAnswer != null) {
            return favoritesAnswer;
        }
        if ((m = BARCODE.matcher(path)).matches()) {
            return barCode(Long.parseLong(m.group(1)), q.getOrDefault("barcode", ""));
        }
        Object orderDetailAnswer = answerOrderDetail(path, q, user);
        if (orderDetailAnswer != null) {
            return orderDetailAnswer;
        }
        Object orderAnswer = answerOrder(path, q, body, user);
        if (orderAnswer != null) {
            return orderAnswer;
        }
        Object refund = answerRefund(path, q, body, user);
        if (refund != null) {
            return refund;
        }
        Object couponsScanAndCommentsAnswer = answerCouponsScanAndComments(path, q, body, user);
        if (couponsScanAndCommentsAnswer != null) {
            return couponsScanAndCommentsAnswer;
        }
        Object tradeAnswer = answerTrade(path, q, user);
        if (tradeAnswer != null) {
            return tradeAnswer;
        }
        Object addressAnswer = answerAddress(path, q);
        if (addressAnswer != null) {
            return addressAnswer;
        }
        Matcher detailMatcher = GOODS_DETAIL.matcher(path);
        if (detailMatcher.matches()) {
            return goodsDetail(Long.parseLong(detailMatcher.group(1)), Long.parseLong(detailMatcher.group(2)));
        }
        if ((m = POI_INFO.matcher(path)).matches()) {
            PoiInfos infos = new PoiInfos();
            infos.poiInfoList = new ArrayList<>();
            for (String id : m.group(1).split(",")) {
                PoiInfo info = id.isEmpty() ? null : stores.get(Long.parseLong(id));
                if (info != null) {
                    infos.poiInfoList.add(withDistance(info, q));
                }
            }
            return infos;
        }
        if (path.equals("/api/c/poi/location/lbs/v2")) {
            PoiLocation location = new PoiLocation();
            location.poiInfoList = near(q);
            location.tip = location.poiInfoList.isEmpty() ? "no store delivers here" : null;
            // the place asked for is named by the address of the nearest store
            location.shippingAddressName = location.poiInfoList.isEmpty() ? null : location.poiInfoList.get(0).address;
            return location;
        }
        if (path.equals("/api/c/poi/list/v2")) {
            PoiInfoList list = new PoiInfoList();
            list.poiInfoList = q.containsKey("latitude") ? near(q) : new ArrayList<>(stores.values());
            return list;
        }
        if (path.equals("/api/c/poi/config")) {
            PoiConfigItem config = new PoiConfigItem();
            config.poiId = Long.parseLong(q.getOrDefault("poi", "-1"));
            return stores.containsKey(config.poiId) ? config : null;
        }
        if ((m = GEO.matcher(path)).matches()) {
            Map<String, String> at = new LinkedHashMap<>();
            at.put("latitude", m.group(1));
            at.put("longitude", m.group(2));
            List<PoiInfo> near = near(at);
            PoiLocationInfo info = new PoiLocationInfo();
            info.setInServiceArea(!near.isEmpty());
            if (!near.isEmpty()) {
                info.setPoiName(near.get(0).poiName);
                // the city of the store that delivers there
                info.setCityId(near.get(0).cityId);
                info.setCityName(near.get(0).cityName);
            }
            return info;
        }
        if ((m = HOME.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            if (!stores.containsKey(poiId)) {
                return null;
            }
            // the page's head: one category entry per goods category; the floors come from categoryList
            HomeData home = new HomeData();
            home.homepageCategoryItems = new ArrayList<>();
            for (CategoryFloor floor : floors(poiId)) {
                CategoryEntry entry = new CategoryEntry();
                entry.name = floor.title;
                // the tile opens its major category's goods list (the route's GoodsCategoryActivityBAction)
                entry.jumpUrl = "iretail://www.retail.com/category_list?category_id=" + categoryPathId(floor.title.split("/")[0]);
                entry.jumpTargetType = 1;
                home.homepageCategoryItems.add(entry);
            }
            return home;
        }
        if ((m = FLOORS.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            if (!stores.containsKey(poiId)) {
                return null;
            }
            FloorArea area = new FloorArea();
            area.title = stores.get(poiId).poiName;
            area.storeyDataList = floors(poiId);
            return area;
        }
        if ((m = LABEL_GOODS.matcher(path)).matches()) {
            return labelled(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
        }
        if (path.equals("/api/c/search/hotwords")) {
            return search(Long.parseLong(q.getOrDefault("poiId", "0")), "hotwords", q);
        }
        if ((m = SEARCH.matcher(path)).matches()) {
            String what = m.group(2).equals("sku/findAggs") ? "discovery" : m.group(2).equals("sku/search") ? "goods"
                    : m.group(2).equals("sku/aggs") ? "categories" : m.group(2);
            return search(Long.parseLong(m.group(1)), what, q);
        }
        Object addOnAnswer = answerAddOn(path, q, body, user);
        if (addOnAnswer != null) {
            return addOnAnswer;
        }
        Object promotionOrCategoryAnswer = path.contains("/sku/list/promotion/") || path.startsWith("/api/c/malluser/cart/") && path.endsWith("/addon")
                ? answerPromotionAddOn(path, q, user) : answerCategoryList(path, q);
        if (promotionOrCategoryAnswer != null) {
            return promotionOrCategoryAnswer;
        }
        if ((m = SIMILAR.matcher(path)).matches()) {
            return similar(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
        }
        if ((m = HOT_SELL.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            List<GoodsItem> all = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.poiId == poiId) {
                    all.add(item(g));
                }
            }
            int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
            int limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "20")));
            RecommendList list = new RecommendList();
            list.total = all.size();
            list.itemList = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
            return list;
        }
        if ((m = TENANT.matcher(path)).matches()) {
            PoiInfo store = stores.get(Long.parseLong(m.group(1)));
            if (store == null) {
                return null;
            }
            // a store with no tenant is the mall's own (private) store
            TenantInfo tenant = new TenantInfo();
            tenant.poiId = (int) store.poiId;
            tenant.tenantId = (int) store.tenantId;
            tenant.privatePoi = store.tenantId <= 0;
            return tenant;
        }
        if (path.equals("/api/c/activity/promotion/searchPromotionBullet")) {
            return promotionBullet(q);
        }
        if (path.equals("/api/c/homepage/splash/show")) {
            SplashData splash = new SplashData();
            splash.splashItems = new ArrayList<>(splashes);
            return splash;
        }
        if (path.equals("/api/c/spu/searchtip")) {
            // the store's first goods is the hint of its search box
            SearchTipsRequest request = gson.fromJson(body, SearchTipsRequest.class);
            SearchTips tips = new SearchTips();
            tips.poiId = (int) request.poiId;
            for (Goods g : goods.values()) {
                if (g.poiId == request.poiId) {
                    tips.searchText = g.title;
                    tips.showText = g.title;
                    break;
                }
            }
            return tips;
        }
        Object cartPageAnswer = answerCartPage(path, q);
        if (cartPageAnswer != null) {
            return cartPageAnswer;
        }
        if (path.equals("/api/c/malluser/cart/v2/items")) {
            ShoppingCartRequestParam request = gson.fromJson(body, ShoppingCartRequestParam.class);
            CartServerData data = apply(user, request);
            cartPage(data, user, request == null ? 0 : request.poiId);
            return data;
        }
        if (path.equals("/api/c/malluser/cart/v2/simple")) {
            return totals(user);
        }
        if (path.equals("/api/c/malluser/cart/v2/skuqty")) {
            SkuQuantityParam param = new SkuQuantityParam();
            param.skuQuantityInfoList = cartData(user).skuQuantityInfoList;
            return param;
        }
        return answerBase(path, q, body);
    }

    // ---- Retail base: push token reports, scan image reports ----

    /** An answer sent as it is, outside the ResponseEntity envelope (the image upload's). */
    private static final class Unwrapped {
        final Object body;

        Unwrapped(Object body) {
            this.body = body;
        }
    }

    /** The Authorization header of the request being answered. */
    private String authorization;
    /** upload tokens issued -> when each expires (ms) */
    private final Map<String, Long> uploadTokens = new LinkedHashMap<>();
    /** links of the images uploaded, in order */
    private final List<String> uploadedImages = new ArrayList<>();
    /** scan results saved with their image links, in order */
    private final List<SaveImageResult> scanResults = new ArrayList<>();

    /** The scan results the app saved, in order. */
    public synchronized List<SaveImageResult> scanResults() {
        return new ArrayList<>(scanResults);
    }

    private boolean imageUploadsOpen = true;

    /** channel -> the release published on it */
    private final Map<String, AppUpdate.VersionInfo> releases = new LinkedHashMap<>();

    /** Publishes a release of the app on a channel: its version code and name, where it is, and whether it must be taken. */
    public synchronized void publishRelease(String channel, int versionCode, String versionName, String url, boolean force) {
        AppUpdate.VersionInfo info = new AppUpdate.VersionInfo();
        info.currentVersion = versionCode;
        info.versionname = versionName;
        info.appurl = url;
        info.forceupdate = force ? 1 : 0;
        info.changeLog = "Version " + versionName;
        releases.put(channel, info);
    }

    /** Opens or closes image uploads: closed, no upload token is issued. */
    public synchronized void setImageUploadsOpen(boolean open) {
        imageUploadsOpen = open;
    }

    public synchronized boolean imageUploadsOpen() {
        return imageUploadsOpen;
    }

    /** login token (or "" for a guest) -> the push token last reported for it */
    private final Map<String, String> pushTokens = new LinkedHashMap<>();

    /** The push token last reported for the user of this login token ("" for a guest). */
    public synchronized String reportedPushToken(String loginToken) {
        return pushTokens.get(loginToken == null ? "" : loginToken);
    }

    private Object answerBase(String path, Map<String, String> q, String body) {
        if (path.equals("/api/c/activity/push/token/report")) {
            String pushToken = q.get("pushToken");
            if (pushToken == null || pushToken.isEmpty()) {
                return null;
            }
            pushTokens.put(q.getOrDefault("t", ""), pushToken);
            return pushToken;
        }
        if (path.equals("/appupdate/legacy/appstatus")) {
            // the release of the asking app's channel, newer than its version or not
            int current = Integer.parseInt(q.getOrDefault("version", "0"));
            AppUpdate.VersionInfo release = releases.get(q.getOrDefault("channel", ""));
            AppUpdate update = new AppUpdate();
            update.versioninfo = new AppUpdate.VersionInfo();
            update.versioninfo.currentVersion = current;
            if (release != null && release.currentVersion > current) {
                update.versioninfo = gson.fromJson(gson.toJson(release), AppUpdate.VersionInfo.class);
                update.versioninfo.isUpdated = true;
            }
            return new Unwrapped(update);
        }
        if (path.equals("/api/c/activity/splash/show")) {
            // the splash ads showing now, for the picture size asked
            com.meituan.retail.c.android.model.splash.SplashData data = new com.meituan.retail.c.android.model.splash.SplashData();
            String[] size = q.getOrDefault("picSize", "0x0").split("x");
            data.width = Integer.parseInt(size[0]);
            data.height = size.length > 1 ? Integer.parseInt(size[1]) : 0;
            data.splashItems = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (SplashItem splash : splashes) {
                if (splash.startTime <= now && now <= splash.endTime) {
                    com.meituan.retail.c.android.model.splash.SplashItem item = new com.meituan.retail.c.android.model.splash.SplashItem();
                    item.url = splash.url;
                    item.startTime = splash.startTime;
                    item.endTime = splash.endTime;
                    data.splashItems.add(item);
                }
            }
            return data;
        }
        if (path.equals("/api/c/activity/statistic/image/token")) {
            if (!imageUploadsOpen) {
                return null;
            }
            UploadToken token = new UploadToken();
            token.token = "upload-" + (uploadTokens.size() + 1) + "-" + Long.toHexString(System.nanoTime());
            token.expireTime = System.currentTimeMillis() + 3600_000L;
            token.url = url() + "api/c/activity/statistic/image/upload";
            uploadTokens.put(token.token, token.expireTime);
            return token;
        }
        if (path.equals("/api/c/activity/statistic/image/upload")) {
            UploadResponse response = new UploadResponse();
            Long expiry = authorization == null ? null : uploadTokens.get(authorization);
            response.success = expiry != null && expiry > System.currentTimeMillis() && body.contains("name=\"file\"");
            if (response.success) {
                response.data = response.new Data();
                response.data.originalLink = url() + "images/" + (uploadedImages.size() + 1) + ".png";
                uploadedImages.add(response.data.originalLink);
            }
            return new Unwrapped(response);
        }
        if (path.equals("/api/c/activity/statistic/scan/save")) {
            SaveImageResult result = gson.fromJson(body, SaveImageResult.class);
            if (result == null || result.imageUrl == null || !uploadedImages.contains(result.imageUrl)) {
                return null;
            }
            scanResults.add(result);
            return result.imageUrl;
        }
        return null;
    }


    // ---- Push tap reports (IPushTokenReportService.reportPushClick) ----

    /** A push event the app reported: the message, the user it was for (its group id), its push token, what was done (2 a tap). */
    public static final class PushCallback {
        public final String pushId;
        public final String user;
        public final String pushToken;
        public final int action;

        PushCallback(String pushId, String user, String pushToken, int action) {
            this.pushId = pushId;
            this.user = user;
            this.pushToken = pushToken;
            this.action = action;
        }
    }

    /** the push events reported, in order */
    private final List<PushCallback> pushCallbacks = new ArrayList<>();

    /** The push events the app reported, in order. */
    public synchronized List<PushCallback> pushCallbacks() {
        return new ArrayList<>(pushCallbacks);
    }

    /**
     * Keeps each event of the report's params (a message id is needed) and answers how many it
     * kept; a report without one is refused.
     */
    private Object answerPushCallback(String path, String body) {
        if (!path.equals("/api/c/activity/push/callback")) {
            return null;
        }
        com.meituan.retail.elephant.initimpl.push.CallbackModel model =
                gson.fromJson(body, com.meituan.retail.elephant.initimpl.push.CallbackModel.class);
        List<PushCallback> kept = new ArrayList<>();
        if (model != null && model.params != null) {
            for (com.meituan.retail.elephant.initimpl.push.CallbackModel.Params p : model.params) {
                if (p == null || p.pushmsgid == null || p.pushmsgid.isEmpty()) {
                    return new Refusal(1, "no push message id");
                }
                kept.add(new PushCallback(p.pushmsgid, p.groupid, p.pushtoken, p.action));
            }
        }
        if (kept.isEmpty()) {
            return new Refusal(1, "no push event");
        }
        pushCallbacks.addAll(kept);
        return kept.size();
    }


    // ---- Cart page ----

    /**
     * The cart's goods as the cart page shows them: one group (entryType 1) of the goods the store
     * sells, each with its title, price, count and whether it is selected; then the goods of other
     * stores in the group of goods that can't be bought there (entryType 11).
     */
    // The notices shown over the cart, by id, until closed
    private final Map<String, PushMsg> cartNotices = new LinkedHashMap<>();
    // Store -> the least amount (cents) of selected goods it delivers
    private final Map<Long, Long> minimumOrders = new LinkedHashMap<>();
    private static final Pattern CART_NOTICE_CLOSE = Pattern.compile("/api/c/malluser/cart/msg/([^/]+)/close");
    // Promotion id -> the gift the cart is offered: {store, gift sku, from amount (cents), text}
    private final Map<Long, long[]> cartGifts = new LinkedHashMap<>();
    private final Map<Long, String> cartGiftTexts = new LinkedHashMap<>();
    // The promotions whose gift was declined
    private final Set<Long> declinedGifts = new LinkedHashSet<>();

    /** Offers the gift (a goods of the store) over the cart once the selected goods come to the amount (cents). */
    public synchronized void addCartGift(long poiId, long promotionId, long giftSku, long fromAmount, String text) {
        cartGifts.put(promotionId, new long[]{poiId, giftSku, fromAmount});
        cartGiftTexts.put(promotionId, text);
    }

    /** The promotions whose gift the cart no longer offers, declined. */
    public synchronized Set<Long> declinedGifts() {
        return new LinkedHashSet<>(declinedGifts);
    }

    /** Shows a notice over the cart (msgType 0 a text, 1 a popup text, 2 a link; cycleType 2 can't be closed). */
    public synchronized void addCartNotice(String msgId, int msgType, int cycleType, String msg, String popMsg, String linkUrl) {
        PushMsg notice = new PushMsg();
        notice.msgId = msgId;
        notice.msgType = msgType;
        notice.cycleType = cycleType;
        notice.msg = msg;
        notice.popMsg = popMsg;
        notice.linkUrl = linkUrl;
        cartNotices.put(msgId, notice);
    }

    /** The ids of the notices the cart still shows. */
    public synchronized Set<String> cartNotices() {
        return new LinkedHashSet<>(cartNotices.keySet());
    }

    /** The store delivers only from this amount (cents) of selected goods. */
    public synchronized void setMinimumOrder(long poiId, long cents) {
        minimumOrders.put(poiId, cents);
    }

    /**
     * Closing a notice (api/c/malluser/cart/msg/{id}/close): the cart shows it no more; an unknown one is refused.
     * Declining the offered gift (api/c/malluser/cart/present/ignore, its promotion and sku): no longer offered.
     */
    private Object answerCartPage(String path, Map<String, String> q) {
        if (path.equals("/api/c/malluser/cart/present/ignore")) {
            long promotionId = Long.parseLong(q.getOrDefault("promotionId", "0"));
            long[] gift = cartGifts.get(promotionId);
            if (gift == null || gift[1] != Long.parseLong(q.getOrDefault("skuId", "0"))) {
                ResponseError refused = new ResponseError();
                refused.msg = "No such gift";
                refused.showMsg = refused.msg;
                return refused;
            }
            declinedGifts.add(promotionId);
            return new LinkedHashMap<String, Object>();
        }
        Matcher m = CART_NOTICE_CLOSE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        if (cartNotices.remove(m.group(1)) == null) {
            ResponseError refused = new ResponseError();
            refused.msg = "No notice " + m.group(1);
            refused.showMsg = refused.msg;
            return refused;
        }
        return new LinkedHashMap<String, Object>();
    }

    /** The cart page's parts of the cart answer: the groups, the first notice, the gift offered (not in the cart, not declined), the store's delivery terms. */
    private void cartPage(CartServerData data, String user, long poiId) {
        data.cartItems = cartGroups(user, poiId);
        data.pushMsg = cartNotices.isEmpty() ? null : cartNotices.values().iterator().next();
        for (Map.Entry<Long, long[]> gift : cartGifts.entrySet()) {
            long[] g = gift.getValue();
            if (g[0] == poiId && data.totalAmount >= g[2] && !cartOf(user).containsKey(g[1]) && !declinedGifts.contains(gift.getKey())) {
                PresentInfo present = new PresentInfo();
                present.promotionId = gift.getKey();
                present.skuId = g[1];
                present.promotionType = 1;
                present.showMsg = cartGiftTexts.get(gift.getKey());
                present.pic = "";
                data.presentInfo = present;
                break;
            }
        }
        Long minimum = minimumOrders.get(poiId);
        if (minimum != null) {
            DeliveryInfo delivery = new DeliveryInfo();
            delivery.deliveryPriceThreshold = minimum;
            delivery.deliveryStyle = new DeliveryInfo.DeliveryStyle();
            long missing = minimum - data.totalAmount;
            delivery.deliveryStyle.desc = missing > 0 ? "Delivers from " + BigDecimal.valueOf(minimum, 2).stripTrailingZeros().toPlainString()
                    : "Delivered";
            if (missing > 0) {
                delivery.deliveryStyle.urlStyle = new DeliveryInfo.DeliveryLink();
                delivery.deliveryStyle.urlStyle.text = "Add more";
                delivery.deliveryStyle.urlStyle.url = "/normal_cart/address/add_on";
            }
            data.catDeliveryInfo = delivery;
        }
    }

    private List<Object> cartGroups(String user, long poiId) {
        Set<Long> off = unselected.getOrDefault(user, Collections.<Long>emptySet());
        List<Object> here = new ArrayList<>();
        List<Object> elsewhere = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : cartOf(user).entrySet()) {
            Goods g = goods.get(e.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("skuId", e.getKey());
            item.put("poiId", g == null ? 0 : g.poiId);
            item.put("title", g == null ? "Goods " + e.getKey() : g.title);
            item.put("price", g == null ? 0 : g.price);
            item.put("quantity", e.getValue().stripTrailingZeros().toPlainString());
            item.put("selected", !off.contains(e.getKey()));
            item.put("promotionIds", promotionIdsOf(e.getKey()));
            boolean sold = g != null && (poiId <= 0 || g.poiId == poiId);
            item.put("entryType", sold ? 1 : 11);
            if (!sold) {
                item.put("invalidReason", "Not sold in this store");
            }
            (sold ? here : elsewhere).add(item);
        }
        List<Object> groups = new ArrayList<>();
        if (!here.isEmpty()) {
            groups.add(group(1, here));
        }
        if (!elsewhere.isEmpty()) {
            groups.add(group(11, elsewhere));
        }
        return groups;
    }

    private static Map<String, Object> group(int entryType, List<Object> items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("entryType", entryType);
        group.put("baseItems", items);
        return group;
    }

    // ---- end of cart page ----

    /** Applies the cart operation of the request to the user's cart and answers the cart. */
    private CartServerData apply(String user, ShoppingCartRequestParam request) {
        Map<Long, BigDecimal> cart = cartOf(user);
        Set<Long> off = unselected.computeIfAbsent(user, k -> new LinkedHashSet<>());
        List<String> toasts = new ArrayList<>();
        List<CartOpTarget> targets = request == null || request.opTarget == null || request.opTarget.opTargets == null
                ? Collections.<CartOpTarget>emptyList() : request.opTarget.opTargets;
        String type = request == null || request.cartOpType == null ? "REFRESH" : request.cartOpType;
        for (CartOpTarget target : targets) {
            if (target == null) {
                continue;
            }
            Goods g = goods.get(target.skuId);
            BigDecimal count = count(target.count);
            BigDecimal now = cart.getOrDefault(target.skuId, BigDecimal.ZERO);
            switch (type) {
                case "INCREASE":
                    if (g == null || (request.poiId > 0 && g.poiId != request.poiId)) {
                        toasts.add("this store doesn't sell " + target.skuId);
                        continue;
                    }
                    set(cart, target.skuId, now.add(count));
                    off.remove(target.skuId);
                    break;
                case "DECREASE":
                    set(cart, target.skuId, now.subtract(count));
                    break;
                case "SET":
                    set(cart, target.skuId, count);
                    break;
                case "DELETE":
                    cart.remove(target.skuId);
                    break;
                case "SELECT":
                    off.remove(target.skuId);
                    break;
                case "INVERT":
                    off.add(target.skuId);
                    break;
                default:
                    break;
            }
        }
        off.retainAll(cart.keySet());
        CartServerData data = cartData(user, request == null ? 0 : request.poiId);
        data.opResult = 200;
        data.toastMsgList = toasts;
        return data;
    }

    private static void set(Map<Long, BigDecimal> cart, long sku, BigDecimal count) {
        if (count.signum() > 0) {
            cart.put(sku, count);
        } else {
            cart.remove(sku);
        }
    }

    /** An empty count is one piece. */
    private static BigDecimal count(String count) {
        try {
            return count == null || count.isEmpty() ? BigDecimal.ONE : new BigDecimal(count);
        } catch (NumberFormatException e) {
            return BigDecimal.ONE;
        }
    }

    private CartServerData cartData(String user) {
        return cartData(user, 0);
    }

    /**
     * The cart as the app reads it: quantities, all its pieces, the goods the store (0: any) sells
     * (normalSkuList), and the pieces and amount of the selected ones, as an order of the store takes them.
     */
    private CartServerData cartData(String user, long poiId) {
        Map<Long, BigDecimal> cart = cartOf(user);
        Set<Long> off = unselected.getOrDefault(user, Collections.<Long>emptySet());
        CartServerData data = new CartServerData();
        data.skuQuantityInfoList = new ArrayList<>();
        data.normalSkuList = new ArrayList<>();
        long amount = 0;
        int pieces = 0;
        int buyable = 0;
        for (Map.Entry<Long, BigDecimal> e : cart.entrySet()) {
            CartItem item = new CartItem();
            item.skuId = e.getKey();
            item.quantity = e.getValue().stripTrailingZeros().toPlainString();
            data.skuQuantityInfoList.add(item);
            // a loose (weighed) quantity counts as one piece
            pieces += Math.max(1, e.getValue().intValue());
            Goods g = goods.get(e.getKey());
            if (g != null && (poiId <= 0 || g.poiId == poiId)) {
                data.normalSkuList.add(e.getKey());
                buyable += Math.max(1, e.getValue().intValue());
                if (!off.contains(e.getKey())) {
                    amount += e.getValue().multiply(BigDecimal.valueOf(g.price)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                }
            }
        }
        data.allItemCounts = pieces;
        data.totalItemCounts = buyable;
        data.totalAmount = amount;
        data.realTotalAmount = amount;
        data.allSelected = !cart.isEmpty() && off.isEmpty();
        data.cartItems = cartRows(cart);
        return data;
    }

    private Map<Long, BigDecimal> cartOf(String user) {
        return carts.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    /** The store's goods in one floor per category, in the order the goods were added. */
    private List<CategoryFloor> floors(long poiId) {
        Map<String, CategoryFloor> floors = new LinkedHashMap<>();
        for (Goods g : goods.values()) {
            if (g.poiId != poiId) {
                continue;
            }
            CategoryFloor floor = floors.get(g.category);
            if (floor == null) {
                floor = new CategoryFloor();
                floor.title = g.category;
                floor.floorId = floors.size() + 1;
                floor.categoryId = floor.floorId;
                floor.styleSkuList = new StyleSkuList();
                floor.styleSkuList.skuList = new ArrayList<>();
                floors.put(g.category, floor);
            }
            floor.styleSkuList.skuList.add(item(g));
        }
        return new ArrayList<>(floors.values());
    }

    // Category and search
    /** Puts a label (a goods tag with its own landing page) on a sku. */
    public synchronized void addLabel(long skuId, long labelId) {
        labels.computeIfAbsent(labelId, k -> new LinkedHashSet<>()).add(skuId);
    }

    /** The store's goods that carry the label, in the order they were added. */
    private RecommendList labelled(long poiId, long labelId) {
        RecommendList list = new RecommendList();
        list.itemList = new ArrayList<>();
        Set<Long> skus = labels.getOrDefault(labelId, Collections.emptySet());
        for (Goods g : goods.values()) {
            if (g.poiId == poiId && skus.contains(g.skuId)) {
                list.itemList.add(item(g));
            }
        }
        list.total = list.itemList.size();
        return list;
    }

    /** The store's goods, most carted (by all users) first, then in the order added. */
    private List<Goods> bySales(long poiId) {
        Map<Long, BigDecimal> sold = new LinkedHashMap<>();
        for (Map<Long, BigDecimal> cart : carts.values()) {
            cart.forEach((sku, qty) -> sold.merge(sku, qty, BigDecimal::add));
        }
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.poiId == poiId) {
                list.add(g);
            }
        }
        list.sort((a, b) -> sold.getOrDefault(b.skuId, BigDecimal.ZERO).compareTo(sold.getOrDefault(a.skuId, BigDecimal.ZERO)));
        return list;
    }

    /** A recipe of the store's cookbook with its tags. */
    public synchronized void addRecipe(long poiId, long recipeId, String name, Long... tagIds) {
        recipes.put(recipeId, new Object[]{poiId, name, java.util.Arrays.asList(tagIds)});
    }

    /** The store's recipes with the tag (-1: all), titled by the store's name; none for an unknown store. */
    private Object recipesOf(long poiId, long tagId) {
        if (!stores.containsKey(poiId)) {
            return null;
        }
        com.meituan.retail.c.android.cookbook.model.RecipeList list = new com.meituan.retail.c.android.cookbook.model.RecipeList();
        list.title = new StyleText(stores.get(poiId).poiName, null);
        list.recipes = new ArrayList<>();
        for (Map.Entry<Long, Object[]> e : recipes.entrySet()) {
            if ((long) e.getValue()[0] == poiId && (tagId == -1 || ((List<?>) e.getValue()[2]).contains(tagId))) {
                com.meituan.retail.c.android.cookbook.model.Recipe recipe = new com.meituan.retail.c.android.cookbook.model.Recipe();
                recipe.id = e.getKey();
                recipe.name = new StyleText((String) e.getValue()[1], null);
                list.recipes.add(recipe);
            }
        }
        return list;
    }

    /** The store delivers for free from this cart amount (cents) on. */
    public synchronized void setFreeDelivery(long poiId, long fromCents) {
        freeDelivery.put(poiId, fromCents);
    }

    /**
     * The add-on pages: a promotion's goods of the store and its state for the user's cart (how many
     * of its goods the cart holds, for how much); what the cart lacks for the store's free delivery
     * (in tiers of 10 yuan) and the store's goods not in the cart within a price range, the nearest
     * to the lacking amount first or the cheapest first. A store with no free delivery set and an
     * unknown promotion go unanswered.
     */
    private Object answerAddOn(String path, Map<String, String> q, String body, String user) {
        Matcher m;
        if ((m = RECIPES.matcher(path)).matches()) {
            return recipesOf(Long.parseLong(m.group(1)), Long.parseLong(q.getOrDefault("tagId", "-1")));
        }
        if ((m = PROMOTION_GOODS.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            String promotionId = m.group(2);
            List<Goods> found = new ArrayList<>();
            for (Goods g : goods.values()) {
                // In the asked category (search's category ids) when one is given
                if (g.poiId == poiId && ("1".equals(q.get("isCoupon")) ? couponGoods.getOrDefault(Long.parseLong(promotionId), Collections.emptySet()).contains(g.skuId) : inPromotion(g, promotionId))
                        && (q.get("categoryId") == null || categoryId(g.category) == Long.parseLong(q.get("categoryId")))) {
                    found.add(g);
                }
            }
            if ("1".equals(q.get("orderBy"))) {
                found.sort((a, b) -> Long.compare(a.price, b.price));
            } else if ("2".equals(q.get("orderBy"))) {
                found.sort((a, b) -> Long.compare(b.price, a.price));
            }
            List<GoodsItem> all = new ArrayList<>();
            for (Goods g : found) {
                all.add(item(g));
            }
            return goodsPage(all, q);
        }
        if (path.equals("/api/c/malluser/cart/v2/addon/tip")) {
            Map<?, ?> params = gson.fromJson(body, Map.class);
            Object targets = params.get("addOnOpTarget");
            String promotionId = targets instanceof List && !((List<?>) targets).isEmpty() ? String.valueOf(((List<?>) targets).get(0)) : "";
            com.meituan.retail.c.android.category.model.AddOnInfo info = null;
            int count = 0;
            long amount = 0;
            for (Map.Entry<Long, BigDecimal> line : cartOf(user).entrySet()) {
                Goods g = goods.get(line.getKey());
                if (g != null && inPromotion(g, promotionId)) {
                    count += line.getValue().intValue();
                    amount += line.getValue().multiply(BigDecimal.valueOf(g.price)).longValue();
                }
            }
            for (List<com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem> items : promotions.values()) {
                for (com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item : items) {
                    if (info == null && item.mPromotionId.equals(promotionId)) {
                        info = new com.meituan.retail.c.android.category.model.AddOnInfo();
                        info.title = item.mPromotionName;
                        info.desc = new ArrayList<>();
                        info.desc.add(item.mPromotionDesc);
                        info.desc.add("In your cart: " + count + " of its goods, " + BigDecimal.valueOf(amount, 2).toPlainString());
                    }
                }
            }
            return info;
        }
        if ((m = CART_ADD_ON.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            Long from = freeDelivery.get(poiId);
            if (from == null) {
                return null;
            }
            long lacking = Math.max(0, from - totals(user).totalAmount);
            if (m.group(2).equals("delivery/addon")) {
                com.meituan.retail.c.android.category.model.AddOnInfo info = new com.meituan.retail.c.android.category.model.AddOnInfo();
                info.title = stores.containsKey(poiId) ? stores.get(poiId).poiName : "";
                info.desc = new ArrayList<>();
                info.desc.add(lacking > 0 ? "Add " + BigDecimal.valueOf(lacking, 2).toPlainString() + " for free delivery" : "Free delivery");
                info.diffPrice = lacking;
                info.addOnMaxPrice = (lacking + 999) / 1000 * 1000;
                return info;
            }
            long min = Long.parseLong(q.getOrDefault("lowPrice", "0"));
            long max = Long.parseLong(q.getOrDefault("highPrice", String.valueOf(Long.MAX_VALUE)));
            List<Goods> fit = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.poiId == poiId && !cartOf(user).containsKey(g.skuId) && g.price >= min && g.price <= max) {
                    fit.add(g);
                }
            }
            // a narrower price tier (notLimit 1): the cheapest first
            if ("1".equals(q.get("notLimit"))) {
                fit.sort((a, b) -> Long.compare(a.price, b.price));
            } else {
                fit.sort((a, b) -> Long.compare(Math.abs(a.price - lacking), Math.abs(b.price - lacking)));
            }
            List<GoodsItem> all = new ArrayList<>();
            for (Goods g : fit) {
                all.add(item(g));
            }
            return goodsPage(all, q);
        }
        return null;
    }

    // ---- Category list pages: a store's category tree and a category's goods ----
    private static final Pattern CATEGORY_TREE = Pattern.compile("/api/c/poi/(\\d+)/category/list");
    private static final Pattern CATEGORY_GOODS = Pattern.compile("/api/c/poi/(\\d+)/sku/list/category/(\\d+)/v2");

    /**
     * A goods' category is a path ("Drinks/Juice"): its first part the major category, the next the
     * sub-category, a third the third level; a category of one part is its own only sub-category. A
     * node's id: 100 + the rank of its path among all goods' paths, in the order first added. The
     * tree lists the store's own categories; a category's goods are the store's goods under its path,
     * by price (orderBy 1 up, 2 down) or in the order added, in pages of offset/limit. An unknown
     * store goes unanswered.
     */
    private Object answerCategoryList(String path, Map<String, String> q) {
        Matcher m;
        if ((m = CATEGORY_TREE.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            if (!stores.containsKey(poiId)) {
                return null;
            }
            com.meituan.retail.c.android.category.model.CategoryItem root = new com.meituan.retail.c.android.category.model.CategoryItem();
            for (Goods g : goods.values()) {
                if (g.poiId != poiId) {
                    continue;
                }
                boolean single = g.category.indexOf('/') < 0;
                String[] parts = single ? new String[]{g.category, g.category} : g.category.split("/");
                com.meituan.retail.c.android.category.model.CategoryItem node = root;
                String at = "";
                for (int level = 0; level < parts.length; level++) {
                    at = level == 0 || single ? parts[0] : at + "/" + parts[level];
                    node = categoryChild(node, at, parts[level], level + 1);
                }
            }
            com.meituan.retail.c.android.category.model.PoiCategory tree = new com.meituan.retail.c.android.category.model.PoiCategory();
            tree.poiCategories = root.subPoiCategories;
            return tree;
        }
        if ((m = CATEGORY_GOODS.matcher(path)).matches()) {
            long poiId = Long.parseLong(m.group(1));
            if (!stores.containsKey(poiId)) {
                return null;
            }
            String of = null;
            for (String p : categoryPaths()) {
                if (categoryPathId(p) == Long.parseLong(m.group(2))) {
                    of = p;
                }
            }
            List<Goods> found = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (of != null && g.poiId == poiId && (g.category.equals(of) || g.category.startsWith(of + "/"))) {
                    found.add(g);
                }
            }
            String order = q.getOrDefault("orderBy", "0");
            if (order.equals("1")) {
                found.sort((a, b) -> Long.compare(a.price, b.price));
            } else if (order.equals("2")) {
                found.sort((a, b) -> Long.compare(b.price, a.price));
            }
            int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
            int limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "20")));
            com.meituan.retail.c.android.category.model.GoodsMajorCategory page = new com.meituan.retail.c.android.category.model.GoodsMajorCategory();
            page.id = Long.parseLong(m.group(2));
            page.totalNum = found.size();
            page.offset = offset;
            List<GoodsItem> items = new ArrayList<>();
            for (Goods g : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                items.add(item(g));
            }
            page.itemList = items.toArray(new GoodsItem[0]);
            return page;
        }
        return null;
    }

    /** Every category path of the goods and each of its leading parts, in the order first added. */
    private List<String> categoryPaths() {
        List<String> paths = new ArrayList<>();
        for (Goods g : goods.values()) {
            String at = null;
            for (String part : g.category.split("/")) {
                at = at == null ? part : at + "/" + part;
                if (!paths.contains(at)) {
                    paths.add(at);
                }
            }
        }
        return paths;
    }

    private long categoryPathId(String path) {
        return 100 + categoryPaths().indexOf(path);
    }

    private com.meituan.retail.c.android.category.model.CategoryItem categoryChild(
            com.meituan.retail.c.android.category.model.CategoryItem parent, String path, String name, int level) {
        long id = categoryPathId(path);
        for (com.meituan.retail.c.android.category.model.CategoryItem child : parent.subPoiCategories) {
            if (child.id == id) {
                return child;
            }
        }
        com.meituan.retail.c.android.category.model.CategoryItem child = new com.meituan.retail.c.android.category.model.CategoryItem();
        child.id = id;
        child.name = name;
        child.level = level;
        child.sequence = parent.subPoiCategories.length;
        List<com.meituan.retail.c.android.category.model.CategoryItem> all = new ArrayList<>(java.util.Arrays.asList(parent.subPoiCategories));
        all.add(child);
        parent.subPoiCategories = all.toArray(new com.meituan.retail.c.android.category.model.CategoryItem[0]);
        return child;
    }
    private static final Pattern PROMOTION_AGGS = Pattern.compile("/api/c/poi/(\\d+)/sku/list/promotion/(\\d+)/aggs");
    private static final Pattern PROMOTION_ADDON = Pattern.compile("/api/c/malluser/cart/(\\d+)/(\\d+)/addon");
    /** promotion id -> its gifts: sku and count, in the order added */
    private final Map<String, Map<Long, Integer>> gifts = new LinkedHashMap<>();

    /** coupon id -> the skus it takes */
    private final Map<Long, Set<Long>> couponGoods = new LinkedHashMap<>();

    /** The coupon (its id, not a user's copy) takes the sku (isCoupon 1 on the promotion goods address lists them). */
    public synchronized void addCouponGoods(long couponId, long skuId) {
        couponGoods.computeIfAbsent(couponId, k -> new LinkedHashSet<>()).add(skuId);
    }

    /** A gift the promotion gives (count of the sku) once the cart holds any of its goods. */
    public synchronized void addGift(long promotionId, long skuId, int count) {
        gifts.computeIfAbsent(String.valueOf(promotionId), k -> new LinkedHashMap<>()).put(skuId, count);
    }

    /**
     * The common add-on page: a promotion's state for the user's cart (its name, rule, how many of
     * its goods the cart holds, its gifts, valid once the cart holds any of its goods) and the price
     * ranges of its goods (tiers of 10 yuan up to the dearest). An unknown promotion goes unanswered.
     */
    private Object answerPromotionAddOn(String path, Map<String, String> q, String user) {
        Matcher m;
        if ((m = PROMOTION_ADDON.matcher(path)).matches()) {
            String promotionId = m.group(2);
            com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem promotion = null;
            for (List<com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem> items : promotions.values()) {
                for (com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item : items) {
                    if (item.mPromotionId.equals(promotionId)) {
                        promotion = item;
                    }
                }
            }
            if (promotion == null) {
                return null;
            }
            int count = 0;
            for (Map.Entry<Long, BigDecimal> line : cartOf(user).entrySet()) {
                Goods g = goods.get(line.getKey());
                if (g != null && g.poiId == Long.parseLong(m.group(1)) && inPromotion(g, promotionId)) {
                    count += line.getValue().intValue();
                }
            }
            com.meituan.retail.c.android.category.model.PromotionAddonItem addOn = new com.meituan.retail.c.android.category.model.PromotionAddonItem();
            addOn.promotionId = Long.parseLong(promotionId);
            addOn.promotionName = promotion.mPromotionName;
            addOn.addOnTitle = promotion.mPromotionName;
            addOn.addonRule = promotion.mPromotionDesc;
            addOn.addOnDesc = promotion.mPromotionDesc + " (in your cart: " + count + ")";
            Map<Long, Integer> given = gifts.getOrDefault(promotionId, Collections.emptyMap());
            if (!given.isEmpty()) {
                com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItemsInfo info = new com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItemsInfo();
                info.valid = count > 0;
                info.promotionCurRule = promotion.mPromotionDesc;
                List<com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItem> list = new ArrayList<>();
                for (Map.Entry<Long, Integer> gift : given.entrySet()) {
                    Goods g = goods.get(gift.getKey());
                    com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItem item = new com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItem();
                    item.skuId = gift.getKey();
                    item.count = gift.getValue();
                    item.title = g == null ? "" : g.title;
                    item.sellerPrice = g == null ? 0 : g.price;
                    list.add(item);
                }
                info.giftItems = list.toArray(new com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItem[0]);
                addOn.giftItemsInfo = new com.meituan.retail.c.android.category.model.PromotionAddonItem.GiftItemsInfo[]{info};
                addOn.giftAccessDesc = info.valid ? "Gifts are yours" : "Add any of its goods for the gifts";
            }
            return addOn;
        }
        if ((m = PROMOTION_AGGS.matcher(path)).matches()) {
            long dearest = -1;
            for (Goods g : goods.values()) {
                if (g.poiId == Long.parseLong(m.group(1)) && inPromotion(g, m.group(2))) {
                    dearest = Math.max(dearest, g.price);
                }
            }
            if (dearest < 0) {
                return null;
            }
            com.meituan.retail.c.android.category.model.MultiOptInfo info = new com.meituan.retail.c.android.category.model.MultiOptInfo();
            List<com.meituan.retail.c.android.category.model.MultiOptInfo.Price> prices = new ArrayList<>();
            for (int low = 0; low * 100 <= dearest; low += 10) {
                com.meituan.retail.c.android.category.model.MultiOptInfo.Price price = new com.meituan.retail.c.android.category.model.MultiOptInfo.Price();
                price.lowPrice = low;
                price.highPrice = low + 10;
                prices.add(price);
            }
            info.priceList = prices.toArray(new com.meituan.retail.c.android.category.model.MultiOptInfo.Price[0]);
            return info;
        }
        return null;
    }

    private static com.meituan.retail.c.android.category.model.GoodsListResult goodsPage(List<GoodsItem> all, Map<String, String> q) {
        int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
        int limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "20")));
        com.meituan.retail.c.android.category.model.GoodsListResult page = new com.meituan.retail.c.android.category.model.GoodsListResult();
        page.total = all.size();
        page.itemList = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        return page;
    }

    /** A category's id: its place among the categories of all goods, in the order first added, from 1. */
    private long categoryId(String category) {
        List<String> names = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (!names.contains(g.category)) {
                names.add(g.category);
            }
        }
        return names.indexOf(category) + 1;
    }

    private boolean inPromotion(Goods g, String promotionId) {
        for (com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item
                : promotions.getOrDefault(g.skuId, Collections.emptyList())) {
            if (item.mPromotionId.equals(promotionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The search pages' answers from the store's goods: hot words (most carted first), suggestions
     * and found goods (a name holding the word, any case), a promotion's words, the categories of
     * what a word finds. A coupon's goods are not known here: those requests go unanswered.
     */
    private Object search(long poiId, String what, Map<String, String> q) {
        // a coupon's goods (addCouponGoods): a coupon whose goods are not known goes unanswered
        Set<Long> coupon = q.containsKey("couponId") ? couponGoods.get(Long.parseLong(q.get("couponId"))) : null;
        if (q.containsKey("couponId") && coupon == null) {
            return null;
        }
        String keyword = q.getOrDefault("keyword", q.getOrDefault("input", "")).trim().toLowerCase(java.util.Locale.ROOT);
        String promotionId = q.get("promotionIds") != null ? q.get("promotionIds") : q.get("promotionId");
        List<Goods> found = new ArrayList<>();
        for (Goods g : "goods".equals(what) && "0".equals(q.get("order")) ? bySales(poiId) : new ArrayList<>(goods.values())) {
            if (g.poiId == poiId && (promotionId == null || inPromotion(g, promotionId)) && (coupon == null || coupon.contains(g.skuId))
                    && (!keyword.isEmpty() && g.title.toLowerCase(java.util.Locale.ROOT).contains(keyword)
                    // The categories of a promotion's goods, asked with no word
                    || keyword.isEmpty() && promotionId != null && "categories".equals(what))) {
                found.add(g);
            }
        }
        switch (what) {
            case "hotwords": {
                com.meituan.retail.c.android.category.model.SearchHotWordsData data = new com.meituan.retail.c.android.category.model.SearchHotWordsData();
                List<com.meituan.retail.c.android.category.model.SearchHotWord> words = new ArrayList<>();
                for (Goods g : bySales(poiId)) {
                    com.meituan.retail.c.android.category.model.SearchHotWord word = new com.meituan.retail.c.android.category.model.SearchHotWord();
                    word.poiId = (int) poiId;
                    word.searchText = g.title;
                    word.showText = g.title;
                    words.add(word);
                }
                data.hotWords = words.toArray(new com.meituan.retail.c.android.category.model.SearchHotWord[0]);
                return data;
            }
            case "suggest": {
                com.meituan.retail.c.android.category.model.SearchSuggestsData data = new com.meituan.retail.c.android.category.model.SearchSuggestsData();
                List<com.meituan.retail.c.android.category.model.SearchSuggest> suggests = new ArrayList<>();
                for (Goods g : found.subList(0, Math.min(10, found.size()))) {
                    com.meituan.retail.c.android.category.model.SearchSuggest suggest = new com.meituan.retail.c.android.category.model.SearchSuggest();
                    suggest.searchText = g.title;
                    suggest.showText = g.title;
                    suggests.add(suggest);
                }
                data.suggests = suggests.toArray(new com.meituan.retail.c.android.category.model.SearchSuggest[0]);
                return data;
            }
            case "discovery": {
                // the promotion's goods of the store, named by the promotion; or a coupon's goods
                com.meituan.retail.c.android.category.model.DiscoveryWord data = new com.meituan.retail.c.android.category.model.DiscoveryWord();
                List<String> names = new ArrayList<>();
                for (Goods g : goods.values()) {
                    if (g.poiId == poiId && coupon != null && coupon.contains(g.skuId)) {
                        // a coupon's goods of the store
                        names.add(g.title);
                    } else if (g.poiId == poiId && promotionId != null && inPromotion(g, promotionId)) {
                        names.add(g.title);
                        for (com.meituan.retail.c.android.goodsdetail.model.promotion.PromotionInfo.PromotionItem item : promotions.get(g.skuId)) {
                            if (item.mPromotionId.equals(promotionId)) {
                                data.itemsTitle = item.mPromotionName;
                            }
                        }
                    }
                }
                data.itemListName = names.toArray(new String[0]);
                return data;
            }
            case "categories": {
                Map<String, com.meituan.retail.c.android.category.model.UserCategory> byName = new LinkedHashMap<>();
                for (Goods g : found) {
                    com.meituan.retail.c.android.category.model.UserCategory category = byName.computeIfAbsent(g.category, name -> {
                        com.meituan.retail.c.android.category.model.UserCategory c = new com.meituan.retail.c.android.category.model.UserCategory();
                        c.userCategoryId = categoryId(name);
                        c.userCategoryName = name;
                        c.subUserCategory = new ArrayList<>();
                        return c;
                    });
                    category.count++;
                }
                com.meituan.retail.c.android.category.model.UserCategoryInfo info = new com.meituan.retail.c.android.category.model.UserCategoryInfo();
                info.userCategoryItems = byName.values().toArray(new com.meituan.retail.c.android.category.model.UserCategory[0]);
                return info;
            }
            default: {
                String categoryIds = q.get("userCatagoryIds");
                if (categoryIds != null && !categoryIds.isEmpty()) {
                    found.removeIf(g -> categoryId(g.category) != Long.parseLong(categoryIds));
                }
                int sort = Integer.parseInt(q.getOrDefault("order", "3"));
                if (sort == 1) {
                    found.sort((a, b) -> Long.compare(a.price, b.price));
                } else if (sort == 2) {
                    found.sort((a, b) -> Long.compare(b.price, a.price));
                }
                int offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0")));
                int limit = Math.max(0, Integer.parseInt(q.getOrDefault("limit", "30")));
                com.meituan.retail.c.android.category.model.GoodsMajorCategory page = new com.meituan.retail.c.android.category.model.GoodsMajorCategory();
                page.totalNum = found.size();
                page.offset = offset;
                List<GoodsItem> items = new ArrayList<>();
                for (Goods g : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                    items.add(item(g));
                }
                page.itemList = items.toArray(new GoodsItem[0]);
                if (found.isEmpty()) {
                    // nothing found: the store's most carted goods instead
                    List<GoodsItem> recommend = new ArrayList<>();
                    for (Goods g : bySales(poiId)) {
                        if (recommend.size() < 6) {
                            recommend.add(item(g));
                        }
                    }
                    page.recommendList = recommend.toArray(new GoodsItem[0]);
                    page.moduleTitle = new StyleText(stores.containsKey(poiId) ? stores.get(poiId).poiName : "", null);
                }
                return page;
            }
        }
    }

    /** The store's goods of the sku's category, the sku left out; an unknown sku has none. */
    private RecommendList similar(long poiId, long skuId) {
        RecommendList list = new RecommendList();
        list.itemList = new ArrayList<>();
        Goods of = goods.get(skuId);
        for (Goods g : goods.values()) {
            if (of != null && g.poiId == poiId && g.skuId != skuId && g.category.equals(of.category)) {
                list.itemList.add(item(g));
            }
        }
        list.total = list.itemList.size();
        return list;
    }

    private static GoodsItem item(Goods g) {
        GoodsItem item = new GoodsItem();
        item.skuId = g.skuId;
        item.skuTitle = new StyleText(g.title, null);
        item.sellPrice = new StyleText(BigDecimal.valueOf(g.price, 2).toPlainString(), null);
        return item;
    }

    /** Stores delivering to the request's latitude/longitude, nearest first. */
    private List<PoiInfo> near(Map<String, String> q) {
        List<PoiInfo> near = new ArrayList<>();
        if (!q.containsKey("latitude") || !q.containsKey("longitude")) {
            return near;
        }
        for (PoiInfo info : stores.values()) {
            PoiInfo at = withDistance(info, q);
            if (at.distance <= DELIVERY_RANGE) {
                near.add(at);
            }
        }
        near.sort((a, b) -> Double.compare(a.distance, b.distance));
        return near;
    }

    private PoiInfo withDistance(PoiInfo info, Map<String, String> q) {
        PoiInfo copy = gson.fromJson(gson.toJson(info), PoiInfo.class);
        if (q.containsKey("latitude") && q.containsKey("longitude")) {
            copy.distance = distance(info.latitude, info.longitude,
                    Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")));
            copy.canBeDelivered = copy.distance <= DELIVERY_RANGE;
        }
        return copy;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** The signed-in user the request names, else the device (uuid), else a guest. */
    private static String user(Map<String, String> q) {
        String id = q.get("userid");
        if (id != null && !id.isEmpty() && !id.equals("0") && !id.equals("-1")) {
            return id;
        }
        return q.getOrDefault("uuid", "guest");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    // Cart and trade: promotion rules
    /** A promotion whose rules page shows the given text. */
    public synchronized void addPromotionRule(long promotionId, String rule) {
        promotionRules.put(promotionId, rule);
    }

    /** A redeem code that exchanges once for a coupon of the given id, title and reduction. */
    public synchronized void addRedeemCode(String code, long couponId, String title, String reduction) {
        UserCouponItem item = new UserCouponItem();
        item.couponId = couponId;
        item.title = title;
        item.reducePrice = reduction;
        item.reducePriceType = 2;
        redeemCodes.computeIfAbsent(code, k -> new ArrayList<>()).add(item);
    }

    /** A coupon the store gives each user once, on signing in (take, type 1), of the given id, title and reduction. */
    public synchronized void addSignInCoupon(long poiId, long couponId, String title, String reduction) {
        UserCouponItem item = new UserCouponItem();
        item.couponId = couponId;
        item.title = title;
        item.reducePrice = reduction;
        item.reducePriceType = 2;
        signInCoupons.computeIfAbsent(poiId, k -> new ArrayList<>()).add(item);
    }

    /**
     * A coupon the signed-in user holds, valid until expiresAt (ms) in the given stores; answers its
     * coupon-user id (the id of this holding).
     */
    public synchronized long addUserCoupon(String user, long couponId, String title, String reduction,
            long expiresAt, Integer... poiIds) {
        UserCouponItem item = new UserCouponItem();
        item.couponParentId = couponId;
        item.title = title;
        item.reducePrice = reduction;
        item.reducePriceType = 2;
        item.validPoiList = new ArrayList<>(java.util.Arrays.asList(poiIds));
        return hold(user, item, expiresAt);
    }

    /** The coupon list's note: its title and the link a tap opens. */
    public synchronized void setCouponNote(String title, String url) {
        couponNote = new String[]{title, url};
    }

    /** The coupons the user holds: coupon-user ids. */
    public synchronized List<Long> userCoupons(String user) {
        List<Long> ids = new ArrayList<>();
        for (UserCouponItem item : userCoupons.getOrDefault(user, Collections.emptyList())) {
            ids.add(item.couponId);
        }
        return ids;
    }

    private long hold(String user, UserCouponItem item, long expiresAt) {
        item.couponId = couponExpiry.size() + 9001;
        couponExpiry.put(item.couponId, expiresAt);
        userCoupons.computeIfAbsent(user, k -> new ArrayList<>()).add(item);
        return item.couponId;
    }

    /** A signed-in user's request carries the user's id (userid); a guest's doesn't. */
    private static boolean signedIn(Map<String, String> q) {
        String id = q.get("userid");
        return id != null && !id.isEmpty() && !id.equals("0") && !id.equals("-1");
    }

    private static ResponseError refusal(String msg) {
        ResponseError refused = new ResponseError();
        refused.msg = msg;
        refused.showMsg = msg;
        return refused;
    }

    /** The user's coupon as the app is told it: usable while unexpired, with its use link then. */
    private UserCouponItem shown(UserCouponItem held) {
        UserCouponItem item = gson.fromJson(gson.toJson(held), UserCouponItem.class);
        long expiry = couponExpiry.get(held.couponId);
        item.valid = expiry > System.currentTimeMillis();
        item.validTime = "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(expiry));
        if (item.valid) {
            item.btnLabel = "Use";
            item.btnLink = "iretail://www.retail.com/coupon_spu_pay?coupon_id=" + held.couponParentId + "&coupon_user_id=" + held.couponId;
        }
        return item;
    }

    /** The bar code printed on a goods (addGoods) of a store. */
    public synchronized void addBarcode(String barCode, long skuId) {
        barcodes.put(barCode, skuId);
    }

    // ---- Goods coupons, scan and go, order comments ----
    // "poi/sku" -> the coupons the store gives on the goods; coupon id -> how many are left
    private final Map<String, List<UserCouponItem>> goodsCoupons = new LinkedHashMap<>();
    private final Map<Long, Integer> couponStock = new LinkedHashMap<>();
    private static final Pattern GOODS_COUPONS = Pattern.compile("/api/c/activity/coupon/v3/list/poi/(\\d+)/sku/(\\d+)");

    // the coupons of a goods (the goods coupon page): listed, taken by a signed-in user
    /** A coupon the store gives on its goods, stock of them left to take. */
    public synchronized void addGoodsCoupon(long poiId, long skuId, long couponId, String title, String reduction, int stock) {
        UserCouponItem item = new UserCouponItem();
        item.couponId = couponId;
        item.title = title;
        item.reducePrice = reduction;
        item.reducePriceType = 2;
        item.validPoiList = new ArrayList<>(java.util.Collections.singletonList((int) poiId));
        goodsCoupons.computeIfAbsent(poiId + "/" + skuId, k -> new ArrayList<>()).add(item);
        couponStock.put(couponId, stock);
    }

    /** The user's holding of the coupon (its coupon-user id's item), or null. */
    private UserCouponItem held(String user, long couponId) {
        for (UserCouponItem held : userCoupons.getOrDefault(user, Collections.emptyList())) {
            if (held.couponParentId == couponId) {
                return held;
            }
        }
        return null;
    }

    private Object answerGoodsCoupons(String path, Map<String, String> q, String user) {
        Matcher list = GOODS_COUPONS.matcher(path);
        if (list.matches()) {
            List<UserCouponItem> offered = goodsCoupons.get(list.group(1) + "/" + list.group(2));
            if (offered == null) {
                return refusal("No coupons for this goods");
            }
            List<UserCouponItem> shownList = new ArrayList<>();
            for (UserCouponItem o : offered) {
                UserCouponItem holding = signedIn(q) ? held(user, o.couponId) : null;
                UserCouponItem item = holding != null ? shown(holding) : gson.fromJson(gson.toJson(o), UserCouponItem.class);
                item.couponId = o.couponId;
                item.issued = holding != null;
                shownList.add(item);
            }
            UserCoupon coupon = new UserCoupon();
            coupon.total = shownList.size();
            coupon.couponUserList = shownList;
            return coupon;
        }
        if (path.equals("/api/c/activity/coupon/v3/takeItemCoupon")) {
            if (!signedIn(q)) {
                return refusal("Sign in to take coupons");
            }
            UserCouponItem offer = null;
            for (UserCouponItem o : goodsCoupons.getOrDefault(q.get("poiId") + "/" + q.get("skuId"), Collections.emptyList())) {
                if (String.valueOf(o.couponId).equals(q.get("couponId"))) {
                    offer = o;
                }
            }
            com.meituan.retail.c.android.trade.model.coupon.CouponUseResult result = new com.meituan.retail.c.android.trade.model.coupon.CouponUseResult();
            if (offer == null) {
                return refusal("No such coupon for this goods");
            } else if (held(user, offer.couponId) != null) {
                result.code = 1;
                result.message = "You have this coupon already";
            } else if (couponStock.getOrDefault(offer.couponId, 0) <= 0) {
                result.code = 2;
                result.message = "All of these coupons are taken";
            } else {
                couponStock.put(offer.couponId, couponStock.get(offer.couponId) - 1);
                UserCouponItem holding = gson.fromJson(gson.toJson(offer), UserCouponItem.class);
                holding.couponParentId = offer.couponId;
                hold(user, holding, System.currentTimeMillis() + 30L * 24 * 3600_000L);
                result.code = 0;
                result.message = "Coupon taken";
            }
            return result;
        }
        return null;
    }
    // scan and go: each user's bag of a flow in a store (sku -> count, in the order scanned)
    private final Map<String, Map<Long, Integer>> blgBags = new LinkedHashMap<>();

    private static String bagKey(String user, long poiId, int flowId) {
        return user + "/" + poiId + "/" + flowId;
    }

    /** Goods a user scanned into the bag of the flow in the store. */
    public synchronized void addToBlgBag(String user, long poiId, int flowId, long skuId, int count) {
        blgBags.computeIfAbsent(bagKey(user, poiId, flowId), k -> new LinkedHashMap<>()).merge(skuId, count, Integer::sum);
    }

    /** The bag: sku -> count. */
    public synchronized Map<Long, Integer> blgBag(String user, long poiId, int flowId) {
        return new LinkedHashMap<>(blgBags.getOrDefault(bagKey(user, poiId, flowId), Collections.emptyMap()));
    }

    private Object answerCouponsScanAndComments(String path, Map<String, String> q, String body, String user) {
        Object goodsCoupon = answerGoodsCoupons(path, q, user);
        if (goodsCoupon != null) {
            return goodsCoupon;
        }
        Object comments = answerOrderComments(path, q, body, user);
        if (comments != null) {
            return comments;
        }
        if (path.equals("/api/c/malluser/selfcashier/cart/items")) {
            if (!signedIn(q)) {
                return refusal("Sign in to scan and go");
            }
            com.meituan.retail.c.android.model.blg.BlgCartReqParam op = gson.fromJson(body, com.meituan.retail.c.android.model.blg.BlgCartReqParam.class);
            if (!stores.containsKey(op.poiId)) {
                return refusal("No such store");
            }
            Map<Long, Integer> bag = blgBags.computeIfAbsent(bagKey(user, op.poiId, op.flowId), k -> new LinkedHashMap<>());
            for (Object product : op.cartOpProducts == null ? Collections.emptyList() : op.cartOpProducts) {
                com.meituan.retail.c.android.model.blg.BlgCartReqSku sku = gson.fromJson(gson.toJson(product), com.meituan.retail.c.android.model.blg.BlgCartReqSku.class);
                Integer had = bag.get(sku.skuId);
                // a scanned goods joins the bag when the scan store sells it
                Goods scanned = goods.get(sku.skuId);
                if (had == null && "INCREASE".equals(op.cartOpType) && scanned != null && scanned.poiId == op.poiId) {
                    had = 0;
                } else if (had == null) {
                    return refusal("INCREASE".equals(op.cartOpType) ? "This store doesn't sell " + sku.skuId : "The goods is not in your bag");
                }
                if ("INCREASE".equals(op.cartOpType)) {
                    bag.put(sku.skuId, had + 1);
                } else if ("DECREASE".equals(op.cartOpType) && had > 1) {
                    bag.put(sku.skuId, had - 1);
                } else if ("DECREASE".equals(op.cartOpType) || "DELETE".equals(op.cartOpType)) {
                    bag.remove(sku.skuId);
                }
            }
            return blgCart(user, op.poiId, bag);
        }
        if (path.equals("/api/c/mallorder/selfpreview")) {
            Map<?, ?> params = gson.fromJson(body, Map.class);
            long poiId = ((Number) params.get("poiId")).longValue();
            int flowId = ((Number) params.get("flowId")).intValue();
            if (!signedIn(q)) {
                return refusal("Sign in to scan and go");
            }
            Map<Long, Integer> bag = blgBags.getOrDefault(bagKey(user, poiId, flowId), Collections.emptyMap());
            if (bag.isEmpty()) {
                return new Refusal(1023, "Your bag has changed, have a look again");
            }
            com.meituan.retail.c.android.trade.model.order.OfflinePreview preview = new com.meituan.retail.c.android.trade.model.order.OfflinePreview();
            preview.poiId = poiId;
            preview.flowId = flowId;
            preview.cityId = stores.get(poiId).cityId;
            preview.skuList = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : bag.entrySet()) {
                com.meituan.retail.c.android.trade.model.order.OrderSku sku = new com.meituan.retail.c.android.trade.model.order.OrderSku();
                sku.id = e.getKey();
                sku.poiId = poiId;
                sku.count = e.getValue();
                sku.price = (int) goods.get(e.getKey()).price;
                sku.title = goods.get(e.getKey()).title;
                preview.skuList.add(sku);
            }
            return preview;
        }
        return null;
    }

    /** The bag as the app is told it: each goods an editable entry, the count and total summed. */
    private com.meituan.retail.c.android.model.blg.BlgCartData blgCart(String user, long poiId, Map<Long, Integer> bag) {
        com.meituan.retail.c.android.model.blg.BlgCartData data = new com.meituan.retail.c.android.model.blg.BlgCartData();
        data.poiId = poiId;
        data.poiName = stores.get(poiId).poiName;
        data.cartItems = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : bag.entrySet()) {
            Goods g = goods.get(e.getKey());
            com.meituan.retail.c.android.model.blg.BlgCartItem item = new com.meituan.retail.c.android.model.blg.BlgCartItem();
            item.skuId = g.skuId;
            item.poiId = poiId;
            item.title = g.title;
            item.sellPrice = g.price;
            item.itemCount = e.getValue();
            item.ableEdit = true;
            com.meituan.retail.c.android.model.blg.BlgCartItem entry = new com.meituan.retail.c.android.model.blg.BlgCartItem();
            entry.cartEntryType = "GENERAL";
            entry.baseItems = new ArrayList<>(Collections.singletonList(item));
            data.cartItems.add(entry);
            data.itemCount += item.itemCount;
            data.totalPrice += g.price * item.itemCount;
        }
        return data;
    }
    // order comments: the questions of a user's order (its goods, the delivery), answered once
    private static final Pattern ORDER_QUESTIONS = Pattern.compile("/api/c/mallorder/(\\d+)/satisfied/(content|submit)");
    private final Map<Long, String> commentOrderUsers = new LinkedHashMap<>();
    private final Map<Long, List<String>> commentOrderQuestions = new LinkedHashMap<>();
    private final Map<Long, List<com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.Question>> orderComments = new LinkedHashMap<>();

    /** A user's order to comment on: the things asked about, in order. */
    public synchronized void addCommentableOrder(String user, long orderId, String... questions) {
        commentOrderUsers.put(orderId, user);
        commentOrderQuestions.put(orderId, new ArrayList<>(java.util.Arrays.asList(questions)));
    }

    /** The answers sent for the order, or null. */
    public synchronized List<com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.Question> orderComments(long orderId) {
        return orderComments.get(orderId);
    }

    private Object answerOrderComments(String path, Map<String, String> q, String body, String user) {
        Matcher m = ORDER_QUESTIONS.matcher(path);
        if (!m.matches()) {
            return null;
        }
        long orderId = Long.parseLong(m.group(1));
        // an order placed here is commented once finished, on its goods
        Order placed = orders.get(orderId);
        if (!signedIn(q) || !(placed != null ? placed.user.equals(user) && placed.status == ORDER_FINISHED
                : user.equals(commentOrderUsers.get(orderId)))) {
            return refusal("No such order of yours");
        }
        List<String> asked = commentOrderQuestions.get(orderId);
        if (placed != null) {
            asked = new ArrayList<>();
            for (Long sku : placed.items.keySet()) {
                asked.add(goods.containsKey(sku) ? goods.get(sku).title : "Goods " + sku);
            }
        }
        if (m.group(2).equals("content")) {
            com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire questionnaire = new com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire();
            questionnaire.orderId = orderId;
            if (!orderComments.containsKey(orderId)) {
                questionnaire.tip = "How was your order?";
                for (int i = 0; i < asked.size(); i++) {
                    com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.Question question = new com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.Question();
                    question.id = i + 1;
                    question.title = asked.get(i);
                    questionnaire.questions.add(question);
                }
            }
            return questionnaire;
        }
        if (orderComments.containsKey(orderId)) {
            return refusal("This order has been commented already");
        }
        com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire answers = gson.fromJson(body, com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.class);
        boolean unhappy = false;
        for (com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire.Question answer : answers.questions) {
            if (answer.id < 1 || answer.id > asked.size() || (answer.satisfied != 1 && answer.satisfied != 2)) {
                return refusal("An answer is not one of the order's questions");
            }
            unhappy |= answer.satisfied == 2;
        }
        if (answers.questions.isEmpty()) {
            return refusal("No comment to send");
        }
        orderComments.put(orderId, answers.questions);
        if (placed != null) {
            placed.commented = true;
        }
        // an unhappy comment asks the page to look at the order's refunds
        return Collections.singletonMap("checkRefundNum", unhappy);
    }

    // ---- Refund page ----

    /** The reasons a refund may give. */
    public static final List<String> REFUND_REASONS = java.util.Arrays.asList(
            "Goods damaged", "Wrong goods delivered", "Goods missing", "Quality problem");

    /** A refund applied: of which order, its goods (sku -> count), reason, description, photos and amount (cents). */
    public static final class Refund {
        public final long refundId;
        public final long orderId;
        public final Map<Long, Integer> items;
        public final String reason;
        public final String description;
        public final List<String> photos;
        public final long amount;

        Refund(long refundId, long orderId, Map<Long, Integer> items, String reason, String description, List<String> photos, long amount) {
            this.refundId = refundId;
            this.orderId = orderId;
            this.items = items;
            this.reason = reason;
            this.description = description;
            this.photos = photos;
            this.amount = amount;
        }
    }

    /** links of the refund photos uploaded, in order */
    private final List<String> refundPhotos = new ArrayList<>();
    /** refunds applied, in order */
    private final List<Refund> refunds = new ArrayList<>();

    /** The refunds applied, in order. */
    public synchronized List<Refund> refunds() {
        return new ArrayList<>(refunds);
    }

    private Object answerRefund(String path, Map<String, String> q, String body, String user) {
        boolean photo = path.equals("/extrastorage/new/xiaoxiangrefund");
        boolean price = path.equals("/api/c/mallorder/refund/getRefundPrice");
        boolean apply = path.equals("/api/c/mallorder/refund/apply");
        if (!photo && !price && !apply) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        if (photo) {
            if (!body.contains("name=\"file\"")) {
                return refusal("No photo was sent");
            }
            String link = url() + "refund/photos/" + (refundPhotos.size() + 1) + ".jpg";
            refundPhotos.add(link);
            return link;
        }
        com.google.gson.JsonObject request = gson.fromJson(body, com.google.gson.JsonObject.class);
        Order o = request == null || !request.has("orderId") ? null : orders.get(request.get("orderId").getAsLong());
        if (o == null || !o.user.equals(user)) {
            return refusal("Order not found");
        }
        if (!o.paid) {
            return refusal("This order has not been paid");
        }
        // the goods chosen, each at most what was ordered less what earlier refunds took
        Map<Long, Integer> chosen = new LinkedHashMap<>();
        long amount = 0;
        List<Map<String, Object>> goodsList = new ArrayList<>();
        if (request.has("items")) {
            for (com.google.gson.JsonElement e : request.getAsJsonArray("items")) {
                com.google.gson.JsonObject item = e.getAsJsonObject();
                String key = item.has("itemKey") ? item.get("itemKey").getAsString() : "";
                int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
                Long sku;
                try {
                    sku = Long.parseLong(key);
                } catch (NumberFormatException ex) {
                    return refusal("A goods is not in the order");
                }
                int left = o.items.getOrDefault(sku, 0);
                for (Refund r : refunds) {
                    if (r.orderId == o.orderId) {
                        left -= r.items.getOrDefault(sku, 0);
                    }
                }
                if (!o.items.containsKey(sku)) {
                    return refusal("A goods is not in the order");
                }
                if (quantity < 1 || quantity > left) {
                    return refusal("No more of " + goods.get(sku).title + " can be refunded");
                }
                chosen.put(sku, quantity);
                Goods g = goods.get(sku);
                amount += g.price * quantity;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemKey", key);
                row.put("skuName", g.title);
                row.put("price", g.price);
                row.put("quantity", quantity);
                goodsList.add(row);
            }
        }
        if (chosen.isEmpty()) {
            return refusal("Choose the goods to refund");
        }
        if (price) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("goodsList", goodsList);
            info.put("deliveryPrice", 0);
            info.put("totalPrice", amount);
            info.put("refundAmountDesc", "Refunded the way the order was paid");
            info.put("reasons", REFUND_REASONS);
            return info;
        }
        String reason = request.has("reason") && !request.get("reason").isJsonNull() ? request.get("reason").getAsString() : "";
        String description = request.has("description") && !request.get("description").isJsonNull() ? request.get("description").getAsString().trim() : "";
        if (!REFUND_REASONS.contains(reason)) {
            return refusal("Please choose a refund reason");
        }
        if (description.isEmpty()) {
            return refusal("Please describe the problem");
        }
        List<String> photos = new ArrayList<>();
        if (request.has("photos")) {
            for (com.google.gson.JsonElement e : request.getAsJsonArray("photos")) {
                if (e.isJsonNull() || !refundPhotos.contains(e.getAsString())) {
                    return refusal("A photo was not uploaded");
                }
                photos.add(e.getAsString());
            }
        }
        Refund refund = new Refund(refunds.size() + 1, o.orderId, chosen, reason, description, photos, amount);
        refunds.add(refund);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("refundId", refund.refundId);
        // the refund is followed on its order's page (the route /order)
        result.put("refundDetailUrl", "iretail://www.retail.com/order?order_id=" + o.orderId);
        return result;
    }


    private Object answerTrade(String path, Map<String, String> q, String user) {
        Matcher scan = CASHIER_BARCODE.matcher(path);
        if (scan.matches()) {
            Long sku = barcodes.get(q.getOrDefault("barCode", ""));
            Goods g = sku == null ? null : goods.get(sku);
            if (g == null || g.poiId != Long.parseLong(scan.group(1))) {
                return refusal("No goods of bar code " + q.get("barCode") + " in this store");
            }
            com.meituan.retail.c.android.model.blg.BlgSku found = new com.meituan.retail.c.android.model.blg.BlgSku();
            found.skuId = g.skuId;
            found.poiId = g.poiId;
            found.title = g.title;
            found.price = g.price;
            return found;
        }
        if (path.equals("/api/c/activity/coupon/v3/redeem")) {
            if (!signedIn(q)) {
                return refusal("Sign in to redeem a code");
            }
            String code = q.get("code");
            List<UserCouponItem> items = code == null ? null : redeemCodes.remove(code);
            if (items == null) {
                return refusal("Redeem code " + code + " is not valid or already used");
            }
            UserCoupon coupon = new UserCoupon();
            coupon.issueCouponCode = 0;
            coupon.total = items.size();
            coupon.couponUserList = items;
            // the coupons join the user's own, usable for thirty days
            for (UserCouponItem item : items) {
                UserCouponItem held = gson.fromJson(gson.toJson(item), UserCouponItem.class);
                held.couponParentId = item.couponId;
                hold(user, held, System.currentTimeMillis() + 30L * 24 * 3600_000L);
            }
            return coupon;
        }
        if (path.equals("/api/c/activity/coupon/v2/take")) {
            if (!signedIn(q)) {
                return refusal("Sign in to take coupons");
            }
            // the store's sign-in coupons (type 1) the user holds not yet join the user's own, for
            // thirty days; none to give is a refusal (the app opens the popup for any coupon answer)
            List<UserCouponItem> offered = "1".equals(q.get("type")) ? signInCoupons.get(Long.parseLong(q.getOrDefault("poiId", "-1"))) : null;
            UserCoupon coupon = new UserCoupon();
            coupon.couponUserList = new ArrayList<>();
            for (UserCouponItem item : offered == null ? Collections.<UserCouponItem>emptyList() : offered) {
                if (held(user, item.couponId) == null) {
                    UserCouponItem holding = gson.fromJson(gson.toJson(item), UserCouponItem.class);
                    holding.couponParentId = item.couponId;
                    hold(user, holding, System.currentTimeMillis() + 30L * 24 * 3600_000L);
                    coupon.couponUserList.add(shown(holding));
                }
            }
            coupon.total = coupon.couponUserList.size();
            return coupon.total == 0 ? refusal("No coupon to take") : coupon;
        }
        if (path.equals("/api/c/activity/coupon/v2/couponDescription")) {
            CouponDescription note = new CouponDescription();
            note.enable = couponNote == null ? 0 : 1;
            note.title = couponNote == null ? null : couponNote[0];
            note.url = couponNote == null ? null : couponNote[1];
            return note;
        }
        if (path.equals("/api/c/activity/coupon/v3/list")) {
            if (!signedIn(q)) {
                return refusal("Sign in to see your coupons");
            }
            boolean invalidOnly = "3".equals(q.get("status"));
            List<UserCouponItem> all = new ArrayList<>();
            for (UserCouponItem held : userCoupons.getOrDefault(user, Collections.emptyList())) {
                UserCouponItem item = shown(held);
                if (!invalidOnly || !item.valid) {
                    all.add(item);
                }
            }
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(all.size())));
            UserCoupon coupon = new UserCoupon();
            coupon.total = all.size();
            coupon.couponUserList = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
            coupon.invalidLabel = "Unusable coupons";
            return coupon;
        }
        if (path.equals("/api/c/activity/coupon/v3/couponUserGatherInfo")) {
            if (!signedIn(q)) {
                return refusal("Sign in to use your coupons");
            }
            for (UserCouponItem held : userCoupons.getOrDefault(user, Collections.emptyList())) {
                if (String.valueOf(held.couponId).equals(q.get("couponUserId"))
                        && String.valueOf(held.couponParentId).equals(q.get("couponId"))) {
                    UserCouponItem item = shown(held);
                    CouponDetail detail = new CouponDetail();
                    detail.title = item.title;
                    detail.subTitle = item.reducePrice + " off, " + item.validTime;
                    if (item.validPoiList != null && !item.validPoiList.isEmpty()) {
                        StringBuilder pois = new StringBuilder();
                        for (Integer poi : item.validPoiList) {
                            pois.append(pois.length() == 0 ? "" : ",").append(poi);
                        }
                        detail.validPoiBtnLabel = "Stores it is valid in (" + item.validPoiList.size() + ")";
                        detail.validPoiBtnLink = "iretail://www.retail.com/coupon_poi?coupon_pois=" + pois;
                    }
                    // an expired coupon can't be used any more
                    detail.showGoToUse = item.valid;
                    detail.goToUseLabel = "Use now";
                    // used on its own goods, else in its stores, else anywhere
                    detail.goToUseLink = couponGoods.containsKey(held.couponParentId)
                            ? "iretail://www.retail.com/coupon_spu?coupon_id=" + held.couponParentId + "&coupon_user_id=" + held.couponId
                            : detail.validPoiBtnLink != null ? detail.validPoiBtnLink : "iretail://www.retail.com/homepage";
                    return detail;
                }
            }
            return refusal("No such coupon");
        }
        if (path.equals("/api/c/activity/promotion/rule")) {
            String id = q.get("promotionId");
            String rule = id == null || !id.matches("\\d+") ? null : promotionRules.get(Long.parseLong(id));
            if (rule == null) {
                return null;
            }
            PromotionRuleInfo info = new PromotionRuleInfo();
            info.promotionId = Long.parseLong(id);
            info.rule = rule;
            return info;
        }
        return null;
    }

    // Addresses: places a test adds, found around a point; the cities the stores are in

    /** Places the nearby-address search finds, in the order added. */
    private final List<com.meituan.retail.c.android.poi.model.Address> places = new ArrayList<>();

    /** Half the side of the square around a point in which places count as nearby, in metres. */
    public static final double NEARBY_RANGE = 1000;

    public synchronized void addPlace(String name, String detail, double latitude, double longitude) {
        com.meituan.retail.c.android.poi.model.Address place = new com.meituan.retail.c.android.poi.model.Address();
        place.name = name;
        place.detailName = detail;
        place.latitude = latitude;
        place.longitude = longitude;
        places.add(place);
    }

    private Object answerAddress(String path, Map<String, String> q) {
        if (path.equals("/api/c/address/nearby") && q.containsKey("latitude") && q.containsKey("longitude")) {
            double lat = Double.parseDouble(q.get("latitude"));
            double lng = Double.parseDouble(q.get("longitude"));
            List<com.meituan.retail.c.android.poi.model.Address> near = new ArrayList<>();
            for (com.meituan.retail.c.android.poi.model.Address place : places) {
                if (distance(place.latitude, place.longitude, lat, lng) <= NEARBY_RANGE) {
                    com.meituan.retail.c.android.poi.model.Address copy =
                            gson.fromJson(gson.toJson(place), com.meituan.retail.c.android.poi.model.Address.class);
                    Map<String, String> at = new LinkedHashMap<>();
                    at.put("latitude", String.valueOf(place.latitude));
                    at.put("longitude", String.valueOf(place.longitude));
                    copy.isDispatch = near(at).isEmpty() ? 0 : 1;
                    near.add(copy);
                }
            }
            near.sort((a, b) -> Double.compare(distance(a.latitude, a.longitude, lat, lng),
                    distance(b.latitude, b.longitude, lat, lng)));
            com.meituan.retail.c.android.model.shippingaddress.AddressList list =
                    new com.meituan.retail.c.android.model.shippingaddress.AddressList();
            list.addressList = near;
            return list;
        }
        if (path.equals("/api/c/city/list")) {
            Map<Long, com.meituan.retail.c.android.model.home.CityItem> cities = new LinkedHashMap<>();
            for (PoiInfo store : stores.values()) {
                com.meituan.retail.c.android.model.home.CityItem city = new com.meituan.retail.c.android.model.home.CityItem();
                city.cityId = store.cityId;
                city.cityName = store.cityName;
                cities.putIfAbsent(store.cityId, city);
            }
            com.meituan.retail.c.android.model.home.CityList list = new com.meituan.retail.c.android.model.home.CityList();
            list.cityList = new ArrayList<>(cities.values());
            return list;
        }
        return null;
    }

    // ---- Orders: made from the user's cart, listed by tab, their buttons by state ----

    /** A refusal with its own code (5: the sign-in is no longer taken; 7: to be settled by customer service). */
    public static final class Refusal extends ResponseError {
        final transient int code;

        Refusal(int code, String msg) {
            this.code = code;
            this.msg = msg;
            this.showMsg = msg;
        }
    }

    public static final int ORDER_TO_PAY = 10;
    public static final int ORDER_TO_DELIVERY = 20;
    public static final int ORDER_DELIVERING = 30;
    public static final int ORDER_FINISHED = 40;
    public static final int ORDER_CANCELED = 50;

    /** An order: whose, of which store, its goods (sku -> count) and total, its state and trade. */
    public static final class Order {
        public final long orderId;
        public final String user;
        public final long poiId;
        public final Map<Long, Integer> items = new LinkedHashMap<>();
        public long total;
        public int status = ORDER_TO_PAY;
        public boolean commented;
        /** paid once; an order cancelled after payment is an after-sale one */
        public boolean paid;
        public String tradeNo;
        public String payToken;
        /** where an online order goes (its address's place) */
        public double addressLatitude;
        public double addressLongitude;

        Order(long orderId, String user, long poiId) {
            this.orderId = orderId;
            this.user = user;
            this.poiId = poiId;
        }
    }

    /** order id -> order, in the order placed */
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    /** the id of the latest order made (a deleted order's id is not given again) */
    private long lastOrderId = 1000;

    /** Puts goods into the user's cart, as the cart page's add does. */
    public synchronized void addToCart(String user, long skuId, int count) {
        set(cartOf(user), skuId, cartOf(user).getOrDefault(skuId, BigDecimal.ZERO).add(BigDecimal.valueOf(count)));
    }

    /**
     * Places an order of the store's selected goods in the user's cart (whole pieces), as the
     * order submit does: they leave the cart; the order waits for its payment. Null when the cart
     * holds none of the store's goods.
     */
    public synchronized Order placeOrder(String user, long poiId) {
        Map<Long, BigDecimal> cart = cartOf(user);
        Set<Long> off = unselected.getOrDefault(user, Collections.<Long>emptySet());
        Order order = new Order(++lastOrderId, user, poiId);
        for (Map.Entry<Long, BigDecimal> e : new ArrayList<>(cart.entrySet())) {
            Goods g = goods.get(e.getKey());
            if (g == null || g.poiId != poiId || off.contains(e.getKey())) {
                continue;
            }
            int count = Math.max(1, e.getValue().intValue());
            order.items.put(g.skuId, count);
            order.total += g.price * count;
            cart.remove(e.getKey());
        }
        if (order.items.isEmpty()) {
            return null;
        }
        orders.put(order.orderId, order);
        return order;
    }

    /** The ids of the user's orders, in the order placed. */
    public synchronized List<Long> placedOrders(String user) {
        List<Long> ids = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user.equals(user)) {
                ids.add(o.orderId);
            }
        }
        return ids;
    }

    public synchronized Order order(long orderId) {
        return orders.get(orderId);
    }

    /** The pay server's word that the order's trade is paid (a test's own call): the order waits for delivery. */
    public synchronized void markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o != null && o.status == ORDER_TO_PAY) {
            o.status = ORDER_TO_DELIVERY;
            o.paid = true;
        }
    }

    // The pay server the backend opens each order's trade at when it makes the order (none until
    // usePayServer), and whose notice of a paid trade marks its order paid
    private payserver.PayServer payServer;

    /** Opens the trades of the orders made from now on at this pay server, and hears when one is paid. */
    public synchronized void usePayServer(payserver.PayServer pay) {
        payServer = pay;
        pay.onTradePaid(this::tradePaid);
    }

    /** Opens the order's trade at the pay server: its number, pay token, amount, goods and user, unpaid. */
    private void openTrade(Order o) {
        if (payServer == null) {
            return;
        }
        StringBuilder title = new StringBuilder();
        for (Long sku : o.items.keySet()) {
            Goods g = goods.get(sku);
            title.append(title.length() == 0 ? "" : ", ").append(g == null ? String.valueOf(sku) : g.title);
        }
        payServer.createTrade(o.tradeNo, o.payToken, o.total / 100.0, title.toString(), o.user);
    }

    /** The pay server's notice that a trade is paid: the order of that trade is paid. */
    private synchronized void tradePaid(String tradeNo) {
        for (Order o : new ArrayList<>(orders.values())) {
            if (tradeNo.equals(o.tradeNo)) {
                markPaid(o.orderId);
            }
        }
    }

    /** The store hands a paid order to its rider. */
    public synchronized void dispatch(long orderId) {
        Order o = orders.get(orderId);
        if (o != null && o.status == ORDER_TO_DELIVERY) {
            o.status = ORDER_DELIVERING;
        }
    }

    private static final Pattern ORDER_CALL = Pattern.compile("/api/c/mallorder/(\\d+)/(simpleInfo|cancel|finish|delete|pay)");

    /**
     * Offline order: the preview of the scanned goods a request names (productInfo: skuId and
     * count; the bag preview of scan and go has none and is answered below) and its submit, which
     * makes an order of them that waits for its payment.
     */
    private Object answerOfflineOrder(String path, Map<String, String> q, String body, String user) {
        boolean submit = path.equals("/api/c/mallorder/selfsubmit");
        if (!submit && !path.equals("/api/c/mallorder/selfpreview")) {
            return null;
        }
        Map<?, ?> params = body == null || body.isEmpty() ? Collections.emptyMap() : gson.fromJson(body, Map.class);
        if (!(params.get("productInfo") instanceof List)) {
            return null;
        }
        if (submit && !signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        long poiId = params.get("poiId") instanceof Number ? ((Number) params.get("poiId")).longValue() : 0L;
        PoiInfo store = stores.get(poiId);
        if (store == null) {
            return new Refusal(1, "This store isn't open");
        }
        Map<Long, Integer> items = new LinkedHashMap<>();
        long total = 0;
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Object o : (List<?>) params.get("productInfo")) {
            Map<?, ?> product = (Map<?, ?>) o;
            long skuId = ((Number) product.get("skuId")).longValue();
            int count = product.get("count") instanceof Number ? Math.max(1, ((Number) product.get("count")).intValue()) : 1;
            Goods g = goods.get(skuId);
            if (g == null || g.poiId != poiId || soldOut.contains(skuId)) {
                return new Refusal(1, "This goods isn't sold here now");
            }
            items.merge(skuId, count, Integer::sum);
            total += g.price * count;
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("skuId", skuId);
            sku.put("poiId", poiId);
            sku.put("skuName", g.title);
            sku.put("count", count);
            sku.put("sellPrice", g.price);
            skus.add(sku);
        }
        if (items.isEmpty()) {
            return new Refusal(1, "Scan a goods first");
        }
        if (submit) {
            Order order = new Order(++lastOrderId, user, poiId);
            order.items.putAll(items);
            order.total = total;
            order.tradeNo = "T" + order.orderId;
            order.payToken = "pt-" + order.orderId + "-" + Long.toHexString(System.nanoTime());
            orders.put(order.orderId, order);
            offlineOrders.add(order.orderId);
            openTrade(order);
            com.meituan.retail.c.android.trade.model.order.PayInfo pay = new com.meituan.retail.c.android.trade.model.order.PayInfo();
            pay.orderId = order.orderId;
            pay.tradeno = order.tradeNo;
            pay.payToken = order.payToken;
            return pay;
        }
        Map<String, Object> preview = new LinkedHashMap<>();
        preview.put("poiId", poiId);
        preview.put("cityId", store.cityId);
        preview.put("actionSelect", params.get("actionSelect"));
        preview.put("skuProductInfo", skus);
        preview.put("totalCount", items.values().stream().mapToInt(Integer::intValue).sum());
        preview.put("totalPay", total);
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("poiName", store.poiName);
        poi.put("latitude", store.latitude);
        poi.put("longitude", store.longitude);
        preview.put("poiInfo", poi);
        Map<String, Object> goodsTotal = new LinkedHashMap<>();
        goodsTotal.put("name", "Goods");
        goodsTotal.put("price", total);
        goodsTotal.put("priceString", String.format(java.util.Locale.US, "\u00a5%.2f", total / 100.0));
        preview.put("priceInfo", Collections.singletonList(goodsTotal));
        return preview;
    }

    // Online order preview: the user's delivery addresses and the cart's preview and submit
    /** user -> the delivery addresses the user keeps, in the order added */
    private final Map<String, List<com.meituan.retail.c.android.poi.model.ShippingAddress>> userAddresses = new LinkedHashMap<>();

    /** address id -> the store that ships to it (none kept: the store asked about) */
    private final Map<Long, Long> addressPois = new LinkedHashMap<>();

    /** Keeps a delivery address of the user that only that store ships to (0: none does). */
    public synchronized void addShippingAddress(String user, long id, String name, String phone, long poiId) {
        addShippingAddress(user, id, name, phone);
        addressPois.put(id, poiId);
    }

    /**
     * The order preview's address picker (api/c/malluser/address/list/classify and
     * list?checkAllPois=false): the user's addresses, each with the store that ships to it and
     * shipType 1, or 0 when none does; {id}/delete removes one of them. A guest is refused.
     */
    private Object answerPreviewAddress(String path, Map<String, String> q, String user) {
        Matcher delete = ADDRESS_DELETE.matcher(path);
        if (!path.equals("/api/c/malluser/address/list/classify") && !path.equals("/api/c/malluser/address/list") && !delete.matches()) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        List<com.meituan.retail.c.android.poi.model.ShippingAddress> kept =
                userAddresses.computeIfAbsent(user, k -> new ArrayList<>());
        if (delete.matches()) {
            long id = Long.parseLong(delete.group(1));
            if (!kept.removeIf(a -> a.id == id)) {
                return new Refusal(1, "No such address");
            }
            return new LinkedHashMap<String, Object>();
        }
        long poiId = q.containsKey("poiId") ? Long.parseLong(q.get("poiId")) : 0L;
        List<Map<String, Object>> list = new ArrayList<>();
        for (com.meituan.retail.c.android.poi.model.ShippingAddress a : kept) {
            Map<String, Object> item = gson.fromJson(gson.toJson(a), Map.class);
            long served = addressPois.getOrDefault(a.id, poiId);
            item.put("poiId", served);
            item.put("shipType", served == 0 ? 0 : 1);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("addressList", list);
        return answer;
    }

    private static final Pattern ADDRESS_DELETE = Pattern.compile("/api/c/malluser/address/(\\d+)/delete");

    /** Keeps a delivery address of the user (as the address book does), which a preview may deliver to. */
    public synchronized void addShippingAddress(String user, long id, String name, String phone) {
        addShippingAddress(user, id, name, phone, 0d, 0d);
    }

    /** Keeps a delivery address of the user at that place. */
    public synchronized void addShippingAddress(String user, long id, String name, String phone, double latitude, double longitude) {
        com.meituan.retail.c.android.poi.model.ShippingAddress a = new com.meituan.retail.c.android.poi.model.ShippingAddress();
        a.latitude = latitude;
        a.longitude = longitude;
        a.id = id;
        a.addressName = name;
        a.phoneNumber = phone;
        a.isDispatch = com.meituan.retail.c.android.poi.model.ShippingAddress.DISPATCHABLE;
        userAddresses.computeIfAbsent(user, k -> new ArrayList<>()).add(a);
    }

    /**
     * The order preview of the store's selected goods in the user's cart (api/c/mallorder/preview):
     * one package of them, the goods total and the address picked (addressId, else the user's
     * first); its submit (api/c/mallorder/submit) places the order as placeOrder does, which then
     * waits for its payment. A group buy or voucher (grouppreview, groupsubmit) is of the goods the
     * request names (skuProducts) instead of the cart's. A guest is refused with code 5, a cart without the store's goods with
     * code 1, a submit without an address the user keeps with code 5008.
     */
    private Object answerOnlineOrder(String path, Map<String, String> q, String body, String user) {
        boolean group = path.equals("/api/c/mallorder/grouppreview") || path.equals("/api/c/mallorder/groupsubmit");
        boolean submit = path.equals("/api/c/mallorder/submit") || path.equals("/api/c/mallorder/groupsubmit");
        if (!group && !submit && !path.equals("/api/c/mallorder/preview")) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        Map<?, ?> params = body == null || body.isEmpty() ? Collections.emptyMap() : gson.fromJson(body, Map.class);
        long poiId = params.get("poiId") instanceof Number ? ((Number) params.get("poiId")).longValue() : 0L;
        long addressId = params.get("addressId") instanceof Number ? ((Number) params.get("addressId")).longValue() : 0L;
        List<com.meituan.retail.c.android.poi.model.ShippingAddress> addresses =
                userAddresses.getOrDefault(user, Collections.<com.meituan.retail.c.android.poi.model.ShippingAddress>emptyList());
        com.meituan.retail.c.android.poi.model.ShippingAddress address = null;
        for (com.meituan.retail.c.android.poi.model.ShippingAddress a : addresses) {
            if (address == null && addressId <= 0 || a.id == addressId) {
                address = a;
            }
        }
        Set<Long> off = unselected.getOrDefault(user, Collections.<Long>emptySet());
        // a group buy or voucher is of the goods the request names (skuProducts: skuId, count), not the cart's
        Map<Long, BigDecimal> source = cartOf(user);
        if (group) {
            source = new LinkedHashMap<>();
            off = Collections.emptySet();
            if (params.get("skuProducts") instanceof List) {
                for (Object o : (List<?>) params.get("skuProducts")) {
                    Map<?, ?> product = (Map<?, ?>) o;
                    if (product.get("skuId") instanceof Number) {
                        int c = product.get("count") instanceof Number ? ((Number) product.get("count")).intValue() : 1;
                        source.merge(((Number) product.get("skuId")).longValue(), BigDecimal.valueOf(Math.max(1, c)), BigDecimal::add);
                    }
                }
            }
        }
        Map<Long, Integer> items = new LinkedHashMap<>();
        List<Map<String, Object>> skus = new ArrayList<>();
        long total = 0;
        int totalCount = 0;
        for (Map.Entry<Long, BigDecimal> e : source.entrySet()) {
            Goods g = goods.get(e.getKey());
            if (g == null || g.poiId != poiId || off.contains(e.getKey())) {
                continue;
            }
            int count = Math.max(1, e.getValue().intValue());
            items.put(g.skuId, count);
            total += g.price * count;
            totalCount += count;
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("skuId", g.skuId);
            sku.put("poiId", poiId);
            sku.put("skuName", g.title);
            sku.put("count", count);
            sku.put("sellPrice", g.price);
            sku.put("viewCount", String.valueOf(count));
            skus.add(sku);
        }
        if (skus.isEmpty()) {
            return new Refusal(1, group ? "These goods aren't sold in this store" : "Your cart holds no goods of this store");
        }
        // the user's coupons: usable while unexpired and valid in this store; couponId -1 applies the
        // one that takes most off, 0 none, else the one picked (when usable); it comes off the total
        long couponId = params.get("couponId") instanceof Number ? ((Number) params.get("couponId")).longValue() : -1L;
        List<UserCouponItem> offered = new ArrayList<>();
        UserCouponItem applied = null;
        long reduce = 0;
        for (UserCouponItem held : userCoupons.getOrDefault(user, Collections.<UserCouponItem>emptyList())) {
            UserCouponItem item = shown(held);
            if (item.validPoiList != null && !item.validPoiList.isEmpty() && !item.validPoiList.contains((int) poiId)) {
                item.valid = false;
            }
            offered.add(item);
            long cents = item.reducePrice == null ? 0L : new BigDecimal(item.reducePrice).movePointRight(2).longValue();
            if (item.valid && (couponId == -1L && cents > reduce || couponId == item.couponId)) {
                applied = item;
                reduce = cents;
            }
        }
        reduce = Math.min(reduce, total);
        total -= reduce;
        if (submit) {
            if (address == null) {
                return new Refusal(5008, "Pick an address to deliver to");
            }
            Order order = group ? new Order(++lastOrderId, user, poiId) : placeOrder(user, poiId);
            if (group) {
                order.items.putAll(items);
                orders.put(order.orderId, order);
            }
            order.total = total;
            if (applied != null) {
                final long spent = applied.couponId;
                userCoupons.get(user).removeIf(c -> c.couponId == spent);
            }
            order.tradeNo = "T" + order.orderId;
            order.payToken = "pt-" + order.orderId + "-" + Long.toHexString(System.nanoTime());
            openTrade(order);
            order.addressLatitude = address.latitude;
            order.addressLongitude = address.longitude;
            com.meituan.retail.c.android.trade.model.order.PayInfo pay = new com.meituan.retail.c.android.trade.model.order.PayInfo();
            pay.orderId = order.orderId;
            pay.tradeno = order.tradeNo;
            pay.payToken = order.payToken;
            pay.address = address;
            return pay;
        }
        Map<String, Object> pkg = new LinkedHashMap<>();
        pkg.put("packageId", poiId);
        pkg.put("packageName", stores.containsKey(poiId) ? stores.get(poiId).poiName : "");
        pkg.put("totalCount", totalCount);
        pkg.put("skuProductInfo", skus);
        Map<String, Object> preview = new LinkedHashMap<>();
        preview.put("packageInfo", Collections.singletonList(pkg));
        preview.put("totalCount", totalCount);
        preview.put("totalPay", total);
        preview.put("addressInfo", address);
        preview.put("addressInfoList", new ArrayList<>(addresses));
        Map<String, Object> goodsTotal = new LinkedHashMap<>();
        goodsTotal.put("name", "Goods");
        goodsTotal.put("price", total);
        goodsTotal.put("priceString", String.format(java.util.Locale.US, "\u00a5%.2f", total / 100.0));
        List<Map<String, Object>> prices = new ArrayList<>(Collections.singletonList(goodsTotal));
        goodsTotal.put("price", total + reduce);
        goodsTotal.put("priceString", String.format(java.util.Locale.US, "\u00a5%.2f", (total + reduce) / 100.0));
        if (applied != null) {
            Map<String, Object> couponLine = new LinkedHashMap<>();
            couponLine.put("name", "Coupon");
            couponLine.put("price", -reduce);
            couponLine.put("priceString", String.format(java.util.Locale.US, "-\u00a5%.2f", reduce / 100.0));
            prices.add(couponLine);
        }
        preview.put("priceInfo", prices);
        Map<String, Object> coupons = new LinkedHashMap<>();
        coupons.put("queryCouponUsers", offered);
        coupons.put("defaultChoiceCouponIdSet", applied == null ? new ArrayList<Long>() : new ArrayList<>(Collections.singletonList(applied.couponId)));
        coupons.put("bestCouponLabel", applied == null ? null : String.format(java.util.Locale.US, "-\u00a5%.2f", reduce / 100.0));
        preview.put("coupons", coupons);
        preview.put("couponReducePrice", reduce);
        return preview;
    }

    private Object answerOrder(String path, Map<String, String> q, String body, String user) {
        Matcher m = ORDER_CALL.matcher(path);
        Object offline = answerOfflineOrder(path, q, body, user);
        if (offline != null) {
            return offline;
        }
        Object online = answerOnlineOrder(path, q, body, user);
        if (online != null) {
            return online;
        }
        Object pickAddress = answerPreviewAddress(path, q, user);
        if (pickAddress != null) {
            return pickAddress;
        }
        if (!path.equals("/api/c/mallorder/list") && !m.matches()) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        if (path.equals("/api/c/mallorder/list")) {
            int type = Integer.parseInt(q.getOrDefault("type", "0"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.user.equals(user) && inTab(o, type)) {
                    mine.add(0, o);
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
                page.add(orderStatus(mine.get(i)));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("orderList", page);
            list.put("hasMore", offset + limit < mine.size());
            if (mine.isEmpty()) {
                // an empty tab offers the home page
                Map<String, Object> empty = new LinkedHashMap<>();
                empty.put("name", "Shop now");
                empty.put("link", "/main");
                list.put("orderEmpty", empty);
            }
            return list;
        }
        Order o = orders.get(Long.parseLong(m.group(1)));
        if (o == null || !o.user.equals(user)) {
            return new Refusal(1, "Order not found");
        }
        switch (m.group(2)) {
            case "simpleInfo":
                return orderStatus(o);
            case "cancel":
                if (o.status == ORDER_DELIVERING) {
                    return new Refusal(7, "The rider is on the way; customer service can cancel it");
                }
                if (o.status != ORDER_TO_PAY && o.status != ORDER_TO_DELIVERY) {
                    return new Refusal(1, "This order can no longer be cancelled");
                }
                o.status = ORDER_CANCELED;
                return result(o);
            case "finish":
                if (o.status != ORDER_DELIVERING) {
                    return new Refusal(1, "This order is not on its way");
                }
                o.status = ORDER_FINISHED;
                return result(o);
            case "delete":
                if (o.status != ORDER_FINISHED && o.status != ORDER_CANCELED) {
                    return new Refusal(1, "Only finished or cancelled orders can be deleted");
                }
                orders.remove(o.orderId);
                return result(o);
            default:
                if (o.status != ORDER_TO_PAY) {
                    return new Refusal(1, "This order is paid already");
                }
                if (o.tradeNo == null) {
                    o.tradeNo = "T" + o.orderId;
                    o.payToken = "pt-" + o.orderId + "-" + Long.toHexString(System.nanoTime());
                    openTrade(o);
                }
                com.meituan.retail.c.android.trade.model.order.PayInfo pay = new com.meituan.retail.c.android.trade.model.order.PayInfo();
                pay.orderId = o.orderId;
                pay.tradeno = o.tradeNo;
                pay.payToken = o.payToken;
                return pay;
        }
    }

    /** Whether the order shows in the list tab of this type (the app's OrderType ordinal). */
    private static boolean inTab(Order o, int type) {
        switch (type) {
            case 1:
                return o.status == ORDER_TO_PAY;
            case 2:
                return o.status == ORDER_TO_DELIVERY;
            case 3:
                return o.status == ORDER_DELIVERING;
            case 4:
                return o.status == ORDER_FINISHED && !o.commented;
            case 5:
                // after-sale: orders cancelled after payment
                return o.status == ORDER_CANCELED && o.paid;
            default:
                return true;
        }
    }

    private static com.meituan.retail.c.android.trade.model.order.OrderResult result(Order o) {
        com.meituan.retail.c.android.trade.model.order.OrderResult r = new com.meituan.retail.c.android.trade.model.order.OrderResult();
        r.status = o.status;
        return r;
    }

    /** The order as the list shows it; its buttons follow from its state. */
    private Map<String, Object> orderStatus(Order o) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("orderId", o.orderId);
        s.put("poiId", o.poiId);
        s.put("orderStatus", o.status);
        PoiInfo store = stores.get(o.poiId);
        s.put("poiName", store == null ? "" : store.poiName);
        s.put("totalPrice", o.total);
        s.put("serviceUrl", "/customer_service?order_id=" + o.orderId);
        s.put("statusDesc", o.status == ORDER_TO_PAY ? "To pay" : o.status == ORDER_TO_DELIVERY ? "Paid"
                : o.status == ORDER_DELIVERING ? "On the way" : o.status == ORDER_FINISHED ? "Delivered" : "Cancelled");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : o.items.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            Goods g = goods.get(e.getKey());
            item.put("skuId", e.getKey());
            item.put("name", g == null ? "" : g.title);
            item.put("count", e.getValue());
            item.put("price", g == null ? 0 : g.price);
            items.add(item);
        }
        s.put("orderItems", items);
        List<Map<String, Object>> buttons = new ArrayList<>();
        if (o.status == ORDER_TO_PAY || o.status == ORDER_TO_DELIVERY) {
            buttons.add(button(1, "Cancel"));
        }
        if (o.status == ORDER_TO_PAY) {
            buttons.add(button(3, "Pay"));
        }
        if (o.status == ORDER_DELIVERING) {
            buttons.add(button(2, "Received"));
        }
        if (o.status == ORDER_FINISHED && !o.commented) {
            buttons.add(button(6, "Review"));
        }
        if (o.status == ORDER_FINISHED || o.status == ORDER_CANCELED) {
            buttons.add(button(4, "Delete"));
        }
        s.put("buttons", buttons);
        return s;
    }

    private static Map<String, Object> button(int type, String text) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("type", type);
        b.put("text", text);
        return b;
    }

    // ---- Order detail: an order's detail, its state history, its payment and share coupon ----

    private static final Pattern ORDER_DETAIL_CALL = Pattern.compile("/api/c/mallorder/(\\d+)/(detail|historyStatus|paymentInfo|shareCoupon|riderTraces)");
    /** the image of the coupon a paid order may share, or null while there is no such campaign */
    private String shareCouponIcon;

    public synchronized void setShareCouponIcon(String iconUrl) {
        shareCouponIcon = iconUrl;
    }

    private Object answerOrderDetail(String path, Map<String, String> q, String user) {
        Matcher m = ORDER_DETAIL_CALL.matcher(path);
        if (!m.matches()) {
            return null;
        }
        if (!signedIn(q)) {
            return new Refusal(5, "Please sign in again");
        }
        Order o = orders.get(Long.parseLong(m.group(1)));
        if (o == null || !o.user.equals(user)) {
            return new Refusal(1, "Order not found");
        }
        switch (m.group(2)) {
            case "detail": {
                // the list's view of the order, with its state as the detail heads it
                Map<String, Object> d = orderStatus(o);
                d.put("type", 1);
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("status", o.status);
                state.put("title", d.get("statusDesc"));
                state.put("desc", o.status == ORDER_TO_PAY ? "Pay " + BigDecimal.valueOf(o.total, 2).toPlainString() + " to place the order"
                        : o.status == ORDER_TO_DELIVERY ? "The store is packing your goods"
                        : o.status == ORDER_DELIVERING ? "Your rider is on the way" : "");
                d.put("detailStatusView", state);
                return d;
            }
            case "historyStatus": {
                // the states the order went through, in order
                List<Map<String, Object>> flow = new ArrayList<>();
                flow.add(flowItem(ORDER_TO_PAY, "Order submitted"));
                if (o.paid) {
                    flow.add(flowItem(ORDER_TO_DELIVERY, "Paid"));
                }
                if (o.status == ORDER_DELIVERING || o.status == ORDER_FINISHED) {
                    flow.add(flowItem(ORDER_DELIVERING, "Out for delivery"));
                }
                if (o.status == ORDER_FINISHED) {
                    flow.add(flowItem(ORDER_FINISHED, "Delivered"));
                }
                if (o.status == ORDER_CANCELED) {
                    flow.add(flowItem(ORDER_CANCELED, "Cancelled"));
                }
                Map<String, Object> history = new LinkedHashMap<>();
                history.put("statusList", flow);
                return history;
            }
            case "riderTraces": {
                // the positions the rider reported, while the order is on its way
                if (o.status != ORDER_DELIVERING) {
                    return new Refusal(1, "No rider is on the way with this order");
                }
                Map<String, Object> traces = new LinkedHashMap<>();
                traces.put("orderId", o.orderId);
                traces.put("riderTraces", new ArrayList<>(riderTraces.getOrDefault(o.orderId, Collections.emptyList())));
                traces.put("addressLatitude", o.addressLatitude);
                traces.put("addressLongitude", o.addressLongitude);
                return traces;
            }
            case "paymentInfo": {
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("orderId", o.orderId);
                pay.put("paid", o.paid);
                pay.put("isOfflineOrder", offlineOrders.contains(o.orderId));
                pay.put("isOpenWXNoSecretPay", false);
                return pay;
            }
            default: {
                Map<String, Object> coupon = new LinkedHashMap<>();
                coupon.put("shareable", o.paid && shareCouponIcon != null);
                coupon.put("iconUrl", shareCouponIcon);
                coupon.put("title", "Coupons for your friends from " + orderStatus(o).get("poiName"));
                coupon.put("shareUrl", "/coupon_share?order_id=" + o.orderId);
                return coupon;
            }
        }
    }

    /** order id -> the positions its rider reported, in order */
    private final Map<Long, List<Map<String, Object>>> riderTraces = new LinkedHashMap<>();

    /** The rider of a dispatched order reports a position. */
    public synchronized void reportRiderPosition(long orderId, double latitude, double longitude) {
        Map<String, Object> at = new LinkedHashMap<>();
        at.put("latitude", latitude);
        at.put("longitude", longitude);
        riderTraces.computeIfAbsent(orderId, k -> new ArrayList<>()).add(at);
    }

    /** orders placed as offline (in-store) ones */
    private final Set<Long> offlineOrders = new java.util.HashSet<>();

    private static Map<String, Object> flowItem(int status, String title) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("status", status);
        item.put("title", title);
        return item;
    }

    // ---- end of order detail ----

    // ---- Favorites: a signed-in user's favorite deals and pois (list, delete, delete pois) ----

    private static final Pattern FAVORITES = Pattern.compile("/v1/user/(-?\\d+)/mergeCollections");
    private static final Pattern FAVORITES_DELETE = Pattern.compile("/v1/user/(-?\\d+)/collections/([0-9,]+)");
    private static final Pattern POI_FAVORITES_DELETE = Pattern.compile("/v1/user/(-?\\d+)/poi/collections/delete/([0-9,]+)");
    /** user id -> a login token a test says the user is signed in with (the sign-in server's own tokens pass too) */
    private final Map<Long, String> favoriteSessions = new LinkedHashMap<>();
    /** user id -> the user's favorites, the latest first */
    private final Map<Long, List<com.sankuai.android.favorite.rx.model.FavoriteResponse>> favorites = new LinkedHashMap<>();

    /** The user is signed in with this token; the favorite calls pass only with it. */
    public synchronized void addFavoriteSession(long userId, String token) {
        favoriteSessions.put(userId, token);
    }

    /** The user adds a deal at "lat,lng" to the favorites. */
    public synchronized void addFavoriteDeal(long userId, long dealId, String latLng) {
        addFavoriteDeal(userId, dealId, latLng, null, 0);
    }

    /** The user adds a deal with its title and price, as the favorites screen shows it. */
    public synchronized void addFavoriteDeal(long userId, long dealId, String latLng, String title, double price) {
        com.sankuai.android.favorite.rx.model.FavoriteResponse f = new com.sankuai.android.favorite.rx.model.FavoriteResponse();
        f.name = "deal";
        f.detail = new com.sankuai.android.favorite.rx.model.DealInfo();
        f.detail.id = dealId;
        f.detail.dealId = dealId;
        f.detail.summary = latLng;
        f.detail.title = title;
        f.detail.price = price;
        favorites.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, f);
    }

    /** The user adds a store (poi) to the favorites. */
    public synchronized void addFavoritePoi(long userId, long poiId, String poiName, double latitude, double longitude) {
        com.sankuai.android.favorite.rx.model.FavoriteResponse f = new com.sankuai.android.favorite.rx.model.FavoriteResponse();
        f.name = "poi";
        f.info = new com.sankuai.android.favorite.rx.model.FavoritePoi();
        f.info.id = poiId;
        f.info.poiId = poiId;
        f.info.poiName = poiName;
        f.info.latitude = latitude;
        f.info.longitude = longitude;
        f.info.item = String.valueOf(latitude);
        f.info.summary = String.valueOf(longitude);
        favorites.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, f);
    }

    /** The ids of the user's favorites, the latest first. */
    public synchronized List<Long> favoriteIds(long userId) {
        List<Long> ids = new ArrayList<>();
        for (com.sankuai.android.favorite.rx.model.FavoriteResponse f : favorites.getOrDefault(userId, Collections.emptyList())) {
            ids.add(favoriteId(f));
        }
        return ids;
    }

    private static long favoriteId(com.sankuai.android.favorite.rx.model.FavoriteResponse f) {
        return "deal".equals(f.name) ? f.detail.id : f.info.id;
    }

    /** The id of the user the sign-in server (at the passport.host setting) gave the token to, or null. */
    private static Long signInUserOf(String token) {
        String host = System.getProperty("passport.host");
        if (host == null || token == null || token.isEmpty()) {
            return null;
        }
        try {
            java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(host + "v1/user/info").openConnection();
            call.setDoOutput(true);
            try (java.io.OutputStream out = call.getOutputStream()) {
                out.write(("token=" + java.net.URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (java.io.Reader in = new java.io.InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)) {
                com.google.gson.JsonObject user = new com.google.gson.JsonParser().parse(in).getAsJsonObject();
                return user.has("id") ? user.get("id").getAsLong() : null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Object answerFavorites(String path, Map<String, String> q) {
        Matcher m;
        Long userId = null;
        if ((m = FAVORITES.matcher(path)).matches() || (m = FAVORITES_DELETE.matcher(path)).matches()
                || (m = POI_FAVORITES_DELETE.matcher(path)).matches()) {
            userId = Long.parseLong(m.group(1));
        }
        if (userId == null) {
            return null;
        }
        String token = favoriteSessions.get(userId);
        if ((token == null || !token.equals(q.get("token"))) && !userId.equals(signInUserOf(q.get("token")))) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 401);
            error.put("message", "not signed in");
            return new Unwrapped(Collections.singletonMap("error", error));
        }
        List<com.sankuai.android.favorite.rx.model.FavoriteResponse> held = favorites.computeIfAbsent(userId, k -> new ArrayList<>());
        if (m.pattern() == POI_FAVORITES_DELETE) {
            // the user's pois of those ids go; the answer names the ones removed
            List<Long> removed = new ArrayList<>();
            for (String id : m.group(2).split(",")) {
                for (java.util.Iterator<com.sankuai.android.favorite.rx.model.FavoriteResponse> it = held.iterator(); it.hasNext(); ) {
                    com.sankuai.android.favorite.rx.model.FavoriteResponse f = it.next();
                    if (!id.isEmpty() && "poi".equals(f.name) && f.info.id == Long.parseLong(id)) {
                        it.remove();
                        removed.add(f.info.id);
                    }
                }
            }
            return new Unwrapped(Collections.singletonMap("data", removed));
        }
        if (m.pattern() == FAVORITES_DELETE) {
            // a delete of ids the user doesn't hold removes nothing and fails
            List<com.sankuai.android.favorite.rx.model.FavoriteResponse> removed = new ArrayList<>();
            for (String id : m.group(2).split(",")) {
                com.sankuai.android.favorite.rx.model.FavoriteResponse found = null;
                for (com.sankuai.android.favorite.rx.model.FavoriteResponse f : held) {
                    if (!id.isEmpty() && favoriteId(f) == Long.parseLong(id)) {
                        found = f;
                    }
                }
                if (found == null || !"delete".equals(q.get("method"))) {
                    return new Unwrapped(Collections.singletonMap("status", "fail"));
                }
                removed.add(found);
            }
            held.removeAll(removed);
            return new Unwrapped(Collections.singletonMap("status", "ok"));
        }
        // type 0: all, 1: pois, 2: deals, another: the other kinds (none held here); a limit of 0
        // or less: all from the offset
        int type = Integer.parseInt(q.getOrDefault("type", "0"));
        List<com.sankuai.android.favorite.rx.model.FavoriteResponse> kind = new ArrayList<>();
        for (com.sankuai.android.favorite.rx.model.FavoriteResponse f : held) {
            boolean poi = "poi".equals(f.name);
            boolean deal = "deal".equals(f.name);
            if (type == 0 || (type == 1 ? poi : type == 2 ? deal : !poi && !deal)) {
                kind.add(f);
            }
        }
        int offset = Math.min(kind.size(), Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0"))));
        int limit = Integer.parseInt(q.getOrDefault("limit", "0"));
        int end = limit <= 0 ? kind.size() : Math.min(kind.size(), offset + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", kind.size());
        data.put("list", new ArrayList<>(kind.subList(offset, end)));
        return new Unwrapped(Collections.singletonMap("data", data));
    }
}
