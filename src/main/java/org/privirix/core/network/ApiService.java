/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface; RetrofitUtil turns it
 * into a proxy whose methods each build one request against its base URL. Every method returns an
 * RxJava Observable<String> that carries the raw response body, so callers parse the text
 * themselves. Most calls post a caller-built RequestBody, a few send query parameters by GET, and
 * the api/ group sends each field as its own multipart form part. The interface holds no state;
 * nothing is sent until an Observable is subscribed, and each subscription issues its own request.
 */
package org.privirix.core.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves each against the base URL set in RetrofitUtil:
 * with a base ending in /api/, "login" becomes /api/login under that host. A reply outside 200 to
 * 299 reaches the subscriber through onError as an HttpException, not as a String.
 */
public interface ApiService {

    //登录
    @POST("login")
    Observable<String> login(@Body RequestBody body);

    //注册
    @POST("registers")
    Observable<String> register(@Body RequestBody body);

    //忘记密码
    @POST("password")
    Observable<String> retrievePassword(@Body RequestBody body);

    //修改密码
    @POST("password_edit")
    Observable<String> updatePassword(@Body RequestBody body);

    //获取验证码
    @POST("sendsms")
    Observable<String> sendSMS(@Body RequestBody body);

    //获取首页数据
    @POST("index")
    Observable<String> getHomeData();

    //获取课程列表
    @GET("course_list")
    Observable<String> getCourseList(@Query("id") String id);

    //记牢模块专题笔记详情
    @POST("sbjectivity/note_detail")
    Observable<String> getTopicNote(@Body RequestBody body);

    //添加专题笔记
    @POST("sbjectivity/note")
    Observable<String> addTopicNote(@Body RequestBody body);

    //添加备案模块专题笔记
    @POST("past_sbjectivity/note")
    Observable<String> addPastTopicNote(@Body RequestBody body);

    //文章分类
    @POST("article_cate")
    Observable<String> getArticleCategory();

    //文章列表
    @POST("article_list")
    Observable<String> getArticleList(@Body RequestBody body);

    //记忆模块首页接口
    @POST("sbjectivity/index")
    Observable<String> getSubjectiveIndexData();

    //法规首页 数据列表
    @POST("law_cate")
    Observable<String> getLawCategories();

    //法规模块获取该分类下面的规则列表
    @POST("cate_detail")
    Observable<String> getLawTitleDetails(@Body RequestBody body);


    //法规点击分类获取内容
    @POST("law_content")
    Observable<String> getLawDetailsContent(@Body RequestBody body);


    //法规条规换页
    @POST("law_next")
    Observable<String> getLawItems(@Body RequestBody body);

    //日程日历数据
    @POST("calendar")
    Observable<String> getCalendarSchedule(@Body RequestBody body);

    //日程计划点出数据
    @POST("schedule_list")
    Observable<String> getScheduleList(@Body RequestBody body);

    //常用语法规关键字查询
    @POST("law_search")
    Observable<String> lawSearch(@Body RequestBody body);

    //法规关注
    @POST("collect")
    Observable<String> collect(@Body RequestBody body);

    //判断是否关注
    @POST("is_collect")
    Observable<String> is_collect(@Body RequestBody body);


    //获取记牢模块专题内容列表
    @POST("sbjectivity/topic_list")
    Observable<String> getSubjectivityTopicList(@Body RequestBody body);

    //添加纠错
    @POST("redress")
    Observable<String> correct(@Body RequestBody body);

    //获取记牢模块专题内容详情
    @POST("sbjectivity/topic_detail")
    Observable<String> topic_detail(@Body RequestBody body);

    //考试记录列表
    @POST("past_list/index")
    Observable<String> objectiveHistoryExamList(@Body RequestBody body);

    //历史考试记录考试
    @POST("past_list/test")
    Observable<String> objectiveExamPaper(@Body RequestBody body);

    //历史交卷
    @POST("past_list/over")
    Observable<String> historyExamOver(@Body RequestBody body);

    //历史查看考试
    @POST("past_list/look")
    Observable<String> historyExamResult(@Body RequestBody body);

    //历史考试分析
    @POST("past_list/analysis")
    Observable<String> historyExamAnalysis(@Body RequestBody body);

    //记忆备案首页接口
    @POST("past_sbjectivity/index")
    Observable<String> subjectiveHistoryExamList();

    //备案模块专题内容列表
    @POST("past_sbjectivity/topic_list")
    Observable<String> getSubjectivityHistoryTopicList(@Body RequestBody body);

    //备案模块专题内容详情
    @POST("past_sbjectivity/topic_detail")
    Observable<String> topic_history_detail(@Body RequestBody body);

    //模拟考试试卷列表
    @POST("papers_list")
    Observable<String> papers_list();

    //试卷详情
    @POST("papers_detail")
    Observable<String> simExamPaper(@Body RequestBody body);

    //交卷
    @POST("papers_over")
    Observable<String> paperExamOver(@Body RequestBody body);

    //试卷解析
    @POST("papers_analysis")
    Observable<String> paperExamAnalysis(@Body RequestBody body);

    //客观题列表
    @POST("objectives/index")
    Observable<String> getObjectiveIndexData(@Body RequestBody body);

    //分类细节
    @POST("objectives/data_cate")
    Observable<String> myObjectiveLibrary(@Body RequestBody body);

    //客观题刷题库
    @POST("objectives/topic_list")
    Observable<String> myObjectiveLibraryQuestion(@Body RequestBody body);

    //客观题分类
    @POST("objectives/category")
    Observable<String> objectiveCategory(@Body RequestBody body);

    //客观题开始  模拟
    @POST("objectives/start")
    Observable<String> objectiveStart(@Body RequestBody body);

    //客观题做题 考试
    @POST("objectives/exercise")
    Observable<String> objectiveExcise(@Body RequestBody body);

    //客观题交卷
    @POST("objectives/result")
    Observable<String> objectiveExciseResult(@Body RequestBody body);

    //客观题分析
    @POST("objectives/analysis")
    Observable<String> objectiveExciseAnalysis(@Body RequestBody body);

    //客观题 个人课程
    @POST("usercourse/index")
    Observable<String> getMyCourseList(@Body RequestBody body);

    //个人课程下章列表
    @POST("usercourse/data")
    Observable<String> getCourseDocList(@Body RequestBody body);

    //客观题 我的笔记
    @POST("objectives/get_note")
    Observable<String> objectiveGetNote(@Body RequestBody body);

    //客观题加入笔记
    @POST("objectives/note")
    Observable<String> objectiveAddNote(@Body RequestBody body);

    //评论列表
    @POST("comment_list")
    Observable<String> getCommentList(@Body RequestBody body);

    //评论
    @POST("comment")
    Observable<String> comment(@Body RequestBody body);

    //分享参数
    @POST("share")
    Observable<String> getArticleShareParams(@Body RequestBody body);


    //我的考试记录
    @POST("papers")
    Observable<String> myExamRecords(@Body RequestBody body);

    //获取填问卷内容
    @POST("investigator")
    Observable<String> investigate(@Body RequestBody body);

    //提交问卷结果
    @POST("invest_over")
    Observable<String> investigateOver(@Body RequestBody body);

    //我的回复信息
    @POST("message")
    Observable<String> getMessageList(@Body RequestBody body);


    //客观题继续做题上次的记录
    @POST("objectives/continues")
    Observable<String> objectiveContinueExcise(@Body RequestBody body);

    //模块学习说明内容
    @GET("study")
    Observable<String> getStudyPageData(@Query("uid") String uid);

    //课程付款详情
    @GET("course/pay_detail")
    Observable<String> getPayDetails(@Query("id") String id);

    //课程付款步骤
    @POST("course/course_pay")
    Observable<String> coursePayment(@Body RequestBody body);



    @POST("clinic/details")
    Observable<String> getHospitalDetails(@Body RequestBody body);

    /**
     * The first argument is sent as "uid" and the second as "id". A null String leaves that key out
     * of the URL.
     */
    @GET("course_detail")
    Observable<String> getCourseDetails(@Query("uid") String uid,@Query("id") String id);

    /**
     * Same uid-then-id query pair as getCourseDetails but on usercourse/video_detail; uid "7" and
     * id "3" give video_detail?uid=7&id=3.
     */
    @GET("usercourse/video_detail")
    Observable<String> getVideoCourseDetails(@Query("uid") String uid,@Query("id") String id);
    /**
     * Unlike the detail call above, which puts uid and id in the query string, this one takes all
     * its arguments from the posted body.
     */
    @POST("usercourse/video")
    Observable<String> getVideoCourseList(@Body RequestBody body);

    @POST("wallet")
    Observable<String> getWalletInfo(@Body RequestBody body);

    @POST("get_reward_list")
    Observable<String> getRewardList(@Body RequestBody body);

    @POST("get_bank_list")
    Observable<String> getBankList(@Body RequestBody body);

    @POST("add_bank")
    Observable<String> addBank(@Body RequestBody body);

    @POST("set_default_bank")
    Observable<String> setDefaultBank(@Body RequestBody body);

    @POST("extract_list")
    Observable<String> getWithdrawList(@Body RequestBody body);

    /**
     * Posts to userWithdrawal, while withdrawMoney further down posts to extract; the two build
     * different requests even for the same body.
     */
    @POST("userWithdrawal")
    Observable<String> getToMoney(@Body RequestBody body);

    @POST("my_recommend")
    Observable<String> getMyRecommendList(@Body RequestBody body);

    @POST("doctor/lists")
    Observable<String> getDoctorList(@Body RequestBody body);

    @POST("order_list")
    Observable<String> getOrderList(@Body RequestBody body);

    @POST("clinic/delete")
    Observable<String> hospitalDelete(@Body RequestBody body);

    @POST("clinic/edit")
    Observable<String> hospitalPostAndEdit(@Body RequestBody body);

    @POST("order_detail")
    Observable<String> getOrderDetails(@Body RequestBody body);

    @POST("doctor/details")
    Observable<String> getDoctorDetails(@Body RequestBody body);

    @POST("clinic/lists")
    Observable<String> getHospitalList(@Body RequestBody body);

    @POST("doctor/clinic")
    Observable<String> getHospitalDataList();

    @POST("my_prescription")
    Observable<String> getMethodPostList(@Body RequestBody body);


    @POST("forum_cate")
    Observable<String> getForumCategory();

    /**
     * forum_list is a different path from community/lists in getForumList below; the method names
     * differ by one letter, Form against Forum.
     */
    @POST("forum_list")
    Observable<String> getFormList(@Body RequestBody body);

    @POST("my_collect")
    Observable<String> getCollectionList(@Body RequestBody body);

    @POST("prescription/lists")
    Observable<String> getMethodList(@Body RequestBody body);

    /**
     * wannaRecommend and getRecommendImageUrl both post to recommend; this one sends the caller's
     * body, the other an empty body, so the server sees the same path with and without arguments.
     */
    @POST("recommend")
    Observable<String> wannaRecommend(@Body RequestBody body);

    //帖子详情
    @POST("forum_detail")
    Observable<String> getFormDetails(@Body RequestBody body);

    @POST("prescription/details")
    Observable<String> getMethodDetails(@Body RequestBody body);
    /**
     * my_clinic, my_herb and my_doctor below each take one caller body and differ only in path.
     */
    @POST("my_clinic")
    Observable<String> getHospitalPostList(@Body RequestBody body);

    @POST("my_herb")
    Observable<String> getGrassPostList(@Body RequestBody body);

    @POST("my_doctor")
    Observable<String> getDoctorPostList(@Body RequestBody body);

    @POST("news_category")
    Observable<String> newsCategories();

    @POST("news_list")
    Observable<String> getNewsList(@Body RequestBody body);

    @POST("news_detail")
    Observable<String> getNewsDetails(@Body RequestBody body);

    @POST("news_comment")
    Observable<String> getNewsComments(@Body RequestBody body);

    @POST("community/lists")
    Observable<String> getForumList(@Body RequestBody body);

    @POST("community_comment")
    Observable<String> forumCommentBlockList(@Body RequestBody body);

    @POST("herb/category")
    Observable<String> getGrassCategories();

    @POST("do_task")
    Observable<String> doTask(@Body RequestBody body);

    @POST("get_task_list")
    Observable<String> getTaskList(@Body RequestBody body);

    @POST("age")
    Observable<String> getAgeList();

    @POST("my_community")
    Observable<String> getForumPostList(@Body RequestBody body);

    @POST("clinic")
    Observable<String> getHospitalHomeData();

    @POST("clinic/city")
    Observable<String> getCityList();

    @POST("doctor/edit")
    Observable<String> doctorPostAndEdit(@Body RequestBody body);

    @POST("prescription/edit")
    Observable<String> methodPostAndEdit(@Body RequestBody body);

    @POST("community/delete")
    Observable<String> forumDelete(@Body RequestBody body);

    @POST("community/edit")
    Observable<String> forumPostOrEdit(@Body RequestBody body);

    @POST("herb/edit")
    Observable<String> grassPostAndEdit(@Body RequestBody body);

    @POST("herb/delete")
    Observable<String> grassDelete(@Body RequestBody body);

    @POST("prescription/delete")
    Observable<String> methodDelete(@Body RequestBody body);

    @POST("community/detail")
    Observable<String> forumDetails(@Body RequestBody body);

    @POST("message_state")
    Observable<String> getMessageDotState(@Body RequestBody body);

    @POST("message_see")
    Observable<String> hasReadMessage(@Body RequestBody body);

    /**
     * Same path and argument as retrievePassword near the top, so for the same body both methods
     * produce an identical request.
     */
    @POST("password")
    Observable<String> password(@Body RequestBody body);

    @POST("prescription/category")
    Observable<String> getMethodCategories(@Body RequestBody body);

    @POST("user_edit")
    Observable<String> editUserInfo(@Body RequestBody body);
    /**
     * Overloaded with the three-String getUserInfo further down: a RequestBody argument selects
     * this POST to information, three Strings select the GET on api/user/Get_User_Info.
     */
    @POST("information")
    Observable<String> getUserInfo(@Body RequestBody body);
    @POST("footprint")
    Observable<String> getFootprintList(@Body RequestBody body);

    @POST("user_forum")
    Observable<String> userForm(@Body RequestBody body);

    @POST("integral")
    Observable<String> getIntegralRank(@Body RequestBody body);

    @POST("herb/lists")
    Observable<String> getGrassList(@Body RequestBody body);

    @POST("herb/details")
    Observable<String> getGrassDetails(@Body RequestBody body);

    @POST("unbind")
    Observable<String> unbind(@Body RequestBody body);

    @POST("redact")
    Observable<String> modifyUserInfo(@Body RequestBody body);

    @Multipart
    @POST("uploadimg")
    Observable<String> uploadImage(@Part MultipartBody.Part file);

    /**
     * Same uploadimg path as uploadImage, but here the caller supplies the whole body, so any
     * multipart boundary and content type must already be set inside that RequestBody.
     */
    @POST("uploadimg")
    Observable<String> uploadImages(@Body RequestBody body);

    @POST("goal")
    Observable<String> getPurposeList();

    /**
     * Posts to footprint_del, beside getFootprintList on footprint; both take their arguments only
     * from the body.
     */
    @POST("footprint_del")
    Observable<String>footprintDelete(@Body RequestBody body);

    @POST("message_del")
    Observable<String> deleteMessage(@Body RequestBody body);

    @POST("doctor/delete")
    Observable<String > doctorDelete(@Body RequestBody body);

    @POST("inform_list")
    Observable<String>  infoList(@Body RequestBody body);

    @POST("inform_empty")
    Observable<String >clearInfoList(@Body RequestBody body);

    @POST("extract")
    Observable<String> withdrawMoney(@Body RequestBody body);

    @POST("usercourse/video_close")
    Observable<String> closeVideo(@Body RequestBody body);

    /**
     * Parameterless twin of wannaRecommend on the same recommend path.
     */
    @POST("recommend")
    Observable<String> getRecommendImageUrl();


    @POST("agent_percent")
    Observable<String>agentPercent(@Body RequestBody body);

    @POST("Ad/v1")
    Observable<String> getAdConfig(@Body RequestBody body);
    @POST("praise")
    Observable<String> praise(@Body RequestBody body);

    @POST("get_ad_list")
    Observable<String> getAdList();

    @Multipart
    @POST("api/sms/getSmsCode")
    Observable<String> getSysCode(@Part("appid") RequestBody appid,
                                  @Part("key") RequestBody key,
                                  @Part("mphone") RequestBody mphone,
                                  @Part("type") RequestBody type);

    /**
     * Sends six fields: the appid and key pair that opens each api/ call, then mphone, captcha,
     * password and token.
     */
    @Multipart
    @POST("api/user/Phone_Register")
    Observable<String> toRegister(@Part("appid") RequestBody appid,
                                  @Part("key") RequestBody key,
                                  @Part("mphone") RequestBody mphone,
                                  @Part("captcha") RequestBody captcha,
                                  @Part("password") RequestBody password,@Part("token") RequestBody token);
    @Multipart
    @POST("api/user/login_Sex")
    Observable<String> submitSexAndAge(@Part("appid") RequestBody appid,
                                       @Part("key") RequestBody key,
                                       @Part("uid") RequestBody uid,
                                       @Part("sex") RequestBody sex,
                                       @Part("age") RequestBody age);

    /**
     * Same six fields in the same order as toRegister; only the path, api/user/Forget_Pass,
     * differs.
     */
    @Multipart
    @POST("api/user/Forget_Pass")
    Observable<String> subPassWord(@Part("appid") RequestBody appid,
                                   @Part("key") RequestBody key,
                                   @Part("mphone") RequestBody mphone,
                                   @Part("captcha") RequestBody captcha,
                                   @Part("password") RequestBody password,@Part("token") RequestBody token);
    /**
     * Takes mphone, captcha and token but no password, unlike toLogin below, which takes a
     * password and no captcha or token.
     */
    @Multipart
    @POST("api/user/login_Sms")
    Observable<String> toYzmLogin(@Part("appid") RequestBody appid,
                                  @Part("key") RequestBody key,
                                  @Part("mphone") RequestBody mphone,
                                  @Part("captcha") RequestBody captcha,@Part("token") RequestBody token);

    @Multipart
    @POST("api/user/login_Pass")
    Observable<String> toLogin(@Part("appid") RequestBody appid,
                               @Part("key") RequestBody key,
                               @Part("mphone") RequestBody mphone,
                               @Part("password") RequestBody password);


    /**
     * GET calls send appid and key as query parameters rather than form parts; here pid follows
     * them, so values a, b and c give UserData_Set?appid=a&key=b&pid=c.
     */
    @GET("api/user/UserData_Set")
    Observable<String>getData(@Query("appid") String appid,
                              @Query("key") String key,
                              @Query("pid") String pid);

    @GET("api/user/Get_User_Info")
    Observable<String> getUserInfo(@Query("appid") String appid,
                                   @Query("key") String key,
                                   @Query("uid") String uid);

    /**
     * Three methods share the Data_set path: this one sends profile text fields, putZYUserDataSet
     * sends bounds such as age_star with age_end, and the later putUserDataSet overload sends only
     * an image part.
     */
    @Multipart
    @POST("api/user/Data_set")
    Observable<String> putUserDataSet(@Part("appid") RequestBody appid,
                                      @Part("key") RequestBody key,
                                      @Part("uid") RequestBody uid,
                                      @Part("age") RequestBody age,
                                      @Part("height") RequestBody height,
                                      @Part("marr_status") RequestBody marr_status,
                                      @Part("m_income") RequestBody m_income,
                                      @Part("profess") RequestBody profess,
                                      @Part("house") RequestBody house,
                                      @Part("marr_before") RequestBody marr_before,
                                      @Part("part_data") RequestBody part_data);

    /**
     * Eleven parts go out: appid, key and uid, then other_place, the age and height start and end
     * pairs, degree, m_income_low and part_cond.
     */
    @Multipart
    @POST("api/user/Data_set")
    Observable<String> putZYUserDataSet(@Part("appid") RequestBody appid,
                                        @Part("key") RequestBody key,
                                        @Part("uid") RequestBody uid,
                                        @Part("other_place") RequestBody other_place,
                                        @Part("age_star") RequestBody age_star,
                                        @Part("age_end") RequestBody age_end,
                                        @Part("height_star") RequestBody height_star,
                                        @Part("height_end") RequestBody height_end,
                                        @Part("degree") RequestBody degree,
                                        @Part("m_income_low") RequestBody m_income_low,
                                        @Part("part_cond") RequestBody part_cond);

    /**
     * Overloads putUserDataSet by argument count: a MultipartBody.Part fourth argument selects
     * this version, whose image part must carry its own name as in uploadImage.
     */
    @Multipart
    @POST("api/user/Data_set")
    Observable<String> putUserDataSet(@Part("appid") RequestBody appid,
                                      @Part("key") RequestBody key,
                                      @Part("uid") RequestBody uid,
                                      @Part MultipartBody.Part img_file);

    @Multipart
    @POST("api/user/Put_Dynamic")
    Observable<String> putDynamic(@Part("appid") RequestBody appid,
                                  @Part("key") RequestBody key,
                                  @Part("uid") RequestBody uid,
                                  @Part("content") RequestBody content);

    /**
     * Text-only and text-plus-image forms of putDynamic share the Put_Dynamic path; passing a
     * fifth MultipartBody.Part argument selects this one.
     */
    @Multipart
    @POST("api/user/Put_Dynamic")
    Observable<String> putDynamic(@Part("appid") RequestBody appid,
                                  @Part("key") RequestBody key,
                                  @Part("uid") RequestBody uid,
                                  @Part("content") RequestBody content,
                                  @Part MultipartBody.Part img_file);

    /**
     * limit and page are primitive ints, so they are always sent and cannot be left out the way a
     * null String can; limit 10 and page 2 put limit=10&page=2 between key and uid.
     */
    @GET("api/user/Get_Dynamic")
    Observable<String> getDynamic(@Query("appid") String appid,
                                  @Query("key") String key,
                                  @Query("limit") int limit,
                                  @Query("page") int page,
                                  @Query("uid") String uid);

    /**
     * Same limit-and-page pair as getDynamic but with no uid.
     */
    @GET("api/index/User_list")
    Observable<String> getUserList(@Query("appid") String appid,
                                   @Query("key") String key,
                                   @Query("limit") int limit,
                                   @Query("page") int page);

    /**
     * A GET carrying the id of the record in the query string; with no body, every value travels
     * in the URL.
     */
    @GET("api/index/live_del")
    Observable<String> delMakeLive(@Query("appid") String appid,
                                   @Query("key") String key,
                                   @Query("id") String id);

    @GET("api/index/Get_Ment")
    Observable<String> getMent(@Query("appid") String appid,
                               @Query("key") String key
                               );

    /**
     * Paged like getUserList: appid, key, then limit and page as decimal text.
     */
    @GET("api/index/Get_lives")
    Observable<String> getLives(@Query("appid") String appid,
                               @Query("key") String key,
                                @Query("limit") int limit,
                                @Query("page") int page

    );

    /**
     * Form-data counterpart to the GET calls: appid, key and uid go as three parts of the POST
     * body.
     */
    @Multipart
    @POST("api/index/Make_live")
    Observable<String> createMakeLive(@Part("appid") RequestBody appid,
                                      @Part("key") RequestBody key,
                                      @Part("uid") RequestBody uid);

    /**
     * Parameterless GET; the request carries no query string.
     */
    @GET("area")
    Observable<String> getRegisterArea();

    @POST("bindingBank")
    Observable<String> openAccount(@Body RequestBody body);

    /**
     * Same note_detail path name as getTopicNote, under past_sbjectivity instead of sbjectivity.
     */
    @POST("past_sbjectivity/note_detail")
    Observable<String> getPastTopicNote(@Body RequestBody body);

}
