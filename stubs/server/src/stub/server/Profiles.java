// Stand-in for the app's HTTP API: mine: profile, provinces and areas, feedback, notices.
// Provinces and areas come from the data file ("provinces" {id, name}, "areas" {id, province,
// name}); feedback is kept under "feedback"; notices ("notices") are read by their receiver, and
// listing them marks them read. Profile saving (postAppuserByid) is in Accounts.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Profiles {

    private Profiles() {
    }

    static void register(final StubServer server) {
        // the province list, a bare array [{id, name}]
        server.route("api/pu/getprovince", r -> idNames(server.list("provinces"), null, null));
        // the areas of province "id"
        server.route("api/pu/getArea", r -> idNames(server.list("areas"), "province", r.get("id")));
        // the name of a province or area id: [{id, name}], or [] for an unknown id
        server.route("api/pu/numbertoArea", r -> {
            JSONArray found = idNames(server.list("provinces"), "id", r.get("id"));
            return found.isEmpty() ? idNames(server.list("areas"), "id", r.get("id")) : found;
        });
        server.route("api/feedback/in", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.fail("提交内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", server.newId());
            feedback.put("userid", r.get("userid"));
            feedback.put("content", content);
            feedback.put("addtime", String.valueOf(StubServer.now()));
            server.list("feedback").add(feedback);
            return StubServer.reply(1, "反馈成功");
        });
        // unread notices of a type: {status, count}
        server.route("api/notices/getNoticeNoreadBytype", r -> {
            int count = 0;
            for (JSONObject notice : notices(server, r)) {
                if (!notice.getBooleanValue("read")) {
                    count++;
                }
            }
            JSONObject reply = StubServer.ok();
            reply.put("count", count);
            return reply;
        });
        // the user's notices of a type, newest first: {status, data:[{id, title, content, addtime,
        // ifjump, articleid}]}; they are read from now on
        server.route("api/notices/getNoticeByuid", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject notice : notices(server, r)) {
                JSONObject item = new JSONObject(true);
                for (String field : new String[]{"id", "title", "content", "addtime", "ifjump", "articleid"}) {
                    item.put(field, notice.get(field));
                }
                data.add(item);
                notice.put("read", true);
            }
            data.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("addtime"), ((JSONObject) a).getLongValue("addtime")));
            JSONObject reply = StubServer.ok();
            reply.put("data", data);
            return reply;
        });
    }

    private static List<JSONObject> notices(StubServer server, StubServer.Request r) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.list("notices")) {
            JSONObject notice = (JSONObject) o;
            if (notice.getString("uid").equals(r.get("uid")) && notice.getString("type").equals(r.get("type"))) {
                found.add(notice);
            }
        }
        return found;
    }

    /** {id, name} of the entries whose field equals the value (all entries when field is null). */
    private static JSONArray idNames(JSONArray list, String field, String value) {
        JSONArray found = new JSONArray();
        for (Object o : list) {
            JSONObject entry = (JSONObject) o;
            if (field == null || (value != null && value.equals(entry.getString(field)))) {
                JSONObject item = new JSONObject(true);
                item.put("id", entry.getString("id"));
                item.put("name", entry.getString("name"));
                found.add(item);
            }
        }
        return found;
    }
}
