/*
 * Holds an article-list reply: an int status and a list of CameraWork entries, each with an id, a
 * thumbnail path and a title. This bean has no msg field, unlike ArticleListJavaBean, even though
 * both expose the list through getList. toString prints the list through each entry's own
 * toString.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 摄影技巧文章列表 (apinews/articleByCid)
 */
public class CameraWorkJavaBean {
    private int status;
    /**
     * The getter returns this same list, so sorting or removing items through it changes the bean.
     */
    private ArrayList<CameraWork> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<CameraWork> getList() {
        return list;
    }

    public void setList(ArrayList<CameraWork> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CameraWorkJavaBean{" + "status=" + status + ", list=" + list + "}";
    }

    /**
     * 一篇文章
     */
    public static class CameraWork {
        private String id;
        private String litpic;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Single-quotes each value, for example CameraWork{id='7', litpic='null', title='x'}
            // when litpic is unset.
            return "CameraWork{" + "id='" + id + '\'' + ", litpic='" + litpic + '\'' + ", title='" + title + '\'' + "}";
        }
    }
}
