// Stand-in for the pay server (a billing service the app can't reach here): a small HTTP server on
// localhost that answers the pay pages' requests from what it holds in memory: per user the pay
// password, the SMS code it sent, bound bank cards, balance, real name and ID-card uploads, voice
// print, and whether WeChat no-password pay, no-password pay, fingerprint pay and face pay are open;
// per trade its pay token, amount, name and whether it is paid; the pay codes it issued and whether
// the user opened the pay code. Every trade and pay code is unpaid and no-password pay is closed
// until a test's own call (setTradePaid, setWechatNoPassOpen, setNoPassPayOpen) changes that; the
// order backend that opened a trade hears when it is set paid. The pages it links to (the bind card
// page, the pay code and withdraw results) are plain HTML pages. start() points the app's pay base
// setting (pay.host) here.
package payserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PayServer {
    private final Gson gson = new Gson();
    private final Set<String> wechatNoPassOpen = new HashSet<>();
    private final Map<String, String> payPasswords = new HashMap<>();
    private final Set<String> paidTrades = new HashSet<>();
    private final Map<String, String> noPassPayChoices = new HashMap<>();
    private final Map<String, String> voicePrints = new HashMap<>();
    private final Map<String, String> realNames = new HashMap<>();
    private final Map<String, String> idCardImages = new HashMap<>();
    private int idCardUploads;
    private int voicePrintTokens;
    private HttpServer server;
    // Cashier: the trades the cashier may pay (trade number to pay token, amount, order name).
    private final Map<String, Object[]> trades = new HashMap<>();
    // Barcode cashier: the pay codes issued, in order; a paid code's order ends in success.
    private final java.util.List<String> payCodes = new java.util.ArrayList<>();
    private final java.util.Random random = new java.util.Random();
    private final Set<String> payCodeOpened = new HashSet<>();
    // Each user's bound bank cards, in binding order, and the next card id
    private final Map<String, java.util.List<Map<String, Object>>> bankCards = new HashMap<>();
    private int nextBankcardId = 1;
    private String unbindPrompt;
    // The SMS code last sent to each user's phone
    private final Map<String, String> smsCodes = new HashMap<>();
    // The deposits asked for ("trade,user,card,amount"), each still to be paid on its pay page
    private final java.util.List<String> deposits = new java.util.ArrayList<>();
    private int depositCount;
    // Each user's withdrawals, newest first
    private final Map<String, java.util.List<Map<String, Object>>> withdrawals = new HashMap<>();
    // each user's wallet balance (yuan; none until a test sets it) and whether no-password pay is open
    private final Map<String, java.math.BigDecimal> balances = new HashMap<>();
    private final Set<String> noPassPayOpen = new HashSet<>();

    /** The app's pay base setting (ApiUrls.PayUrl). */
    public static final String PAY_HOST_PROPERTY = "pay.host";

    /** Starts on a free port of 127.0.0.1; the app's pay base setting points here. */
    public synchronized PayServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(PAY_HOST_PROPERTY, baseUrl());
        return this;
    }

    /** Stops serving; the lock is not held while the server waits for a request in flight (which takes it). */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The base URL the app's pay settings point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests only: marks the user's WeChat no-password pay as opened (or closed again). */
    public synchronized void setWechatNoPassOpen(String userId, boolean open) {
        if (open) {
            wechatNoPassOpen.add(userId);
        } else {
            wechatNoPassOpen.remove(userId);
        }
    }

    /** For tests only: the user's wallet balance (yuan). */
    public synchronized void setBalance(String userId, String yuan) {
        balances.put(userId, new java.math.BigDecimal(yuan));
    }

    /** For tests only: opens (or closes) the user's no-password pay. */
    public synchronized void setNoPassPayOpen(String userId, boolean open) {
        if (open) {
            noPassPayOpen.add(userId);
        } else {
            noPassPayOpen.remove(userId);
        }
    }

    /** For tests only: marks the trade as paid; the backend that opened it hears so (outside this server's lock). */
    public void setTradePaid(String tradeNo) {
        synchronized (this) {
            paidTrades.add(tradeNo);
        }
        for (java.util.function.Consumer<String> listener : paidListeners) {
            listener.accept(tradeNo);
        }
    }

    private final java.util.List<java.util.function.Consumer<String>> paidListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The order backend's notice of paid trades: told the number of each trade set paid. */
    public void onTradePaid(java.util.function.Consumer<String> listener) {
        paidListeners.add(listener);
    }

    /**
     * Opens a trade for the cashier, as the order backend does when an order is submitted: its pay
     * token, amount (yuan) and order name. The trade stays unpaid until setTradePaid.
     */
    public synchronized void createTrade(String tradeNo, String payToken, double totalFee, String orderName) {
        createTrade(tradeNo, payToken, totalFee, orderName, null);
    }

    /** As above, of the user's order: only that user's cashier may pay it. */
    public synchronized void createTrade(String tradeNo, String payToken, double totalFee, String orderName, String userId) {
        trades.put(tradeNo, new Object[]{payToken, totalFee, orderName, userId});
    }

    /** The pay code the barcode cashier was given last (null before the first), for tests. */
    public synchronized String latestPayCode() {
        return payCodes.isEmpty() ? null : payCodes.get(payCodes.size() - 1);
    }

    /** The user's last no-password pay answer for the trade ("open,ignore" flags), or null. */
    public synchronized String noPassPayChoiceOf(String tradeNo) {
        return noPassPayChoices.get(tradeNo);
    }

    public synchronized boolean isWechatNoPassOpen(String userId) {
        return wechatNoPassOpen.contains(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(readBody(exchange.getRequestBody())));
        String path = exchange.getRequestURI().getPath();
        Object reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        if (reply instanceof Page && ((Page) reply).location != null) {
            exchange.getResponseHeaders().set("Location", ((Page) reply).location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] body = (reply instanceof Page ? ((Page) reply).html : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof Page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> form) {
        String userId = form.get("userid");
        if (path.startsWith("/api/wallet/paymanager/")) {
            return payManagerAnswer(path, userId, form);
        }
        if (path.equals("/bankcard/bind") || path.equals("/paycode/result") || path.equals("/wallet/withdraw/result")) {
            return page(path, form);
        }
        switch (path) {
            case "/api/wallet/wechat/nopass/signurl":
                return success(map("signUrl", baseUrl() + "wechat/nopass/sign?session=" + form.get("sessionId")));
            case "/api/wallet/wechat/nopass/config":
                if (userId == null) {
                    return notSignedIn();
                }
                Map<String, Object> offInfo = map("description", Arrays.asList(
                        "Pay small amounts without entering the pay password",
                        "WeChat asks you to sign the no-password agreement"));
                offInfo.put("agreement", map("agreementPrefix", "Read the ", "agreementName", "no-password pay agreement",
                        "agreementUrl", baseUrl() + "wechat/nopass/agreement"));
                Map<String, Object> setting = map("isNoPassOn", isWechatNoPassOpen(userId), "canOpen", true,
                        "noPassOnInfo", map("description", Arrays.asList("WeChat no-password pay is on")),
                        "noPassOffInfo", offInfo);
                return success(setting);
            case "/api/wallet/wechat/nopass/query":
                if (userId == null) {
                    return notSignedIn();
                }
                boolean open = isWechatNoPassOpen(userId);
                return success(map("isWechatPayWithoutPswOpen", open,
                        "title", open ? "Opened" : "Not opened",
                        "content", open ? "WeChat no-password pay is on" : "WeChat no-password pay has not been opened"));
            case "/api/wallet/wechat/nopass/disable":
                if (userId == null) {
                    return notSignedIn();
                }
                boolean wasOpen = wechatNoPassOpen.remove(userId);
                return success(map("isWechatPayWithoutPswOpen", false, "title", wasOpen ? "Turned off" : "It was not on"));
            case "/api/pay/nopasspay/submit":
            case "/api/pay/realname/submit":
            case "/api/pay/submit": {
                if (userId == null) {
                    return notSignedIn();
                }
                String tradeNo = form.get("tradeno");
                if (tradeNo == null) {
                    return failure(400, "No trade");
                }
                if (path.endsWith("/nopasspay/submit")) {
                    noPassPayChoices.put(tradeNo, form.get("nopasspay_open") + "," + form.get("nopasspay_ignore"));
                }
                return success(map("payed", paidTrades.contains(tradeNo)));
            }
            case "/api/paypassword/set":
            case "/api/paypassword/reset":
            case "/api/paypassword/modify":
                if (userId == null) {
                    return notSignedIn();
                }
                String password = form.get("password");
                if (password == null || !password.equals(form.get("password2"))) {
                    return failure(1001, "The two passwords do not match");
                }
                if (path.endsWith("/modify") && !form.getOrDefault("oldpassword", "").equals(payPasswords.get(userId))) {
                    return failure(1003, "Wrong pay password");
                }
                if (!path.endsWith("/modify") && (form.get("verifycode") == null || !form.get("verifycode").equals(smsCodes.get(userId)))) {
                    return failure(1004, "Wrong verify code");
                }
                if (isWeak(password)) {
                    return failure(1002, "Too simple: avoid repeated or consecutive digits");
                }
                payPasswords.put(userId, password);
                smsCodes.remove(userId);
                return success(map("result", true));
            case "/cashier/dispatcher":
            case "/cashier/directpay": {
                String tradeNo = form.get("tradeno");
                Object[] trade = trades.get(tradeNo);
                if (trade == null || !trade[0].equals(form.get("pay_token")) || trade[3] != null && !trade[3].equals(userId)) {
                    return failure(1101, "This order can't be paid");
                }
                if (path.endsWith("/dispatcher")) {
                    Map<String, Object> cashier = map("trade_no", tradeNo, "total_fee", trade[1], "order_name", trade[2]);
                    java.util.List<Object> payments = new java.util.ArrayList<>();
                    for (Map<String, Object> card : bankCards.getOrDefault(userId, new java.util.ArrayList<>())) {
                        payments.add(map("pay_type", "quickbank", "name", card.get("bankName") + "(" + card.get("tailNo") + ")",
                                "status", 0, "selected", payments.isEmpty()));
                    }
                    if (payments.isEmpty()) {
                        payments.add(map("pay_type", "quickbank", "name", "Bank card (none bound)", "status", 1));
                    }
                    payments.add(map("pay_type", "wxpay", "name", "WeChat Pay", "status", 0));
                    payments.add(map("pay_type", "alipaysimple", "name", "Alipay", "status", 0));
                    cashier.put("payment_list", payments);
                    return success(cashier);
                }
                String payType = form.get("pay_type");
                if (!Arrays.asList("quickbank", "wxpay", "alipaysimple").contains(payType)
                        || "quickbank".equals(payType) && bankCards.getOrDefault(userId, new java.util.ArrayList<>()).isEmpty()) {
                    return failure(1102, "Unknown pay method");
                }
                String url = baseUrl() + "cashier/channel/" + payType + "?tradeno=" + tradeNo;
                if ("wxpay".equals(payType)) {
                    // WeChat is paid in the WeChat app: the channel URL carries its signed prepay order.
                    url += "&appid=wx-test&partnerid=1&prepayid=wx-" + tradeNo + "&noncestr=n&timestamp=0&package=Sign%3DWXPay&sign=s";
                }
                return success(map("pay_type", payType, "url", url));
            }
            case "/qrcode/display": {
                if (userId == null) {
                    return notSignedIn();
                }
                String payPassword = form.get("pay_password");
                if (payPassword != null && !payPassword.equals(payPasswords.get(userId))) {
                    return failure(1003, "Wrong pay password");
                }
                if (!payCodeOpened.contains(userId)) {
                    Map<String, Object> openInfo = map("paytype", "wxpay", "info", "WeChat Pay", "button", "Open", "status", "0");
                    return success(map("title", "Pay code", "userClass", "unsigned",
                            "guide", "Open the pay code to pay in shops", "openInfo", Arrays.asList(openInfo)));
                }
                String code = String.format("28%016d", Math.floorMod(random.nextLong(), 10000000000000000L));
                payCodes.add(code);
                Map<String, Object> payInfo = map("payType", "wxpay", "name", "WeChat Pay", "status", "0",
                        "paycodeTokens", Arrays.asList(code));
                return success(map("title", "Pay code", "userClass", "signed", "selectPayType", "wxpay",
                        "queryToken", "q-" + code, "queryInterval", 1000, "refreshInterval", 60000,
                        "payInfos", Arrays.asList(payInfo)));
            }
            case "/api/mpm/paycode/setting": {
                if (userId == null) {
                    return notSignedIn();
                }
                return success(map("wxNoPassPay", map("title", "WeChat no-password pay",
                        "tip", isWechatNoPassOpen(userId) ? "On" : "Off", "ifShow", true)));
            }
            case "/api/mpm/paycode/preopen":
                return userId == null ? notSignedIn() : success(map("action", "cashier_open_pay_code"));
            case "/api/mpm/paycode/open":
                if (userId == null) {
                    return notSignedIn();
                }
                payCodeOpened.add(userId);
                return success(map("opened", true));
            case "/qrcode/query": {
                String queryToken = form.getOrDefault("query_token", "");
                String code = queryToken.startsWith("q-") ? queryToken.substring(2) : null;
                if (code == null || !payCodes.contains(code)) {
                    return success(map("action", "notExists"));
                }
                return success(paidTrades.contains(code) ? map("action", "success", "payType", "wxpay", "tradeNo", code,
                        "callbackUrl", baseUrl() + "paycode/result?trade_no=" + code) : map("action", "waiting"));
            }
            case "/api/wallet/deposit/confirm": {
                if (userId == null) {
                    return notSignedIn();
                }
                String amount = form.get("amount");
                if (form.get("bankcard_id") == null || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                    return failure(400, "Invalid deposit");
                }
                String tradeNo = "deposit-" + (++depositCount);
                deposits.add(tradeNo + "," + userId + "," + form.get("bankcard_id") + "," + amount);
                createTrade(tradeNo, "dp-" + depositCount + "-" + random.nextInt(1000000), Double.parseDouble(amount), "Deposit");
                return success(map("url", "meituanpayment://cashier/launch?trade_number=" + tradeNo + "&pay_token=" + trades.get(tradeNo)[0]));
            }
            case "/api/wallet/withdraw/confirm": {
                if (userId == null) {
                    return notSignedIn();
                }
                String payPassword = form.get("pay_password");
                if (payPassword == null || !payPassword.equals(payPasswords.get(userId))) {
                    return leveledFailure(118012, "Wrong pay password");
                }
                if (!bankCardIdsOf(userId).contains(parseIntOr(form.get("bankcard_id"), -1))) {
                    return failure(118014, "Not one of your bank cards");
                }
                String amountText = form.getOrDefault("amount", "");
                java.math.BigDecimal balance = balances.getOrDefault(userId, java.math.BigDecimal.ZERO);
                if (!amountText.matches("\\d+(\\.\\d{1,2})?") || new java.math.BigDecimal(amountText).signum() <= 0
                        || new java.math.BigDecimal(amountText).compareTo(balance) > 0) {
                    return failure(118015, "More than the available balance");
                }
                balances.put(userId, balance.subtract(new java.math.BigDecimal(amountText)));
                addWithdrawal(userId, "To card " + form.get("bankcard_id"), "-" + form.get("amount"), "In progress");
                withdrawResults.put(form.get("withdraw_no"), withdrawals.get(userId).get(0));
                return success(map("resultUrl", baseUrl() + "wallet/withdraw/result?withdraw_no=" + form.get("withdraw_no")));
            }
            case "/api/wallet/nopasspay/identify":
            case "/api/wallet/paypassword/verify":
            case "/api/wallet/fingerprintpay/open": {
                if (userId == null) {
                    return notSignedIn();
                }
                String payPassword = form.get("pay_password");
                if (payPassword == null || !payPassword.equals(payPasswords.get(userId))) {
                    return failure(1003, "Wrong pay password");
                }
                if (path.endsWith("/verify")) {
                    return success(map("title", "Change pay password", "pageTip", "Enter a new six-digit pay password"));
                }
                if (path.endsWith("/open")) {
                    fingerprintPayOpen.add(userId);
                    return success(map("success", true, "message", "Fingerprint pay is on"));
                }
                return success(map("isNoPassOn", noPassPayOpen.contains(userId), "noPassOffInfo", "Pay small amounts without the pay password"));
            }
            case "/api/wallet/paypassword/sendsms":
                if (userId == null) {
                    return notSignedIn();
                }
                smsCodes.put(userId, String.format("%06d", new java.util.Random().nextInt(1000000)));
                return success(map("sent", true));
            case "/api/wallet/paypassword/verifysms":
                if (userId == null) {
                    return notSignedIn();
                }
                if (form.get("verifycode") == null || !form.get("verifycode").equals(smsCodes.get(userId))) {
                    return failure(1004, "Wrong SMS code");
                }
                return success(map("title", "Set pay password", "pageTip", "Enter a new six-digit pay password"));
            case "/api/wallet/biometric/items": {
                if (userId == null) {
                    return notSignedIn();
                }
                boolean fingerprint = form.getOrDefault("support_types", "").contains("fingerprint");
                return withVoicePrintEntry(userId, map("dynamicList", Arrays.asList(
                        map("name", "Fingerprint pay", "desc", !fingerprint ? "Not supported on this device" : fingerprintPayOpen.contains(userId) ? "On" : "Off",
                                "accessoryVisible", fingerprint, "link", fingerprint ? "meituanpayment://wallet/fingerprint" : null),
                        map("name", "Face pay", "desc", facePayOpen.contains(userId) ? "On" : "Off", "accessoryVisible", true, "link", "meituanpayment://facepay/openfacepay"))));
            }
            case "/api/wallet/withdraw/list":
                return userId == null ? notSignedIn() : success(map("withdrawList", withdrawals.getOrDefault(userId, new java.util.ArrayList<>()),
                        "footTip", "Withdrawals arrive within two working days", "pageInfo", map("offset", 0, "hasMore", false)));
            case "/api/wallet/bankcard/list":
            case "/api/wallet/bankcard/campaign":
            case "/api/wallet/bankcard/bindurl":
            case "/api/wallet/bankcard/detail":
            case "/api/wallet/bankcard/preunbind":
            case "/api/wallet/bankcard/unbind":
                return userId == null ? notSignedIn() : bankCardAnswer(path, userId, form);
            case "/api/idcard/authentication/info": {
                if (userId == null) {
                    return notSignedIn();
                }
                String name = realNames.get(userId);
                Map<String, Object> info = map("isAuthenticated", name == null ? 0 : 1);
                if (name != null) {
                    info.put("identityCardInfo", map("userName", name));
                }
                return success(info);
            }
            case "/api/idcard/upload":
            case "/api/idcard/upload/handheld": {
                if (userId == null) {
                    return notSignedIn();
                }
                if (form.get("image") == null) {
                    return failure(160700, "No photo");
                }
                String url = baseUrl() + "idcard/img/" + userId + "/" + (++idCardUploads);
                idCardImages.put(url, userId);
                return success(map("url", url));
            }
            case "/api/idcard/authenticate": {
                if (userId == null) {
                    return notSignedIn();
                }
                String front = form.get("front_url");
                String back = form.get("back_url");
                if (realNames.get(userId) == null || !userId.equals(idCardImages.get(front))
                        || !userId.equals(idCardImages.get(back)) || front.equals(back)) {
                    return failure(160703, "The ID card could not be recognized");
                }
                return success(map("isAccessed", 1));
            }
            case "/api/voiceprint/verify": {
                if (userId == null) {
                    return notSignedIn();
                }
                String typed = new String(java.util.Base64.getDecoder().decode(form.getOrDefault("paypassword", "")),
                        StandardCharsets.UTF_8);
                if (!typed.equals(payPasswords.get(userId))) {
                    return map("status", "fail", "error", map("code", 1003, "message", "Wrong pay password", "level", 5));
                }
                String enrolled = voicePrints.get(userId);
                double db = pcmDb(form.get("audio"));
                if (enrolled == null || db < 40 || Math.abs(db - pcmDb(enrolled)) > 6) {
                    return failure(122006, "The voice print does not match");
                }
                return success(map("success", true, "payToken", "vp-" + userId + "-" + (++voicePrintTokens)));
            }
            default:
                if (path.startsWith("/cashier/channel/")) {
                    boolean paid = paidTrades.contains(form.get("tradeno"));
                    return success(map("pay_status", paid ? "paid" : "unpaid",
                            "message", paid ? "Paid" : "The payment did not go through"));
                }
                if (path.startsWith("/api/wallet/deduct/")) {
                    return deductAnswer(path, userId, form);
                }
                if (path.startsWith("/api/facepay/")) {
                    return facePayAnswer(path, userId, form);
                }
                if (path.startsWith("/api/voiceprint/")) {
                    return voicePrintAnswer(path, userId, form);
                }
                return failure(404, "Unknown pay request " + path);
        }
    }

    // Automatic deductions: each user's contracts (group, kind, code, name, opening time, pay
    // mode), none until a test adds one; closing removes it, changing sets its pay mode to the card
    private final Map<String, java.util.List<Map<String, Object>>> deducts = new HashMap<>();

    /** For tests only: a deduction contract the user signed with a merchant. */
    public synchronized void addDeduct(String userId, String group, String type, String deductCode, String name,
            String openTime) {
        deducts.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(map("group", group, "type", type,
                "deductCode", deductCode, "name", name, "openTime", openTime, "payModeText", "Balance first"));
    }

    private Object deductAnswer(String path, String userId, Map<String, String> form) {
        if (userId == null) {
            return notSignedIn();
        }
        java.util.List<Map<String, Object>> mine = deducts.getOrDefault(userId, new java.util.ArrayList<>());
        if (path.equals("/api/wallet/deduct/list")) {
            if (mine.isEmpty()) {
                return success(map("deductInfoNoItem", map("text", "You have no automatic deductions")));
            }
            Map<String, java.util.List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> d : mine) {
                groups.computeIfAbsent((String) d.get("group"), k -> new java.util.ArrayList<>()).add(map("type", d.get("type"),
                        "deductCode", d.get("deductCode"), "name", d.get("name"), "statusText", "On"));
            }
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (Map.Entry<String, java.util.List<Object>> g : groups.entrySet()) {
                list.add(map("deductTitleInfo", map("title", g.getKey()), "deductItemInfoList", g.getValue()));
            }
            return success(map("deductInfoList", list));
        }
        Map<String, Object> deduct = null;
        for (Map<String, Object> d : mine) {
            if (d.get("deductCode").equals(form.get("deduct_code")) && d.get("type").equals(form.get("type"))) {
                deduct = d;
            }
        }
        if (deduct == null) {
            return failure(118001, "No such automatic deduction");
        }
        switch (path) {
            case "/api/wallet/deduct/detail":
                return success(map("deductDetailInfo", map("deductName", deduct.get("name"), "openTime", deduct.get("openTime"),
                        "type", 2, "payModeText", deduct.get("payModeText"))));
            case "/api/wallet/deduct/close":
                mine.remove(deduct);
                return success(map("result", "true"));
            case "/api/wallet/deduct/banklist": {
                java.util.List<Object> banklist = new java.util.ArrayList<>();
                for (Map<String, Object> card : bankCards.getOrDefault(userId, new java.util.ArrayList<>())) {
                    banklist.add(map("name", card.get("bankName"), "payType", "bankpay",
                            "cardInfo", map("bankCard", String.valueOf(card.get("bankcardId")), "nameExt", "(" + card.get("tailNo") + ")")));
                }
                return success(map("page_title", "Pay with", "banklist", banklist));
            }
            case "/api/wallet/deduct/change":
                for (Map<String, Object> card : bankCards.getOrDefault(userId, new java.util.ArrayList<>())) {
                    if (String.valueOf(card.get("bankcardId")).equals(form.get("bankcard"))) {
                        deduct.put("payModeText", card.get("bankName") + "(" + card.get("tailNo") + ")");
                        return success(map("result", "true"));
                    }
                }
                return success(map("result", "false"));
            default:
                return failure(404, "Unknown pay request " + path);
        }
    }

    // Face pay: the users whose face pay is open (a test's setFacePayOpen, or a registration
    // after the user's pay token and a face photo passed) and every face pay request seen
    private final Set<String> facePayOpen = new HashSet<>();
    private final java.util.List<String> facePayRequests = new java.util.ArrayList<>();
    // the users whose pay token and face photo the face pay pages have checked, for registering
    private final Set<String> facePayVerified = new HashSet<>();
    private final Set<String> facePayPhotos = new HashSet<>();

    /** For tests only: opens (or closes) the user's face pay. */
    public synchronized void setFacePayOpen(String userId, boolean open) {
        if (open) {
            facePayOpen.add(userId);
        } else {
            facePayOpen.remove(userId);
        }
    }

    /** The face pay requests seen so far, as "path user". */
    public synchronized java.util.List<String> facePayRequests() {
        return new java.util.ArrayList<>(facePayRequests);
    }

    private Object facePayAnswer(String path, String userId, Map<String, String> form) {
        facePayRequests.add(path + " " + userId);
        if (userId == null) {
            return notSignedIn();
        }
        switch (path) {
            case "/api/facepay/query":
                return success(map("status", facePayOpen.contains(userId) ? 1 : 0,
                        "statusText", facePayOpen.contains(userId) ? "Face pay is on" : "Face pay is not opened"));
            case "/api/facepay/verifyimage": {
                // no face detection here: a readable photo is taken as one face filling it
                java.awt.image.BufferedImage photo = null;
                try {
                    photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                            java.util.Base64.getMimeDecoder().decode(form.getOrDefault("image", ""))));
                } catch (IOException | IllegalArgumentException ignored) {
                    // not a photo
                }
                if (photo == null) {
                    return success(map("resultType", 1, "returnMsg", "No face was found in the photo"));
                }
                facePayPhotos.add(userId);
                return success(map("resultType", 0, "positionJsonStr", "0,0," + photo.getWidth() + "," + photo.getHeight(), "returnMsg", "OK"));
            }
            case "/api/facepay/verifypaypassword":
                if (!userId.equals(voicePayTokens.remove(form.get("pay_token")))) {
                    return failure(1003, "The pay token is not valid");
                }
                facePayVerified.add(userId);
                return success(map("verified", true));
            case "/api/facepay/register":
                if (!facePayVerified.contains(userId) || !facePayPhotos.contains(userId)) {
                    return failure(1004, "Check the pay password and take a photo first");
                }
                if (!"0".equals(form.getOrDefault("bankcard_id", "0")) && !bankCardIdsOf(userId).contains(parseIntOr(form.get("bankcard_id"), -1))) {
                    return failure(2001, "No such bank card");
                }
                facePayVerified.remove(userId);
                facePayOpen.add(userId);
                return success(map("status", 1, "statusText", "Face pay is on"));
            case "/api/facepay/close":
                facePayOpen.remove(userId);
                return success(map("status", 0, "statusText", "Face pay is closed"));
            default:
                return failure(404, "Unknown pay request " + path);
        }
    }

    /** For tests only: binds a card to the user, as the bind card page would; returns its id. */
    public synchronized int addBankCard(String userId, String bankName, String cardType, String tailNo, boolean credit) {
        return addBankCard(userId, bankName, cardType, tailNo, credit, false);
    }

    /** For tests only: as above; a foreign card is unbound without the pay password. */
    public synchronized int addBankCard(String userId, String bankName, String cardType, String tailNo, boolean credit,
            boolean foreign) {
        int id = nextBankcardId++;
        bankCards.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(map("bankcardId", id, "bankName", bankName,
                "cardType", cardType, "tailNo", tailNo, "credit", credit, "cardEnum", credit ? 2 : 1, "foreign", foreign));
        return id;
    }

    /** The deposits asked for so far, as "trade,user,card,amount". */
    public synchronized java.util.List<String> depositsAsked() {
        return new java.util.ArrayList<>(deposits);
    }

    /** The SMS code last sent to the user's phone (as the user reads it there), or null. */
    public synchronized String smsCodeSentTo(String userId) {
        return smsCodes.get(userId);
    }

    /** How many withdrawals the user has made. */
    public synchronized int withdrawalCountOf(String userId) {
        return withdrawals.getOrDefault(userId, new java.util.ArrayList<>()).size();
    }

    /** For tests only: a withdrawal the user made, as the withdraw page would have sent it. */
    public synchronized void addWithdrawal(String userId, String business, String amount, String status) {
        withdrawals.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(0, map("business", business,
                "creditInOut", amount, "businessStatusText", status, "withdrawId", System.nanoTime()));
    }

    /** For tests only: a prompt the pay server asks the app to show before any unbind (null: none). */
    public synchronized void setUnbindPrompt(String tip) {
        unbindPrompt = tip;
    }

    /** The ids of the user's bound cards, in binding order. */
    public synchronized java.util.List<Integer> bankCardIdsOf(String userId) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (Map<String, Object> card : bankCards.getOrDefault(userId, new java.util.ArrayList<>())) {
            ids.add((Integer) card.get("bankcardId"));
        }
        return ids;
    }

    private Object bankCardAnswer(String path, String userId, Map<String, String> form) {
        java.util.List<Map<String, Object>> cards = bankCards.getOrDefault(userId, new java.util.ArrayList<>());
        switch (path) {
            case "/api/wallet/bankcard/list": {
                java.util.List<Map<String, Object>> credit = new java.util.ArrayList<>();
                java.util.List<Map<String, Object>> debit = new java.util.ArrayList<>();
                for (Map<String, Object> card : cards) {
                    (Boolean.TRUE.equals(card.get("credit")) ? credit : debit).add(card);
                }
                return success(map("credit", credit, "debit", debit));
            }
            case "/api/wallet/bankcard/campaign":
                return success(map("pageMessage", cards.isEmpty() ? "Bind a card to pay with it" : ""));
            case "/api/wallet/bankcard/detail":
            case "/api/wallet/bankcard/preunbind":
            case "/api/wallet/bankcard/unbind": {
                Map<String, Object> card = null;
                for (Map<String, Object> c : cards) {
                    if (String.valueOf(c.get("bankcardId")).equals(form.get("bankcard_id"))) {
                        card = c;
                    }
                }
                if (card == null) {
                    return failure(2001, "No such bank card");
                }
                boolean foreign = Boolean.TRUE.equals(card.get("foreign"));
                if (path.endsWith("/detail")) {
                    return success(map("card", card, "setting", Arrays.asList(map("name", "Unbind card", "specialAction", "unbind_bankcard"))));
                }
                if (path.endsWith("/preunbind")) {
                    Map<String, Object> info = map("foreignCard", foreign, "pageTitle", "Unbind card", "pageTip", "Enter the pay password to unbind");
                    if (unbindPrompt != null) {
                        info.put("promptTip", unbindPrompt);
                        info.put("leftBtn", "Keep");
                        info.put("rightBtn", "Unbind");
                    }
                    return success(info);
                }
                String password = form.get("pay_password");
                if (!foreign && (password == null || !password.equals(payPasswords.get(userId)))) {
                    return failure(1003, "Wrong pay password");
                }
                cards.remove(card);
                return success(map("message", "Card unbound"));
            }
            default: {
                // the bind page is the user's through a token it is given once
                String token = "b" + (++bindPageCount) + "-" + Integer.toHexString(random.nextInt());
                bindPages.put(token, userId);
                return success(map("url", baseUrl() + "bankcard/bind?scene=" + form.get("scene") + "&token=" + token));
            }
        }
    }

    /** For tests only: enrolls the user's voice print (the recording, in Base64, it is matched against). */
    public synchronized void setVoicePrint(String userId, String audio) {
        voicePrints.put(userId, audio);
    }

    /** For tests only: gives the user a real name on file (the ID-card flow checks photos against it). */
    public synchronized void setRealName(String userId, String name) {
        realNames.put(userId, name);
    }

    /** For tests only: sets the user's pay password. */
    public synchronized void setPayPassword(String userId, String password) {
        payPasswords.put(userId, password);
    }

    /** The pay password the user has set, or null. */
    public synchronized String payPasswordOf(String userId) {
        return payPasswords.get(userId);
    }

    /** Six digits all the same, or each one more (or less) than the one before. */
    private static boolean isWeak(String password) {
        if (password.length() != 6 || !password.matches("\\d{6}")) {
            return true;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> success(Object data) {
        return map("status", "success", "data", data);
    }

    private static Map<String, Object> failure(int code, String message) {
        return map("status", "fail", "error", map("code", code, "message", message));
    }

    private static Map<String, Object> notSignedIn() {
        return failure(401, "Please sign in first");
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    // The pay settings page: per user whether fingerprint pay is open (no one's until a test
    // calls setFingerprintPayOpen or the user opens it with the pay password; turning it off closes it), the bound mobile number (none unless a
    // test sets one) and an agreement still to sign (none unless a test adds one); the rest comes from
    // the pay password, real name, deductions and bank cards kept above
    private final Set<String> fingerprintPayOpen = new HashSet<>();
    private final Map<String, String> mobiles = new HashMap<>();
    private final Map<String, String> pendingAgreements = new HashMap<>();

    /** For tests only: opens (or closes) the user's fingerprint pay. */
    public synchronized void setFingerprintPayOpen(String userId, boolean open) {
        if (open) {
            fingerprintPayOpen.add(userId);
        } else {
            fingerprintPayOpen.remove(userId);
        }
    }

    public synchronized boolean isFingerprintPayOpen(String userId) {
        return fingerprintPayOpen.contains(userId);
    }

    /** For tests only: the mobile number bound to the user's pay account. */
    public synchronized void setMobile(String userId, String mobile) {
        mobiles.put(userId, mobile);
    }

    /** For tests only: an agreement (its link) the user has to sign before going on. */
    public synchronized void addPendingAgreement(String userId, String agreementUrl) {
        pendingAgreements.put(userId, agreementUrl);
    }

    public synchronized boolean hasPendingAgreement(String userId) {
        return pendingAgreements.containsKey(userId);
    }

    private Map<String, Object> touchPayOf(String userId) {
        return map("open", fingerprintPayOpen.contains(userId), "fingerprintProcess", 1,
                "content", "Pay with your fingerprint instead of the pay password",
                "agreementName", "Fingerprint pay agreement", "agreementUrl", baseUrl() + "agreement/fingerprint",
                "disableDesc", "Turn off fingerprint pay?", "disableButtonDesc", "Turn off", "cancelButtonDesc", "Keep it on");
    }

    private Object payManagerAnswer(String path, String userId, Map<String, String> form) {
        if (userId == null) {
            return notSignedIn();
        }
        boolean hasPassword = payPasswords.containsKey(userId);
        boolean fingerprintOn = fingerprintPayOpen.contains(userId);
        switch (path) {
            case "/api/wallet/paymanager/setting": {
                Map<String, Object> page = map("authentication", map("desc", realNames.containsKey(userId) ? "Verified" : "Not verified",
                        "link", baseUrl() + "identify", "redSpot", !realNames.containsKey(userId)),
                        "transaction", map("desc", "", "link", baseUrl() + "wallet/transactions"),
                        "noPassPay", map("ifShow", hasPassword, "tip", noPassPayOpen.contains(userId) ? "On" : "Off", "content", "Pay small amounts without the password"));
                int deductCount = deducts.getOrDefault(userId, new java.util.ArrayList<>()).size();
                page.put("deductEntry", map("title", "Automatic deductions", "desc", deductCount == 0 ? "None" : deductCount + " on",
                        "accessoryVisible", true, "link", baseUrl() + "wallet/deduct"));
                if (!"0".equals(form.getOrDefault("support_type", "0"))) {
                    page.put("touchPay", touchPayOf(userId));
                }
                page.put("bioEntry", map("desc", "Fingerprint and face pay", "accessoryVisible", true));
                if (!hasPassword) {
                    page.put("payhashInfo", map("title", "Set pay password", "mobile", mobiles.get(userId)));
                }
                int cards = bankCards.getOrDefault(userId, new java.util.ArrayList<>()).size();
                page.put("additionalSettings", Arrays.asList(map("title", "Bank cards", "desc", cards + (cards == 1 ? " card" : " cards"),
                        "accessoryVisible", true, "link", "meituanpayment://wallet/bankcardbinding")));
                if (pendingAgreements.containsKey(userId)) {
                    page.put("agreement", map("agreementPrefix", "Please read and agree to the", "agreementName", "Pay service agreement",
                            "agreementUrl", pendingAgreements.get(userId)));
                }
                return success(page);
            }
            case "/api/wallet/paymanager/fingerprint/status": {
                boolean enable = "enable".equals(form.get("operation"));
                String reject = !hasPassword ? "Set a pay password first" : enable && fingerprintOn ? "Fingerprint pay is already on"
                        : !enable && !fingerprintOn ? "Fingerprint pay is not on" : null;
                return success(reject != null ? map("isAllowed", false, "rejectDesc", reject)
                        : map("isAllowed", true, "pageTip", enable ? "Enter the pay password to open fingerprint pay" : "Turn off fingerprint pay"));
            }
            case "/api/wallet/paymanager/fingerprint/close":
                fingerprintPayOpen.remove(userId);
                return success(map("success", fingerprintOn, "message", fingerprintOn ? "Fingerprint pay is off" : "Fingerprint pay was not on"));
            case "/api/wallet/paymanager/fingerprint/item":
                return success(map("touchPay", touchPayOf(userId)));
            case "/api/wallet/paymanager/nopasspay/tip":
                return hasPassword ? success(map("pageTip", "Enter the pay password to set no-password pay")) : failure(1005, "Set a pay password first");
            case "/api/wallet/paymanager/password/premodify":
                return hasPassword ? success(map("pageTitle", "Change pay password", "pageTip", "Enter the current pay password"))
                        : failure(1005, "You have not set a pay password");
            case "/api/wallet/paymanager/nopasspay/list":
                return success(map("title", "No-password pay",
                        "noPassPay", map("title", "Pay account no-password pay", "ifShow", hasPassword),
                        "wxNoPassPay", map("title", "WeChat no-password pay", "ifShow", true)));
            case "/api/wallet/paymanager/agreement/sign":
                if (!form.getOrDefault("agreement_url", "").equals(pendingAgreements.get(userId))) {
                    return failure(1006, "No such agreement to sign");
                }
                pendingAgreements.remove(userId);
                return success(map("message", "Agreement signed"));
            default:
                return failure(404, "Unknown pay request " + path);
        }
    }

    // Voice print recording and settings. Recording starts with two sets of digits to read;
    // the first recording must read the first digits with a voice (PCM at least a second long and
    // 40 dB loud), the second the second digits in the same voice (its level within 6 dB of the
    // first's, else both are refused with 122004). The password page (a test's passwordPayToken)
    // gives a one-use pay token (face pay's password check takes it too); opening with it enrolls the first recording as the voice print
    // (setVoicePrint), closing with one removes it. The biometric settings offer voice print to
    // users who have a pay password.
    private final Map<String, String[]> voiceTexts = new HashMap<>();
    private final Map<String, String> voiceFirstSamples = new HashMap<>();
    private final Set<String> voiceSecondTaken = new HashSet<>();
    private final Map<String, String> voicePayTokens = new HashMap<>();
    private int voicePayTokenCount;

    /** For tests only, as the pay password page does: a one-use pay token when the password is the user's, else null. */
    public synchronized String passwordPayToken(String userId, String password) {
        if (password == null || !password.equals(payPasswords.get(userId))) {
            return null;
        }
        String token = "pwd-" + userId + "-" + (++voicePayTokenCount);
        voicePayTokens.put(token, userId);
        return token;
    }

    /** Whether the user has a voice print enrolled. */
    public synchronized boolean hasVoicePrint(String userId) {
        return voicePrints.containsKey(userId);
    }

    private Object withVoicePrintEntry(String userId, Map<String, Object> page) {
        if (payPasswords.containsKey(userId)) {
            java.util.List<Object> entries = new java.util.ArrayList<>((java.util.List<?>) page.get("dynamicList"));
            entries.add(map("name", "Voice print", "desc", voicePrints.containsKey(userId) ? "On" : "Off",
                    "accessoryVisible", true, "link", "meituanpayment://wallet/voiceprint"));
            page.put("dynamicList", entries);
        }
        return success(page);
    }

    private Object voicePrintAnswer(String path, String userId, Map<String, String> form) {
        if (userId == null) {
            return notSignedIn();
        }
        boolean open = voicePrints.containsKey(userId);
        switch (path) {
            case "/api/voiceprint/record/start": {
                String[] texts = {String.format("%08d", random.nextInt(100000000)), String.format("%08d", random.nextInt(100000000))};
                voiceTexts.put(userId, texts);
                voiceFirstSamples.remove(userId);
                voiceSecondTaken.remove(userId);
                return success(map("pageTitle", "Record your voice print", "recordUrl", baseUrl() + "api/voiceprint/record/upload",
                        "config", map("minDb", 40, "maxDb", 45, "minTime", 2, "maxTime", 8),
                        "agreementData", map("title", "Voice print pay", "content", "Pay by reading digits aloud",
                                "agreementName", "Voice print agreement", "agreementUrl", baseUrl() + "voiceprint/agreement",
                                "buttonText", "Agree and go on"),
                        "detectorPageData", map("tip", "First we check the room is quiet", "buttonText", "Start"),
                        "recordPageData", map("tip", "Read the digits aloud", "readText", texts[0], "readText2", texts[1]),
                        "quitDialogData", map("message", "Quit recording your voice print?", "confirm", "Quit",
                                "cancel", "Keep recording")));
            }
            case "/api/voiceprint/record/upload": {
                String[] texts = voiceTexts.get(userId);
                String step = form.get("step");
                if (texts == null || ("2".equals(step) && !voiceFirstSamples.containsKey(userId))) {
                    return failure(122001, "Start recording first");
                }
                int index = "2".equals(step) ? 1 : 0;
                if (!texts[index].equals(form.get("read_text"))) {
                    return leveledFailure(122002, "Read the digits shown");
                }
                double db = pcmDb(form.get("audio"));
                if (db < 40) {
                    return leveledFailure(122003, "No voice was heard: read the digits again");
                }
                if (index == 0) {
                    voiceFirstSamples.put(userId, form.get("audio"));
                    voiceSecondTaken.remove(userId);
                    return success(map("step", 1));
                }
                if (Math.abs(db - pcmDb(voiceFirstSamples.get(userId))) > 6) {
                    voiceFirstSamples.remove(userId);
                    return failure(122004, "The two recordings don't sound like the same voice");
                }
                voiceSecondTaken.add(userId);
                return success(map("authUrl", baseUrl() + "voiceprint/auth", "openUrl", baseUrl() + "api/voiceprint/open"));
            }
            case "/api/voiceprint/open": {
                if (!userId.equals(voicePayTokens.remove(form.get("pay_token")))) {
                    return success(map("open", false, "openMessage", "The pay password check did not pass"));
                }
                if (!voiceSecondTaken.remove(userId)) {
                    return success(map("open", false, "openMessage", "Record both readings first"));
                }
                setVoicePrint(userId, voiceFirstSamples.remove(userId));
                voiceTexts.remove(userId);
                return success(map("open", true, "openMessage", "Voice print is on"));
            }
            case "/api/voiceprint/detail":
                return success(map("settingsUsages", Arrays.asList(map("type", 2, "title", "Voice print verify",
                        "subTitle", open ? "Pay by reading digits aloud" : "Record your voice print to pay by voice",
                        "status", open ? "1" : "2", "closeTips", "Turn off voice print verify?",
                        "authUrl", baseUrl() + "voiceprint/auth"))));
            case "/api/voiceprint/close":
                if (!userId.equals(voicePayTokens.remove(form.get("pay_token")))) {
                    return failure(1003, "The pay password check did not pass");
                }
                voicePrints.remove(userId);
                return success(map("closed", true));
            case "/api/voiceprint/try": {
                if (!open) {
                    return failure(122005, "You have no voice print yet");
                }
                String text = String.format("%08d", random.nextInt(100000000));
                return success(map("verify_data", map("verify_type", "voiceprint", "voiceprintpay", map(
                        "page_title", "Try your voice print", "page_tip", "Read the digits aloud", "read_text", text,
                        "config", map("verify_min_decibels", 40, "verify_min_time", 2, "verify_max_time", 8)))));
            }
            default:
                return failure(404, "Unknown pay request " + path);
        }
    }

    /** The level of a Base64 16-bit little-endian PCM recording in dB (20 log10 of its RMS; 0 for silence or under a second). */
    private static double pcmDb(String audio) {
        byte[] pcm;
        try {
            pcm = java.util.Base64.getDecoder().decode(audio == null ? "" : audio);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        if (pcm.length < 32000) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / (pcm.length / 2));
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }

    private static int parseIntOr(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> leveledFailure(int code, String message) {
        return map("status", "fail", "error", map("code", code, "message", message, "level", 5));
    }

    // The pages the pay server links to, as plain HTML pages. The bind page (bankcard/bind, of
    // the user its token was given to) binds the card its form sends (a card number of 16 to 19
    // digits whose Luhn check passes, else it is refused on the page) and then goes to the link the
    // pay web screen closes on (meituanpayment://web/result?pay_result=1); the pay code's result
    // (paycode/result) and the withdrawal's (wallet/withdraw/result) show what the server holds.
    private final Map<String, String> bindPages = new HashMap<>();
    private int bindPageCount;
    private final Map<String, Map<String, Object>> withdrawResults = new HashMap<>();

    /** A plain page (HTML), or a redirect to the location. */
    private static final class Page {
        final String html;
        final String location;

        Page(String html, String location) {
            this.html = html;
            this.location = location;
        }
    }

    private Page page(String path, Map<String, String> form) {
        switch (path) {
            case "/bankcard/bind": {
                String token = form.getOrDefault("token", "");
                String userId = bindPages.get(token);
                if (userId == null) {
                    return html("Bind a card", "<p>This bind page has expired. Open it again from the wallet.</p>");
                }
                String cardNo = form.get("card_no");
                String error = "";
                if (cardNo != null) {
                    String digits = cardNo.replace(" ", "");
                    String bank = form.getOrDefault("bank", "").trim();
                    if (!digits.matches("\\d{16,19}") || !luhn(digits)) {
                        error = "<p class=\"error\">The card number is not valid</p>";
                    } else if (bank.isEmpty()) {
                        error = "<p class=\"error\">Enter the card's bank</p>";
                    } else {
                        boolean credit = "1".equals(form.get("credit"));
                        addBankCard(userId, bank, credit ? "Credit" : "Debit", digits.substring(digits.length() - 4), credit);
                        bindPages.remove(token);
                        return new Page(null, "meituanpayment://web/result?pay_result=1");
                    }
                }
                return html("Bind a card", error + "<form method=\"post\" action=\"/bankcard/bind\">"
                        + "<input type=\"hidden\" name=\"token\" value=\"" + escape(token) + "\">"
                        + "<input type=\"hidden\" name=\"scene\" value=\"" + escape(form.getOrDefault("scene", "")) + "\">"
                        + "<label>Bank <input name=\"bank\" value=\"" + escape(form.getOrDefault("bank", "")) + "\"></label>"
                        + "<label>Card number <input name=\"card_no\" inputmode=\"numeric\"></label>"
                        + "<label><input type=\"checkbox\" name=\"credit\" value=\"1\"> Credit card</label>"
                        + "<button type=\"submit\">Bind</button></form>");
            }
            case "/paycode/result": {
                String code = form.getOrDefault("trade_no", "");
                if (!payCodes.contains(code)) {
                    return html("Pay code", "<p>No such payment</p>");
                }
                return html("Pay code", paidTrades.contains(code) ? "<p>Paid</p>" : "<p>Waiting for the payment</p>");
            }
            default: {
                Map<String, Object> withdrawal = withdrawResults.get(form.getOrDefault("withdraw_no", ""));
                if (withdrawal == null) {
                    return html("Withdrawal", "<p>No such withdrawal</p>");
                }
                return html("Withdrawal", "<p>" + escape(String.valueOf(withdrawal.get("businessStatusText"))) + "</p><p>"
                        + escape(String.valueOf(withdrawal.get("creditInOut"))) + "</p><p>Withdrawals arrive within two working days</p>");
            }
        }
    }

    private static Page html(String title, String body) {
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>", null);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The Luhn check of a card number. */
    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
