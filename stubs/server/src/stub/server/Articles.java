// Stand-in for the app's HTTP API: discover and articles: articles, comments, likes, collects, ads.
// Articles and ads come from the data file ("articles", "ads"); comments (a reply names its parent
// under "comid"), likes and collects are kept per user in "comments", "likes" and "collects".
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Articles {

    private Articles() {
    }

    static void register(final StubServer server) {
        server.route("api/apinews/articleByid", r -> {
            JSONObject article = server.find("articles", "id", r.get("id"));
            if (article == null) {
                return withData(StubServer.fail("文章不存在"), new JSONArray());
            }
            JSONObject item = listItem(server, article);
            item.put("cid", article.getString("cid"));
            item.put("content", article.getString("content"));
            item.put("ad", ad(server, article.getString("adid")));
            JSONArray data = new JSONArray();
            data.add(item);
            return withData(StubServer.ok(), data);
        });
        // one category, newest first; page and size are optional
        server.route("api/apinews/articleByCid", r -> {
            JSONArray list = new JSONArray();
            for (Object o : server.list("articles")) {
                JSONObject article = (JSONObject) o;
                if (article.getString("cid").equals(r.get("cid"))) {
                    list.add(0, listItem(server, article));
                }
            }
            int size = r.get("size") == null ? list.size() : Integer.parseInt(r.get("size"));
            int from = r.get("page") == null ? 0 : (Integer.parseInt(r.get("page")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < list.size() && i < from + size; i++) {
                page.add(list.get(i));
            }
            // a page past the first one may be empty: there are no more, which is no failure
            return from > 0 && page.isEmpty() ? StubServer.ok().fluentPut("list", page) : withList(page);
        });
        server.route("api/apinews/articleByHot", r -> {
            JSONArray list = new JSONArray();
            for (Object o : server.list("articles")) {
                JSONObject article = (JSONObject) o;
                if (article.getBooleanValue("hot")) {
                    list.add(listItem(server, article));
                }
            }
            return withList(list);
        });
        // the comments of an article, oldest first, with their replies; isdianzan for uid
        server.route("api/apinews/getCommentlistbyid", r -> {
            if (server.find("articles", "id", r.get("id")) == null) {
                return withData(StubServer.fail("文章不存在"), new JSONArray());
            }
            JSONArray data = new JSONArray();
            for (Object o : server.list("comments")) {
                JSONObject comment = (JSONObject) o;
                if (r.get("id").equals(comment.getString("articleid")) && comment.getString("comid") == null) {
                    JSONObject item = commentItem(server, comment);
                    item.put("id", comment.getString("id"));
                    item.put("praise", likes(server, comment.getString("id"), null));
                    item.put("isdianzan", r.get("uid") != null && likes(server, comment.getString("id"), r.get("uid")) > 0 ? 1 : 0);
                    JSONArray replies = new JSONArray();
                    for (Object p : server.list("comments")) {
                        if (comment.getString("id").equals(((JSONObject) p).getString("comid"))) {
                            replies.add(commentItem(server, (JSONObject) p));
                        }
                    }
                    item.put("comment2", replies);
                    data.add(item);
                }
            }
            return withData(StubServer.ok(), data);
        });
        server.route("api/apinews/addComment", r -> {
            JSONObject article = server.find("articles", "id", r.get("postid"));
            JSONObject check = checkPost(server, r, article == null ? "文章不存在" : null);
            if (check != null) {
                return check;
            }
            JSONObject comment = newComment(server, r);
            comment.put("articleid", article.getString("id"));
            server.list("comments").add(comment);
            return StubServer.reply(1, "评论成功");
        });
        // a reply to a comment; the comment's author gets a "2" (回复) notice
        server.route("api/apinews/addDeepComment", r -> {
            JSONObject parent = server.find("comments", "id", r.get("comid"));
            JSONObject check = checkPost(server, r, parent == null || parent.getString("comid") != null ? "评论不存在" : null);
            if (check != null) {
                return check;
            }
            JSONObject reply = newComment(server, r);
            reply.put("articleid", parent.getString("articleid"));
            reply.put("comid", parent.getString("id"));
            server.list("comments").add(reply);
            if (!parent.getString("uid").equals(reply.getString("uid"))) {
                JSONObject notice = new JSONObject(true);
                notice.put("id", server.newId());
                notice.put("uid", parent.getString("uid"));
                notice.put("type", "2");
                notice.put("title", server.find("users", "id", reply.getString("uid")).getString("nickname") + " 回复了你的评论");
                notice.put("content", reply.getString("content"));
                notice.put("addtime", reply.getString("posttime"));
                notice.put("ifjump", 1);
                notice.put("articleid", parent.getString("articleid"));
                notice.put("read", false);
                server.list("notices").add(notice);
            }
            return StubServer.reply(1, "回复成功");
        });
        // like (type save) or unlike (type cancel) a comment
        server.route("api/apinews/dianzan", r -> {
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("请先登录");
            }
            if (server.find("comments", "id", r.get("commentid")) == null) {
                return StubServer.fail("评论不存在");
            }
            JSONObject like = match(server.list("likes"), "uid", r.get("uid"), "commentid", r.get("commentid"));
            if ("save".equals(r.get("type"))) {
                if (like == null) {
                    like = new JSONObject(true);
                    like.put("uid", r.get("uid"));
                    like.put("commentid", r.get("commentid"));
                    server.list("likes").add(like);
                }
                return StubServer.reply(1, "点赞成功");
            }
            server.list("likes").remove(like);
            return StubServer.reply(1, "取消点赞");
        });
        // status 1: collected by uid; count: everyone's collects of the article
        server.route("apix/apinews/selectCollect", r -> {
            int count = 0;
            boolean mine = false;
            for (Object o : server.list("collects")) {
                JSONObject collect = (JSONObject) o;
                if (collect.getString("articleid").equals(r.get("articleid"))) {
                    count++;
                    mine |= collect.getString("uid").equals(r.get("uid"));
                }
            }
            JSONObject reply = mine ? StubServer.reply(1, "已收藏") : StubServer.fail("未收藏");
            reply.put("count", count);
            return reply;
        });
        server.route("api/apinews/addCollect", r -> {
            if (server.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail("请先登录");
            }
            if (server.find("articles", "id", r.get("articleid")) == null) {
                return StubServer.fail("文章不存在");
            }
            if (match(server.list("collects"), "uid", r.get("uid"), "articleid", r.get("articleid")) != null) {
                return StubServer.fail("已经收藏过了");
            }
            JSONObject collect = new JSONObject(true);
            collect.put("uid", r.get("uid"));
            collect.put("articleid", r.get("articleid"));
            server.list("collects").add(collect);
            return StubServer.reply(1, "收藏成功");
        });
        server.route("api/apinews/delCollect", r ->
                server.list("collects").remove(match(server.list("collects"), "uid", r.get("uid"), "articleid", r.get("articleid")))
                        ? StubServer.reply(1, "取消收藏") : StubServer.fail("还没有收藏"));
        // the article's web page (any host)
        server.route("mobile/index/article", r -> {
            JSONObject article = server.find("articles", "id", r.get("id"));
            if (article == null) {
                return Pages.html("文章不存在", "<p>文章不存在</p>");
            }
            return Pages.html(article.getString("title"), "<h1>" + Pages.escape(article.getString("title")) + "</h1>"
                    + "<p>浏览 " + article.getString("click") + "</p>" + article.getString("content"));
        });
    }

    private static JSONObject withData(JSONObject reply, JSONArray data) {
        reply.put("data", data);
        return reply;
    }

    private static JSONObject withList(JSONArray list) {
        JSONObject reply = list.isEmpty() ? StubServer.fail("暂无数据") : StubServer.ok();
        reply.put("list", list);
        return reply;
    }

    /** An article as the lists show it. */
    private static JSONObject listItem(StubServer server, JSONObject article) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"id", "title", "litpic", "description", "click"}) {
            item.put(field, article.getString(field));
        }
        int comments = 0;
        for (Object o : server.list("comments")) {
            if (article.getString("id").equals(((JSONObject) o).getString("articleid"))) {
                comments++;
            }
        }
        item.put("count_comment", String.valueOf(comments));
        return item;
    }

    /** The article's ad, status 1 when it has one. */
    private static JSONObject ad(StubServer server, String adid) {
        JSONObject ad = server.find("ads", "id", adid);
        if (ad == null) {
            JSONObject none = new JSONObject(true);
            none.put("status", 0);
            return none;
        }
        JSONObject item = adItem(ad);
        item.put("status", 1);
        return item;
    }

    private static JSONObject adItem(JSONObject ad) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"title", "content", "url"}) {
            item.put(field, ad.getString(field));
        }
        return item;
    }

    /** A comment or reply with its author's face and nickname. */
    private static JSONObject commentItem(StubServer server, JSONObject comment) {
        JSONObject user = server.find("users", "id", comment.getString("uid"));
        JSONObject item = new JSONObject(true);
        item.put("face", user == null ? "" : user.getString("face"));
        item.put("nickname", user == null ? "" : user.getString("nickname"));
        item.put("posttime", comment.getString("posttime"));
        item.put("content", comment.getString("content"));
        return item;
    }

    private static int likes(StubServer server, String commentid, String uid) {
        int count = 0;
        for (Object o : server.list("likes")) {
            JSONObject like = (JSONObject) o;
            if (like.getString("commentid").equals(commentid) && (uid == null || like.getString("uid").equals(uid))) {
                count++;
            }
        }
        return count;
    }

    /** The reply to a comment post that cannot be taken, or null. */
    private static JSONObject checkPost(StubServer server, StubServer.Request r, String missing) {
        if (server.find("users", "id", r.get("uid")) == null) {
            return StubServer.fail("请先登录");
        }
        if (missing != null) {
            return StubServer.fail(missing);
        }
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        return null;
    }

    private static JSONObject newComment(StubServer server, StubServer.Request r) {
        JSONObject comment = new JSONObject(true);
        comment.put("id", server.newId());
        comment.put("uid", r.get("uid"));
        comment.put("content", r.get("content"));
        comment.put("posttime", String.valueOf(StubServer.now()));
        return comment;
    }

    /** The entry whose two fields hold the values, or null. */
    private static JSONObject match(JSONArray list, String field1, String value1, String field2, String value2) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (item.getString(field1).equals(value1) && item.getString(field2).equals(value2)) {
                return item;
            }
        }
        return null;
    }
}
