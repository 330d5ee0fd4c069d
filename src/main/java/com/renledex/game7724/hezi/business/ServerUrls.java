package com.renledex.game7724.hezi.business;

/**
 * 服务器地址定义
 */
public final class ServerUrls {

    // 服务器基础地址
    public static final String BASE_URL = com.renledex.game.game7724.base.AppConf.URL_BASE_WAI;
    // 服务器语言：对应泰国地址
    public static String LANG = "?lang=th";


    /**
     * 图片上传
     */
    public static final String UPLOAD_IMAGE = BASE_URL + "api/upload/image" + LANG;


    // 创建帖子
    public static final String THREAD_CREATE = BASE_URL + "api/post/createpost" + LANG;
    // 帖子详情
    public static final String THREAD_DETAIL = BASE_URL + "api/post/postdetail" + LANG;
    // 帖子点赞
    public static final String THREAD_PRAISE = BASE_URL + "api/post/postfav" + LANG;
    // 帖子删除
    public static final String THREAD_DEL = BASE_URL + "api/post/posthandel" + LANG;
    // 帖子置顶
    public static final String THREAD_TOP = THREAD_DEL;
    // 帖子举报类型
    public static final String THREAD_GET_REPORT_TYPES = BASE_URL + "api/post/reporttype" + LANG;
    // 帖子举报
    public static final String THREAD_REPORT = BASE_URL + "api/post/postreport" + LANG;


    // 获取评论详情
    public static final String THREAD_COMMENT_DETAIL = BASE_URL + "api/post/posthtml?post_id=";
    // 获取帖子的评论列表
    public static final String THREAD_COMMENT_LIST = BASE_URL + "api/post/postcommentlist" + LANG;
    // 发表回复
    public static final String THREAD_COMMENT_SEND = BASE_URL + "api/post/postcomment" + LANG;
}
