/*
 * Stand-in for the app's backend (see BackendServer): the table of endpoints (path -> handler) and
 * the state they keep in memory, computed from the requests: users and tokens, SMS codes, uploads,
 * cart, favourites, orders, addresses, points and bills, mistakes, invoices, documents, timetable
 * subjects. The content (goods, poems, formulas, courses, exam papers, questions, banners,
 * agreements, templates, dictionary) and the test account come from the JSON files of the data
 * directory; "{host}" in them becomes this server's http://127.0.0.1:PORT.
 *
 * OCR (app/ocrBill/getParaphraseByType, and the question search built on it) hands the uploaded
 * picture to Tesseract (Debian's tesseract-ocr, languages chi_sim+eng) and answers the text it reads.
 * Translation, which no served package does, is a plain stand-in with a rule of its own
 * (app/translate/getParaphraseByType): words are looked up in dictionary.json (longest match first),
 * from Chinese into the chosen language or back, whichever covers more.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.backend.BackendServer.Part;
import standin.backend.BackendServer.Req;

final class Backend {

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A refused request: code 1 with the message the screen shows, or 401. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String[] SUBJECTS = {"", "yuwen", "shuxue", "yingyu", "wuli", "huaxue", "dili", "shenwu",
            "lishi", "zhengzhi", "zhonghe"};
    private static final String[] LANGS = {"en", "ja", "fr", "ko"};

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> listRoutes = new HashSet<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final File dataDir;
    private final File uploadDir;
    private final String host;
    private long seq = 1000;

    // content
    private final List<JsonObject> goods, poems, poemTypes, formulaGroups, formulas = new ArrayList<>(), types,
            courses, papers, questions, agreements, templates, dict, packages;
    private final JsonObject banners, traces;
    private final int exchange;
    // state
    private final List<JsonObject> users, addresses, bills, orders;
    private final List<JsonObject> cart = new ArrayList<>(), collects = new ArrayList<>(), mistakes = new ArrayList<>(),
            examWrong = new ArrayList<>(), invoices = new ArrayList<>(), docs = new ArrayList<>(),
            subjects = new ArrayList<>(), searches = new ArrayList<>(), payments = new ArrayList<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();

    Backend(File dataDir, File uploadDir, String host) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        this.host = host;
        JsonObject acc = load("accounts.json").getAsJsonObject();
        users = objs(acc.get("users"));
        addresses = objs(acc.get("addresses"));
        bills = objs(acc.get("bills"));
        orders = objs(acc.get("orders"));
        traces = acc.getAsJsonObject("traces");
        goods = objs(load("goods.json"));
        JsonObject poemData = load("poems.json").getAsJsonObject();
        poems = objs(poemData.get("poems"));
        poemTypes = objs(poemData.get("types"));
        formulaGroups = objs(load("formulas.json"));
        for (JsonObject group : formulaGroups) {
            for (JsonObject cat : objs(group.get("list"))) {
                for (JsonObject type : objs(cat.get("types"))) {
                    for (JsonObject f : objs(type.get("formulas"))) {
                        f.addProperty("typeId", str(type, "id"));
                        formulas.add(f);
                    }
                }
            }
        }
        JsonObject videoData = load("videos.json").getAsJsonObject();
        types = objs(videoData.get("types"));
        courses = objs(videoData.get("courses"));
        papers = objs(load("exams.json"));
        for (JsonObject paper : papers) {
            for (JsonObject ch : objs(paper.get("chapters"))) {
                for (JsonObject q : objs(ch.get("questions"))) q.addProperty("pid", str(ch, "id"));
            }
        }
        questions = objs(load("questions.json"));
        agreements = objs(load("agreements.json"));
        templates = objs(load("templates.json"));
        dict = objs(load("dictionary.json"));
        JsonObject points = load("points.json").getAsJsonObject();
        packages = objs(points.get("packages"));
        exchange = points.get("exchange").getAsInt();
        banners = load("banners.json").getAsJsonObject();
        routes();
    }

    /** Answers one request as the JSON text of its envelope, or null for an unknown path. */
    synchronized String call(String route, Req r) {
        Handler h = routes.get(route);
        if (h == null) return null;
        JsonObject reply;
        try {
            reply = h.handle(r);
        } catch (Fail f) {
            reply = obj("code", f.code, "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = obj("code", 1, "msg", "服务器错误: " + e);
        }
        // The app's list callback needs "data" as an array on every reply.
        if (listRoutes.contains(route) && !(reply.get("data") instanceof JsonArray)) {
            reply.add("data", new JsonArray());
            reply.addProperty("count", 0);
        }
        return reply.toString();
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void list(String path, Handler h) {
        routes.put(path, h);
        listRoutes.add(path);
    }

    private void routes() {
        // ---- account
        on("auth/getCode", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[backend stand-in] SMS to " + phone + ": 您的验证码是 " + code);
            return ok("验证码已发送", null);
        });
        on("auth/login", r -> {
            JsonObject u;
            if (!r.s("openid").isEmpty()) {
                String key = r.s("type") + ":" + r.s("openid");
                u = first(users, x -> key.equals(str(x, "openid")));
                if (u == null) {
                    u = newUser("", r.s("nickname"), r.s("headimg"));
                    u.addProperty("openid", key);
                }
            } else {
                String phone = r.s("phone");
                if (phone.isEmpty()) throw fail("请输入手机号");
                if (r.s("captcha").isEmpty() || !r.s("captcha").equals(smsCodes.get(phone))) throw fail("验证码错误");
                smsCodes.remove(phone);
                u = first(users, x -> phone.equals(str(x, "phone")));
                if (u == null) u = newUser(phone, "", "");
            }
            return ok("登录成功", userView(u, true));
        });
        on("app/appUser/getUserInfoById", r -> {
            JsonObject me = me(r);
            JsonObject u = r.s("id").isEmpty() ? me : byId(users, r.s("id"));
            if (u == null) throw fail("用户不存在");
            return ok("成功", userView(u, u == me));
        });
        on("app/appUser/UpdataUserInfoById", r -> {
            JsonObject me = me(r);
            for (String k : new String[]{"headImg", "nickName", "sex", "signature", "area"}) {
                if (!r.s(k).isEmpty()) me.addProperty(k, r.s(k));
            }
            return ok("修改成功", userView(me, true));
        });
        // No real-name service answers here: no name and card number pass.
        on("app/appUser/certification", r -> {
            me(r);
            if (r.s("realName").isEmpty()) throw fail("请输入真实姓名");
            if (!r.s("identityCardID").matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
            throw fail("实名认证未通过");
        });
        // No activation server answers here: every code is refused.
        on("app/appUser/binding", r -> {
            me(r);
            throw fail("特征码无效");
        });

        // ---- uploads and documents
        on("file/upload", r -> ok("上传成功", saveUpload(r)));
        on("app/documentFiles/uploads", r -> ok("上传成功", saveUpload(r)));
        on("app/documentFiles/upload", r -> {
            JsonObject me = me(r);
            JsonObject info = saveUpload(r);
            String ext = str(info, "fileExt");
            int type = r.i("mimetype", ext.startsWith("doc") ? 1 : ext.equals("txt") ? 2 : ext.equals("pdf") ? 4 : 0);
            JsonObject doc = info.deepCopy();
            doc.addProperty("id", next());
            doc.addProperty("userId", id(me));
            doc.addProperty("type", type);
            doc.addProperty("crtTime", now());
            docs.add(0, doc);
            return ok("上传成功", info);
        });
        list("app/documentFiles/getDocPage", r -> {
            JsonObject me = me(r);
            int type = r.i("type", 0);
            return page(r, filter(mine(docs, me), d -> type == 0 || num(d, "type") == type));
        });

        // ---- OCR, translation, question search, mistakes
        on("app/ocrBill/getParaphraseByType", r -> {
            String text = ocrText(r.s("address")).trim();
            if (text.isEmpty()) throw fail("没有识别到文字");
            JsonArray regions = new JsonArray();
            for (String block : text.split("\n\\s*\n")) {
                JsonArray lines = new JsonArray();
                for (String line : block.split("\n")) {
                    if (!line.trim().isEmpty()) lines.add(obj("text", line.trim()));
                }
                regions.add(obj("lines", lines));
            }
            return ok("识别成功", obj("result", obj("regions", regions).toString()));
        });
        on("app/translate/getParaphraseByType", this::translate);
        on("app/question/getSearchList", r -> {
            List<JsonObject> hits = match(ocrText(r.s("address")));
            if (hits.isEmpty()) throw fail("没有找到相关题目");
            JsonArray result = new JsonArray();
            for (JsonObject q : hits) {
                result.add(obj("content", str(q, "content"), "answer", str(q, "answer"), "analysis", str(q, "analysis"),
                        "qzId", str(q, "qzId")));
            }
            JsonObject rec = obj("id", Long.parseLong(next()), "pic", r.s("address"), "result", result.toString());
            searches.add(rec);
            return ok("成功", rec);
        });
        on("app/question/getSearchInfoById", r -> {
            JsonObject rec = byId(searches, r.s("id"));
            if (rec == null) throw fail("搜题记录不存在");
            return ok("成功", rec);
        });
        list("app/question/getSearchList2", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : match(ocrText(r.s("address")))) {
                out.add(obj("id", q.get("id").getAsLong(), "qzId", str(q, "qzId"),
                        "result", obj("Subject", num(q, "subject"), "content", str(q, "content")).toString()));
            }
            return all(out);
        });
        on("app/question/addCuotu", r -> {
            JsonObject me = me(r);
            JsonObject q = first(questions, x -> str(x, "id").equals(r.s("questionId")) || str(x, "qzId").equals(r.s("qzId")));
            if (q == null) throw fail("题目不存在");
            mistakes.removeIf(m -> id(me).equals(str(m, "userId")) && str(m, "questionId").equals(str(q, "id")));
            mistakes.add(0, obj("id", next(), "userId", id(me), "questionId", str(q, "id"), "qzId", str(q, "qzId"),
                    "type", r.i("type", num(q, "subject")), "grasp", r.i("grasp", 0), "imports", r.i("imports", 0),
                    "causes", r.i("causes", 0), "source", r.i("source", 0), "remark", r.s("remark"),
                    "content", str(q, "content"), "answer", str(q, "answer"), "analysis", str(q, "analysis"),
                    "crtTime", now()));
            return ok("保存成功", null);
        });
        on("app/question/getStatisticsInfo", r -> {
            JsonObject me = me(r);
            JsonObject s = new JsonObject();
            for (int i = 1; i < SUBJECTS.length; i++) s.addProperty(SUBJECTS[i], 0);
            for (JsonObject m : mine(mistakes, me)) {
                int t = num(m, "type");
                if (t > 0 && t < SUBJECTS.length) s.addProperty(SUBJECTS[t], num(s, SUBJECTS[t]) + 1);
            }
            s.addProperty("special", mine(examWrong, me).size());
            return ok("成功", s);
        });
        list("app/question/getQuestionPage", r -> {
            JsonObject me = me(r);
            return page(r, filter(mine(mistakes, me), m -> {
                for (String k : new String[]{"type", "grasp", "imports", "causes", "source"}) {
                    if (r.i(k, 0) != 0 && r.i(k, 0) != num(m, k)) return false;
                }
                return true;
            }));
        });

        // ---- invoices, timetable templates, agreements, banners
        on("app/invoice/add", r -> {
            JsonObject me = me(r);
            if (r.s("address").isEmpty()) throw fail("请先上传发票图片");
            invoices.add(0, obj("id", next(), "userId", id(me), "type", r.i("type", 1), "address", r.s("address"),
                    "crtTime", now()));
            return ok("添加成功", null);
        });
        list("app/invoice/getPage", r -> {
            JsonObject me = me(r);
            return page(r, filter(mine(invoices, me), i -> num(i, "type") == r.i("type", 1)));
        });
        list("app/statement/getList", r -> all(filter(templates, t -> num(t, "type") == r.i("type", 1))));
        list("app/baseStatement/getList", r -> all(mine(subjects, me(r))));
        on("app/baseStatement/save", r -> {
            JsonObject me = me(r);
            String name = r.s("name");
            if (name.isEmpty() || name.length() > 7) throw fail("课程名称为1-7个字");
            if (first(mine(subjects, me), s -> name.equals(str(s, "name"))) != null) throw fail("该课程已存在");
            subjects.add(obj("id", next(), "userId", id(me), "name", name));
            return ok("添加成功", null);
        });
        on("app/baseStatement/del", r -> {
            JsonObject me = me(r);
            if (!subjects.removeIf(s -> id(me).equals(str(s, "userId")) && str(s, "id").equals(r.s("id")))) {
                throw fail("课程不存在");
            }
            return ok("删除成功", null);
        });
        on("app/appAgreement/getInfoById", r -> {
            JsonObject a = byId(agreements, r.s("id"));
            if (a == null) throw fail("协议不存在");
            return ok("成功", a);
        });
        list("app/banner/getBannerList", r -> all(objs(banners.get("home"))));
        list("app/commodityBanner/getList", r -> all(objs(banners.get("shop"))));
        list("app/baseSpecialBanner/getList", r -> all(objs(banners.get("special"))));

        // ---- poems and formulas
        list("app/poetry/getTypeList", r -> all(poemTypes));
        list("app/poetry/getWriterList", r -> all(distinct(poems, "writer")));
        list("app/poetry/getDynastyList", r -> all(distinct(poems, "dynasty")));
        list("app/poetry/getPage", r -> page(r, filter(poems, p -> {
            for (String k : new String[]{"type", "writer", "dynasty"}) {
                if (!r.s(k).isEmpty() && !r.s(k).equals(str(p, k))) return false;
            }
            return true;
        })));
        list("app/baseFormulaConfig/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : formulaGroups) {
                JsonArray cats = new JsonArray();
                for (JsonObject c : objs(g.get("list"))) {
                    cats.add(obj("id", str(c, "id"), "name", str(c, "name"), "img", str(c, "img")));
                }
                out.add(obj("name", str(g, "name"), "list", cats));
            }
            return all(out);
        });
        list("app/baseFormulaConfig/getTypeListById", r -> {
            for (JsonObject g : formulaGroups) {
                JsonObject cat = byId(objs(g.get("list")), r.s("id"));
                if (cat != null) {
                    List<JsonObject> out = new ArrayList<>();
                    for (JsonObject t : objs(cat.get("types"))) out.add(obj("id", str(t, "id"), "name", str(t, "name")));
                    return all(out);
                }
            }
            throw fail("分类不存在");
        });
        list("app/formula/getPage", r -> page(r, filter(formulas, f ->
                (r.s("typeId").isEmpty() || r.s("typeId").equals(str(f, "typeId")))
                        && (r.s("title").isEmpty() || str(f, "title").contains(r.s("title"))))));

        // ---- course videos and exam papers
        list("app/specialType/getList", r -> all(types));
        list("app/specialVideo/getPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : courses) {
                if (inType(r.s("typeId"), str(c, "typeId")) && !str(c, "id").equals(r.s("mold"))) {
                    out.add(obj("id", str(c, "id"), "name", str(c, "name"), "introduction", str(c, "introduction"),
                            "poster", str(c, "poster"), "totalClassHour", num(c, "totalClassHour"),
                            "updatClassHour", c.getAsJsonArray("chapters").size(), "applyNum", num(c, "applyNum")));
                }
            }
            return page(r, out);
        });
        list("app/specialVideo/getZhangjiePage", r -> {
            JsonObject c = byId(courses, r.s("pid"));
            if (c == null) throw fail("课程不存在");
            return page(r, objs(c.get("chapters")));
        });
        list("app/examination/getPage", r -> page(r, paperViews(r.s("typeId"), null)));
        list("app/examination/getExamListByPid", r -> all(objs(chapter(r.s("id")).get("questions"))));
        on("app/examination/addMistakes", r -> {
            JsonObject me = me(r);
            JsonObject ch = chapter(r.s("chapterBillId"));
            List<JsonObject> qs = objs(ch.get("questions"));
            JsonArray ids = JsonParser.parseString(r.s("ids").isEmpty() ? "[]" : r.s("ids")).getAsJsonArray();
            for (JsonElement e : ids) {
                String qid = e.getAsString();
                if (byId(qs, qid) == null) throw fail("题目不存在");
                examWrong.removeIf(w -> id(me).equals(str(w, "userId")) && qid.equals(str(w, "questionId")));
                examWrong.add(obj("userId", id(me), "chapterId", str(ch, "id"), "questionId", qid));
            }
            return ok(ids.size() == 0 ? "没有错题需要保存" : "已保存" + ids.size() + "道错题", null);
        });
        list("app/examination/getOrderPage", r -> page(r, paperViews(r.s("typeId"), me(r))));
        list("app/examination/getListByChapterId", r -> {
            JsonObject me = me(r);
            List<JsonObject> qs = objs(chapter(r.s("id")).get("questions"));
            if (r.i("isWrong", 0) != 1) return all(qs);
            return all(filter(qs, q -> first(mine(examWrong, me), w -> str(w, "questionId").equals(str(q, "id"))) != null));
        });

        // ---- points
        list("app/integralBill/getPage", r -> {
            JsonObject me = me(r);
            return page(filter(mine(bills, me), b -> num(b, "type") == r.i("type", 1)),
                    r.i("page", r.i("offset", 1)), r.i("limit", 10));
        });
        on("app/integralBill/judgePayState", r -> {
            JsonObject me = me(r);
            JsonObject item = payItem(r);
            if (num(item, "integral") == 0 || paid.contains(payKey(me, r))) return ok("已支付", null);
            throw fail("需要消费" + num(item, "integral") + "积分");
        });
        on("app/integralBill/addPayIntegralInfo", r -> {
            JsonObject me = me(r);
            JsonObject item = payItem(r);
            int price = num(item, "integral");
            if (price == 0 || paid.contains(payKey(me, r))) return ok("已支付,无需重复支付", null);
            if (num(me, "integral") < price) throw fail("积分不足,请先充值");
            me.addProperty("integral", num(me, "integral") - price);
            paid.add(payKey(me, r));
            bills.add(0, obj("id", next(), "userId", id(me), "type", 2, "name", str(item, "name"), "integral", price,
                    "remark", ("video".equals(r.s("moName")) ? "观看视频: " : "购买试卷: ") + str(item, "name"),
                    "crtTime", now()));
            return ok("支付成功", null);
        });
        list("app/integralConfig/getList", r -> all(packages));
        // Rest.data is a string; the app reads it again as a JSON map.
        on("app/integralConfig/getExchangeInfo", r -> ok("成功", obj("integral", exchange).toString()));
        // Pay orders stay unpaid: no notification ever comes, so nothing is credited.
        on("alipayPay/payment", r -> {
            JsonObject p = payment(r, "alipay");
            // The order string has no sign, sign_type or biz_content, and it puts out_trade_no,
            // total_amount and subject at its top level. Alipay's app payment instead takes an
            // RSA-signed string whose biz_content holds those three fields.
            return ok("成功", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                    + str(p, "outTradeNo") + "&total_amount=" + str(p, "amount")
                    + "&subject=" + URLEncoder.encode(str(p, "subject"), "UTF-8"));
        });
        on("api/wxpay/wechatPay", r -> {
            JsonObject p = payment(r, "wechat");
            String nonce = Long.toHexString(random.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
            return ok("成功", obj("appid", "standin-appid", "partnerid", "standin", "prepayid", str(p, "outTradeNo"),
                    "nonceStr", nonce, "timestamp", time,
                    "sign", Integer.toHexString((str(p, "outTradeNo") + nonce + time).hashCode())));
        });

        // ---- shop
        on("app/commodityConfig/getList", r -> {
            JsonArray official = new JsonArray(), everyday = new JsonArray(), printers = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject img = obj("poster", str(g, "poster"), "goodId", str(g, "id"));
                String t = str(g, "typeId");
                if (t.equals("1")) printers.add(goodView(g, null));
                else if (t.equals("2")) official.add(img);
                else everyday.add(img);
            }
            return ok("成功", obj("officialList", official, "everydayList", everyday, "printerList", printers));
        });
        on("app/commodityInfo/getInfoById", r -> ok("成功", goodView(good(r.s("id")), meOrNull(r))));
        list("app/commodityInfo/getPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goods) {
                if ((r.s("name").isEmpty() || str(g, "name").contains(r.s("name")))
                        && (r.s("typeId").isEmpty() || r.s("typeId").equals(str(g, "typeId")))) {
                    out.add(goodView(g, null));
                }
            }
            return page(r, out);
        });
        on("app/commodityCar/addInfo", r -> {
            JsonObject me = me(r);
            JsonObject g = good(r.s("goodId"));
            String spec = r.s("specification"), combo = r.s("combo");
            unitPrice(g, spec, combo);
            int num = Math.max(1, r.i("num", 1));
            JsonObject c = first(mine(cart, me), x -> str(x, "goodId").equals(str(g, "id"))
                    && spec.equals(str(x, "specification")) && combo.equals(str(x, "combo")));
            if (c != null) c.addProperty("num", num(c, "num") + num);
            else cart.add(0, obj("id", next(), "userId", id(me), "goodId", str(g, "id"), "specification", spec,
                    "combo", combo, "num", num));
            return ok("加入购物车成功", null);
        });
        on("app/commodityCar/editInfo", r -> {
            JsonObject c = byId(mine(cart, me(r)), r.s("id"));
            if (c == null) throw fail("购物车中没有该商品");
            if (r.i("num", 0) < 1) throw fail("数量不能小于1");
            c.addProperty("num", r.i("num", 1));
            return ok("修改成功", null);
        });
        on("app/commodityCar/delIds", r -> {
            JsonObject me = me(r);
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            if (!cart.removeIf(c -> id(me).equals(str(c, "userId")) && ids.contains(str(c, "id")))) {
                throw fail("购物车中没有这些商品");
            }
            return ok("删除成功", null);
        });
        list("app/commodityCar/getPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(cart, me(r))) out.add(cartView(c));
            return page(r, out);
        });
        on("app/collect/add", r -> {
            JsonObject me = me(r);
            JsonObject g = good(r.s("goodId"));
            if (collected(me, str(g, "id"))) throw fail("已经收藏过了");
            collects.add(0, obj("userId", id(me), "goodId", str(g, "id"), "crtTime", now()));
            return ok("收藏成功", null);
        });
        on("app/collect/del", r -> {
            JsonObject me = me(r);
            if (!collects.removeIf(c -> id(me).equals(str(c, "userId")) && r.s("goodId").equals(str(c, "goodId")))) {
                throw fail("没有收藏该商品");
            }
            return ok("已取消收藏", null);
        });
        list("app/collect/getPage", r -> {
            JsonObject me = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(collects, me)) {
                out.add(obj("goodId", str(c, "goodId"), "commodityInfo", goodView(good(str(c, "goodId")), me)));
            }
            return page(r, out);
        });
        // The app stores this reply as its signed-in user (AddDeliveryActivity), so it is the user.
        on("app/commodityAddress/edit", r -> {
            JsonObject me = me(r);
            if (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) {
                throw fail("请填写收货人、手机号和详细地址");
            }
            JsonObject a;
            if (!r.s("id").isEmpty()) {
                a = byId(mine(addresses, me), r.s("id"));
                if (a == null) throw fail("地址不存在");
            } else {
                a = obj("id", next(), "userId", id(me));
                addresses.add(a);
            }
            for (String k : new String[]{"name", "phone", "area", "address", "doorplate"}) a.addProperty(k, r.s(k));
            boolean isDefault = r.i("isDefault", 2) == 1 || mine(addresses, me).size() == 1;
            if (isDefault) for (JsonObject x : mine(addresses, me)) x.addProperty("isDefault", 2);
            a.addProperty("isDefault", isDefault ? 1 : 2);
            return ok("保存成功", userView(me, true));
        });
        list("app/commodityAddress/getAddressPage", r -> {
            List<JsonObject> mine = mine(addresses, me(r));
            mine.sort((a, b) -> num(a, "isDefault") - num(b, "isDefault"));
            return page(r, r.i("type", 0) == 2 ? filter(mine, a -> num(a, "isDefault") == 1) : mine);
        });
        on("app/commodityAddress/del", r -> {
            JsonObject me = me(r);
            JsonObject a = byId(mine(addresses, me), r.s("id"));
            if (a == null) throw fail("地址不存在");
            addresses.remove(a);
            List<JsonObject> left = mine(addresses, me);
            if (num(a, "isDefault") == 1 && !left.isEmpty()) left.get(0).addProperty("isDefault", 1);
            return ok("删除成功", null);
        });
        on("app/commodityOrder/immediatelyBuyForDgGood", r -> {
            JsonObject me = me(r);
            JsonObject addr = address(me, r);
            JsonArray lines = new JsonArray();
            lines.add(line(good(r.s("goodId")), r.s("specification"), r.s("combo"), Math.max(1, r.i("num", 1))));
            return ok("下单成功", str(newOrder(me, addr, lines, r.s("remark")), "id"));
        });
        on("app/commodityOrder/immediatelyBuyForCarIds", r -> {
            JsonObject me = me(r);
            JsonObject addr = address(me, r);
            List<String> ids = Arrays.asList(r.s("carIds").split(","));
            List<JsonObject> items = filter(mine(cart, me), c -> ids.contains(str(c, "id")));
            if (items.isEmpty()) throw fail("请选择要购买的商品");
            JsonArray lines = new JsonArray();
            for (JsonObject c : items) {
                lines.add(line(good(str(c, "goodId")), str(c, "specification"), str(c, "combo"), num(c, "num")));
            }
            cart.removeAll(items);
            return ok("下单成功", str(newOrder(me, addr, lines, r.s("remark")), "id"));
        });
        list("app/commodityOrder/getPage", r -> {
            int type = r.i("type", 0);
            return page(r, filter(mine(orders, me(r)), o -> type == 0 || num(o, "payType") == type));
        });
        on("app/commodityOrder/confirmStateOrder", r -> {
            JsonObject o = byId(mine(orders, me(r)), r.s("id"));
            if (o == null) throw fail("订单不存在");
            int to = r.i("payType", 0), from = num(o, "payType");
            if (!(to == 4 && from == 1) && !(to == 3 && from == 2)) throw fail("当前订单状态不能进行此操作");
            o.addProperty("payType", to);
            return ok(to == 4 ? "订单已取消" : "已确认收货", null);
        });
        on("app/kdniao/getInfo", r -> {
            // Traces come only from the traces object in accounts.json, keyed by expNo, and no
            // courier service is asked. Kdniao's tracking query answers from the carrier's
            // records, but here any number missing from the file gets State "0" and an empty
            // Traces array.
            JsonObject t = traces.getAsJsonObject(r.s("expNo"));
            JsonObject out = t == null ? obj("State", "0", "Traces", new JsonArray()) : t.deepCopy();
            out.addProperty("ShipperCode", r.s("expCode"));
            out.addProperty("LogisticCode", r.s("expNo"));
            return ok("成功", out);
        });
    }

    // ---------------------------------------------------------------- users

    private JsonObject me(Req r) {
        String token = r.token();
        JsonObject u = token.isEmpty() ? null : first(users, x -> token.equals(str(x, "uuid")));
        if (u == null) throw new Fail(401, "登录已过期,请重新登录");
        return u;
    }

    private JsonObject meOrNull(Req r) {
        try {
            return me(r);
        } catch (Fail f) {
            return null;
        }
    }

    private JsonObject newUser(String phone, String nickName, String headImg) {
        JsonObject u = obj("id", next(), "uuid", UUID.randomUUID().toString(), "phone", phone, "nickName", nickName,
                "headImg", headImg, "sex", "", "signature", "", "area", "", "cardAudit", 0, "integral", 0,
                "totalIntegral", 0);
        users.add(u);
        return u;
    }

    /** The UserInfo fields; the token (uuid) and phone only for the user's own record. */
    private static JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "uuid", "phone", "nickName", "headImg", "sex", "signature", "area",
                "cardAudit", "integral", "totalIntegral"}) {
            if (u.has(k) && (self || !(k.equals("uuid") || k.equals("phone")))) v.add(k, u.get(k));
        }
        return v;
    }

    // ---------------------------------------------------------------- shop

    private JsonObject good(String id) {
        JsonObject g = byId(goods, id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    private boolean collected(JsonObject me, String goodId) {
        return first(mine(collects, me), c -> goodId.equals(str(c, "goodId"))) != null;
    }

    /** GoodDetail: explain, specification and combo go out as JSON text, the way the app reads them. */
    private JsonObject goodView(JsonObject g, JsonObject me) {
        JsonObject v = g.deepCopy();
        for (String k : new String[]{"explain", "specification", "combo"}) {
            if (v.has(k) && !v.get(k).isJsonPrimitive()) v.addProperty(k, v.get(k).toString());
        }
        v.addProperty("isCollect", me != null && collected(me, str(g, "id")) ? 1 : 0);
        return v;
    }

    private JsonObject option(JsonObject g, String group, String name) {
        JsonObject options = g.getAsJsonObject(group);
        if (options == null) return obj("amount", 0); // goods without this group (no combo, say)
        JsonObject o = first(objs(options.get("list")), x -> name.equals(str(x, "name")));
        if (o == null) throw fail("请选择" + str(options, "name"));
        return o;
    }

    /** A unit's price: its specification's amount plus its combo's (as the goods screen adds them). */
    private double unitPrice(JsonObject g, String spec, String combo) {
        return Math.round((option(g, "specification", spec).get("amount").getAsDouble()
                + option(g, "combo", combo).get("amount").getAsDouble()) * 100) / 100.0;
    }

    /** PriceTest: zxspecification maps each specification to [price, stock], zxcombo each combo to its price. */
    private JsonObject cartView(JsonObject c) {
        JsonObject g = good(str(c, "goodId"));
        JsonObject zxs = new JsonObject(), zxc = new JsonObject();
        for (JsonObject o : objs(g.has("specification") ? g.getAsJsonObject("specification").get("list") : null)) {
            JsonArray v = new JsonArray();
            v.add(str(o, "amount"));
            v.add(str(o, "inventory"));
            zxs.add(str(o, "name"), v);
        }
        for (JsonObject o : objs(g.has("combo") ? g.getAsJsonObject("combo").get("list") : null)) zxc.addProperty(str(o, "name"), str(o, "amount"));
        return obj("id", str(c, "id"), "goodId", str(g, "id"), "name", str(g, "name"), "poster", str(g, "poster"),
                "specification", str(c, "specification"), "combo", str(c, "combo"), "zxspecification",
                g.has("specification") ? zxs.toString() : "", "zxcombo", g.has("combo") ? zxc.toString() : "", "sellingPrice", str(g, "sellingPrice"), "num", num(c, "num"));
    }

    private JsonObject address(JsonObject me, Req r) {
        JsonObject a = byId(mine(addresses, me), r.s("addressId"));
        if (a == null) throw fail("请选择收货地址");
        return a;
    }

    private JsonObject line(JsonObject g, String spec, String combo, int num) {
        return obj("goodId", str(g, "id"), "poster", str(g, "poster"), "name", str(g, "name"), "specification", spec,
                "combo", combo, "amount", unitPrice(g, spec, combo), "num", num);
    }

    private JsonObject newOrder(JsonObject me, JsonObject a, JsonArray lines, String remark) {
        int count = 0;
        double total = 0;
        for (JsonElement e : lines) {
            count += num(e.getAsJsonObject(), "num");
            total += e.getAsJsonObject().get("amount").getAsDouble() * num(e.getAsJsonObject(), "num");
        }
        String id = next();
        JsonObject o = obj("id", id, "userId", id(me),
                "orderNo", "ASL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "goodNum", count, "amount", Math.round(total * 100) / 100.0, "payType", 1, "crtTime", now(),
                "remark", remark, "goods", lines, "expressName", str(a, "name"), "expressPhone", str(a, "phone"),
                "expressArea", str(a, "area"), "expressAddress", str(a, "address"),
                "expressDoorplate", str(a, "doorplate"), "logisticsCode", "", "logisticsNumber", "",
                "logisticsCompany", "", "logisticsPhone", "", "logisticsLogo", "");
        orders.add(0, o);
        return o;
    }

    /** A pay order for a shop order (flat 1) or a points package (flat 2, configId); it stays unpaid. */
    private JsonObject payment(Req r, String channel) {
        JsonObject me = me(r);
        String subject;
        double amount;
        if (r.i("flat", 1) == 2) {
            JsonObject pkg = byId(packages, r.s("configId"));
            if (pkg == null) throw fail("充值套餐不存在");
            subject = "积分充值-" + str(pkg, "name");
            amount = pkg.get("amount").getAsDouble();
        } else {
            JsonObject o = byId(mine(orders, me), r.s("orderId"));
            if (o == null) throw fail("订单不存在");
            if (num(o, "payType") != 1) throw fail("订单不是待支付状态");
            subject = "订单" + str(o, "orderNo");
            amount = o.get("amount").getAsDouble();
        }
        JsonObject p = obj("outTradeNo", "PAY" + next(), "userId", id(me), "channel", channel, "flat", r.i("flat", 1),
                "subject", subject, "amount", amount, "state", "unpaid", "crtTime", now());
        payments.add(p);
        return p;
    }

    // ---------------------------------------------------------------- points, courses, papers

    private JsonObject payItem(Req r) {
        String id = r.s("moId");
        if ("video".equals(r.s("moName"))) {
            for (JsonObject c : courses) {
                JsonObject ch = byId(objs(c.get("chapters")), id);
                if (ch != null) return ch;
            }
        } else if ("class".equals(r.s("moName"))) {
            return chapter(id);
        }
        throw fail("内容不存在");
    }

    private static String payKey(JsonObject me, Req r) {
        return id(me) + ":" + r.s("moName") + ":" + r.s("moId");
    }

    private JsonObject chapter(String id) {
        for (JsonObject p : papers) {
            JsonObject ch = byId(objs(p.get("chapters")), id);
            if (ch != null) return ch;
        }
        throw fail("试卷不存在");
    }

    /** Examinpage list; with a user, only the papers and chapters holding that user's wrong answers. */
    private List<JsonObject> paperViews(String typeId, JsonObject wrongOf) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : papers) {
            if (!inType(typeId, str(p, "typeId"))) continue;
            JsonArray chapters = new JsonArray();
            for (JsonObject ch : objs(p.get("chapters"))) {
                if (wrongOf == null || first(mine(examWrong, wrongOf), w -> str(w, "chapterId").equals(str(ch, "id"))) != null) {
                    chapters.add(obj("id", str(ch, "id"), "name", str(ch, "name"), "integral", num(ch, "integral")));
                }
            }
            if (chapters.size() > 0) {
                out.add(obj("id", str(p, "id"), "name", str(p, "name"), "poster", str(p, "poster"), "chapters", chapters));
            }
        }
        return out;
    }

    /** True when no type is asked for, or the item's type is it or one of its children. */
    private boolean inType(String asked, String itemType) {
        if (asked.isEmpty() || asked.equals(itemType)) return true;
        JsonObject parent = byId(types, asked);
        return parent != null && byId(objs(parent.get("childs")), itemType) != null;
    }

    // ---------------------------------------------------------------- uploads, OCR, search, translation

    private JsonObject saveUpload(Req r) throws IOException {
        Part f = r.files.get("file");
        if (f == null) throw fail("请选择要上传的文件");
        String name = new File(f.fileName).getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String stored = next() + (ext.matches("[a-z0-9]{1,8}") ? "." + ext : "");
        Files.write(new File(uploadDir, stored).toPath(), f.bytes);
        JsonObject info = obj("address", host + "/files/" + stored, "originalName", name, "fileExt", ext);
        uploads.put(str(info, "address"), info);
        return info;
    }

    /** The text Tesseract reads in an uploaded picture; "" for an address that was not uploaded. */
    private String ocrText(String address) throws IOException, InterruptedException {
        if (!uploads.containsKey(address)) return "";
        File picture = new File(uploadDir, address.substring(address.lastIndexOf('/') + 1));
        Process tesseract = new ProcessBuilder("tesseract", picture.getPath(), "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String text;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
            text = out.lines().collect(Collectors.joining("\n"));
        }
        tesseract.waitFor();
        // Tesseract spaces out Chinese text; the app's text has no space beside a Chinese character.
        return text.replaceAll(" +(?=[^\\x00-\\x7f])|(?<=[^\\x00-\\x7f]) +", "");
    }

    /** Stored questions sharing at least 30% of their character pairs with the text, best first. */
    private List<JsonObject> match(String text) {
        Set<String> grams = bigrams(text);
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> score = new HashMap<>();
        for (JsonObject q : questions) {
            Set<String> qg = bigrams(str(q, "content"));
            long common = qg.stream().filter(grams::contains).count();
            if (!qg.isEmpty() && common >= 0.3 * qg.size()) {
                score.put(q, common / (double) qg.size());
                hits.add(q);
            }
        }
        hits.sort((a, b) -> Double.compare(score.get(b), score.get(a)));
        return hits;
    }

    private static Set<String> bigrams(String text) {
        String t = text.replaceAll("[\\s\\p{P}\\p{S}]", "").toLowerCase();
        Set<String> out = new HashSet<>();
        for (int i = 0; i + 2 <= t.length(); i++) out.add(t.substring(i, i + 2));
        return out;
    }

    private JsonObject translate(Req r) {
        String text = r.s("bContent");
        int type = r.i("type", 1);
        if (type < 1 || type > LANGS.length) throw fail("不支持的语言");
        String lang = LANGS[type - 1];
        Object[] fromZh = convert(text, "zh", lang), toZh = convert(text, lang, "zh");
        Object[] best = (int) toZh[1] > (int) fromZh[1] ? toZh : fromZh;
        if ((int) best[1] == 0) throw fail("没有找到释义");
        return ok("成功", obj("bContent", text, "aContent", best[0]));
    }

    /** Longest-match word lookup; returns {translation, number of characters found in the dictionary}. */
    private Object[] convert(String text, String from, String to) {
        boolean spaced = !to.equals("zh") && !to.equals("ja");
        StringBuilder out = new StringBuilder();
        int matched = 0;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            String key = null, value = null;
            for (JsonObject e : dict) {
                String k = str(e, from);
                int end = i + k.length();
                // A Latin word matches whole words only ("cat" not in "category").
                if (!k.isEmpty() && (key == null || k.length() > key.length()) && text.regionMatches(true, i, k, 0, k.length())
                        && (end >= text.length() || !latin(k.charAt(k.length() - 1)) || !latin(text.charAt(end)))) {
                    key = k;
                    value = str(e, to);
                }
            }
            String piece;
            if (key != null) {
                piece = value;
                matched += key.length();
                i += key.length();
            } else {
                int j = i + 1;
                if (latin(c)) {
                    while (j < text.length() && latin(text.charAt(j))) j++;
                }
                piece = text.substring(i, j);
                i = j;
            }
            boolean punct = piece.length() == 1 && !Character.isLetterOrDigit(piece.charAt(0));
            if (spaced && out.length() > 0 && !punct) out.append(' ');
            out.append(piece);
        }
        return new Object[]{out.toString(), matched};
    }

    private static boolean latin(char c) {
        return Character.isLetterOrDigit(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN
                || Character.isDigit(c);
    }

    // ---------------------------------------------------------------- helpers

    private JsonElement load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{host}", host));
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private JsonObject ok(String msg, Object data) {
        JsonObject o = obj("code", 0, "msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private JsonObject all(List<?> items) {
        return page(items, 1, Integer.MAX_VALUE);
    }

    private JsonObject page(Req r, List<?> items) {
        return page(items, r.i("offset", 1), r.i("limit", 10));
    }

    /** One page (1-based) of the items, with count = the number of all items. */
    private JsonObject page(List<?> items, int pageNo, int limit) {
        JsonArray data = new JsonArray();
        long from = (long) (Math.max(pageNo, 1) - 1) * Math.max(limit, 1);
        for (long i = from; i < items.size() && i < from + Math.max(limit, 1); i++) {
            Object item = items.get((int) i);
            data.add(item instanceof JsonElement ? (JsonElement) item : gson.toJsonTree(item));
        }
        JsonObject o = obj("code", 0, "msg", "成功", "data", data);
        o.addProperty("count", items.size());
        return o;
    }

    /** A JsonObject from key, value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static List<JsonObject> objs(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        return first(list, x -> id.equals(str(x, "id")));
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> p) {
        for (JsonObject x : list) if (p.test(x)) return x;
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static List<JsonObject> mine(List<JsonObject> list, JsonObject me) {
        return filter(list, x -> id(me).equals(str(x, "userId")));
    }

    private static List<String> distinct(List<JsonObject> list, String key) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject x : list) out.add(str(x, key));
        return new ArrayList<>(out);
    }
}
