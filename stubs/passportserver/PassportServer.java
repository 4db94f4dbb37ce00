// Stand-in for the sign-in (passport) server, a service the app can't reach here: a small HTTP server on
// localhost that answers the passport SDK's calls from memory. It holds the users a test registers (phone
// number and password), the SMS code it last sent to each phone number (with the country code it was asked
// for) and the tokens it gave out; another server asks it whose a token is (v1/user/info). A
// sign-in passes only with the user's password or the code it sent (a code works once; signing in with a
// code to a new number makes a user), a sign-out only with a token it gave. A third-party sign-in passes
// only with a grant (type, openid, access token) a test gave as that app would (the first one makes a user
// bound to the openid). The risk flags of an app are 0 only for an app key and package a test registered.
// Errors are answered as {"error": {"code", "message", "type"}}: 101005 wrong password, 101012 wrong SMS
// code, 101013 unknown phone number, 101010 bad phone number, 101016 password too short (a reset, which
// needs the SMS code sent to the number), 101144 third-party grant not valid, 401 unknown token. A phone
// number check asks first for an SMS verification by the verification server (121048 with the request code
// it opened there) and passes only with the response code that server gave for it (121000 otherwise). The
// apps signed in on a device (its union id) are those a test recorded; each listing gives each a new share
// ticket, and a share sign-in passes once per ticket, from that device (101190 otherwise). A carrier
// one-tap sign-in passes only with a token a test gave as the carrier's SDK would (101144 otherwise); a
// number with no account gets a sign-up ticket (101190 with requestCode and ticket), and the sign-in with
// that ticket (or the sign-up call with it) makes the account, once. The account pages' calls act for the user
// of a token it gave (401 otherwise): a new user name (101301 not 4-20 letters/digits, 101302 taken), a
// password change only with the current one (101005; a first password with none), a bind only with a grant it
// holds (101144; 101147 when bound to another account, unless confirmed), an unbind of a bound type (101145),
// a new phone number only after the SMS code sent to the current one and with the code sent to the new one.
package passportserver;

import com.google.gson.Gson;
import com.meituan.android.yoda.network.NetworkManager;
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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PassportServer {
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    // phone number -> password, and phone number -> user id
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Long> userIds = new HashMap<>();
    // phone number -> the SMS code last sent to it, and -> the country code it was sent with
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsCountryCodes = new HashMap<>();
    // token -> phone number of its user
    private final Map<String, String> tokens = new HashMap<>();
    // "type:openid" -> the access token the third-party app granted, and -> the user id bound to it
    private final Map<String, String> oauthGrants = new HashMap<>();
    private final Map<String, Long> oauthUsers = new HashMap<>();
    // app key -> package name of the apps the server knows
    private final Map<String, String> apps = new HashMap<>();
    // device union id -> the apps signed in on it (app name -> phone number of the user)
    private final Map<String, Map<String, String>> deviceSignIns = new HashMap<>();
    // share ticket -> "unionid|phone number"; a ticket works once
    private final Map<String, String> shareTickets = new HashMap<>();
    // "carrier:access token" -> the phone number the carrier's one-tap SDK gave it for
    private final Map<String, String> carrierGrants = new HashMap<>();
    // sign-up request code -> "ticket|phone number" of a carrier number with no account yet
    private final Map<String, String> signUps = new HashMap<>();
    // Account pages: phone number -> user name a user chose; "type:openid" -> phone number of the
    // account it is bound to; request code -> "verify|phone" (old phone's SMS code sent) or
    // "change|phone" (old phone verified, a new number may be bound)
    private final Map<String, String> userNames = new HashMap<>();
    private final Map<String, String> oauthBindings = new HashMap<>();
    private final Map<String, String> rebindRequests = new HashMap<>();
    private long nextUserId = 1000;
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public synchronized PassportServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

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

    /** The base URL the passport's "passport.host" setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers a user with a phone number and password; gives the user id. */
    public synchronized long addUser(String mobile, String password) {
        passwords.put(mobile, password);
        return userIdOf(mobile);
    }

    /** Gives a third-party app's grant, as that app does after its user agreed. */
    public synchronized void addOAuthGrant(String type, String openid, String accessToken) {
        oauthGrants.put(type + ":" + openid, accessToken);
    }

    /** Registers an app (its key and package name) as a known one. */
    public synchronized void addApp(String appKey, String packageName) {
        apps.put(appKey, packageName);
    }

    /** Records that the app on the device (its union id) is signed in as the phone number's user. */
    public synchronized void addDeviceSignIn(String unionId, String appName, String mobile) {
        deviceSignIns.computeIfAbsent(unionId, k -> new LinkedHashMap<>()).put(appName, mobile);
    }

    /** Gives a carrier one-tap grant (chinamobile, chinatelecom): the token the carrier's SDK gave for the phone's number. */
    public synchronized void addCarrierGrant(String carrier, String accessToken, String mobile) {
        carrierGrants.put(carrier + ":" + accessToken, mobile);
    }

    /** The SMS code last sent to the phone number (what its owner reads), or null. */
    public synchronized String smsCodeSentTo(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The SMS code last sent to the phone number in that country (e.g. "1", "86"), or null. */
    public synchronized String smsCodeSentTo(String countryCode, String mobile) {
        return countryCode.equals(smsCountryCodes.get(mobile)) ? smsCodes.get(mobile) : null;
    }

    /** Whether the token was given at a sign-in and not yet signed out. */
    public synchronized boolean isSignedIn(String token) {
        return tokens.containsKey(token);
    }

    /** The user name of the phone number's account. */
    public synchronized String userNameOf(String mobile) {
        return nameOf(mobile);
    }

    /** Whether the phone number's account has this password. */
    public synchronized boolean hasPassword(String mobile, String password) {
        return password != null && password.equals(passwords.get(mobile));
    }

    /** The phone number the third-party account (type, openid) is bound to, or null. */
    public synchronized String boundMobileOf(String type, String openid) {
        return oauthBindings.get(type + ":" + openid);
    }

    private String nameOf(String mobile) {
        String name = userNames.get(mobile);
        return name != null ? name : "user" + mobile.substring(Math.max(0, mobile.length() - 4));
    }

    private long userIdOf(String mobile) {
        Long id = userIds.get(mobile);
        if (id == null) {
            id = nextUserId++;
            userIds.put(mobile, id);
        }
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(readBody(exchange.getRequestBody())));
        Object reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), form);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String path, Map<String, String> form) {
        String mobile = form.get("mobile");
        switch (path) {
            case "/v3/account/mobilelogincode": {
                if (mobile == null || !mobile.matches("\\d{5,15}")) {
                    return error(101010, "Please enter a valid phone number");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                smsCountryCodes.put(mobile, form.getOrDefault("countrycode", "86"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("mobile", mobile);
                data.put("codeLength", code.length());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", 1);
                result.put("data", data);
                return result;
            }
            case "/v3/account/mobilelogin": {
                if (mobile == null) {
                    return error(101010, "Please enter a valid phone number");
                }
                String password = form.get("password");
                String smsCode = form.get("smscode");
                if (password != null) {
                    if (!passwords.containsKey(mobile)) {
                        return error(101013, "This phone number has no account");
                    }
                    if (!password.equals(passwords.get(mobile))) {
                        return error(101005, "Wrong password");
                    }
                } else if (smsCode == null || !smsCode.equals(smsCodes.get(mobile))) {
                    return error(101012, "Wrong verification code");
                } else {
                    smsCodes.remove(mobile);
                }
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, mobile);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", userIdOf(mobile));
                user.put("token", token);
                user.put("mobile", mobile);
                user.put("username", nameOf(mobile));
                user.put("hasPassword", passwords.containsKey(mobile) ? 1 : 0);
                return user;
            }
            case "/v1/oauth/connect": {
                String key = form.get("type") + ":" + form.get("openid");
                String granted = oauthGrants.get(key);
                if (granted == null || !granted.equals(form.get("token"))) {
                    return error(101144, "The sign-in with this app was not accepted");
                }
                Long id = oauthUsers.get(key);
                if (id == null) {
                    id = nextUserId++;
                    oauthUsers.put(key, id);
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", id);
                user.put("username", form.get("type") + "user" + id);
                if (!"true".equals(form.get("justverify"))) {
                    String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                    tokens.put(token, "oauth:" + key);
                    user.put("token", token);
                }
                return user;
            }
            case "/v1/risk/params": {
                String appKey = form.get("appkey");
                String packageName = form.get("packagename");
                Map<String, Object> risk = new LinkedHashMap<>();
                risk.put("riskApp", packageName != null && packageName.equals(apps.get(appKey)) ? 0 : 1);
                risk.put("riskPartner", apps.containsKey(appKey) ? 0 : 1);
                risk.put("riskPlatform", 4);
                return risk;
            }
            case "/v3/user/resetpassword": {
                String smsCode = form.get("smscode");
                String password = form.get("password");
                if (mobile == null || !passwords.containsKey(mobile)) {
                    return error(101013, "This phone number has no account");
                }
                if (smsCode == null || !smsCode.equals(smsCodes.get(mobile))) {
                    return error(101012, "Wrong verification code");
                }
                if (password == null || password.length() < 6) {
                    return error(101016, "The password needs at least 6 characters");
                }
                smsCodes.remove(mobile);
                passwords.put(mobile, password);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", 1);
                result.put("success", 0);
                return result;
            }
            case "/v1/account/checkmobile": {
                if (mobile == null || !passwords.containsKey(mobile)) {
                    return error(101013, "This phone number has no account");
                }
                String requestCode = form.get("request_code");
                String responseCode = form.get("response_code");
                if (requestCode == null || requestCode.isEmpty() || responseCode == null || responseCode.isEmpty()) {
                    String issued = "pp" + Long.toHexString(random.nextLong());
                    NetworkManager.getInstance().openSession(issued, "4");
                    Map<String, Object> reply = error(121048, "Please verify your phone number");
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("requestCode", issued);
                    ((Map<String, Object>) reply.get("error")).put("data", data);
                    return reply;
                }
                if (!NetworkManager.getInstance().isVerified(requestCode, responseCode)) {
                    return error(121000, "The verification did not pass");
                }
                Map<String, Object> ticket = new LinkedHashMap<>();
                ticket.put("requestCode", requestCode);
                ticket.put("success", "true");
                ticket.put("ticket", Long.toHexString(random.nextLong()));
                return ticket;
            }
            case "/v1/sharelogin/applist": {
                Map<String, String> signedIn = deviceSignIns.get(form.get("unionid"));
                java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
                if (signedIn != null) {
                    for (Map.Entry<String, String> entry : signedIn.entrySet()) {
                        String ticket = "st" + Long.toHexString(random.nextLong());
                        shareTickets.put(ticket, form.get("unionid") + "|" + entry.getValue());
                        Map<String, Object> app = new LinkedHashMap<>();
                        app.put("appName", entry.getKey());
                        app.put("mobile", entry.getValue().substring(0, 3) + "****" + entry.getValue().substring(entry.getValue().length() - 4));
                        app.put("nickName", "user" + entry.getValue().substring(entry.getValue().length() - 4));
                        app.put("ticket", ticket);
                        app.put("index", list.size());
                        list.add(app);
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("data", list);
                return result;
            }
            case "/v1/sharelogin/login": {
                String shared = shareTickets.remove(form.get("ticket") == null ? "" : form.get("ticket"));
                if (shared == null || (form.get("unionid") != null && !shared.startsWith(form.get("unionid") + "|"))) {
                    return error(101190, "This shared sign-in is no longer valid");
                }
                String sharedMobile = shared.substring(shared.indexOf('|') + 1);
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, sharedMobile);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", userIdOf(sharedMobile));
                user.put("token", token);
                user.put("mobile", sharedMobile);
                user.put("username", "user" + sharedMobile.substring(sharedMobile.length() - 4));
                return user;
            }
            case "/v1/login/onekey/chinamobile":
            case "/v1/login/onekey/chinatelecom": {
                String carrier = path.substring(path.lastIndexOf('/') + 1);
                String accessToken = form.get("access_token");
                String carrierMobile;
                if (accessToken != null && !accessToken.isEmpty()) {
                    carrierMobile = carrierGrants.get(carrier + ":" + accessToken);
                    if (carrierMobile == null) {
                        return error(101144, "The carrier did not confirm this number");
                    }
                    if (!userIds.containsKey(carrierMobile)) {
                        String requestCode = "su" + Long.toHexString(random.nextLong());
                        String ticket = "tk" + Long.toHexString(random.nextLong());
                        signUps.put(requestCode, ticket + "|" + carrierMobile);
                        Map<String, Object> reply = error(101190, "This number has no account yet");
                        Map<String, Object> data = new LinkedHashMap<>();
                        data.put("requestCode", requestCode);
                        data.put("ticket", ticket);
                        ((Map<String, Object>) reply.get("error")).put("data", data);
                        return reply;
                    }
                } else {
                    String signUp = signUps.remove(form.get("request_code") == null ? "" : form.get("request_code"));
                    if (signUp == null || !signUp.startsWith(form.get("response_code") + "|")) {
                        return error(101190, "The sign-up ticket is not valid");
                    }
                    carrierMobile = signUp.substring(signUp.indexOf('|') + 1);
                }
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, carrierMobile);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", userIdOf(carrierMobile));
                user.put("token", token);
                user.put("mobile", carrierMobile);
                user.put("username", "user" + carrierMobile.substring(carrierMobile.length() - 4));
                return user;
            }
            case "/v1/signup/onekey/chinamobile": {
                String signUpMobile = null;
                for (Map.Entry<String, String> entry : signUps.entrySet()) {
                    if (entry.getValue().startsWith(form.get("ticket") + "|")) {
                        signUpMobile = entry.getValue().substring(entry.getValue().indexOf('|') + 1);
                        signUps.remove(entry.getKey());
                        break;
                    }
                }
                if (signUpMobile == null) {
                    return error(101190, "The sign-up ticket is not valid");
                }
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, signUpMobile);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("id", userIdOf(signUpMobile));
                user.put("token", token);
                user.put("mobile", signUpMobile);
                user.put("username", "user" + signUpMobile.substring(signUpMobile.length() - 4));
                return user;
            }
            case "/v1/user/logout": {
                String token = form.get("token");
                if (token == null || tokens.remove(token) == null) {
                    return error(401, "Not signed in");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", 1);
                result.put("success", 0);
                result.put("token", token);
                return result;
            }
            default:
                if (path.startsWith("/v1/user/")) {
                    return answerAccount(path, form);
                }
                return answerSign(path, form, null);
        }
    }

    // The account pages' calls, for the signed-in user of the token.
    private Object answerAccount(String path, Map<String, String> form) {
        String owner = form.get("token") == null ? null : tokens.get(form.get("token"));
        if (owner == null) {
            return error(401, "Not signed in");
        }
        switch (path) {
            case "/v1/user/info":
                return userOf(owner, form.get("token"));
            case "/v1/user/username/modify": {
                String name = form.get("username") == null ? "" : form.get("username").trim();
                int weighted = 0;
                boolean allowed = true;
                for (char c : name.toCharArray()) {
                    boolean wide = Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
                    weighted += wide ? 2 : 1;
                    allowed &= wide || Character.isLetterOrDigit(c) || c == '_' || c == '-';
                }
                if (!allowed || weighted < 4 || weighted > 20) {
                    return error(101301, "A user name has 4 to 20 characters: letters, digits, _ or -");
                }
                for (String other : userIds.keySet()) {
                    if (!other.equals(owner) && nameOf(other).equalsIgnoreCase(name)) {
                        return error(101302, "This user name is taken");
                    }
                }
                userNames.put(owner, name);
                return userOf(owner, form.get("token"));
            }
            case "/v1/user/password/modify": {
                String current = passwords.get(owner);
                String old = form.get("oldpassword") == null ? "" : form.get("oldpassword");
                if (current == null ? !old.isEmpty() : !current.equals(old)) {
                    return error(101005, "Wrong password");
                }
                String next = form.get("newpassword");
                if (next == null || next.length() < 6) {
                    return error(101016, "The password needs at least 6 characters");
                }
                passwords.put(owner, next);
                return userOf(owner, form.get("token"));
            }
            case "/v1/user/oauth/bind": {
                String type = form.get("type");
                String key = null;
                for (Map.Entry<String, String> grant : oauthGrants.entrySet()) {
                    if (grant.getKey().startsWith(type + ":") && grant.getValue().equals(form.get("accesstoken"))
                            && (form.get("openid") == null || grant.getKey().equals(type + ":" + form.get("openid")))) {
                        key = grant.getKey();
                    }
                }
                if (key == null) {
                    return error(101144, "The sign-in with this app was not accepted");
                }
                String boundTo = oauthBindings.get(key);
                if (boundTo != null && !boundTo.equals(owner) && !"1".equals(form.get("confirm"))) {
                    return error(101147, "This account is bound to another user");
                }
                oauthBindings.values().removeIf(owner::equals);
                oauthBindings.put(key, owner);
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("isBinded", 1);
                status.put("nickName", type + "_" + key.substring(key.indexOf(':') + 1));
                return status;
            }
            case "/v1/user/oauth/unbind": {
                String prefix = form.get("type") + ":";
                if (!oauthBindings.entrySet().removeIf(e -> e.getKey().startsWith(prefix) && e.getValue().equals(owner))) {
                    return error(101145, "No account of this type is bound");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("status", 1);
                result.put("success", 0);
                return result;
            }
            case "/v1/user/mobile/verifycode": {
                if (!userIds.containsKey(owner)) {
                    return error(101013, "This account has no phone number");
                }
                String requestCode = "rb" + Long.toHexString(random.nextLong());
                rebindRequests.put(requestCode, "verify|" + owner);
                smsCodes.put(owner, String.format("%06d", random.nextInt(1000000)));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("requestCode", requestCode);
                result.put("ticket", Long.toHexString(random.nextLong()));
                return result;
            }
            case "/v1/user/mobile/verify": {
                String requestCode = form.get("request_code");
                if (!("verify|" + owner).equals(rebindRequests.get(requestCode))) {
                    return error(101190, "This change of phone number is not valid");
                }
                if (form.get("smscode") == null || !form.get("smscode").equals(smsCodes.get(owner))) {
                    return error(101012, "Wrong verification code");
                }
                smsCodes.remove(owner);
                rebindRequests.remove(requestCode);
                String next = "rb" + Long.toHexString(random.nextLong());
                rebindRequests.put(next, "change|" + owner);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("requestCode", next);
                return result;
            }
            case "/v1/user/mobile/code":
            case "/v1/user/mobile/rebind": {
                String requestCode = form.get("request_code");
                String mobile = form.get("mobile");
                if (!("change|" + owner).equals(rebindRequests.get(requestCode))) {
                    return error(101190, "This change of phone number is not valid");
                }
                if (mobile == null || !mobile.matches("\\d{5,15}")) {
                    return error(101010, "Please enter a valid phone number");
                }
                if (userIds.containsKey(mobile)) {
                    return error(101160, "This phone number belongs to another account");
                }
                if (path.endsWith("/code")) {
                    smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("status", 1);
                    result.put("success", 0);
                    return result;
                }
                if (form.get("smscode") == null || !form.get("smscode").equals(smsCodes.get(mobile))) {
                    return error(101012, "Wrong verification code");
                }
                smsCodes.remove(mobile);
                rebindRequests.remove(requestCode);
                userIds.put(mobile, userIds.remove(owner));
                if (passwords.containsKey(owner)) {
                    passwords.put(mobile, passwords.remove(owner));
                }
                if (userNames.containsKey(owner)) {
                    userNames.put(mobile, userNames.remove(owner));
                }
                oauthBindings.replaceAll((k, v) -> v.equals(owner) ? mobile : v);
                tokens.replaceAll((k, v) -> v.equals(owner) ? mobile : v);
                return userOf(mobile, form.get("token"));
            }
            default:
                return answerSign(path, form, owner);
        }
    }

    // ---- The address page's save; the carrier one-tap and SSO calls below ----
    // phone number of the user -> its addresses (id -> fields); ids are given from 1 on
    private final Map<String, Map<Long, Map<String, Object>>> addresses = new HashMap<>();
    private long nextAddressId = 1;

    /** The addresses the phone number's user has saved, in the order they were added. */
    public synchronized java.util.List<Map<String, Object>> addressesOf(String mobile) {
        return new java.util.ArrayList<>(addresses.getOrDefault(mobile, new LinkedHashMap<>()).values());
    }

    // numbers a one-tap sign-in found no account for: each may be signed up once
    private final java.util.Set<String> umcSignUps = new java.util.HashSet<>();

    private Object answerSign(String path, Map<String, String> form, String owner) {
        switch (path) {
            // SSO: the account another app of the device is signed in with, by that app's token
            case "/v1/sharelogin/ssoinfo": {
                String shared = form.get("sharetoken") == null ? null : tokens.get(form.get("sharetoken"));
                if (shared == null) {
                    return error(401, "This account is no longer signed in");
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", userIdOf(shared));
                info.put("username", nameOf(shared));
                info.put("nickname", nameOf(shared));
                info.put("mobile", shared);
                info.put("available", true);
                return info;
            }
            case "/v1/sharelogin/ssologin": {
                String shared = form.get("token") == null ? null : tokens.get(form.get("token"));
                if (shared == null || !nameOf(shared).equals(form.get("username"))) {
                    return error(401, "This account is no longer signed in");
                }
                return userOf(shared, issueToken(shared));
            }
            case "/v1/login/onekey/umc": {
                // the carrier's backend says which number its one-use token stands for
                String number = carrier.OneTapCarrier.numberOf(form.get("token"));
                if (number == null) {
                    return error(101144, "The carrier did not confirm this number");
                }
                if (!userIds.containsKey(number)) {
                    umcSignUps.add(number);
                    Map<String, Object> reply = error(101050, "This number has no account yet");
                    Map<String, Object> mobileInfo = new LinkedHashMap<>();
                    mobileInfo.put("phone", number);
                    mobileInfo.put("countryCode", "86");
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("ticket", "tk" + Long.toHexString(random.nextLong()));
                    data.put("mobile", mobileInfo);
                    ((Map<String, Object>) reply.get("error")).put("data", data);
                    return reply;
                }
                return userOf(number, issueToken(number));
            }
            case "/v1/signup/onekey/umc": {
                String number = form.getOrDefault("mobile", "");
                if (!umcSignUps.remove(number)) {
                    return error(101190, "This number was not confirmed for sign-up");
                }
                userIdOf(number);
                return userOf(number, issueToken(number));
            }
            case "/v1/user/address/save": {
                Map<Long, Map<String, Object>> own = addresses.computeIfAbsent(owner, k -> new LinkedHashMap<>());
                long id = form.get("id") == null ? -1 : Long.parseLong(form.get("id"));
                Map<String, Object> address = own.get(id);
                if (id != -1 && address == null) {
                    return error(101401, "No such address");
                }
                String name = form.getOrDefault("name", "");
                if (name.isEmpty() || form.getOrDefault("address", "").isEmpty() || form.get("district") == null
                        || !form.getOrDefault("zipCode", "").matches("\\d{6}")) {
                    return error(101402, "The address is not complete");
                }
                if (address == null) {
                    id = nextAddressId++;
                    address = new LinkedHashMap<>();
                    address.put("id", id);
                    own.put(id, address);
                }
                for (String key : new String[]{"name", "phoneNumber", "address", "zipCode"}) {
                    address.put(key, form.get(key));
                }
                for (String key : new String[]{"province", "city", "district"}) {
                    address.put(key, Long.parseLong(form.get(key)));
                }
                // the first address is the default one, the default stays so; a new default takes the mark from the others
                boolean isDefault = own.size() == 1 || Boolean.TRUE.equals(address.get("isDefault")) || "true".equals(form.get("isDefault"));
                if (isDefault) {
                    own.values().forEach(a -> a.put("isDefault", false));
                }
                address.put("isDefault", isDefault);
                return address;
            }
            default:
                return error(404, "No such call: " + path);
        }
    }
    private String issueToken(String mobile) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        return token;
    }
    // ---- end of the address page's save and the carrier one-tap and SSO calls ----

    private Map<String, Object> userOf(String mobile, String token) {
        String password = passwords.get(mobile);
        int level = 0;
        if (password != null) {
            level += password.matches(".*\\d.*") ? 1 : 0;
            level += password.matches(".*[A-Za-z].*") ? 1 : 0;
            level += password.matches(".*[^A-Za-z\\d].*") ? 1 : 0;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", userIdOf(mobile));
        user.put("token", token);
        user.put("mobile", mobile);
        user.put("username", nameOf(mobile));
        user.put("hasPassword", password != null ? 1 : 0);
        user.put("passwordLevel", level);
        user.put("safetyLevel", level + (userIds.containsKey(mobile) ? 1 : 0));
        return user;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("type", "passport");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", error);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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
}
