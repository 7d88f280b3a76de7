/*
 * Holds a comment-list reply: status, message and a list of CommentBean entries. Each entry has an
 * author, a post time, content, a like count, a like flag and a list of Comment2 replies. Replies
 * carry only face, nickname, post time and content; they have no id and no like data, so they
 * cannot be liked or addressed on their own. toString nests three levels, from the bean through
 * each comment into its replies.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 文章评论列表 (getCommentlistbyid)
 */
public class CommentJavaBean {
    private int status;  // 1 为成功
    private String msg;
    /**
     * Null if never set; iterate only after a null check.
     */
    private ArrayList<CommentBean> data;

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

    public ArrayList<CommentBean> getData() {
        return data;
    }

    public void setData(ArrayList<CommentBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommentJavaBean{" + "status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class CommentBean {
        private String id;
        private String face;  // 头像
        private String nickname;
        /**
         * Text holding seconds, so convert before use: "1500000000" parsed with Long.parseLong and
         * multiplied by 1000 gives the milliseconds that java.util.Date expects.
         */
        private String posttime;  // Unix 秒
        private String content;
        /**
         * Primitive, so an unset count reads 0; a caller that toggles a like must change this and
         * isdianzan together to keep them consistent.
         */
        private int praise;  // 点赞数
        /**
         * Unset reads 0, which differs from the 1 marking a like by the current user.
         */
        private int isdianzan;  // 1 为当前用户已点赞
        /**
         * Null when the reply had no sub-list, which differs from an empty list; check for null
         * before reading size().
         */
        private ArrayList<Comment2> comment2;  // 子评论

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getIsdianzan() {
            return isdianzan;
        }

        public void setIsdianzan(int isdianzan) {
            this.isdianzan = isdianzan;
        }

        public ArrayList<Comment2> getComment2() {
            return comment2;
        }

        public void setComment2(ArrayList<Comment2> comment2) {
            this.comment2 = comment2;
        }

        @Override
        public String toString() {
            // Prints comment2 through the list's toString, which calls Comment2.toString for each
            // reply, or "null" when there is no list.
            return "CommentBean{" + "id=" + id + ", face=" + face + ", nickname=" + nickname + ", posttime=" + posttime + ", content=" + content + ", praise=" + praise + ", isdianzan=" + isdianzan + ", comment2=" + comment2 + "}";
        }

        /**
         * 子评论
         */
        public static class Comment2 {
            /**
             * Same author and content fields as the parent comment, minus id, praise and
             * isdianzan.
             */
            private String face;
            private String nickname;
            /**
             * Same seconds-as-text form as the parent's posttime, so the same times-1000
             * conversion applies.
             */
            private String posttime;  // Unix 秒
            private String content;

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPosttime() {
                return posttime;
            }

            public void setPosttime(String posttime) {
                this.posttime = posttime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                // Prints all four fields; unset ones appear as "null".
                return "Comment2{" + "face=" + face + ", nickname=" + nickname + ", posttime=" + posttime + ", content=" + content + "}";
            }
        }
    }
}
