/*
 * Holds a user-info response as a tree: a status and a message at the top, a Result with account
 * fields, and inside it a Memberdetail with profile fields. Every field is a plain string or int
 * with a getter and a setter. Nothing is validated or converted, so sex and birthday stay text as
 * received. Reading deep fields means walking getResult and then getMemberdetail, and either link
 * can be null when left unset.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 用户信息 (findByUserid)
 */
public class UserinfoJavaBean {
    private int status;
    private String msg;
    /**
     * Null until setResult is called. Check it before calling getResult().getId() or any deeper
     * getter, or the call throws a NullPointerException.
     */
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UserinfoJavaBean{" + "status=" + status + ", msg=" + msg + ", result=" + result + "}";
    }

    /**
     * Static nested, so it can be built without an outer UserinfoJavaBean and used on its own.
     */
    public static class Result {
        private String id;
        private String mobile;
        private String nickname;
        private String face;
        /**
         * The two openid fields are independent strings, and either may be null when unset.
         */
        private String wechatAndroidOpenid;
        private String qqAndroidOpenid;
        /**
         * Null until setMemberdetail is called. A Result can exist without profile detail, so
         * check before reading it.
         */
        private Memberdetail memberdetail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getWechatAndroidOpenid() {
            return wechatAndroidOpenid;
        }

        public void setWechatAndroidOpenid(String wechatAndroidOpenid) {
            this.wechatAndroidOpenid = wechatAndroidOpenid;
        }

        public String getQqAndroidOpenid() {
            return qqAndroidOpenid;
        }

        public void setQqAndroidOpenid(String qqAndroidOpenid) {
            this.qqAndroidOpenid = qqAndroidOpenid;
        }

        public Memberdetail getMemberdetail() {
            return memberdetail;
        }

        public void setMemberdetail(Memberdetail memberdetail) {
            this.memberdetail = memberdetail;
        }

        @Override
        public String toString() {
            // Prints every field verbatim, including mobile and both openid values. It then
            // appends memberdetail's own toString, or "null" when that is unset.
            return "Result{" + "id=" + id + ", mobile=" + mobile + ", nickname=" + nickname + ", face=" + face + ", wechatAndroidOpenid=" + wechatAndroidOpenid + ", qqAndroidOpenid=" + qqAndroidOpenid + ", memberdetail=" + memberdetail + "}";
        }

        /**
         * Static nested inside Result, and referred to from outside as
         * UserinfoJavaBean.Result.Memberdetail.
         */
        public static class Memberdetail {
            /**
             * Stored as text, not as an enum or int, so any code value passes through unchanged.
             */
            private String sex;
            private String province;
            private String area;
            private String maxim;
            /**
             * Kept as text with no date format applied, so callers that need a date must parse it
             * themselves.
             */
            private String birthday;
            private String background;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getMaxim() {
                return maxim;
            }

            public void setMaxim(String maxim) {
                this.maxim = maxim;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            @Override
            public String toString() {
                return "Memberdetail{" + "sex=" + sex + ", province=" + province + ", area=" + area + ", maxim=" + maxim + ", birthday=" + birthday + ", background=" + background + "}";
            }
        }
    }
}
