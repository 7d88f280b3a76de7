// Stand-in for the app's HTTP API: mine records: timeline, children, my works, my activities, my topics.
// Timeline entries ("littletimes"), children ("babies"), the users' works ("userWorks") and the
// activities they joined ("activityJoins") live in the data file; the children's school and 少年宫
// searches read "childSchools" {school} and "childSngs" {sng}; the lists of articles and
// activities read the article area's "articles" (by author "uid"), "collects" and "comments", and
// the activity area's "activities" and "activityCollects".
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Records {

    /** The article category of the weekly topics (话题). */
    private static final String TOPIC_CID = "30";

    private static final String[] BABY_FIELDS = {"realname", "sex", "birthday", "province", "area", "weight", "height", "school", "sng"};

    private Records() {
    }

    static void register(final StubServer server) {
        registerTimeline(server);
        registerBabies(server);
        registerLists(server);
    }

    //<editor-fold desc="小时光">

    private static void registerTimeline(final StubServer server) {
        // the user's entries, newest first, grouped by day
        server.route("api/littles/listlittletimeByuid", r -> {
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<JSONObject> entries = byField(server, "littletimes", "uid", r.get("uid"));
            entries.sort((a, b) -> Long.compare(number(b, "id"), number(a, "id")));
            Map<String, JSONObject> days = new LinkedHashMap<>();
            for (JSONObject entry : entries) {
                Date time = new Date(number(entry, "publishtime") * 1000);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(time);
                JSONObject day = days.get(date);
                if (day == null) {
                    day = new JSONObject(true);
                    day.put("date", date);
                    day.put("remark", new SimpleDateFormat("M月d日").format(time));
                    day.put("list", new JSONArray());
                    days.put(date, day);
                }
                day.getJSONArray("list").add(entry);
            }
            JSONObject reply = StubServer.ok();
            reply.put("data", new JSONArray(new ArrayList<Object>(days.values())));
            return reply;
        });
        // one image of an entry; the picture is served back at the returned URLs
        server.route("api/littles/uploadimg", r -> {
            if (r.files.isEmpty()) {
                return StubServer.fail("请选择图片");
            }
            String url = server.storeUpload(r, r.files.values().iterator().next());
            JSONObject data = new JSONObject(true);
            data.put("thumbAndroid", url);
            data.put("bigpicAndroid", url);
            JSONObject reply = StubServer.ok();
            reply.put("data", data);
            return reply;
        });
        server.route("api/littles/addlittletime", r -> {
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("用户不存在");
            }
            if (r.all("bigpics[]").isEmpty()) {
                return StubServer.fail("请添加图片");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", server.newId());
            entry.put("uid", r.get("uid"));
            entry.put("description", r.get("description") == null ? "" : r.get("description"));
            entry.put("publishtime", String.valueOf(StubServer.now()));
            entry.put("array_bigpics", new JSONArray(new ArrayList<Object>(r.all("bigpics[]"))));
            entry.put("array_litpics", new JSONArray(new ArrayList<Object>(r.all("litpics[]"))));
            server.list("littletimes").add(entry);
            return StubServer.reply(1, "发布成功");
        });
        // the timeline's background picture: memberdetail.background is a path on the app host
        server.route("api/apiuser/postBackgroundByid", r -> {
            JSONObject user = server.find("users", "id", r.get("id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            StubServer.Upload file = r.files.get("file");
            if (file == null) {
                return StubServer.fail("请选择图片");
            }
            String url = server.storeUpload(r, file);
            JSONObject detail = user.getJSONObject("memberdetail");
            detail.put("background", url.substring(url.indexOf("/uploads/") + 1));
            return StubServer.reply(1, "图片修改成功");
        });
    }

    //</editor-fold>

    //<editor-fold desc="孩子信息">

    private static void registerBabies(final StubServer server) {
        server.route("api/apiuser/getBabylist", r -> {
            List<JSONObject> babies = byField(server, "babies", "userid", r.get("userid"));
            if (babies.isEmpty()) {
                return StubServer.fail("还没有孩子信息");
            }
            JSONArray data = new JSONArray();
            for (JSONObject baby : babies) {
                data.add(babyData(server, baby));
            }
            JSONObject reply = StubServer.ok();
            reply.put("data", data);
            return reply;
        });
        server.route("api/apiuser/getBabyByid", r -> {
            JSONObject baby = server.find("babies", "id", r.get("id"));
            if (baby == null) {
                return StubServer.fail("孩子信息不存在");
            }
            JSONObject reply = StubServer.ok();
            reply.put("data", babyData(server, baby));
            return reply;
        });
        StubServer.Route add = r -> {
            if (server.find("users", "id", r.get("userid")) == null) {
                return StubServer.fail("用户不存在");
            }
            if (r.get("realname") == null || r.get("realname").isEmpty()) {
                return StubServer.fail("请设置姓名");
            }
            JSONObject baby = new JSONObject(true);
            baby.put("id", server.newId());
            baby.put("userid", r.get("userid"));
            for (String field : BABY_FIELDS) {
                baby.put(field, r.get(field) == null ? "" : r.get(field));
            }
            baby.put("headimgurl", "");
            baby.put("addtime", String.valueOf(StubServer.now()));
            server.list("babies").add(baby);
            return StubServer.reply(1, "宝宝档案创建成功");
        };
        StubServer.Route edit = r -> {
            JSONObject baby = server.find("babies", "id", r.get("id"));
            if (baby == null) {
                return StubServer.fail("孩子信息不存在");
            }
            for (String field : BABY_FIELDS) {
                if (r.get(field) != null) {
                    baby.put(field, r.get(field));
                }
            }
            if (r.files.get("file") != null) {
                baby.put("headimgurl", server.storeUpload(r, r.files.get("file")));
            }
            return StubServer.reply(1, "宝宝档案修改成功");
        };
        // the other version of the children's screens calls the same routes under apix/
        server.route("api/apiuser/addBabydetail", add);
        server.route("apix/apiuser/addBabydetail", add);
        server.route("api/apiuser/editBabydetail", edit);
        server.route("apix/apiuser/editBabydetail", edit);
        server.route("api/apiuser/removeBabyByid", r -> {
            JSONObject baby = server.find("babies", "id", r.get("id"));
            if (baby == null) {
                return StubServer.fail("孩子信息不存在");
            }
            server.list("babies").remove(baby);
            return StubServer.reply(1, "宝宝档案删除成功");
        });
        // schools and 少年宫 whose name holds the typed "title": {status, data:[{school}]} / [{sng}]
        server.route("apix/pu/searchChildrenSchool", r -> search(server, "childSchools", "school", r.get("title")));
        server.route("apix/pu/searchChildrenSng", r -> search(server, "childSngs", "sng", r.get("title")));
    }

    private static JSONObject search(StubServer server, String key, String field, String title) {
        JSONArray data = new JSONArray();
        for (Object o : server.list(key)) {
            JSONObject item = (JSONObject) o;
            if (title == null || item.getString(field).contains(title)) {
                data.add(item);
            }
        }
        JSONObject reply = StubServer.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * A child as the app reads it, with its age in whole years and as "n岁m个月"; a province or area
     * stored as an id is read as its name, with the province id under "provinceid".
     */
    private static JSONObject babyData(StubServer server, JSONObject baby) {
        JSONObject data = new JSONObject(true);
        data.put("id", baby.getString("id"));
        data.put("userid", baby.getString("userid"));
        for (String field : BABY_FIELDS) {
            data.put(field, baby.getString(field) == null ? "" : baby.getString(field));
        }
        data.put("headimgurl", baby.getString("headimgurl") == null ? "" : baby.getString("headimgurl"));
        data.put("addtime", baby.getString("addtime"));
        JSONObject province = server.find("provinces", "id", data.getString("province"));
        JSONObject area = server.find("areas", "id", data.getString("area"));
        data.put("provinceid", province == null ? "" : province.getString("id"));
        if (province != null) {
            data.put("province", province.getString("name"));
        }
        if (area != null) {
            data.put("area", area.getString("name"));
        }
        String age = "";
        String birthdaystring = "";
        String birthday = data.getString("birthday");
        if (birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            Calendar now = Calendar.getInstance();
            int months = (now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4))) * 12
                    + now.get(Calendar.MONTH) + 1 - Integer.parseInt(birthday.substring(5, 7))
                    - (now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birthday.substring(8, 10)) ? 1 : 0);
            months = Math.max(0, months);
            age = String.valueOf(months / 12);
            birthdaystring = months / 12 + "岁" + months % 12 + "个月";
        }
        data.put("age", age);
        data.put("birthdaystring", birthdaystring);
        return data;
    }

    //</editor-fold>

    //<editor-fold desc="我的作品, 我的活动, 收藏">

    private static void registerLists(final StubServer server) {
        // the user's works with one review status: 1 passed, 0 pending, 3 rejected
        server.route("apix/activitys/myPhotos", r -> {
            JSONObject user = server.find("users", "id", r.get("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JSONArray result = new JSONArray();
            for (JSONObject work : byField(server, "userWorks", "uid", r.get("uid"))) {
                if (work.getString("status").equals(r.get("status"))) {
                    JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(work));
                    item.remove("uid");
                    item.remove("status");
                    result.add(item);
                }
            }
            JSONObject reply = StubServer.ok();
            reply.put("result", result);
            return reply;
        });
        // activities the user joined
        server.route("api/activitys/myown", r -> {
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("用户不存在");
            }
            JSONArray result = new JSONArray();
            for (JSONObject activity : joined(server, "activityJoins", "actid", "activities", r.get("uid"))) {
                JSONObject detail = activityItem(activity);
                detail.put("picAll", "http://api.example/" + detail.remove("pic"));
                JSONObject item = new JSONObject(true);
                item.put("detail", detail);
                result.add(item);
            }
            JSONObject reply = StubServer.ok();
            reply.put("result", result);
            return reply;
        });
        server.route("api/apinews/activityMycollect", r -> {
            JSONArray result = new JSONArray();
            for (JSONObject activity : joined(server, "activityCollects", "actid", "activities", r.get("uid"))) {
                result.add(activityItem(activity));
            }
            JSONObject reply = StubServer.ok();
            reply.put("result", result);
            return reply;
        });
        // the articles the user collected; the user's own articles of one category (投稿), the
        // user's own topics
        server.route("api/apinews/articleMycollect", r -> articles(server, r.get("uid"),
                joined(server, "collects", "articleid", "articles", r.get("uid")), null, "title", "litpic"));
        server.route("api/apinews/articleMystorage", r -> articles(server, r.get("uid"),
                byField(server, "articles", "uid", r.get("uid")), r.get("cid"), "title", "description", "litpic"));
        server.route("api/apinews/articleMyhuati", r -> articles(server, r.get("uid"),
                byField(server, "articles", "uid", r.get("uid")), TOPIC_CID, "title", "click", "count_comment"));
    }

    private static JSONObject activityItem(JSONObject activity) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"id", "name", "pic", "areacn", "numbers", "begintime", "endtime", "url"}) {
            item.put(field, activity.getString(field));
        }
        return item;
    }

    private static JSONObject articles(StubServer server, String uid, List<JSONObject> articles, String cid, String... fields) {
        if (uid == null || server.find("users", "id", uid) == null) {
            return StubServer.fail("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject article : articles) {
            if (cid == null || cid.equals(article.getString("cid"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", article.getString("id"));
                for (String field : fields) {
                    item.put(field, field.equals("count_comment")
                            ? String.valueOf(byField(server, "comments", "articleid", article.getString("id")).size())
                            : article.getString(field));
                }
                list.add(item);
            }
        }
        JSONObject reply = StubServer.ok();
        reply.put("list", list);
        return reply;
    }

    /** The items of {@code items} named by the user's entries of the join list, newest join first. */
    private static List<JSONObject> joined(StubServer server, String joins, String key, String items, String uid) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> mine = byField(server, joins, "uid", uid);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject item = server.find(items, "id", mine.get(i).getString(key));
            if (item != null) {
                found.add(item);
            }
        }
        return found;
    }

    //</editor-fold>

    private static List<JSONObject> byField(StubServer server, String key, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.list(key)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(field))) {
                found.add(item);
            }
        }
        return found;
    }

    private static long number(JSONObject item, String field) {
        try {
            return Long.parseLong(item.getString(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
