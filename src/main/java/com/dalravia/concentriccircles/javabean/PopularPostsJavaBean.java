/*
 * Holds a popular-posts response as plain data: a status code, a message and a list of
 * PopularPosts entries, each with an id, a title and a thumbnail address. It has getters, setters
 * and a toString for logging. Nothing is computed here: callers fill the bean and read it back.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 热门文章列表 (articleByHot)
 */
public class PopularPostsJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * Null until setList is called, and getList hands back this same list, so changes made through
     * it show in the bean.
     */
    private ArrayList<PopularPosts> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<PopularPosts> getList() {
        return list;
    }

    public void setList(ArrayList<PopularPosts> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PopularPostsJavaBean{" + "status=" + status + ", msg=" + msg + ", list=" + list + "}";
    }

    /**
     * Static nested, so entries can be created without an outer bean.
     */
    public static class PopularPosts {
        private String id;
        private String title;
        private String litpic;  // 缩略图

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        @Override
        public String toString() {
            return "PopularPosts{" + "id=" + id + ", title=" + title + ", litpic=" + litpic + "}";
        }
    }
}
