// Stand-in for the app's HTTP API: the activity tab: banners, works, activities, activity collects, intro pages.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Activities {

    private Activities() {
    }

    static void register(final StubServer server) {
        // carousel banners of one ad slot (aid); content is the picture
        server.route("api/apinews/abcbyaid", r -> {
            JSONObject reply = StubServer.ok();
            reply.put("data", where(server, "banners", "aid", r.get("aid")));
            return reply;
        });
        // popular pictures
        server.route("apix/pictures/renqi", r -> {
            JSONObject reply = StubServer.ok();
            reply.put("result", server.list("renqi"));
            return reply;
        });
        // 每周精选: the works columns, each with the number of its works
        server.route("api/pictures/workslist", r -> {
            JSONArray columns = new JSONArray();
            for (Object o : server.list("worksColumns")) {
                JSONObject column = new JSONObject(true);
                column.putAll((JSONObject) o);
                column.put("picCount", String.valueOf(where(server, "works", "cid", column.getString("id")).size()));
                columns.add(column);
            }
            JSONObject reply = StubServer.ok();
            reply.put("result", columns);
            return reply;
        });
        // the works of one column
        server.route("api/pictures/worksBycid", r -> {
            JSONArray works = where(server, "works", "cid", r.get("cid"));
            JSONObject reply = works.isEmpty() ? StubServer.fail("该专栏暂无作品") : StubServer.ok();
            reply.put("result", works);
            return reply;
        });
        // activities of one type
        server.route("api/Activitys/listBytype", r -> {
            JSONArray activities = where(server, "activities", "type", r.get("type"));
            JSONObject reply = activities.isEmpty() ? StubServer.fail("暂无活动") : StubServer.ok();
            reply.put("result", activities);
            return reply;
        });
        // the current activity's intro page (about) and submission page (add)
        server.route("apix/indexurl/aurl", r -> {
            JSONObject reply = StubServer.ok();
            reply.put("data", server.data.getJSONObject("aurl"));
            return reply;
        });
        // activity collects: status 1 = collected; count = how many users collected it
        server.route("api/apinews/selectCollect_activity", r -> {
            JSONObject reply = collect(server, r) != null ? StubServer.reply(1, "已收藏") : StubServer.fail("未收藏");
            reply.put("count", where(server, "activityCollects", "actid", r.get("actid")).size());
            return reply;
        });
        server.route("api/apinews/addCollect_activity", r -> {
            if (r.get("uid") == null || server.find("activities", "id", r.get("actid")) == null) {
                return StubServer.fail("收藏失败");
            }
            if (collect(server, r) == null) {
                JSONObject collect = new JSONObject(true);
                collect.put("uid", r.get("uid"));
                collect.put("actid", r.get("actid"));
                collect.put("addtime", String.valueOf(StubServer.now()));
                server.list("activityCollects").add(collect);
            }
            return StubServer.reply(1, "收藏成功");
        });
        server.route("api/apinews/delCollect_activity", r -> {
            JSONObject collect = collect(server, r);
            if (collect == null) {
                return StubServer.fail("未收藏");
            }
            server.list("activityCollects").remove(collect);
            return StubServer.reply(1, "取消收藏成功");
        });
    }

    /** The user's (uid) collect of the activity (actid), or null. */
    private static JSONObject collect(StubServer server, StubServer.Request r) {
        for (Object o : where(server, "activityCollects", "uid", r.get("uid"))) {
            if (((JSONObject) o).getString("actid").equals(r.get("actid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The entries of a seed list whose field equals the value. */
    private static JSONArray where(StubServer server, String key, String field, String value) {
        JSONArray found = new JSONArray();
        for (Object o : server.list(key)) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                found.add(o);
            }
        }
        return found;
    }
}
