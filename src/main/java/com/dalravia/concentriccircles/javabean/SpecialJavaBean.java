package com.dalravia.concentriccircles.javabean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 客户端所有专题详情及列表 返回结果Java Bean对象
 */

public class SpecialJavaBean {
    /**
     * 返回状态码
     */
    private int status;
    /**
     * 反馈信息
     */
    private String msg;
    /**
     * 专题列表数据
     */
    private ArrayList<SpecialData> data;

    public SpecialJavaBean() {
    }

    /**
     * 客户端所有专题详情及列表
     *
     * @param status 状态码
     * @param msg    反馈信息
     * @param data   专题的列表数据
     */
    public SpecialJavaBean(int status, String msg, ArrayList<SpecialData> data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 获取返回状态码
     *
     * @return 返回状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置返回状态码
     *
     * @param status 返回状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取反馈信息
     *
     * @return 反馈信息
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 设置反馈信息
     *
     * @param msg 反馈信息
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 获取专题的列表数据
     *
     * @return 专题的列表数据
     */
    public ArrayList<SpecialData> getData() {
        return data;
    }

    /**
     * 设置专题的列表数据
     *
     * @param data 专题的列表数据
     */
    public void setData(ArrayList<SpecialData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpecialJavaBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 专题列表具体数据
     */
    public class SpecialData {
        /**
         * 专题编号
         */
        private String id;
        /**
         * 专题名称
         */
        private String name;
        /**
         * 专题英文名
         */
        private String ename;
        /**
         * 专题封面图相对路径
         */
        private String catpic;
        /**
         * 专题池编号
         */
        private String pid;
        /**
         * 模型ID
         */
        private String modelid;
        /**
         * 类型：0列表，1单页
         */
        private String type;
        /**
         * SEO标题
         */
        private String seotitle;
        /**
         * 专题关键字
         */
        private String keywords;
        /**
         * 专题描述
         */
        private String description;
        /**
         * 栏目模板
         */
        private String templateCategory;
        /**
         * 列表模板
         */
        private String templateList;
        /**
         * 详情模板
         */
        private String templateShow;
        /**
         * 专题详情(相册详情)
         */
        private String content;
        /**
         * 是否启动(1 启动，0 禁用)
         */
        private String status;
        /**
         * 专题排序
         */
        private String sort;
        /**
         * 专题封面图绝对路径
         */
        private String catpicurl;

        public SpecialData() {
        }

        /**
         * 专题列表具体数据封装
         *
         * @param id               专题编号
         * @param name             专题名称
         * @param ename            专题英文名
         * @param catpic           专题封面图相对路径
         * @param pid              专题池编号
         * @param modelid          模型ID
         * @param type             类型：0列表，1单页
         * @param seotitle         SEO标题
         * @param keywords         专题关键字
         * @param description      专题描述
         * @param templateCategory 栏目模板
         * @param templateList     列表模板
         * @param templateShow     详情模板
         * @param content          专题详情(相册详情)
         * @param status           是否启动(1 启动，0 禁用)
         * @param sort             专题排序
         * @param catpicurl        专题封面图绝对路径
         */
        public SpecialData(String id, String name, String ename, String catpic, String pid, String modelid, String type,
                           String seotitle, String keywords, String description, String templateCategory, String templateList,
                           String templateShow, String content, String status, String sort, String catpicurl) {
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
         * 获取专题编号
         *
         * @return 专题编号
         */
        public String getId() {
            return id;
        }

        /**
         * 设置专题编号
         *
         * @param id 专题编号
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获取专题名称
         *
         * @return 专题名称
         */
        public String getName() {
            return name;
        }

        /**
         * 设置专题名称
         *
         * @param name 专题名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 获取专题英文名
         *
         * @return 专题英文名
         */
        public String getEname() {
            return ename;
        }

        /**
         * 设置专题英文名
         *
         * @param ename 专题英文名
         */
        public void setEname(String ename) {
            this.ename = ename;
        }

        /**
         * 获取专题封面图相对路径
         *
         * @return 专题封面图相对路径
         */
        public String getCatpic() {
            return catpic;
        }

        /**
         * 设置专题封面图相对路径
         *
         * @param catpic 专题封面图相对路径
         */
        public void setCatpic(String catpic) {
            this.catpic = catpic;
        }

        /**
         * 获取专题池编号
         *
         * @return 专题池编号
         */
        public String getPid() {
            return pid;
        }

        /**
         * 设置专题池编号
         *
         * @param pid 专题池编号
         */
        public void setPid(String pid) {
            this.pid = pid;
        }

        /**
         * 获取模型ID
         *
         * @return 模型ID
         */
        public String getModelid() {
            return modelid;
        }

        /**
         * 设置模型ID
         *
         * @param modelid 模型ID
         */
        public void setModelid(String modelid) {
            this.modelid = modelid;
        }

        /**
         * 获取类型：0列表，1单页
         *
         * @return 类型：0列表，1单页
         */
        public String getType() {
            return type;
        }

        /**
         * 设置类型：0列表，1单页
         *
         * @param type 类型：0列表，1单页
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * 获取SEO标题
         *
         * @return SEO标题
         */
        public String getSeotitle() {
            return seotitle;
        }

        /**
         * 设置SEO标题
         *
         * @param seotitle SEO标题
         */
        public void setSeotitle(String seotitle) {
            this.seotitle = seotitle;
        }

        /**
         * 获取专题关键字
         *
         * @return 专题关键字
         */
        public String getKeywords() {
            return keywords;
        }

        /**
         * 设置专题关键字
         *
         * @param keywords 专题关键字
         */
        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        /**
         * 获取专题描述
         *
         * @return 专题描述
         */
        public String getDescription() {
            return description;
        }

        /**
         * 设置专题描述
         *
         * @param description 专题描述
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * 获取栏目模板
         *
         * @return 栏目模板
         */
        @JSONField(name = "template_category")
        public String getTemplateCategory() {
            return templateCategory;
        }

        /**
         * 设置栏目模板
         *
         * @param templateCategory 栏目模板
         */
        @JSONField(name = "template_category")
        public void setTemplateCategory(String templateCategory) {
            this.templateCategory = templateCategory;
        }

        /**
         * 获取列表模板
         *
         * @return 列表模板
         */
        @JSONField(name = "template_list")
        public String getTemplateList() {
            return templateList;
        }

        /**
         * 设置列表模板
         *
         * @param templateList 列表模板
         */
        @JSONField(name = "template_list")
        public void setTemplateList(String templateList) {
            this.templateList = templateList;
        }

        /**
         * 获取详情模板
         *
         * @return 详情模板
         */
        @JSONField(name = "template_show")
        public String getTemplateShow() {
            return templateShow;
        }

        /**
         * 设置详情模板
         *
         * @param templateShow 详情模板
         */
        @JSONField(name = "template_show")
        public void setTemplateShow(String templateShow) {
            this.templateShow = templateShow;
        }

        /**
         * 获取专题(相册)详情
         *
         * @return 专题详情(相册详情)
         */
        public String getContent() {
            return content;
        }

        /**
         * 设置专题(相册)详情
         *
         * @param content 专题(相册)详情
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * 专题是否正常，正常状态为1
         *
         * @return 专题是否正常
         */
        public String getStatus() {
            return status;
        }

        /**
         * 设置专题的状态，正常为1，不正常为0
         *
         * @param status 专题是否正常
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * 获取专题的排序类型
         *
         * @return 专题的排序类型 从小到大排序
         */
        public String getSort() {
            return sort;
        }

        /**
         * 设置专题的排序类型
         *
         * @param sort 设置专题的排序类型 从小到大排序
         */
        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * 获取专题封面的绝对路径
         *
         * @return 专题封面的绝对路径
         */
        @JSONField(name = "catpicUrl")
        public String getCatpicurl() {
            return catpicurl;
        }

        /**
         * 设置专题封面的绝对路径
         *
         * @param catpicurl 专题封面的绝对路径
         */
        @JSONField(name = "catpicUrl")
        public void setCatpicurl(String catpicurl) {
            this.catpicurl = catpicurl;
        }

        @Override
        public String toString() {
            return "SpecialData{" +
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
