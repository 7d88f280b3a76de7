package com.dalravia.concentriccircles.javabean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返回约稿详情返回结果格式
 */

public class ChoiceJavaBean {
    /**
     * 返回状态码的参数列表
     * 其值为1表示正常。
     */
    private int status;
    /**
     * 返回的消息内容
     */
    private String msg;
    /**
     * 如果返回的状态正常，则返回data中的内容。否则返回空。
     */
    private ChoiceData data;

    public ChoiceJavaBean() {
    }

    /**
     * 约稿列表-->详情返回数据格式封装
     * @param status 返回状态码的参数列表 其值为1表示正常。
     * @param msg 返回的消息内容
     * @param data 如果返回的状态正常，则返回data中的内容。否则返回空。
     */
    public ChoiceJavaBean(int status, String msg, ChoiceData data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 返回状态码的参数列表
     * 其值为1表示正常。
     * @return int 返回状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置返回状态码的参数列表
     * 其值为1表示正常。
     * @param status  返回状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取返回的消息内容
     * @return 返回的消息内容。
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 设置返回的消息内容
     * @param msg 返回的消息内容
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 获取如果返回的状态正常，则返回data中的内容。否则返回空。
     * @return ChoiceData对象
     */
    public ChoiceData getData() {
        return data;
    }

    /**
     * 设置如果返回的状态正常，则返回data中的内容。否则返回空。
     * @param data 如果返回的状态正常，则返回data中的内容。否则返回空。
     */
    public void setData(ChoiceData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChoiceJavaBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * 约稿封装对象
     */
    public class ChoiceData {
        //编号
        private String id;
        //名称
        private String name;
        //英文名
        private String ename;
        //缩略图
        private String catpic;
        //上级ID,顶级为0
        private String pid;
        //模型ID
        private String modelid;
        //类型 0列表，1单页
        private String type;
        //SEO标题
        private String seotitle;
        //关键词
        private String keywords;
        //描述
        private String description;
        //栏目模板
        private String templateCategory;
        //列表模板
        private String templateList;
        //内容模板
        private String templateShow;
        //页面内容
        private String content;
        //是否启动(1启用，0禁用)
        private String status;
        //排序
        private String sort;
        //缩略图绝对地址
        private String catpicurl;

        public ChoiceData() {
        }

        /**
         * 约稿详情对象封装
         * @param id 编号
         * @param name 名称
         * @param ename 英文名
         * @param catpic 缩略图相对路径
         * @param pid 上级ID
         * @param modelid 上级模型ID
         * @param type 类型
         * @param seotitle seo标题
         * @param keywords 关键字
         * @param description 描述
         * @param templateCategory 栏目模板
         * @param templateList 列表模板
         * @param templateShow 内容模板
         * @param content 页面内容
         * @param status 是否启动
         * @param sort 排序
         */
        public ChoiceData(String id, String name, String ename, String catpic, String pid, String modelid,
                          String type, String seotitle, String keywords, String description, String templateCategory,
                          String templateList, String templateShow, String content, String status, String sort) {
            this.id = id;
            this.name = name;
            this.ename = ename;
            this.catpic = catpic;
            this.pid = pid;
            this.modelid = modelid;
            this.type = type;
            this.seotitle = seotitle;
            this.keywords = keywords;
            this.description = description;
            this.templateCategory = templateCategory;
            this.templateList = templateList;
            this.templateShow = templateShow;
            this.content = content;
            this.status = status;
            this.sort = sort;
        }

        /**
         * 约稿详情对象封装
         * @param id 编号
         * @param name 名称
         * @param ename 英文名
         * @param catpic 缩略图相对路径
         * @param pid 上级ID
         * @param modelid 上级模型ID
         * @param type 类型
         * @param seotitle seo标题
         * @param keywords 关键字
         * @param description 描述
         * @param templateCategory 栏目模板
         * @param templateList 列表模板
         * @param templateShow 内容模板
         * @param content 页面内容
         * @param status 是否启动
         * @param sort 排序
         * @param catpicurl 缩略图绝对地址
         */
        public ChoiceData(String id, String name, String ename, String catpic, String pid, String modelid,
                          String type, String seotitle, String keywords, String description, String templateCategory,
                          String templateList, String templateShow, String content, String status, String sort,
                          String catpicurl) {
            this.id = id;
            this.name = name;
            this.ename = ename;
            this.catpic = catpic;
            this.pid = pid;
            this.modelid = modelid;
            this.type = type;
            this.seotitle = seotitle;
            this.keywords = keywords;
            this.description = description;
            this.templateCategory = templateCategory;
            this.templateList = templateList;
            this.templateShow = templateShow;
            this.content = content;
            this.status = status;
            this.sort = sort;
            this.catpicurl = catpicurl;
        }

        /**
         * 获取编号
         * @return id 编号
         */
        public String getId() {
            return id;
        }

        /**
         * 设置编号
         * @param id 编号
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获取名称
         * @return  名称
         */
        public String getName() {
            return name;
        }

        /**
         * 设置名称
         * @param name 名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 获取英文名称
         * @return  英文名
         */
        public String getEname() {
            return ename;
        }

        /**
         * 设置英文名称
         * @param ename  英文名
         */
        public void setEname(String ename) {
            this.ename = ename;
        }

        /**
         * 获取缩略图相对地址
         * @return 缩略图相对地址
         */
        public String getCatpic() {
            return catpic;
        }

        /**
         * 设置缩略图相对地址
         * @param catpic 缩略图相对地址
         */
        public void setCatpic(String catpic) {
            this.catpic = catpic;
        }

        /**
         * 获取上级ID
         * @return 上级ID
         */
        public String getPid() {
            return pid;
        }

        /**
         * 设置上级ID
         * @param pid 上级ID
         */
        public void setPid(String pid) {
            this.pid = pid;
        }

        /**
         * 获取模型id
         * @return 模型id
         */
        public String getModelid() {
            return modelid;
        }

        /**
         * 设置模型id
         * @param modelid 模型id
         */
        public void setModelid(String modelid) {
            this.modelid = modelid;
        }

        /**
         * 获取约稿详情的类型 0列表，1单页
         * @return 约稿详情的类型 0列表，1单页
         */
        public String getType() {
            return type;
        }

        /**
         * 设置约稿详情的类型 0列表，1单页
         * @param type 约稿详情的类型 0列表，1单页
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * 获取seo标题
         * @return seo标题
         */
        public String getSeotitle() {
            return seotitle;
        }

        /**
         * 设置seo标题
         * @param seotitle seo标题
         */
        public void setSeotitle(String seotitle) {
            this.seotitle = seotitle;
        }

        /**
         * 获取当前声明的关键字
         * @return 当前声明的关键字
         */
        public String getKeywords() {
            return keywords;
        }

        /**
         * 设置当前声明的关键字
         * @param keywords 当前声明的关键字
         */
        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        /**
         * 获取当前页面描述
         * @return 当前页面描述
         */
        public String getDescription() {
            return description;
        }

        /**
         * 设置当前页面描述
         * @param description  当前页面描述
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * 获取栏目模板
         * @return 栏目模板
         */
       @JSONField(name="template_category")
        public String getTemplateCategory() {
            return templateCategory;
        }

        /**
         * 设置栏目模板
         * @param templateCategory 栏目模板
         */
        @JSONField(name="template_category")
        public void setTemplateCategory(String templateCategory) {
            this.templateCategory = templateCategory;
        }

        /**
         * 获取列表模板
         * @return 列表模板
         */
        @JSONField(name="template_list")
        public String getTemplateList() {
            return templateList;
        }

        /**
         * 设置列表模板
         * @param templateList 列表模板
         */
        @JSONField(name="template_list")
        public void setTemplateList(String templateList) {
            this.templateList = templateList;
        }

        /**
         * 获取内容模板
         * @return 内容模板
         */
        @JSONField(name="template_show")
        public String getTemplateShow() {
            return templateShow;
        }

        /**
         * 设置当前页面的内容模板
         * @param templateShow 内容模板
         */
        @JSONField(name="template_show")
        public void setTemplateShow(String templateShow) {
            this.templateShow = templateShow;
        }

        /**
         * 获取页面内容
         * @return 当前页面内容
         */
        public String getContent() {
            return content;
        }

        /**
         * 设置页面内容
         * @param content 当前页面内容
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * 获取当前页面的状态(1启用，0禁用)
         * @return 当前页面的状态
         */
        public String getStatus() {
            return status;
        }

        /**
         * 设置当前页面的状态(1启用，0禁用)
         * @param status  当前页面的状态
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * 获取当前页面排序大小
         * @return 当前页面排序大小
         */
        public String getSort() {
            return sort;
        }

        /**
         * 设置当前页面排序大小
         * @param sort 当前页面排序大小
         */
        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * 获取当前页面的缩略图绝对地址
         * @return 当前页面的缩略图绝对地址
         */
        @JSONField(name="catpicUrl")
        public String getCatpicurl() {
            return catpicurl;
        }

        /**
         * 设置当前页面的缩略图绝对地址
         * @param catpicurl 当前页面的缩略图绝对地址
         */
        @JSONField(name="catpicUrl")
        public void setCatpicurl(String catpicurl) {
            this.catpicurl = catpicurl;
        }

        @Override
        public String toString() {
            return "ChoiceData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", ename='" + ename + '\'' +
                    ", catpic='" + catpic + '\'' +
                    ", pid='" + pid + '\'' +
                    ", modelid='" + modelid + '\'' +
                    ", type='" + type + '\'' +
                    ", seotitle='" + seotitle + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", description='" + description + '\'' +
                    ", templateCategory='" + templateCategory + '\'' +
                    ", templateList='" + templateList + '\'' +
                    ", templateShow='" + templateShow + '\'' +
                    ", content='" + content + '\'' +
                    ", status='" + status + '\'' +
                    ", sort='" + sort + '\'' +
                    ", catpicurl='" + catpicurl + '\'' +
                    '}';
        }
    }
}
