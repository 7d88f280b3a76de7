/*
 * Holds the server addresses the app requests, each a public static final String. Most are built
 * by joining URL_PREFIX with an index.php route whose s query parameter carries a slash-separated
 * path such as api/apiuser/login. A few spell out the host in full, and ARTICLE_URL points at a
 * separate host over plain http. Every value is a compile-time constant, so javac copies it into
 * each class that reads it. Changing one therefore means recompiling those classes as well.
 */
package com.dalravia.concentriccircles.utils;

/**
 * Only static fields, with no methods or state. Some names share an address: URL_MINTIMEA_DDPHONTO
 * and URL_TIME_PHOTO both end in api/littles/uploadimg, and URL_MINTIME_ADDTRENDS and URL_TIME_ADD
 * both end in api/littles/addlittletime. Editing one of a pair leaves the other unchanged.
 * URL_FIND_MOBILE and URL_LOGIN_MOBILE look alike but differ in module (api versus apix) and in
 * letter case (findBymobile versus findByMobile), so they are different strings.
 */
public class Constants {

    /**
     * Concatenation with this prefix adds or removes no slash, so each suffix is kept exactly as
     * written after the host. Values ending in a slash, such as URL_ARTICLE, URL_BANNER or
     * URL_COMMENT, stop at a path boundary, so any text appended to them lands after that final
     * slash. URL_WORKSLIST, URL_WORKSBYCID and URL_WORKSBYID repeat this host as literals instead
     * of reading this field, so they do not follow a change made here.
     */
    public static final String URL_PREFIX = "https://api.example/" ;

    //修改个人信息
    public static final String URL_INFO_REVISE = URL_PREFIX + "/index.php?s=/api/apiuser/postAppuserByid" ;

    //授权验证接口
    public static final String URL_INFO_APPAUTH = URL_PREFIX + "/index.php?s=/api/apiuser/postAppAuth" ;

    //登录接口
    public static final String URL_LOAGIN = URL_PREFIX + "/index.php?s=/api/apiuser/login" ;

    //添加后台鉴权的登录接口
    public static final String URL_LOAGINAUTH = URL_PREFIX + "/index.php?s=/api/apiuser/loginAuthAndroid" ;

    //根据手机号查找用户
    public static final String URL_LOGIN_MOBILE = URL_PREFIX + "index.php?s=/apix/apiuser/findByMobile" ;

    //文章接口
    public static final String URL_ARTICLE = URL_PREFIX + "/index.php?s=/api/apinews/articleByid/" ;

    //当前用户收藏的文章
    public static final String URL_ARTICLEMYCOLLECT = URL_PREFIX + "index.php?s=/api/apinews/articleMycollect" ;

    //活动的文章
    public static final String URL_ACTIVITYMYCOLLECT = URL_PREFIX + "index.php?s=/api/apinews/activityMycollect" ;

    //投稿文章
    public static final String URL_MINE_STORAGE = URL_PREFIX + "/index.php?s=/api/apinews/articleMystorage" ;

    //参与话题的文章
    public static final String URL_MINE_HUATI = URL_PREFIX + "/index.php?s=/api/apinews/articleMyhuati" ;

    //摄影院接口
    public static final String URL_PHOTO_CONTEST = URL_PREFIX + "/index.php?s=/mobile/photos/mlist" ;

    //配文
    public static final String URL_ARTICLE_LIST = URL_PREFIX + "/index.php?s=/api/apinews/articleByCid/" ;

    //热门文章
    public static final String URL_ARTICLEBYHOT = URL_PREFIX + "index.php?s=/api/apinews/articleByHot" ;

    //每日一图
    public static final String URL_WORKSLIST = "https://api.example/index.php?s=/api/pictures/workslist" ;

    //介绍作品数组
    public static final String URL_WORKSBYCID = "https://api.example/index.php?s=/api/pictures/worksBycid" ;

    //作品简介
    public static final String URL_WORKSBYID = "https://api.example/index.php?s=/api/pictures/worksByid" ;

    //文章文公
    public static final String ARTICLE_URL = "http://articles.example/index.php?s=/mobile/index/article/id/" ;

    //轮播图接口
    public static final String URL_BANNER = URL_PREFIX + "index.php?s=/api/apinews/abcbyaid/" ;

    //点赞
    public static final String URL_DIANZAN = URL_PREFIX + "/index.php?s=/api/apinews/dianzan/" ;

    //所有评论接口
    public static final String URL_COMMENT = URL_PREFIX + "/index.php?s=/api/apinews/getCommentlistbyid/" ;

    //发布评论
    public static final String URL_ADDCOMMENT = URL_PREFIX + "/index.php?s=/api/apinews/addComment/" ;

    //发布评论的回复
    public static final String URL_ADDDEEPCOMMENT = URL_PREFIX + "/index.php?s=/api/apinews/addDeepComment/" ;

    //个人主页详细信息
    public static final String URL_FIND_USERID = URL_PREFIX + "/index.php?s=/api/apiuser/findByUserid" ;

    //通过手机号判断该手机号是否注册
    public static final String URL_FIND_MOBILE = URL_PREFIX + "/index.php?s=/api/apiuser/findBymobile" ;

    //忘记密码  根据所给id与手机号重置密码
    public static final String URL_RESET = URL_PREFIX + "/index.php?s=/api/apiuser/modPasswdByMobile" ;

    //根据参数获取省份
    public static final String URL_GETPROVINCE = URL_PREFIX + "/index.php?s=/api/pu/getprovince" ;

    //根据参数获取城市
    public static final String URL_GETAREA = URL_PREFIX + "/index.php?s=/api/pu/getArea" ;

    //根据编号获取地区
    public static final String URL_NUMBERTOAREA = URL_PREFIX + "/index.php?s=/api/pu/numbertoArea" ;

    //注册接口
    public static final String URL_ENROLL = URL_PREFIX + "/index.php?s=/api/apiuser/register" ;

    //活动列表接口
    public static final String URL_LISTBYTYPE = URL_PREFIX + "index.php?s=/api/Activitys/listBytype" ;

    //我的图赛接口
    public static final String URL_MYOWN = URL_PREFIX + "index.php?s=/api/activitys/myown" ;

    //每日acticity图片
    public static final String URL_LISTA = URL_PREFIX + "index.php?s=/api/Activitys/lista" ;

    //人气榜接口
    public static final String URL_RENQI = URL_PREFIX + "index.php?s=/apix/pictures/renqi" ;

    //功能id查询栏目接口
    public static final String URL_AURL = URL_PREFIX + "index.php?s=/apix/indexurl/aurl" ;

    //时光小记接口
    public static final String URL_MINTIME = URL_PREFIX + "/index.php?s=/api/littles/listlittletimeByuid/ " ;
    //添加图片到服务器

    public static final String URL_MINTIMEA_DDPHONTO = URL_PREFIX + "/index.php?s=/api/littles/uploadimg" ;

    //添加动态到服务器
    public static final String URL_MINTIME_ADDTRENDS = URL_PREFIX + "/index.php?s=/api/littles/addlittletime" ;

    //反馈接口
    public static final String URL_FEEDBACK = URL_PREFIX + "/index.php?s=/api/feedback/in" ;

    //判断当前用户收藏该文章与否
    public static final String URL_SELECTCOLLECT = URL_PREFIX + "index.php?s=/apix/apinews/selectCollect" ;

    //收藏当前用户文章
    public static final String URL_ADDCOLLECT = URL_PREFIX + "/index.php?s=/api/apinews/addCollect/" ;

    //移除当前用户文章
    public static final String URL_DELCOLLECT = URL_PREFIX + "index.php?s=/api/apinews/delCollect" ;

    //判断收藏活动与否的接口
    public static final String URL_SELECTCOLLECT_ACTIVITY = URL_PREFIX + "index.php?s=/api/apinews/selectCollect_activity" ;

    //收藏活动的接口
    public static final String URL_ADDCOLLECT_ACTIVITY = URL_PREFIX + "index.php?s=/api/apinews/addCollect_activity";

    //移除活动的接口
    public static final String URL_DELCOLLECT_ACTIVITY = URL_PREFIX + "index.php?s=/api/apinews/delCollect_activity";

    //热门搜索习惯
    public static final String URL_HOTHABITS = URL_PREFIX + "/index.php?s=/api/habits/getHotHabits/";

    //获得当前用户的习惯
    public static final String URL_HABIT = URL_PREFIX + "/index.php?s=/api/habits/getHabitByuid/";

    //日历签到查询接口
    public static final String URL_CHECKCALEANDAR = URL_PREFIX + "/index.php?s=/api/habits/habitRecordByjoinid/";

    //创建习惯
    public static final String URL_CREATEHABIT = URL_PREFIX + "/index.php?s=/api/habits/AddHabit";

    //添加新习惯
    public static final String URL_ADDNEWHABIT = URL_PREFIX + "/index.php?s=/api/habits/joinHabit";

    //搜索习惯
    public static final String URL_HABIT_SEARCH = URL_PREFIX + "/index.php?s=/api/habits/searchHabitbyTitle";

    //删除习惯
    public static final String URL_DELETEHABIT = URL_PREFIX + "/index.php?s=/api/habits/removeHabitjoinByid";

    //打卡
    public static final String URL_RECORDHABITJOIN = URL_PREFIX + "/index.php?s=/api/habits/recordHabitjoin";

    //我的宝贝s接口
    public static final String URL_BABYLIST = URL_PREFIX + "/index.php?s=/api/apiuser/getBabylist";

    //添加宝贝
    public static final String URL_BABYBYID_ADD = URL_PREFIX + "/index.php?s=/api/apiuser/addBabydetail";

    //修改宝贝
    public static final String URL_BABYBYID_EDIT = URL_PREFIX + "/index.php?s=/api/apiuser/editBabydetail";

    //宝贝数据api接口
    public static final String URL_BABYBYID = URL_PREFIX + "/index.php?s=/api/apiuser/getBabyByid";

    //宝贝删除api接口
    public static final String URL_REMOVEBABYBYID = URL_PREFIX + "/index.php?s=/api/apiuser/removeBabyByid";

    //获得当天的签到数量
    public static final String URL_GETHABIT_SIGNIN = URL_PREFIX + "/index.php?s=/api/habits/getSignin";

    //设置背景
    public static final String URL_TIME_BACKGROUNDBYID = URL_PREFIX + "/index.php?s=/api/apiuser/postBackgroundByid";

    //发布时光小记
    public static final String URL_TIME_ADD = URL_PREFIX + "/index.php?s=/api/littles/addlittletime";

    //发布时光小记图片
    public static final String URL_TIME_PHOTO = URL_PREFIX + "/index.php?s=/api/littles/uploadimg";

}
