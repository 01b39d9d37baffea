/*
 * Declares the server's HTTP endpoints for Retrofit. Each method returns a Call that the caller
 * must execute or enqueue, and its result type is one of the app's wrapper beans. User calls
 * (login, register, verification code, password reset, token check, profile read and edit) are
 * separate from content calls (categories, article, search and video lists, detail URLs, collect,
 * share, hot articles). Many calls take the login token as a query or form field.
 */
package com.dalrinia.news.http.dao;

import com.dalrinia.news.bean.NewsCategoryBean;
import com.dalrinia.news.http.bean.ArticleListBean;
import com.dalrinia.news.http.bean.BaseBean;
import com.dalrinia.news.http.bean.BaseEntity;
import com.dalrinia.news.http.bean.CollectBean;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.DetailUrlBean;
import com.dalrinia.news.http.bean.HotArticleBean;
import com.dalrinia.news.http.bean.SearchListBean;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.bean.VideoListBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface HttpService {

    /**
     * The root that all relative paths resolve against; it ends with a slash so those paths join
     * under it.
     */
    String BASE_URL = "https://dev.app.example/";
    //获取用户信息
    @GET("data/user_api/ApiGetUserInfo.php")
    Call<DataEntity<UserInfo>> getUserInfo(@Query("token") String token);


    //multipart modify userinfo
    @Multipart
    @POST("data/user_api/ApiModifyUserInfo.php")
    Call<DataEntity<UserInfo>> modifyUserInfo(@Part MultipartBody.Part file, @PartMap() Map<String, RequestBody> map);

    //post modify userinfo
    @FormUrlEncoded
    @POST("data/user_api/ApiModifyUserInfo.php")
    Call<DataEntity<UserInfo>> modifyUserInfo(@FieldMap() Map<String, Object> map);

    //用户登陆
    @FormUrlEncoded
    @POST("data/user_api/ApiLogin.php")
    Call<DataEntity<UserInfo>> login(@Field("account") String account, @Field("pwd") String pwd);


    //检测是否登陆过期
    @FormUrlEncoded
    @POST("data/user_api/ApiCheckToken.php")
    Call<BaseEntity> checkToken(@Field("token") String token);

    //注册
    @FormUrlEncoded
    @POST("data/user_api/ApiRegister.php")
    Call<DataEntity<UserInfo>> register(@Field("account") String account, @Field("pwd") String pwd,
                                        @Field("verify") String verify);


    //获取验证码
    @FormUrlEncoded
    @POST("data/user_api/ApiGetVerifyCode.php")
    Call<DataEntity<Integer>> verifyCode(@Field("account") String account, @Field("type") int type);


    //忘记密码
    @FormUrlEncoded
    @POST("data/user_api/ApiRetrievePwd.php")
    Call<BaseEntity> findPassword(@Field("account") String account, @Field("pwd") String pwd,
                                  @Field("verify") String verify);

    //获取新闻视频分类接口
    @GET("data/content_api/ApiGetCategory.php")
    Call<BaseBean<NewsCategoryBean>> getCategory(@Query("category_type") String category_type);

    //获取新闻列表接口
    @GET("data/content_api/ApiGetArticleList.php")
    Call<BaseBean<ArticleListBean>> getArticleList(@Query("category_id") String category_id,
                                              @Query("page") String page,
                                              @Query("article_num") String articleNum);

    //获取搜索列表接口
    @GET("data/content_api/ApiGetSearchList.php")
    Call<BaseBean<List<SearchListBean>>> getSearchList(@Query("search") String search,
                                                       @Query("page") String page,
                                                       @Query("article_num") String articleNum);

    //获取视频列表接口
    @GET("data/content_api/ApiGetVideoList.php")
    Call<BaseBean<VideoListBean>> getVideoList(@Query("category_id") String category_id,
                                               @Query("page") String page,
                                               @Query("article_num") String articleNum);

    //获取文章的SourceUrl
    @FormUrlEncoded
    @POST("data/content_api/ApiGetArticle.php")
    Call<BaseBean<DetailUrlBean>> getArticleUrl(@Field("id") String id, @Field("token") String token);

    //获取视频地址
    @FormUrlEncoded
    @POST("data/content_api/ApiGetVideo.php")
    Call<BaseBean<DetailUrlBean>> getVideoUrl(@Field("id") String id, @Field("token") String token);

    //收藏接口
    @FormUrlEncoded
    @POST("data/content_api/ApiSetFollow.php")
    Call<BaseBean<CollectBean>> collect(@Field("video_id")String videoId,
                                          @Field("article_id") String articleId,
                                          @Field("type") String type,
                                          @Field("token") String token);

    //分享接口
    @FormUrlEncoded
    @POST("data/content_api/ApiSetShare.php")
    Call<BaseBean<CollectBean>> share(@Field("video_id")String videoId,
                                        @Field("article_id") String articleId,
                                        @Field("type") String type,
                                        @Field("share_type") String shareType,
                                        @Field("token") String token);
    //热门文章接口
    @GET("data/content_api/ApiGetArticleHot.php")
    Call<BaseBean<HotArticleBean>> getHotArticle();
}
