/*
 * Declares the backend's Retrofit endpoints. Callers get an implementation through
 * ApiClient.getClient().create(apiRest.class) and run each returned Call with enqueue or execute.
 * GET methods send their arguments as query parameters, FormUrlEncoded POSTs send them as form
 * fields, and Multipart POSTs send them as parts. Replies are parsed into the model classes: a
 * list of Status, Comment, User, Category, Language or Slide, a bare Integer, or an ApiResponse
 * with a code, a message and name/value pairs.
 */
package com.draravex.video.status.downloader.api;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.model.Slide;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.model.User;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's REST API. Lists are paged by a page counter that starts at 0; language is the
 * LANGUAGE_DEFAULT setting ("0" for all, else comma-separated language ids).
 */
public interface apiRest {

    /**
     * Main feed. order is passed through unchanged, such as the "created" key that
     * CategoryActivity sends.
     */
    @GET("status/all/")
    Call<List<Status>> imageAll(@Query("page") Integer page, @Query("order") String order, @Query("language") String language);

    /**
     * Statuses from the accounts that the given user follows, filtered by language.
     */
    @GET("status/follow/")
    Call<List<Status>> followImage(@Query("page") Integer page, @Query("language") String language, @Query("user") Integer user);

    /**
     * The given user's own statuses, with no language parameter.
     */
    @GET("status/me/")
    Call<List<Status>> meImage(@Query("page") Integer page, @Query("user") Integer user);

    /**
     * Uses the same keys as imageAll plus user, but page comes last in the Java parameter list, so
     * callers must pass arguments in this order.
     */
    @GET("status/user/")
    Call<List<Status>> userImage(@Query("order") String order, @Query("language") String language, @Query("user") Integer user, @Query("page") Integer page);

    /**
     * Takes no page parameter, so each call is a single request filtered only by language.
     */
    @GET("status/random/")
    Call<List<Status>> ImageByRandom(@Query("language") String language);

    /**
     * Replies with a bare Integer parsed from the body, not an ApiResponse; addView below works
     * the same way.
     */
    @FormUrlEncoded
    @POST("status/share/")
    Call<Integer> addShare(@Field("status") Integer status, @Field("user") Integer user, @Field("key") String key);

    @FormUrlEncoded
    @POST("status/view/")
    Call<Integer> addView(@Field("status") Integer status, @Field("user") Integer user, @Field("key") String key);

    /**
     * Unlike share and view, adding or deleting a love sends only the status id, with no user or
     * key field.
     */
    @FormUrlEncoded
    @POST("status/love/add/")
    Call<Integer> imageAddLove(@Field("status") Integer status);

    @FormUrlEncoded
    @POST("status/love/delete/")
    Call<Integer> imageDeleteLove(@Field("status") Integer status);

    /**
     * All comments of one status come back in a single unpaged list.
     */
    @GET("comment/list/")
    Call<List<Comment>> getComments(@Query("status") Integer status);

    /**
     * user is sent as a String here, while most other endpoints take an Integer user id.
     */
    @FormUrlEncoded
    @POST("comment/add/")
    Call<ApiResponse> addCommentImage(@Field("user") String user, @Field("status") Integer status, @Field("comment") String comment);

    /**
     * Takes two ids, the profile's user and the viewer, and answers with ApiResponse values
     * instead of a User.
     */
    @GET("user/get/")
    Call<ApiResponse> getUser(@Query("user") Integer user, @Query("viewer") Integer viewer);

    /**
     * All seven values go as form fields in one request, and key accompanies the user id as it
     * does on the other writes.
     */
    @FormUrlEncoded
    @POST("user/edit/")
    Call<ApiResponse> editUser(@Field("user") Integer user, @Field("key") String key, @Field("name") String name, @Field("email") String email, @Field("facebook") String facebook, @Field("twitter") String twitter, @Field("instagram") String instagram);

    /**
     * Sends two user ids, user and follower, plus key; the ApiResponse code and message report the
     * outcome.
     */
    @FormUrlEncoded
    @POST("user/follow/")
    Call<ApiResponse> follow(@Field("user") Integer user, @Field("follower") Integer follower, @Field("key") String key);

    /**
     * The three follow lists are each keyed by one user id, and none of them is paged.
     */
    @GET("user/following/")
    Call<List<User>> getFollowing(@Query("user") Integer user);

    @GET("user/followers/")
    Call<List<User>> getFollowers(@Query("user") Integer user);

    @GET("user/following/top/")
    Call<List<User>> getFollowingTop(@Query("user") Integer user);

    /**
     * These reference lists are fetched whole, with no page or language parameter.
     */
    @GET("category/all/")
    Call<List<Category>> categoriesImageAll();

    @GET("category/popular/")
    Call<List<Category>> categoriesPopular();

    @GET("language/all/")
    Call<List<Language>> languageAll();

    @GET("slide/all/")
    Call<List<Slide>> slideAll();

    /**
     * file is a prebuilt MultipartBody.Part, and every other value, the user id included, goes as
     * a String part.
     */
    @Multipart
    @POST("status/upload/")
    Call<ApiResponse> uploadImage(@Part MultipartBody.Part file, @Part("user") String user, @Part("key") String key, @Part("title") String title, @Part("description") String description, @Part("language") String language, @Part("categories") String categories);

    /**
     * A support message needs no user id or key.
     */
    @FormUrlEncoded
    @POST("support/add/")
    Call<ApiResponse> addSupport(@Field("email") String email, @Field("name") String name, @Field("message") String message);

    // related list of a video status: other published videos, in random order
    @GET("status/related/")
    Call<List<Status>> videoRelated(@Query("status") Integer status, @Query("language") String language);

    /**
     * Same status/all/ path as imageAll with an added category filter; CategoryActivity pages
     * through it using order "created".
     */
    @GET("status/all/")
    Call<List<Status>> imageByCategory(@Query("page") Integer page, @Query("order") String order, @Query("language") String language, @Query("category") Integer category);

    /**
     * Text search over statuses, both paged and filtered by language.
     */
    @GET("status/search/")
    Call<List<Status>> searchStatuses(@Query("query") String query, @Query("page") Integer page, @Query("language") String language);

    /**
     * User search takes no page or language parameter.
     */
    @GET("user/search/")
    Call<List<User>> searchUsers(@Query("query") String query);

    /**
     * Registration sends the account id as a String along with name, email, image and type.
     */
    @FormUrlEncoded
    @POST("user/register/")
    Call<ApiResponse> register(@Field("id") String id, @Field("name") String name, @Field("email") String email, @Field("image") String image, @Field("type") String type);

    /**
     * FirebaseIDService calls this when the push token changes, but only while a user is logged
     * in.
     */
    @FormUrlEncoded
    @POST("user/token/")
    Call<ApiResponse> editToken(@Field("user") Integer user, @Field("key") String key, @Field("token") String token);

    /**
     * Video upload takes two file parts, the video and then its thumbnail, in that order.
     */
    @Multipart
    @POST("status/upload/video/")
    Call<ApiResponse> uploadVideo(@Part MultipartBody.Part file, @Part MultipartBody.Part thumbnail, @Part("user") String user, @Part("key") String key, @Part("title") String title, @Part("description") String description, @Part("language") String language, @Part("categories") String categories);

    /**
     * Has the same fields as uploadImage, sent to its own path.
     */
    @Multipart
    @POST("status/upload/gif/")
    Call<ApiResponse> uploadGif(@Part MultipartBody.Part file, @Part("user") String user, @Part("key") String key, @Part("title") String title, @Part("description") String description, @Part("language") String language, @Part("categories") String categories);

    /**
     * A quote carries no file: its text, color and font go as form fields.
     */
    @FormUrlEncoded
    @POST("status/upload/quote/")
    Call<ApiResponse> uploadQuote(@Field("user") String user, @Field("key") String key, @Field("quote") String quote, @Field("color") String color, @Field("font") String font, @Field("language") String language, @Field("categories") String categories);
}
