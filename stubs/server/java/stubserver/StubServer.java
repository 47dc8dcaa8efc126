// Stand-in for the app's server: a small JVM HTTP server answering the app's API from data.json and in-memory state.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/** Local stand-in for the app's server: the API interfaces' endpoints over data.json, with state kept in memory. */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Charset UTF8 = StandardCharsets.UTF_8;

    interface Handler { Object handle(Req r); }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    /** A payload whose "count" is a total, not its own size. */
    record Page(Object rows, int total) {}

    class Req {
        final Map<String, String> p = new HashMap<>();
        String header;
        String s(String k) { return p.getOrDefault(k, "").trim(); }
        int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return d; } }

        /** The caller: by the token it sends (field or header), else by its account field, else the last login. */
        JsonObject user() {
            String tk = p.containsKey("token") ? s("token") : header;
            String acc = tk != null ? tokens.get(tk) : !s("account").isEmpty() ? s("account") : session;
            JsonObject u = acc == null ? null : find(users, "account", acc);
            if (u == null) throw new Err(401, tk != null && !tk.isEmpty() ? "登录已失效，请重新登录" : "请先登录");
            return u;
        }
        String acc() { return str(user(), "account"); }
    }

    private final HttpServer http;
    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> users, types, subjects, teachers, courses, videos = new ArrayList<>(), exams, banners,
            records, collects, notes;
    private final JsonObject config, qtypes;
    private String session;
    private int seq = 100;

    public StubServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://127.0.0.1:" + port() + "/";
        JsonObject db = JsonParser.parseString(readData().replace("\"files/", "\"" + base + "files/")).getAsJsonObject();
        users = list(db, "users"); types = list(db, "types"); subjects = list(db, "subjects"); teachers = list(db, "teachers");
        courses = list(db, "courses"); exams = list(db, "exams"); banners = list(db, "banners"); records = list(db, "records");
        collects = list(db, "collects"); notes = list(db, "notes");
        config = db.getAsJsonObject("config"); qtypes = db.getAsJsonObject("qtypes");
        enrich();
        routes();
        http.createContext("/", this::serve);
    }

    public StubServer start() { http.start(); return this; }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return base; }
    public void stop() { http.stop(0); }

    /** Makes path answer an error until the returned action restores it (for tests of failing calls). */
    public Runnable fail(String path, String msg) {
        Handler h = routes.put(path, r -> { throw new Err(1, msg); });
        return () -> routes.put(path, h);
    }

    public static void main(String[] args) {
        System.out.println(new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086).start().baseUrl());
    }

    /** Classpath resource data.json, else the file named by -Dstubserver.data (default stubs/server/data.json). */
    private static String readData() {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("data.json")) {
            return in != null ? new String(in.readAllBytes(), UTF8)
                    : Files.readString(Path.of(System.getProperty("stubserver.data", "stubs/server/data.json")), UTF8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- helpers over lists of JsonObjects ----
    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        o.getAsJsonArray(k).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k) { try { return Integer.parseInt(str(o, k)); } catch (NumberFormatException e) { return 0; } }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    static JsonObject find(List<JsonObject> l, String k, String v) { return l.stream().filter(o -> str(o, k).equals(v)).findFirst().orElse(null); }

    static JsonObject need(List<JsonObject> l, String k, String v, String msg) {
        JsonObject o = find(l, k, v);
        if (o == null) throw new Err(1, msg);
        return o;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).collect(Collectors.toList()); }

    static List<JsonObject> newest(List<JsonObject> l, String k) { return l.stream().sorted(Comparator.comparing((JsonObject o) -> str(o, k)).reversed()).toList(); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static int seconds(String t) {
        int s = 0;
        for (String x : t.split(":")) s = s * 60 + Integer.parseInt(x.trim());
        return s;
    }

    static Page page(List<JsonObject> l, Req r, String pageKey, String limitKey) {
        int limit = Math.max(1, r.i(limitKey, 20)), from = (Math.max(1, r.i(pageKey, 1)) - 1) * limit;
        return new Page(from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + limit)), l.size());
    }

    static Page page(List<JsonObject> l, Req r) { return page(l, r, "page", "limit"); }

    /** A page held in an object's "list". */
    static Page wrap(Page p) { return new Page(obj("list", p.rows(), "count", p.total()), p.total()); }

    /** An item lies under a code that is its own id, its subject or its top type; every item lies under "". */
    static boolean under(JsonObject o, String code) {
        return code.isEmpty() || List.of("course_id", "exam_id", "video_code", "subject_code", "first_parentcode").stream().anyMatch(k -> str(o, k).equals(code));
    }

    void known(String code) {
        if (!code.isEmpty() && find(types, "type_code", code) == null && find(subjects, "id", code) == null
                && find(courses, "course_id", code) == null && find(exams, "exam_id", code) == null) throw new Err(1, "分类不存在");
    }

    /** Year of a date field within from..to; an empty bound is open. */
    static boolean inYears(JsonObject o, String field, String from, String to) {
        int y = Integer.parseInt(str(o, field).substring(0, 4));
        return (from.isEmpty() || y >= Integer.parseInt(from)) && (to.isEmpty() || y <= Integer.parseInt(to));
    }

    static boolean hasWord(JsonObject o, String word, String... fields) {
        return word.isEmpty() || Arrays.stream(fields).anyMatch(f -> str(o, f).contains(word));
    }

    /** Adds the fields the beans read that follow from other records (names, codes, urls, lengths). */
    private void enrich() {
        for (int i = 0; i < types.size(); i++) put(types.get(i), "t_id", i + 1, "t_course_type", 1, "is_sel", false, "ordernum", i);
        for (int i = 0; i < subjects.size(); i++) {
            JsonObject s = subjects.get(i);
            put(s, "ordernum", i, "is_sel", false, "subject_code", str(s, "id"), "first_parentcode", str(s, "parentcode"),
                    "parent_name", str(find(types, "type_code", str(s, "parentcode")), "type_name"));
        }
        for (int i = 0; i < courses.size(); i++) {
            JsonObject c = courses.get(i), s = find(subjects, "id", str(c, "subject_code")), t = find(teachers, "speaker_code", str(c, "course_speak"));
            String id = str(c, "course_id"), img = base + "files/img/course_" + id + ".png", sid = str(s, "id"), sname = str(s, "title"), date = str(c, "update_time");
            JsonArray vs = c.getAsJsonArray("videos");
            int total = 0;
            for (JsonElement e : vs) total += seconds(str(e.getAsJsonObject(), "video_time"));
            // parent_code names the course itself: every row that the app opens through it opens this course.
            put(c, "cid", i + 1, "parent_code", id, "course_no", id, "xl_courseid", id, "subject_code", sid, "first_parentcode", str(s, "parentcode"), "parentcode", sid,
                    "map_parentcode", sid, "course_image", img, "cover_url", img, "video_img", img, "course_speakname", str(t, "speaker_name"),
                    "speaker_name", str(t, "speaker_name"), "position_title", str(t, "position_title"), "cpdf_url", base + "files/doc/" + id + ".pdf",
                    "cwppt_url", "", "isindex", 1, "every_name", str(c, "course_name"), "full_name", str(c, "course_name"), "course_length", total / 60 + "分钟",
                    "class_time", total / 60 + "分钟", "video_length", total / 60 + "分钟", "video_intro", str(c, "course_intro"), "courseIntro", str(c, "course_intro"),
                    "courseSpeak", str(c, "course_speak"), "courseType", sid, "course_type", sname, "courseTypeName", sname, "subject_Name", sname,
                    "subject_name", sname, "courseYearth", date.substring(0, 4), "free", "1".equals(str(c, "is_free")), "updateTime", date, "marking", 0);
            for (int k = 0; k < vs.size(); k++) {
                JsonObject v = c.deepCopy();
                v.remove("videos");
                vs.get(k).getAsJsonObject().entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
                String code = str(v, "video_code");
                put(v, "parent_code", id, "parentCode", id, "orderNum", k + 1, "videoName", str(v, "video_name"), "videoCode", code,
                        "videoLength", str(v, "video_time"), "video_url", base + "files/video/" + code + ".mp4");
                videos.add(v);
                if (k == 0) for (String f : List.of("video_code", "video_name", "video_time", "video_url", "videoName", "videoCode", "videoLength")) c.add(f, v.get(f));
            }
        }
        exams.forEach(e -> prepareExam(e, str(find(subjects, "id", str(e, "subject_code")), "parentcode")));
    }

    private void prepareExam(JsonObject e, String top) {
        JsonArray qs = e.getAsJsonArray("questions");
        put(e, "first_parentcode", top, "exam_type_code", str(e, "subject_code"), "examTypeCode", str(e, "subject_code"), "templateCode",
                str(e, "subject_code"), "examStyle", num(e, "exam_style"), "marking", 0, "question_count", qs.size());
        for (JsonElement q : qs) {
            JsonObject o = q.getAsJsonObject();
            put(o, "exam_id", str(e, "exam_id"), "type_name", str(qtypes, str(o, "type")), "score", 100 / qs.size());
            for (String f : List.of("subprim_question", "prim_pic", "solicit_url")) if (!o.has(f)) o.addProperty(f, "");
        }
    }

    // ---- views ----
    JsonObject course(String id) { return need(courses, "course_id", id, "课程不存在"); }
    JsonObject exam(String id, String acc) { return need(examsOf(acc), "exam_id", id, "试卷不存在"); }

    static JsonObject row(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("videos");
        o.remove("questions");
        return o;
    }

    static List<JsonObject> rows(List<JsonObject> l) { return l.stream().map(StubServer::row).toList(); }

    static List<JsonObject> hot(List<JsonObject> l, int n) {
        return l.stream().sorted(Comparator.comparingInt(c -> -num(c, "clickCount"))).limit(n).map(StubServer::row).toList();
    }

    /** Papers everyone sees, plus the exams this account created. */
    List<JsonObject> examsOf(String acc) { return filter(exams, e -> !e.has("owner") || str(e, "owner").equals(acc)); }

    List<JsonObject> examsFor(Req r) {
        try { return examsOf(r.acc()); } catch (Err e) { return examsOf(null); }
    }

    Page courseList(Page p) {
        JsonObject o = obj("count", p.total(), "resourceType", 9);
        for (String k : List.of("data", "courses", "courselist", "list")) o.add(k, GSON.toJsonTree(p.rows()));
        return new Page(o, p.total());
    }

    static final JsonObject RECORD = obj("is_true", 0, "parent_code", "", "parent_name", "", "video_code", "", "video_name", "", "video_time", "",
            "video_watch_time", 0, "error_count", 0, "exam_id", "", "exam_name", "", "exam_typecode", "", "exams_tyle", "", "ext_field", "",
            "ext_field1", "", "not_answer", 0, "score", "", "sum_count", "", "true_count", "");

    /** A progress record in LearningProgressBean.Data's shape. */
    JsonObject record(JsonObject r) {
        JsonObject o = RECORD.deepCopy();
        r.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        put(o, "id", records.indexOf(r) + 1, "user_id", str(find(users, "account", str(r, "account")), "user_id"));
        if (r.has("video_code")) {
            JsonObject v = find(videos, "video_code", str(r, "video_code"));
            for (String k : List.of("video_name", "video_time", "subject_code", "first_parentcode", "course_image")) o.add(k, v.get(k));
            return put(o, "product_type", "video", "parent_code", str(v, "course_id"), "parent_name", str(v, "course_name"),
                    "is_true", num(r, "video_watch_time") >= seconds(str(v, "video_time")) * 9 / 10 ? 1 : 0);
        }
        JsonObject e = find(exams, "exam_id", str(r, "exam_id"));
        return put(o, "product_type", "exam", "exam_name", str(e, "exam_name"), "exam_typecode", str(e, "exam_type_code"), "exams_tyle",
                str(e, "exam_style"), "subject_code", str(e, "subject_code"), "first_parentcode", str(e, "first_parentcode"), "is_true", num(r, "score") >= 60 ? 1 : 0);
    }

    List<JsonObject> recordsOf(String acc, String kind, String type) {
        return newest(records.stream().filter(r -> str(r, "account").equals(acc)).map(this::record)
                .filter(r -> str(r, "product_type").equals(kind) && under(r, type)).toList(), "test_date");
    }

    JsonObject mine(String kind, String acc, String id) {
        return collects.stream().filter(c -> str(c, "kind").equals(kind) && str(c, "account").equals(acc) && str(c, "id").equals(id)).findFirst().orElse(null);
    }

    /** The account's collections of one kind, newest first, each as the collected item plus the collection fields. */
    Page collected(Req r, String kind, java.util.function.Function<String, JsonObject> item) {
        String acc = r.acc();
        return page(newest(filter(collects, c -> str(c, "kind").equals(kind) && str(c, "account").equals(acc)), "collect_date").stream()
                .map(c -> put(row(item.apply(str(c, "id"))), "account", acc, "collect_date", str(c, "collect_date"), "collectDate", str(c, "collect_date"),
                        "ccollect_id", collects.indexOf(c) + 1, "ecollectid", collects.indexOf(c) + 1))
                .filter(o -> !kind.equals("exam") || r.i("type", 0) == 0 || num(o, "examStyle") == r.i("type", 0)).toList(), r);
    }

    String toggle(String kind, String acc, String id) {
        JsonObject c = mine(kind, acc, id);
        if (c != null) { collects.remove(c); return "已取消收藏"; }
        collects.add(obj("kind", kind, "account", acc, "id", id, "collect_date", now()));
        return "收藏成功";
    }

    String uncollect(String kind, String acc, String id, String msg) {
        if (!collects.remove(mine(kind, acc, id))) throw new Err(1, msg);
        return "已取消收藏";
    }

    /** Questions of the papers under a subject ("" = all), of one type when given. */
    List<JsonObject> pool(String subject, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : examsOf(null)) if (under(e, subject)) l.addAll(filter(list(e, "questions"), q -> type.isEmpty() || str(q, "type").equals(type)));
        return l;
    }

    JsonObject question(String code) {
        return pool("", "").stream().filter(q -> str(q, "question_code").equals(code)).findFirst().orElseThrow(() -> new Err(1, "试题不存在"));
    }

    JsonObject examDetail(JsonObject e, String acc) {
        JsonObject o = put(e.deepCopy(), "is_collection", mine("exam", acc, str(e, "exam_id")) == null ? 0 : 1);
        list(o, "questions").forEach(q -> q.addProperty("is_collection", mine("question", acc, str(q, "question_code")) == null ? 0 : 1));
        return o;
    }

    /** HomeContentBean.Data for a type or subject. */
    JsonObject section(String code, String name, List<JsonObject> cs, List<JsonObject> es, int top, int tops) {
        return obj("typeCode", code, "typeName", name, "type_name", name, "coursename", name, "parentcode", code, "is_show_title", true,
                "is_show_bottom", true, "title_url", base + "files/img/title_" + code + ".png", "video_url", "", "exam_url", "",
                "getCourse", hot(cs, top), "getlist", hot(cs, tops), "getExam", hot(es, top), "examBeanlist", hot(es, tops));
    }

    JsonObject teacher(JsonObject t) {
        List<JsonObject> cs = filter(courses, c -> str(c, "course_speak").equals(str(t, "speaker_code")));
        return put(t.deepCopy(), "course_count", cs.size(), "courses", rows(cs));
    }

    JsonObject record(String acc, String key, String id) {
        return records.stream().filter(x -> str(x, "account").equals(acc) && str(x, key).equals(id)).findFirst().orElse(null);
    }

    List<JsonObject> byKeyword(String k) { return rows(filter(courses, c -> hasWord(c, k, "cours_keywords", "course_name"))); }

    // ---- routes: path (leading slash dropped) -> handler ----
    void route(String path, Handler h) { routes.put(path, h); }

    private void routes() {
        route("api/user/login.action", r -> {
            JsonObject u = find(users, "account", r.s("account"));
            if (u == null || !str(u, "password").equals(r.s("password"))) throw new Err(1, "账号或密码错误");
            String tk = UUID.randomUUID().toString().replace("-", "");
            tokens.put(tk, session = str(u, "account"));
            return obj("code", "0", "jwttoken", tk, "msg", "登录成功",
                    "user", obj("account", str(u, "account"), "collegename", str(u, "collegename"), "username", str(u, "username")));
        });
        // HomeApi
        route("api/getCourseAll.action", r -> types.stream().map(t -> section(str(t, "type_code"), str(t, "type_name"),
                filter(courses, c -> under(c, str(t, "type_code"))), filter(examsFor(r), e -> under(e, str(t, "type_code"))), r.i("topnum", 4), r.i("topnum", 4))).toList());
        route("VideoDetail/getFirstTypeImgList.action", r -> switch (r.i("t_course_type", 1)) {
            case 1 -> types;
            case 2 -> subjects.stream().map(s -> obj("t_id", num(s, "ordernum") + 10, "t_course_type", 2, "type_code", str(s, "id"),
                    "type_name", str(s, "title"), "type_img", "type_" + str(s, "id"), "is_sel", false)).toList();
            default -> List.of();
        });
        route("api/getAboutCourseType.action", r -> {
            String code = str(need(types, "type_code", r.s("typecode"), "分类不存在"), "type_code");
            List<JsonObject> es = examsFor(r);
            return filter(subjects, s -> str(s, "parentcode").equals(code)).stream().map(s -> section(str(s, "id"), str(s, "title"),
                    filter(courses, c -> under(c, str(s, "id"))), filter(es, e -> under(e, str(s, "id"))), r.i("topnum", 4), r.i("topnums", 20))).toList();
        });
        route("api/getVideoDetailAll.action", r -> {
            known(r.s("parentcode"));
            return page(filter(videos, v -> under(v, r.s("parentcode"))), r);
        });
        route("api/getHotCourse.action", r -> hot(courses, 6));
        route("api/web/moreCourses", r -> {
            known(r.s("typecode"));
            return page(rows(filter(examsFor(r), e -> under(e, r.s("typecode")) && inYears(e, "exam_date", r.s("yearpublisheds"), r.s("yearpublishede"))
                    && hasWord(e, r.s("keyword"), "exam_name"))), r);
        });
        route("api/search.action", r -> {
            List<String> codes = List.of(r.s("typecodes").split(",", -1));
            codes.forEach(this::known);
            String w = r.s("keyword"), kind = r.s("type");
            List<JsonObject> cs = filter(courses, c -> codes.stream().anyMatch(k -> under(c, k)) && hasWord(c, w, "course_name", "cours_keywords", "course_speakname"));
            List<JsonObject> out = new ArrayList<>();
            if (!kind.equals("examSearch")) cs.forEach(c -> out.add(obj("itemType", 8, "courseListBean", row(c))));
            if (!kind.equals("courseSearch")) filter(examsFor(r), e -> codes.stream().anyMatch(k -> under(e, k)) && hasWord(e, w, "exam_name"))
                    .forEach(e -> out.add(obj("itemType", 1, "searchExamBean", row(e))));
            if (kind.isEmpty()) cs.forEach(c -> out.add(obj("itemType", 2, "pdf", obj("video_name", str(c, "course_name") + "讲义", "zy_type", "pdf", "dwppt_url", str(c, "course_id")))));
            return out;
        });
        route("exam/getExamListByTypeCode", r -> {
            known(r.s("exam_type_code"));
            String[] d = (r.s("total_date") + "- ").split("-");
            return page(rows(filter(examsOf(r.acc()), e -> under(e, r.s("exam_type_code")) && inYears(e, "exam_date", d[0], d[1].trim())
                    && (r.s("exam_style").isEmpty() || str(e, "exam_style").equals(r.s("exam_style"))))), r);
        });
        route("app/getCourseType", r -> {
            r.user();
            return types.stream().map(t -> obj("typename", str(t, "type_name"), "typecode", str(t, "type_code"), "grandtypecode", "", "ordernum", num(t, "ordernum"),
                    "list", filter(subjects, s -> str(s, "parentcode").equals(str(t, "type_code"))).stream().map(s -> obj("typename", str(s, "title"),
                            "typecode", str(s, "id"), "grandtypecode", str(t, "type_code"), "ordernum", num(t, "ordernum"))).toList())).toList();
        });
        route("user/getIsOpenList.action", r -> put(config.deepCopy(), "banners", banners));
        route("api/getBannerurl.action", r -> banners);
        route("partyHistory/partyHistory.action", r -> {
            String code = r.s("first_subject").isEmpty() ? str(config, "party_subject") : r.s("first_subject");
            known(code);
            return wrap(page(newest(rows(filter(courses, c -> under(c, code))), "update_time"), r));
        });
        route("index/getTeacher.action", r -> obj("list", teachers.stream().map(this::teacher).toList()));
        route("api/Thematic/getVideo.action", r -> wrap(page(byKeyword(r.s("TopicName")), r)));
        route("api/getCourses.action", r -> {
            known(r.s("course_id"));
            List<JsonObject> cs = filter(courses, c -> under(c, r.s("course_id")));
            // A category without courses answers its papers: rows without a video.
            return courseList(page(rows(cs.isEmpty() ? filter(examsFor(r), e -> under(e, r.s("course_id"))) : cs), r));
        });
        route("api/selectCourseByCourseSpeak.action", r ->
                page(list(teacher(need(teachers, "speaker_code", r.s("CourseSpeak"), "讲师不存在")), "courses"), r));
        route("api/selectDetails.action", r -> teacher(need(teachers, "speaker_code", r.s("speaker_code"), "讲师不存在")));
        // LearningProgressApi
        route("api/studyRoad/study_course.action", r -> progress(recordsOf(r.acc(), "video", r.s("type")), r));
        route("api/studyRoad/study_exame.action", r -> progress(recordsOf(r.acc(), "exam", r.s("type")), r));
        route("api/studyRoad/study_way.action", this::studyWay);
        // ExamPaperApi
        route("api/exam/getSubjectList.action", r -> filter(subjects, s -> r.s("parentcode").isEmpty() || str(s, "parentcode").equals(r.s("parentcode"))));
        route("api/exam/moreExamPapers.action", r -> {
            known(r.s("typecode"));
            return page(rows(filter(examsOf(null), e -> under(e, r.s("typecode")) && inYears(e, "exam_date", r.s("yearpublisheds"), r.s("yearpublishede")))), r);
        });
        route("api/exam/getExamTypes.action", r -> {
            r.user();
            need(subjects, "id", r.s("subject_id"), "科目不存在");
            return pool(r.s("subject_id"), "").stream().map(q -> str(q, "type")).distinct().map(t -> obj("cName", str(qtypes, t), "subjectTypeEname", t)).toList();
        });
        route("api/exam/createExam.action", r -> {
            need(subjects, "id", r.s("subject_id"), "科目不存在");
            if (pool(r.s("subject_id"), r.s("subject_type_ename")).isEmpty()) throw new Err(1, "该科目暂无此题型");
            if (r.i("exam_num", 0) <= 0 || r.i("exam_time", 0) <= 0) throw new Err(1, "题目数量和考试时间须为正整数");
            pending.put(r.acc(), obj("subject_id", r.s("subject_id"), "ename", r.s("subject_type_ename"), "exam_name", r.s("exam_name"),
                    "exam_num", r.i("exam_num", 0), "exam_time", r.s("exam_time")));
            return "创建成功";
        });
        route("api/exam/createRandomExam.action", r -> {
            String acc = r.acc();
            JsonObject spec = r.i("type", 1) == 1 ? pending.remove(acc) : obj("subject_id", "", "ename", "", "exam_name", "随机组卷", "exam_num", 10, "exam_time", "30");
            if (spec == null) throw new Err(1, "请先设置练习条件");
            List<JsonObject> qs = pool(str(spec, "subject_id"), str(spec, "ename"));
            Collections.shuffle(qs);
            JsonObject e = obj("exam_id", "X" + (++seq), "exam_name", str(spec, "exam_name"), "subject_code", str(spec, "subject_id"), "exam_style", "2",
                    "exam_date", LocalDate.now().toString(), "exam_time", str(spec, "exam_time"), "clickCount", 0, "owner", acc,
                    "questions", qs.stream().limit(num(spec, "exam_num")).map(JsonObject::deepCopy).toList());
            prepareExam(e, str(find(subjects, "id", str(spec, "subject_id")), "parentcode"));
            exams.add(e);
            return newest(rows(filter(exams, x -> str(x, "owner").equals(acc))), "exam_id");
        });
        // MineApi, ExamApi, VideoApi
        route("api/mine/collectCourses.action", r -> collected(r, "course", this::course));
        route("api/mine/collectExams.action", r -> collected(r, "exam", id -> exam(id, r.acc())));
        route("api/mine/collectQuestions.action", r -> collected(r, "question", this::question));
        route("api/mine/learningNotes.action", r -> page(newest(filter(notes, n -> str(n, "account").equals(r.acc())), "publicDate"), r));
        route("api/mine/cancelCollectQuestion.action", r -> uncollect("question", r.acc(), r.s("question_code"), "未收藏该试题"));
        route("api/exam/cancelCollectExam.action", r -> uncollect("exam", r.acc(), r.s("exam_id"), "未收藏该试卷"));
        route("api/video/collect.action", r -> toggle("course", r.acc(), str(course(r.s("course_id")), "course_id")));
        // VideoApi and ExamApi: the screens that play videos and sit exams
        route("api/video/getVideoDetail.action", r -> {
            JsonObject c = course(r.s("course_id"));
            List<JsonObject> vs = filter(videos, v -> str(v, "course_id").equals(str(c, "course_id")));
            JsonObject v = r.s("video_code").isEmpty() || r.s("video_code").equals(str(c, "course_id")) ? vs.get(0) : need(vs, "video_code", r.s("video_code"), "视频不存在"), rec = record(r.acc(), "video_code", str(v, "video_code"));
            put(c, "clickCount", num(c, "clickCount") + 1);
            return put(row(v), "solicit_url", str(c, "cpdf_url"), "is_collection", mine("course", r.acc(), str(c, "course_id")) == null ? 0 : 1,
                    "video_watchtime", num(rec, "video_watch_time"), "list", vs.stream().map(x -> str(x, "video_name")).toList(),
                    "courses", vs.stream().map(x -> obj("course_id", str(x, "course_id"), "video_code", str(x, "video_code"), "course_name", str(x, "course_name"),
                            "video_name", str(x, "video_name"), "type", x == v ? 1 : 0)).toList());
        });
        route("api/video/saveWatch.action", r -> {
            JsonObject v = need(videos, "video_code", r.s("video_code"), "视频不存在"), rec = record(r.acc(), "video_code", r.s("video_code"));
            if (rec == null) records.add(rec = obj("account", r.acc(), "video_code", str(v, "video_code"), "video_watch_time", 0));
            return record(put(rec, "test_date", now(), "video_watch_time",
                    Math.max(num(rec, "video_watch_time"), Math.min(r.i("watch_time", 0), seconds(str(v, "video_time"))))));
        });
        route("api/exam/getExamDetail.action", r -> {
            JsonObject e = exam(r.s("exam_id"), r.acc());
            return examDetail(put(e, "clickCount", num(e, "clickCount") + 1), r.acc());
        });
        route("api/exam/submitExam.action", r -> {
            JsonObject e = exam(r.s("exam_id"), r.acc()), given;
            try { given = JsonParser.parseString(r.s("answers").isEmpty() ? "{}" : r.s("answers")).getAsJsonObject(); }
            catch (RuntimeException x) { throw new Err(1, "答案格式错误"); }
            List<JsonObject> qs = list(e, "questions");
            List<String> wrong = new ArrayList<>();
            int right = 0, blank = 0;
            for (JsonObject q : qs) {
                String a = str(given, str(q, "question_code"));
                if (a.isEmpty()) blank++;
                else if (letters(a).equals(letters(str(q, "answer")))) right++;
                else wrong.add(str(q, "question_code"));
            }
            JsonObject rec = obj("account", r.acc(), "exam_id", str(e, "exam_id"), "score", String.valueOf(Math.round(100f * right / qs.size())),
                    "true_count", "" + right, "sum_count", "" + qs.size(), "error_count", wrong.size(), "not_answer", blank, "test_date", now(),
                    "ext_field", String.join(",", wrong), "answers", given);
            records.add(rec);
            return record(rec);
        });
        route("api/exam/collectExam.action", r -> toggle("exam", r.acc(), str(exam(r.s("exam_id"), r.acc()), "exam_id")));
        route("api/exam/collectQuestion.action", r -> toggle("question", r.acc(), str(question(r.s("question_code")), "question_code")));
    }

    static String letters(String a) {
        char[] c = a.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    Page progress(List<JsonObject> l, Req r) {
        known(r.s("type"));
        Page p = page(l, r);
        return new Page(obj("corse", p.rows(), "lists", p.rows()), p.total());
    }

    /** LearningProBean: weekly counts/minutes (10 weeks back from the last record), monthly totals, scores, and per-subject progress. */
    private Object studyWay(Req r) {
        String acc = r.acc(), type = r.s("type");
        known(type);
        List<JsonObject> vs = recordsOf(acc, "video", type), es = recordsOf(acc, "exam", type), exs = examsOf(acc);
        LocalDate end = LocalDate.parse((vs.isEmpty() ? now() : str(vs.get(0), "test_date")).substring(0, 10));
        JsonObject counts = new JsonObject(), minutes = new JsonObject();
        for (int i = 1; i <= 10; i++) {
            LocalDate to = end.minusWeeks(i - 1), from = end.minusWeeks(i);
            List<JsonObject> w = filter(vs, v -> { LocalDate d = LocalDate.parse(str(v, "test_date").substring(0, 10)); return d.isAfter(from) && !d.isAfter(to); });
            counts.addProperty("rca" + i + "Count", w.size());
            minutes.addProperty("rca" + i + "Count", w.stream().mapToInt(v -> num(v, "video_watch_time")).sum() / 60);
        }
        TreeMap<String, int[]> months = new TreeMap<>();
        vs.forEach(v -> months.computeIfAbsent(str(v, "test_date").substring(0, 7), k -> new int[2])[0]++);
        es.forEach(e -> months.computeIfAbsent(str(e, "test_date").substring(0, 7), k -> new int[2])[1]++);
        List<JsonObject> result = new ArrayList<>(), grades = new ArrayList<>();
        months.forEach((m, c) -> result.add(obj("time", Integer.parseInt(m.substring(5)) + "月", "courseTimeCount", c[0], "examTimeCount", c[1])));
        for (int i = es.size() - 1; i >= 0; i--) grades.add(obj("exam_name", str(es.get(i), "exam_name"), "score", str(es.get(i), "score"), "test_date", str(es.get(i), "test_date")));
        List<JsonObject> learning = filter(subjects, s -> type.isEmpty() || str(s, "parentcode").equals(type) || str(s, "id").equals(type)).stream().map(s -> {
            String id = str(s, "id");
            List<JsonObject> sv = filter(vs, v -> under(v, id)), se = filter(es, e -> under(e, id)), passed = filter(se, e -> num(e, "is_true") == 1);
            int videoCount = filter(videos, v -> under(v, id)).size(), examCount = filter(exs, e -> under(e, id)).size(), all = videoCount + examCount;
            int done = filter(sv, v -> num(v, "is_true") == 1).size(), answered = (int) se.stream().map(e -> str(e, "exam_id")).distinct().count();
            return obj("course_count", filter(courses, c -> under(c, id)).size(), "exam_count", examCount, "sum_course", videoCount, "finish_course", done,
                    "finish_exam", answered, "qualified_exam", passed.stream().map(e -> str(e, "exam_id")).distinct().count(), "reality_count", passed.size(),
                    "study_schedule", (all == 0 ? 0 : (done + answered) * 100 / all) + "%", "test_batchcode", "" + LocalDate.now().getYear(),
                    "type_code", id, "type_name", str(s, "title"));
        }).toList();
        return obj("courseRecord", counts, "courseTime", minutes, "examRecord", obj("count", es.size()),
                "examTime", obj("count", filter(es, e -> num(e, "is_true") == 1).size()), "gradeDetail", grades, "studyResult", result, "learingList", learning);
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        // A request for another host, sent here through the JVM's proxy setting, gets the file at its path under files/.
        String path = (ex.getRequestURI().getHost() == null ? "" : "files/") + ex.getRequestURI().getRawPath().replaceFirst("^/+", ""), code = path;
        Handler h = routes.get(path);
        // A bare course id or video code at the root asks for that course's cover.
        if (h == null && path.matches("\\w+")) path = videos.stream().filter(v -> List.of(str(v, "course_id"), str(v, "video_code")).contains(code))
                .map(v -> "files/img/course_" + str(v, "course_id") + ".png").findFirst().orElse("files/" + code);
        byte[] b = h == null ? file(path) : null;
        int status = b == null && path.startsWith("files/") ? 404 : 200;
        if (b != null || status == 404) {
            b = b == null ? new byte[0] : b;
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".html") ? "text/html;charset=utf-8" : "image/png");
        } else {
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            parse(new String(ex.getRequestBody().readAllBytes(), UTF8), r.p);
            r.header = ex.getRequestHeaders().getFirst("token");
            try {
                JsonElement d = JsonParser.parseString(r.p.getOrDefault("data", ""));
                if (d.isJsonObject()) d.getAsJsonObject().entrySet().forEach(e -> r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } catch (JsonParseException ignored) { /* a plain value */ }
            JsonObject out;
            try {
                if (h == null) throw new Err(404, "接口不存在：" + path);
                if (r.p.containsKey("token")) r.user();
                Object data = h.handle(r);
                out = data instanceof Page p ? obj("code", 0, "msg", "success", "data", p.rows(), "count", p.total())
                        : obj("code", 0, "msg", "success", "data", data, "count", data instanceof List<?> l ? l.size() : data == null ? 0 : 1);
            } catch (Err e) {
                out = obj("code", e.code, "msg", e.getMessage(), "data", null, "count", 0);
            } catch (RuntimeException e) {
                out = obj("code", 1, "msg", "服务器错误：" + e, "data", null, "count", 0);
            }
            b = GSON.toJson(out).getBytes(UTF8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static void parse(String s, Map<String, String> into) {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), UTF8), URLDecoder.decode(kv.substring(i + 1), UTF8));
        }
    }

    /** Files under files/, made on first request: images, a PDF, an html page, a video placeholder. */
    private byte[] file(String path) throws IOException {
        String p = path.toLowerCase(), name = p.substring(p.lastIndexOf('/') + 1);
        if (!p.startsWith("files/")) return null;
        if (files.containsKey(p)) return files.get(p);
        byte[] b = null;
        if (p.matches(".*\\.(png|jpg|jpeg|gif)")) {
            BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f));
            g.fillRect(0, 0, 160, 100);
            g.setColor(Color.WHITE);
            g.fillRect(0, 70, 160, 8);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            b = o.toByteArray();
        } else if (p.endsWith(".pdf")) {
            b = pdf("XSkill " + name.replace(".pdf", "").toUpperCase());
        } else if (p.endsWith(".mp4")) {
            b = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        } else if (p.endsWith(".html")) {
            b = ("<html><head><meta charset=\"utf-8\"><title>平台使用公告</title></head><body><h3>平台使用公告</h3><p>请按计划完成课程学习与答题自测。</p>"
                    + "</body></html>").getBytes(UTF8);
        }
        if (b != null) files.put(p, b);
        return b;
    }

    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 60 760 Td (" + text + ") Tj 0 -30 Td (Course handout) Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = sb.length();
        return sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII);
    }
}
