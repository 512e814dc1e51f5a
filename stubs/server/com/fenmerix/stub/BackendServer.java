// Stand-in for the buyer app's backend, which cannot be had: a plain HTTP server on this machine's
// loopback that answers the app's ApiService endpoints and the supplier upload/download address,
// working on the data in stubs/server/data.json (dates there are days relative to the start day).
//
//   java -cp <gson-2.8.9.jar> stubs/server/com/fenmerix/stub/BackendServer.java PORT [DATA_FILE]
//
// The app reaches it through the system property buyer.baseUrl = http://127.0.0.1:PORT/app/.
package com.fenmerix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class BackendServer {
    static final String OK = "100000", BAD_INPUT = "100001", NOT_FOUND = "100002", LOGIN_FAILED = "100101",
            NOT_LOGGED_IN = "100201";

    /** The data, changed in place by the requests that write. */
    public final JsonObject data;
    /** Files served for download: the ones beside the data file (files/) and the uploaded pictures. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Each upload: its fields and the names of its pictures. */
    public final List<JsonObject> uploads = new ArrayList<>();
    final LocalDate startDay = LocalDate.now();
    private final HttpServer http;
    private String lastUpload;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("backend stand-in: " + server.baseUrl());
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    private BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        Path dir = dataFile.resolveSibling("files");
        if (Files.isDirectory(dir)) {
            try (var list = Files.list(dir)) {
                for (Path f : list.collect(Collectors.toList())) files.put(f.getFileName().toString(), Files.readAllBytes(f));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/app/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        // a form's fields, like a query's, are the request's parameters
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.equals("server/buyer.do")) {
            out = api(q.getOrDefault("method", ""), q).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("supplier/server/supplier.do") && exchange.getRequestMethod().equals("POST")) {
            out = upload(contentType, body).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("supplier/server/supplier.do") && lastUpload != null) {
            out = files.get(lastUpload);
            type = "application/octet-stream";
        } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            out = files.get(path.substring(6));
            type = "application/octet-stream";
        } else {
            out = fail(NOT_FOUND, "没有这个地址").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- the envelope that the app's CustomResponseConverter reads

    static String ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", OK);
        o.addProperty("statusStr", "成功");
        if (data == null) o.addProperty("data", ""); else o.add("data", data);
        return o.toString();
    }

    static String fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusStr", message);
        o.addProperty("data", "");
        return o.toString();
    }

    /** An expected refusal: becomes a failure answer. */
    static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    String api(String method, Map<String, String> q) {
        try {
            return ok(call(method, q));
        } catch (Refused r) {
            return fail(r.code, r.getMessage());
        }
    }

    JsonElement call(String method, Map<String, String> q) {
        switch (method) {
            case "buyer_login": return login(q);
            case "auto_login2": return autoLogin(q);
            case "buyer_logout": byToken(q).addProperty("tokenId", UUID.randomUUID().toString()); return null;
            case "update_passwd": return updatePassword(q);
            case "buyer_info": return buyerInfo(need(q, "buyerId"));
            case "business_city": return sites(buyer(need(q, "buyerId")));
            case "goods_first_type": return select("firstTypes", t -> has(t, "websiteNode", need(q, "websiteNode")), "typeCode", "typeName");
            case "goods_second_type": return select("secondTypes", t -> has(t, "parent", need(q, "typeCode")), "typeCode", "typeName");
            case "goods_info_show2": return page(filter("goods", g -> has(g, "websiteNode", need(q, "websiteNode"))
                    && has(g, "typeCode", need(q, "typeCode"))), q, "pageNo", "pageSize");
            case "goods_get_by_id": return withAddress(find("goods", "id", need(q, "goodsId")), "goodsPics");
            case "buyer_bill_list": return billList(q);
            case "buyer_bill_details": return billDetails(find("bills", "id", need(q, "buyerBillId")));
            case "update_buyer_bill": return updateBill(q);
            case "buyer_achievements": return achievements(q);
            case "quoted_list": return quoteList(q);
            case "quoted_details": return quoteDetails(find("quotes", "id", need(q, "goodsId")));
            case "quoted_update": return updateQuote(q);
            case "notify_msg_show": return messages(q);
            case "msg_details": return message(find("messages", "id", need(q, "msgId")));
            case "gss_safety_desc": return desc(data.getAsJsonObject("documents"), need(q, "descType"));
            case "gss_desc": return desc(data.getAsJsonObject("serviceTerms"), need(q, "code"));
            case "qr_code_show": return withAddress(data.getAsJsonArray("qrCodes"), "paramValue");
            case "version_check_android": return withAddress(data.getAsJsonObject("version"), "appUrl");
            case "buyer_list": return staffList(need(q, "buyerId"));
            case "buyer_right_list": return rights(need(q, "buyerId"));
            case "goods_type_list": return rightTypes(need(q, "kind"));
            case "set_buyer_right": return setRight(q);
            default: throw new Refused(NOT_FOUND, "未知的接口 " + method);
        }
    }

    // ---- login

    JsonObject login(Map<String, String> q) {
        JsonObject buyer = find("buyers", "mobile", need(q, "mobile"), LOGIN_FAILED, "手机号或密码错误");
        if (!str(buyer, "passwd").equals(need(q, "passwd"))) throw new Refused(LOGIN_FAILED, "手机号或密码错误");
        buyer.addProperty("tokenId", UUID.randomUUID().toString());
        return loginBean(buyer);
    }

    JsonObject autoLogin(Map<String, String> q) {
        JsonObject buyer = byToken(q);
        String sign = md5(need(q, "source") + "key" + str(buyer, "secretKey")).toUpperCase();
        if (!sign.equals(need(q, "sign"))) throw new Refused(NOT_LOGGED_IN, "签名错误，请重新登录");
        return loginBean(buyer);
    }

    JsonObject updatePassword(Map<String, String> q) {
        JsonObject buyer = byToken(q);
        if (!str(buyer, "passwd").equals(need(q, "oldPassword"))) throw new Refused(LOGIN_FAILED, "原始密码错误");
        if (!need(q, "newPassword").equals(need(q, "confirmPassword"))) throw new Refused(BAD_INPUT, "两次密码不一致");
        buyer.addProperty("passwd", q.get("newPassword"));
        buyer.addProperty("tokenId", UUID.randomUUID().toString());
        return loginBean(buyer);
    }

    JsonObject byToken(Map<String, String> q) {
        return find("buyers", "tokenId", need(q, "tokenId"), NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    JsonObject loginBean(JsonObject buyer) {
        JsonObject bean = pick(buyer, "tokenId", "id", "websiteNode", "secretKey", "staffGrade", "mobile");
        bean.addProperty("websiteName", str(find("sites", "websiteNode", str(buyer, "websiteNode")), "websiteName"));
        return bean;
    }

    JsonObject buyerInfo(String buyerId) {
        JsonObject buyer = buyer(buyerId);
        JsonObject bean = pick(buyer, "buyerName", "mobile", "groupName");
        JsonObject parent = findOrNull("buyers", "id", str(buyer, "parentId"));
        bean.addProperty("parentBuyerName", parent == null ? "" : str(parent, "buyerName"));
        bean.addProperty("parentBuyerMobile", parent == null ? "" : str(parent, "mobile"));
        return bean;
    }

    JsonArray sites(JsonObject buyer) {
        JsonArray sites = new JsonArray();
        for (JsonElement node : buyer.getAsJsonArray("sites")) sites.add(copy(find("sites", "websiteNode", node.getAsString())));
        return sites;
    }

    // ---- purchase bills

    JsonObject billList(Map<String, String> q) {
        int day = day(q.get("date"));
        String content = q.getOrDefault("content", "");
        return page(filter("bills", b -> has(b, "buyerId", need(q, "buyerId")) && b.get("day").getAsInt() == day
                && str(b, "goodsName").contains(content)), q, "pageNo", "pageSize", "id", "goodsName", "status",
                "realBuyPrice", "realBuyNum", "preBuyNum", "priceUnit");
    }

    JsonObject billDetails(JsonObject bill) {
        JsonObject bean = copy(bill);
        bean.addProperty("buyerName", str(buyer(str(bill, "buyerId")), "buyerName"));
        bean.addProperty("buyDate", date(bill.get("day").getAsInt()));
        return bean;
    }

    JsonObject updateBill(Map<String, String> q) {
        JsonObject bill = find("bills", "id", need(q, "buyerBillId"));
        if (bill.get("status").getAsInt() == 3) throw new Refused(BAD_INPUT, "采购单已完成");
        boolean byWeight = !str(bill, "priceUnit").equals("件");
        for (String field : byWeight ? List.of("realBuyPrice", "realBuyNum", "realBuyMoney", "realBuyWeight")
                : List.of("realBuyPrice", "realBuyNum", "realBuyMoney")) {
            number(need(q, field), field);
            bill.addProperty(field, q.get(field));
        }
        if (!byWeight) bill.addProperty("realBuyWeight", "");
        bill.addProperty("note", q.getOrDefault("note", ""));
        bill.addProperty("status", 3);
        return billDetails(bill);
    }

    /** Completed bills of the buyer and the buyer's staff in the current and the previous day / week / month. */
    JsonObject achievements(Map<String, String> q) {
        JsonObject buyer = buyer(need(q, "buyerId"));
        LocalDate today = startDay, from;
        LocalDate lastFrom, lastTo;
        switch (need(q, "showType")) {
            case "1": from = today; lastFrom = today.minusDays(1); lastTo = lastFrom; break;
            case "2": from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                lastFrom = from.minusWeeks(1); lastTo = from.minusDays(1); break;
            case "3": from = today.withDayOfMonth(1); lastFrom = from.minusMonths(1); lastTo = from.minusDays(1); break;
            default: throw new Refused(BAD_INPUT, "showType 只能是 1、2、3");
        }
        List<JsonObject> people = new ArrayList<>(List.of(buyer));
        people.addAll(filter("buyers", b -> has(b, "parentId", str(buyer, "id"))));
        JsonArray sub = new JsonArray();
        for (JsonObject person : people) {
            JsonObject sum = sum(str(person, "id"), from, today);
            sum.addProperty("buyerName", str(person, "buyerName"));
            sub.add(sum);
        }
        Comparator<JsonElement> byMoney = Comparator.comparing(e -> new BigDecimal(str(e.getAsJsonObject(), "moeny")));
        Comparator<JsonElement> byCount = Comparator.comparingInt(e -> e.getAsJsonObject().get("count").getAsInt());
        Map<String, Comparator<JsonElement>> sorts = Map.of("1", byMoney, "2", byMoney.reversed(), "3", byCount, "4", byCount.reversed());
        String sort = q.getOrDefault("sort", "");
        List<JsonElement> sorted = StreamSupport.stream(sub.spliterator(), false).collect(Collectors.toList());
        if (!sort.isEmpty()) {
            if (!sorts.containsKey(sort)) throw new Refused(BAD_INPUT, "sort 只能是 1、2、3、4");
            sorted.sort(sorts.get(sort));
        }
        JsonObject result = new JsonObject();
        result.add("today", total(people, from, today));
        result.add("last", total(people, lastFrom, lastTo));
        result.add("sub", new Gson().toJsonTree(sorted));
        return result;
    }

    JsonObject total(List<JsonObject> people, LocalDate from, LocalDate to) {
        BigDecimal money = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject person : people) {
            JsonObject sum = sum(str(person, "id"), from, to);
            money = money.add(new BigDecimal(str(sum, "moeny")));
            count += sum.get("count").getAsInt();
        }
        return money(money, count);
    }

    JsonObject sum(String buyerId, LocalDate from, LocalDate to) {
        BigDecimal money = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject bill : filter("bills", b -> has(b, "buyerId", buyerId) && b.get("status").getAsInt() == 3)) {
            LocalDate day = startDay.plusDays(bill.get("day").getAsInt());
            if (day.isBefore(from) || day.isAfter(to)) continue;
            money = money.add(new BigDecimal(str(bill, "realBuyMoney")));
            count += new BigDecimal(str(bill, "realBuyNum")).intValue();
        }
        return money(money, count);
    }

    static JsonObject money(BigDecimal money, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("moeny", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("count", count);
        return o;
    }

    // ---- quotations

    JsonObject quoteList(Map<String, String> q) {
        int day = day(q.get("date"));
        String name = q.getOrDefault("goodsName", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject quote : filter("quotes", g -> has(g, "buyerId", need(q, "buyerId")) && g.get("day").getAsInt() == day
                && str(g, "name").contains(name))) {
            JsonObject row = pick(quote, "id", "name", "state");
            JsonArray qrs = new JsonArray();
            for (JsonElement offer : quote.getAsJsonArray("quoteds")) {
                qrs.add(pick(offer.getAsJsonObject(), "status", "supplierName", "supplierTel", "price", "priceUnit"));
            }
            row.add("qrs", qrs);
            list.add(row);
        }
        return page(list, q, "pageNo", "pageSize");
    }

    JsonObject quoteDetails(JsonObject quote) {
        return pick(quote, "note", "goods", "quoteds");
    }

    /** status: a JSON array of {qId, status}; at most one success; a bid with no pending quote is done (-1). */
    JsonObject updateQuote(Map<String, String> q) {
        JsonObject quote = find("quotes", "id", need(q, "goodsId"));
        JsonArray decisions;
        try {
            decisions = JsonParser.parseString(need(q, "status")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(BAD_INPUT, "status 不是 JSON 数组");
        }
        Map<String, String> status = new LinkedHashMap<>();
        for (JsonElement d : decisions) {
            String value = str(d.getAsJsonObject(), "status");
            if (!List.of("0", "1", "2", "-1").contains(value)) throw new Refused(BAD_INPUT, "未知的状态 " + value);
            status.put(str(d.getAsJsonObject(), "qId"), value);
        }
        if (status.values().stream().filter("1"::equals).count() > 1) throw new Refused(BAD_INPUT, "竞标成功数不能大于1");
        for (String qId : status.keySet()) {
            if (findIn(quote.getAsJsonArray("quoteds"), "id", qId) == null) throw new Refused(NOT_FOUND, "没有报价 " + qId);
        }
        boolean pending = false;
        for (JsonElement e : quote.getAsJsonArray("quoteds")) {
            JsonObject offer = e.getAsJsonObject();
            if (status.containsKey(str(offer, "id"))) offer.addProperty("status", Integer.parseInt(status.get(str(offer, "id"))));
            pending |= offer.get("status").getAsInt() == 0;
        }
        quote.addProperty("note", q.getOrDefault("note", ""));
        if (!pending) quote.addProperty("state", "-1");
        return quoteDetails(quote);
    }

    // ---- messages and documents

    JsonObject messages(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : filter("messages", m -> has(m, "staffId", need(q, "buyerId")))) list.add(message(m));
        return page(list, q, "pageNo", "pageSize");
    }

    JsonObject message(JsonObject m) {
        JsonObject bean = copy(m);
        bean.remove("day");
        bean.addProperty("createTime", date(m.get("day").getAsInt()) + " " + str(m, "time"));
        bean.remove("time");
        return bean;
    }

    static JsonObject desc(JsonObject documents, String key) {
        if (!documents.has(key)) throw new Refused(NOT_FOUND, "没有这份说明");
        JsonObject o = new JsonObject();
        o.add("desc", documents.get(key));
        return o;
    }

    /** The data names files by path (files/..., several joined by "@"): the answer gives their addresses here. */
    <T extends JsonElement> T withAddress(T element, String key) {
        @SuppressWarnings("unchecked") T copy = (T) element.deepCopy();
        for (JsonElement e : copy.isJsonArray() ? copy.getAsJsonArray() : List.of(copy)) {
            StringBuilder address = new StringBuilder();
            for (String path : str(e.getAsJsonObject(), key).split("@")) address.append(path.isEmpty() ? "" : baseUrl()).append(path).append('@');
            String value = address.substring(0, address.length() - 1);
            e.getAsJsonObject().addProperty(key, str(e.getAsJsonObject(), key).endsWith("@") ? value + "@" : value);
        }
        return copy;
    }

    // ---- buyers' rights over goods types

    JsonArray staffList(String buyerId) {
        buyer(buyerId);
        return toArray(filter("buyers", b -> has(b, "parentId", buyerId)), "id", "buyerName");
    }

    JsonArray rights(String buyerId) {
        JsonArray list = new JsonArray();
        for (JsonObject staff : filter("buyers", b -> has(b, "parentId", buyerId))) {
            JsonObject right = pick(staff, "buyerName");
            for (String[] kind : new String[][]{{"1", "gc"}, {"2", "jk"}}) {
                JsonArray names = new JsonArray();
                for (JsonObject t : filter("secondTypes", t -> has(t, "kind", kind[0]) && has(t, "buyerId", str(staff, "id")))) {
                    names.add(str(t, "typeName"));
                }
                right.add(kind[1], names);
            }
            list.add(right);
        }
        return list;
    }

    JsonArray rightTypes(String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject t : filter("secondTypes", t -> has(t, "kind", kind))) list.add(rightType(t));
        return list;
    }

    JsonObject rightType(JsonObject type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(type, "typeCode"));
        o.addProperty("name", str(type, "typeName"));
        o.addProperty("buyerId", str(type, "buyerId"));
        JsonObject buyer = findOrNull("buyers", "id", str(type, "buyerId"));
        o.addProperty("buyerName", buyer == null ? "" : str(buyer, "buyerName"));
        return o;
    }

    /** buyerId "" leaves the goods type without a buyer. */
    JsonObject setRight(Map<String, String> q) {
        JsonObject type = find("secondTypes", "typeCode", need(q, "typeId"));
        String buyerId = q.getOrDefault("buyerId", "");
        if (!buyerId.isEmpty()) buyer(buyerId);
        type.addProperty("buyerId", buyerId);
        JsonObject bean = rightType(type);
        bean.remove("buyerId");
        bean.remove("name");
        bean.add("kind", type.get("kind"));
        return bean;
    }

    // ---- the supplier address: multipart upload of pictures and fields

    String upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return fail(BAD_INPUT, "需要 multipart/form-data");
        byte[] boundary = ("--" + contentType.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        JsonArray pictures = new JsonArray();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(fileName, content);
                lastUpload = fileName;
                pictures.add(fileName);
            } else if (name != null) {
                fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        for (String f : List.of("supplierId", "goodsName", "price")) {
            if (!fields.has(f) || str(fields, f).isEmpty()) return fail(BAD_INPUT, "缺少 " + f);
        }
        fields.add("imgs", pictures);
        uploads.add(fields);
        return ok(fields);
    }

    static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers on the data

    List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    JsonArray select(String table, Predicate<JsonObject> test, String... keys) {
        return toArray(filter(table, test), keys);
    }

    static JsonArray toArray(List<JsonObject> list, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(keys.length == 0 ? copy(o) : pick(o, keys));
        return array;
    }

    JsonObject findOrNull(String table, String key, String value) {
        return findIn(data.getAsJsonArray(table), key, value);
    }

    static JsonObject findIn(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (has(e.getAsJsonObject(), key, value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject find(String table, String key, String value) {
        return find(table, key, value, NOT_FOUND, "没有找到 " + value);
    }

    JsonObject find(String table, String key, String value, String code, String message) {
        JsonObject o = findOrNull(table, key, value);
        if (o == null) throw new Refused(code, message);
        return o;
    }

    JsonObject buyer(String id) {
        return find("buyers", "id", id);
    }

    /** A page: pageNo counts from 1. */
    JsonObject page(List<JsonObject> list, Map<String, String> q, String noKey, String sizeKey, String... keys) {
        int no = number(need(q, noKey), noKey).intValue(), size = number(need(q, sizeKey), sizeKey).intValue();
        if (no < 1 || size < 1) throw new Refused(BAD_INPUT, "页码错误");
        int from = Math.min((no - 1) * size, list.size()), to = Math.min(no * size, list.size());
        JsonObject page = new JsonObject();
        page.addProperty("isLast", to >= list.size());
        page.add("objects", toArray(list.subList(from, to), keys));
        return page;
    }

    /** "" is today; otherwise yyyy-MM-dd, as a day relative to the start day. */
    int day(String date) {
        if (date == null || date.isEmpty()) return 0;
        try {
            return (int) ChronoUnit.DAYS.between(startDay, LocalDate.parse(date));
        } catch (DateTimeParseException e) {
            throw new Refused(BAD_INPUT, "日期格式应为 yyyy-MM-dd");
        }
    }

    String date(int day) {
        return startDay.plusDays(day).toString();
    }

    static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) throw new Refused(BAD_INPUT, "缺少参数 " + key);
        return value;
    }

    static BigDecimal number(String value, String name) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new Refused(BAD_INPUT, name + " 应为数字");
        }
    }

    static boolean has(JsonObject o, String key, String value) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject p = new JsonObject();
        for (String k : keys) if (o.has(k)) p.add(k, o.get(k).deepCopy());
        return p;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
