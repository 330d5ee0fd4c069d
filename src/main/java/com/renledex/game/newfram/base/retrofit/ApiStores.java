/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and BasePresenter builds an
 * implementation of it through AppClient.retrofit().create. Each method maps one request to a
 * relative path, and most of those paths end with LANG. The annotations choose between a GET, a
 * form-encoded POST built from @Field parameters, or a multipart POST built from @Part parameters.
 * Most methods return an RxJava Observable, which BasePresenter.addSubscription and
 * addBackgroundSubscription accept together with an ApiCallback. Two token calls return a
 * retrofit2 Call instead, which must be executed or enqueued rather than subscribed.
 */
package com.renledex.game.newfram.base.retrofit;

import android.support.annotation.Nullable;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.model.LoadingModel;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.model.BaseModel;
import com.renledex.game.newfram.model.CheckIsBindPhoneModel;
import com.renledex.game.newfram.model.CheckIsThirdUserModel;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.CreateMyTribalGroupModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.GameGiftModel;
import com.renledex.game.newfram.model.GameGroupListModel;
import com.renledex.game.newfram.model.GameRecommendModel;
import com.renledex.game.newfram.model.GametypeModel;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.model.HotSearchModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.model.MobileGiftModel;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.model.NewGameListModel;
import com.renledex.game.newfram.model.NewGameRecommendBean;
import com.renledex.game.newfram.model.PlayerMessegeModel;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.model.PostCommentModel;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.PostFavModel;
import com.renledex.game.newfram.model.PostHandleModel;
import com.renledex.game.newfram.model.RealNameInfoModel;
import com.renledex.game.newfram.model.RecommendGroupModel;
import com.renledex.game.newfram.model.RedDotModel;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.SearchTribalGroupModel;
import com.renledex.game.newfram.model.SystemNoticeModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.model.TribalGroupIntroModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.UpdateAvatarModel;
import com.renledex.game.newfram.model.UserInfoModel;
import com.renledex.game.newfram.model.bean.CollectListData;
import com.renledex.game.newfram.model.bean.FeedbackDetailData;
import com.renledex.game.newfram.model.bean.FeedbackListData;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.model.bean.NewMainData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.model.bean.RespUpdateAvatar;
import com.renledex.game.newfram.model.bean.SearchPostModel;
import com.renledex.game.newfram.model.certificateModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Several methods share one path and differ only in the fields they post or in the model the
 * response is parsed into. api/user/auth backs getAuthData, getAccessTokenByRefreshToken,
 * getAccessTokenByPwAndName and loginByNamePw, each sending a different mix of credentials
 * alongside grant_type. api/game/rankingreclist is read either as GameRecommendModel or as
 * NewGameRecommendBean. api/group/grouplist is read as HotGroupModel or as RecommendGroupModel.
 * Changing one of these paths therefore means changing every sibling that shares it.
 */
public interface ApiStores {
    /**
     * Interface fields are implicitly public static final, so this is a constant copied from
     * AppConf.URL_BASE_WAI when the interface is initialized. The relative paths below resolve
     * against the base URL the Retrofit instance was built with, not against this field directly.
     */
    String API_SERVER_URL=AppConf.URL_BASE_WAI;

    /**
     * GET_AUTH_TOKEN2
     *
     * @param grant_type
     * @param refresh_token
     * @param device
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/auth"+LANG)
    Observable<AuthModel> getAuthData(
            @Field("grant_type") String grant_type,
            @Field("refresh_token") String refresh_token,
            @Field("device") String device);
    /**
     * GET_AUTH_TOKEN
     *
     * @param grant_type
     * @param refresh_token
     * @param device
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/auth"+LANG)
    Call<ResponseBody> getAccessTokenByRefreshToken(
            @Field("grant_type") String grant_type,
            @Field("refresh_token") String refresh_token,
            @Field("device") String device);

    /**
     * 获刷新学TOKEN   GET_AUTH_TOKEN22
     *
     * @param grant_type
     * @param username
     * @param password
     * @param refresh_token
     * @param device
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/auth"+LANG)
    Call<AuthModel> getAccessTokenByPwAndName(
            @Field("grant_type") String grant_type,
            @Field("username") String username,
            @Field("password") String password,
            @Field("refresh_token") String refresh_token,
            @Field("device") String device);

    /**
     * 一键登录
     *
     * @param platform
     * @param key
     * @param nickname
     * @param device
     * @param avatar
     * @param hash
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/onekeylogin"+LANG)
    Observable<AuthModel> getOneKeyLoginData(
            @Field("platform") String platform,
            @Field("key") String key,
            @Field("nickname") String nickname,
            @Field("device") String device,
            @Field("avatar") String avatar,
            @Field("hash") String hash);

    /**
     * 首页ICON和文章列表
     *
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("api/index/postlist"+LANG)
    Observable<HomePost> getHomePostList(
            @Field("type") int type,
            @Field("page") @Nullable int page,
            @Field("page_size") @Nullable int page_size);

    /**
     * 首页ICON和游戏列表
     *
     * @param platform
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("api/index/gamelist"+LANG)
    Observable<HomeGameDataBean> getHomeGameList(
            @Field("type") int type,
            @Field("platform") int platform,
            @Field("page") @Nullable Integer page,
            @Field("page_size") @Nullable Integer page_size);

    /**
     * 获取朋友圈列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/indexpost"+LANG)
    Observable<NewMainData> getIndexPost(@Field("access_token") String access_token,
                                         @Field("page") int page,
                                         @Field("page_size") int page_size);

    /**
     * 获取系统消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/sysmsg"+LANG)
    Observable<SystemNoticeModel> getSystemNoticeData(@Field("page") int page);
    /**
     * 搜索提交获取搜索
     */
    @FormUrlEncoded
    @POST("api/index/search"+LANG)
    Observable<HomeSerchData> getSerchHome(@Field("keyword") String keyword, @Field("platform") int platform);

    /**
     * 获取反馈详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/feedbackdetail"+LANG)
    Observable<FeedbackDetailData> getFeedbackDetial(@Field("feedback_id") int feedback_id);

    /**
     * 获取反馈列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/feedbacklist"+LANG)
    Observable<FeedbackListData> getFeedbackList(@Field("access_token") String access_token,
                                                 @Field("page") int page,
                                                 @Field("page_size") int page_size);

    /**
     * 提交反馈
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/feedback"+LANG)
    Observable<RespBaseBean<PostFeedbackData>> postFeedback(@Field("access_token") String access_token,
                                                            @Field("content") String content);

    /**
     * 提交客服反馈
     *
     * @param content
     * @param contact
     * @param mobiletype
     * @param uploadimages
     * @return
     */
    @Multipart
    @POST("app/v2/hezi/feedback"+LANG)
    Observable<BaseModel> customerFeedback(@Part("content") RequestBody content,@Part("contact") RequestBody contact,@Part List<MultipartBody.Part> uploadimages, @Part("mobile_type") RequestBody mobiletype);

    /**
     * 举报帖子
     * @param access_token
     * @param group_id
     * @param post_id
     * @param type_id
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/postreport"+LANG)
    Observable<EnterGroupModel> PostReportData( @Field("access_token") String access_token,
                                              @Field("group_id") int  group_id,
                                              @Field("post_id") int  post_id,
                                              @Field("type_id") int  type_id);

    /**
     * 发布帖子
     *
     * @param access_token
     * @param group_id
     * @param post_title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/createpost"+LANG)
    Observable<RespBaseBean<PostPostData>> postPost(@Field("access_token") String access_token,
                                                    @Field("group_id") int group_id,
                                                    @Field("post_title") String post_title,
                                                    @Field("content") String content);

    /**
     * Appended to almost every path above and below as a query string. Being an interface field
     * with a string-literal initializer, it is a compile-time constant, which is what allows its
     * use inside annotation values, including annotations written above this declaration. Because
     * it starts with '?', a path it is appended to must not already contain a query string of its
     * own.
     */
    public String LANG="?lang=";

    /**
     * 修改头像
     *
     * @param uid
     * @return
     */
    @Multipart
    @POST("app/hezi/Usereditheadlogo"+LANG)
    Observable<UpdateAvatarModel> updateAvatarData(@Part("head_logo\"; filename=\"modidy_user.jpg\"") RequestBody id,
                                                   @Part("uid") RequestBody uid);


    /**
     * 获取指定版本信息 api/app/checkstatus
     *
     * @return
     */
    @GET("api/app/checkstatus")
    Observable<MyBaseIfOpenModel> getIsoPenData();
    /**
     * 获取游戏列表  api/game/gametype
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gametype"+LANG)
    Observable<NewGameListModel> getNewGameListData(@Field("platform") int platform,
                                                    @Field("page") int page,
                                                    @Field("page_size") int page_size);


    /**
     * 排行推荐 api/game/rankingreclist
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/rankingreclist"+LANG)
    Observable<GameRecommendModel> rankLoadData(@Field("type") int type,
                                                @Field("platform") int platform,
                                                @Field("page") int page,
                                                @Field("page_size") int page_size);

    /**
     * 排行推荐
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/rankingreclist"+LANG)
    Observable<NewGameRecommendBean> newGameLoadData(@Field("type") int type,
                                                     @Field("platform") int platform,
                                                     @Field("page") int page,
                                                     @Field("page_size") int page_size);

    /**
     * 获取游戏详情 api/game/gamedetail
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamedetail"+LANG)
    Observable<MobileGameDetailModel> getGameDetail(@Field("platform") int platform,
                                                    @Field("game_id") int game_id);

    /**
     * 游戏搜索列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamesearch"+LANG)
    Observable<SearchMobileGameModel> getSearchMobileGameData(
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("keywords") String keywords,
            @Field("platform") int platform);

    /**
     * 获取分类的游戏列表  api/game/gametypelist
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gametypelist"+LANG)
    Observable<ClassifiMobileGameModel> getClassifiGameData(@Field("type_id") int type_id,
                                                            @Field("platform") int platform,
                                                            @Field("page") int page,
                                                            @Field("page_size") int page_size);

    /**
     * 礼包搜索列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/search"+LANG)
    Observable<MobileGiftModel> getSearchMobileGiftData(
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("keywords") String keywords,
            @Field("type") int type,
            @Field("platform") int platform);


    /**
     * 查找小组
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/groupsearch"+LANG)
    Observable<SearchTribalGroupModel> getSearchTribalGroupData(@Field("keyword") String keyword,
                                                                @Field("page") int page,
                                                                @Field("page_size") int page_size);

    /**
     * 查找帖子
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/index/postsearch"+LANG)
    Observable<SearchPostModel> getSearchPostData(@Field("keyword") String keyword,
                                                  @Field("page") int page,
                                                  @Field("page_size") int page_size);

    /**
     * 获取游戏的小组列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamegrouplist"+LANG)
    Observable<GameGroupListModel> getGameGroupList(@Field("game_id") int game_id,
                                                    @Field("page") int page,
                                                    @Field("page_size") int page_size);

    /**
     * 获取指定小组内的帖子列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/grouppost"+LANG)
    Observable<TribalGrouppostListModel> getGroupPostListData(@Field("access_token") String access_token,
                                                              @Field("group_id") int group_id,
                                                              @Field("page") int page,
                                                              @Field("page_size") int page_size);

    /**
     * 获取指定小组内的置顶帖子列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/grouptoppost"+LANG)
    Observable<TribalGroupTopListModel> getGroupToPostListData(@Field("group_id") int group_id);

    /**
     * 小组举报类型
     *
     * @return
     */
    @GET("api/post/reporttype"+LANG)
    Observable<ReportTypeModel> getGroupReportTypeListData();

    /**
     * 帖子点赞 api/post/postfav
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/postfav"+LANG)
    Observable<PostFavModel> getPostFavData(@Field("access_token") String access_token,
                                            @Field("group_id") int group_id,
                                            @Field("post_id") int post_id);

    /**
     * 帖子收藏 api/post/posthandel
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/posthandel"+LANG)
    Observable<PostHandleModel> PostHandelData(@Field("access_token") String access_token,
                                               @Field("group_id") int group_id,
                                               @Field("post_id") int post_id,
                                               @Field("type") int type);

    /**
     * 帖子评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/postcomment"+LANG)
    Observable<PostCommentModel> getPostCommentData(@Field("access_token") String access_token,
                                                    @Field("group_id") int group_id,
                                                    @Field("post_id") int post_id,
                                                    @Field("content") String content);

    /**
     * 帖子详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/postdetail"+LANG)
    Observable<PostDetailModel> getPostDetailData(@Field("post_id") int post_id,
                                                  @Field("access_token") String access_token);
    /**
     * 帖子评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/post/postcommentlist"+LANG)
    Observable<PostCommentListModel> getPostCommentListData(
            @Field("post_id") int post_id,
            @Field("page") int page,
            @Field("page_size") int page_size);

    /**
     * 游戏收藏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamecollect"+LANG)
    Observable<RespBaseBean<PostFeedbackData>> addGameCellect(@Field("access_token") String access_token,
                                                              @Field("game_id") String game_id);

    /**
     * 收藏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/collect"+LANG)
    Observable<RespBaseBean<PostFeedbackData>> addCellect(@Field("access_token") String access_token,
                                                              @Field("type") String type,
                                                              @Field("id") String id);


    /**
     * 游戏收藏 获取收藏状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamecollectstatus"+LANG)
    Observable<RespBaseBean<PostFeedbackData>> getCellectStatus(@Field("access_token") String access_token,
                                                                @Field("game_id") String game_id);

    /**
     * 收藏列表
     *
     * @param access_token
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/collectlist"+LANG)
    Observable<CollectListData> getCollectListData(@Field("access_token") String access_token,
                                                   @Field("type") int type,
                                                   @Field("page") int page,
                                                   @Field("page_size") int page_size);

    /**
     * 收藏处理
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/collecthandel"+LANG)
    Observable<RespBaseBean<PostFeedbackData>> deleteCollections(@Field("access_token") String access_token,
                                                                 @Field("cid") String cid);

    /**
     * 获取消息红点
     *
     * @return
     */
    @FormUrlEncoded
    @GET("app/v2/hezi/usermsgredpoint"+LANG)
    @POST("app/v2/hezi/searchpackage"+LANG)
    Observable<RedDotModel> getRedDotData();

    /**
     * 游戏礼包列表
     *
     * @param game_id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamegift"+LANG)
    Observable<GameGiftModel> getGameGift(@Field("game_id") int game_id, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 获取小组类型 得到推荐 全部小组
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/grouplist"+LANG)
    Observable<HotGroupModel> getGroupListData(@Field("type") int type,
                                               @Field("page") int page,
                                               @Field("page_size") int page_size,
                                               @Field("access_token") String access_token);

    /**
     * 获取小组类型 得到推荐 我关注的小组
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/grouplist"+LANG)
    Observable<RecommendGroupModel> getrecommendGroupListData(@Field("type") int type,
                                                              @Field("page") int page,
                                                              @Field("page_size") int page_size,
                                                              @Field("access_token") String access_token);

    /**
     * 获取我加入的小组
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/myjoingroup"+LANG)
    Observable<MyJoinGroupModel> getMyJoinGroupData(@Field("access_token") String access_token,
                                                    @Field("page") int page,
                                                    @Field("page_size") int page_size);

    /**
     * 获取小组详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/groupdetail"+LANG)
    Observable<TribalGroupDetailModel> getTribalGroupDetailData(@Field("group_id") int group_id,
                                                                @Field("access_token") String access_token);

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/info"+LANG)
    Observable<UserInfoModel> getUserinfoData(@Field("access_token") String access_token);

    /**
     * 获取手游推荐类型
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/gametype"+LANG)
    Observable<GametypeModel> getGameType(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 确认小组名称创建
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/iscancreate"+LANG)
    Observable<EnterGroupModel> getIsCreateTribalGroupName(@Field("access_token") String access_token, @Field("group_name") String group_name);

    /**
     * 创建新部落
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/creategroup"+LANG)
    Observable<CreateMyTribalGroupModel> getCreateMyTribalGroup(@Field("access_token") String access_token,
                                                                @Field("group_name") String group_name,
                                                                @Field("group_icon") String group_icon,
                                                                @Field("group_bgimg") String group_bgimg,
                                                                @Field("group_intro") String group_intro);

    /**
     * 编辑部落
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/editgroup"+LANG)
    Observable<EnterGroupModel> getEditMyTribalGroup(@Field("access_token") String access_token,
                                                     @Field("group_id") int group_id,
                                                     @Field("group_name") String group_name,
                                                     @Field("group_icon") String group_icon,
                                                     @Field("group_bgimg") String group_bgimg,
                                                     @Field("group_intro") String group_intro);

    /**
     * 用户名密码登录
     *
     * @param username
     * @param password
     * @param device
     * @param grant_type
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/auth"+LANG)
    Observable<AuthModel> loginByNamePw(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device") String device,
            @Field("grant_type") String grant_type);

    /**
     * 获取小组成员列表 pages 总页数  page 从1 开始
     *
     * @param group_id
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/groupmember"+LANG)
    Observable<TribalGroupMemberListModel> getGroupMemberData(@Field("access_token") String access_token,
                                                              @Field("group_id") int group_id,
                                                              @Field("page") int page,
                                                              @Field("page_size") int page_size);

    /**
     * 管理员删除成员：
     *
     * @param group_id
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/delgroupmember"+LANG)
    Observable<EnterGroupModel> getDeleteGroupMemberData(@Field("access_token") String access_token,
                                                         @Field("group_id") int group_id,
                                                         @Field("member_list_id") String member_list_id);

    /**
     * 上传状态获取
     *
     * @param access_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/createbuttonstatus"+LANG)
    Observable<EnterGroupModel> getCreateButtonStatus(@Field("access_token") String access_token);


    /**
     * 上传单张图片
     * @param type   导入图片类型，“1”为默认方式，base64位编码支持这个接口
     * @param image_content
     * @param hash
     *
     *
     */
    @FormUrlEncoded
    @POST("api/upload/image"+LANG)
    Observable<UpLoadImageModel> getUpLoadImage(@Field("type") int type,
                                                @Field("image_content") String image_content,
                                                @Field("hash") String hash
                                                  );

    /**
     * 上传单张图片
     * @param index 图片序号 0，1，2，3 ，头像，背景，fans ...表情
     * @param type   导入图片类型，“1”为默认方式，base64位编码支持这个接口
     * @param image_content
     *
     *
     */
    @FormUrlEncoded
    @POST("api/upload/image"+LANG)
    Observable<UpLoadImageModel> getUpLoadImage(@Field("index") int index,
                                                @Field("type") int type,
                                                @Field("image_content") String image_content,
                                                @Field("hash") String hash
    );

    /**
     * 上传多张图片
     * @param image_content
     *
     *
     */
    @FormUrlEncoded
    @POST("api/upload/images"+LANG)
    Observable<UpImageListModel> getUpLoadListImage(@Field("image_content") String image_content,
                                                @Field("hash") String hash
    );
    /**
     * 获取广告推荐图
     *
     * @return
     */
    @GET("app/v2/hezi/startmap"+LANG)
    Observable<LoadingModel> getAdImgData();

    /**
     * 游戏内下载次数获取
     *
     * @param game_id
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamedownloadcount"+LANG)
    Observable<GetGameDownLaodCountModel> getGameDownLoadCount(@Field("game_id") int game_id,
                                                               @Field("platform") int platform);

    /**
     * 查看游戏下载次数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/game/gamedownloadlog"+LANG)
    Observable<GetGameDownLaodCountModel> getGameDownLoadCountClick(@Field("game_id") int game_id,
                                                               @Field("platform") int platform,
                                                                    @Field("access_token") String access_token);

    /**
     * 加入部落
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/entergroup"+LANG)
    Observable<EnterGroupModel> getEnterGroupData(@Field("access_token") String access_token,
                                                  @Field("group_id") int group_id);

    /**
     * 小组绑定游戏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/groupbindgame"+LANG)
    Observable<EnterGroupModel> getGroupBindGame(@Field("group_id") int group_id,
                                                 @Field("game_id") int game_id);

    /**
     * 退出部落
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/quitgroup"+LANG)
    Observable<EnterGroupModel> getQiutGroup(@Field("access_token") String access_token,
                                             @Field("group_id") int group_id);

    /**
     * 解散部落
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/dissolvegroup"+LANG)
    Observable<EnterGroupModel> getDissolveGroup(@Field("access_token") String access_token,
                                                 @Field("group_id") int group_id);

    /**
     * 获取小组资料
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/groupdata"+LANG)
    Observable<TribalGroupIntroModel> getGroupData(@Field("group_id") int group_id,
                                                   @Field("access_token") String access_token);

    /**
     * 绑定手机号
     *
     * @param mobile
     * @param code
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/bindmobile"+LANG)
    Observable<BaseModel> getBindPhone(@Field("mobile") String mobile,
                                       @Field("code") String code,
                                       @Field("password") String password);

    /**
     * 是否绑定了手机号
     *
     * @return
     */
    @GET("app/v2/hezi/checkbind"+LANG)
    Observable<CheckIsBindPhoneModel> checkIsBindPhone();

    /**
     * 是否是第三方用户
     *
     * @return
     */
    @GET("app/v2/hezi/checkisthirduser"+LANG)
    Observable<CheckIsThirdUserModel> checkIsThirdUser();

    /**
     * 解绑手机号
     *
     * @param bind_modile
     * @param name
     * @param cert_code
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/unbindmobile"+LANG)
    Observable<BaseModel> getUnbindPhone(@Field("bind_mobile") String bind_modile,
                                         @Field("mobile") String name,
                                         @Field("code") String cert_code);

    /**
     * 获取用实名信息
     *
     * @return
     */
    @GET("app/v2/my/realnameinfo"+LANG)
    Observable<RealNameInfoModel> getRealNameInfo();

    /**
     * 实名认证
     *
     * @param name
     * @param idcard
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/realnameauth"+LANG)
    Observable<certificateModel> realNameAuthData(@Field("name") String name,
                                                  @Field("idcard") String idcard);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param picCode
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/mobilecode"+LANG)
    Observable<BaseModel> getPhoneCode(@Field("mobile") String mobile,
                                       @Field("picCode") String picCode,
                                       @Field("flag") String flag);

    /**
     * 获取玩家留言
     */
  @FormUrlEncoded
    @POST("api/post/playermessage"+LANG)
    Observable<PlayerMessegeModel> getPlayerMessegeData(@Field("access_token") String access_token,
                                                      @Field("page") int page,
                                                      @Field("page_size") int page_size);

    /**
     * 我的-修改昵称
     *
     * @param nickname
     * @param access_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/modifynickname"+LANG)
    Observable<BaseModel> editNicknameData(@Field("access_token") String access_token,
                                           @Field("nickname") String nickname);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/api/user/avatar"+LANG)
    Observable<RespBaseBean<RespUpdateAvatar>> updateAvatarData(
            @Field("access_token") String access_token,
            @Field("avatar") String avatar,
            @Field("hash") String hash);

    /**
     * 我的-修改密码
     *
     * @param oldpass
     * @param newpass
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/modifypass"+LANG)
    Observable<BaseModel> editPwdData(@Field("oldpass") String oldpass,
                                      @Field("newpass") String newpass,
                                      @Field("access_token") String access_token);

    /**
     * 热门搜索
     *
     * @return
     */
    @GET("app/hezi/searchhot"+LANG)
    Observable<List<HotSearchModel>> getHotSearchData();

}
