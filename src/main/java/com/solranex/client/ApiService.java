/*
 * Declares the directory REST API as a Retrofit interface: each method maps to one endpoint, and
 * Retrofit builds the request from its annotations and parses the body into the declared type.
 * Paths are relative, so they resolve against whatever base URL the Retrofit instance is built
 * with. Reads use GET with path segments and query parameters; writes use form-encoded POST, or
 * DELETE with a form body for removals. Each method returns an unexecuted Call that the caller
 * must execute or enqueue, once per instance.
 */
package com.solranex.client;

import com.solranex.model.Category;
import com.solranex.model.ClassifiedResult;
import com.solranex.model.CreateRedeemResult;
import com.solranex.model.CreateReviewResult;
import com.solranex.model.Favorite;
import com.solranex.model.FeaturedCategoryResult;
import com.solranex.model.Home;
import com.solranex.model.ListingResult;
import com.solranex.model.MyDeals;
import com.solranex.model.PrivacyPolicy;
import com.solranex.model.Result;
import com.solranex.model.Review;
import com.solranex.model.ReviewResult;
import com.solranex.model.SearchResult;
import com.solranex.model.SliderItem;
import com.solranex.model.Suggest;
import com.solranex.model.TermsOfUse;
import com.solranex.model.UserProfile;
import com.solranex.model.conf.Config;
import com.solranex.model.custom.AbstractType;
import com.solranex.model.module.Article;
import com.solranex.model.module.Blog;
import com.solranex.model.module.Classified;
import com.solranex.model.module.Deal;
import com.solranex.model.module.Event;
import com.solranex.model.module.Listing;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Integer constants 1 and 2 for comparing an API version number; nothing in this interface
     * reads them.
     */
    interface Versions {
        int V1 = 1;
        int V2 = 2;
    }

    @GET("config.json")
    Call<Config> getConfig();

    @GET("upcomingevents.json")
    Call<Result<ArrayList<Event>>> upcoming();

    /**
     * The module segment is filled with a module name, so Constants.Module.LISTING requests
     * listing/categories/featured.json.
     */
    @GET("{module}/categories/featured.json")
    Call<FeaturedCategoryResult> featuredCategories(
            @Path("module") String module);

    /**
     * Same endpoint as categories below, but with father_id and parsed into
     * FeaturedCategoryResult; module "listing" with fatherId 5 requests
     * listing/categories.json?father_id=5.
     */
    @GET("{module}/categories.json")
    Call<FeaturedCategoryResult> homeListingCategories(
            @Path("module") String module,
            @Query("father_id") long fatherId);

    /**
     * No father_id is sent here, and the body is read as a Result list instead.
     */
    @GET("{module}/categories.json")
    Call<Result<ArrayList<Category>>> categories(
            @Path("module") String module);

    /**
     * The area query is fixed in the path; the home and listing sliders differ only in that value.
     */
    @GET("sliders.json?area=app_home")
    Call<Result<ArrayList<SliderItem>>> slider();

    @GET("sliders.json?area=app_listing")
    Call<Result<ArrayList<SliderItem>>> sliderListings();

    /**
     * One suggestion endpoint; the V2 pair below splits lookups into what and where, each taking
     * the typed text as q.
     */
    @GET("suggest.json")
    Call<Result<ArrayList<Suggest>>> suggestionV1(@Query("q") String q);

    @GET("suggest/what.json")
    Call<Result<ArrayList<Suggest>>> suggestionV2(@Query("q") String q);

    @GET("suggest/where.json")
    Call<Result<ArrayList<Suggest>>> suggestionLocationV2(@Query("q") String q);

    @GET("listings/{id}.json")
    Call<Result<Listing>> getListing(@Path("id") long id);

    /**
     * module=listing is fixed in the path and Retrofit appends page, then every entry of options;
     * page 2 with options {q=pizza} gives module=listing&page=2&q=pizza.
     */
    @GET("results.json?module=listing")
    Call<ListingResult> listings(@Query("page") int page, @QueryMap Map<String, String> options);

    /**
     * Overload with a different path and parameter names, q and p, returning a plain listing list
     * rather than ListingResult.
     */
    @GET("listings")
    Call<Result<ArrayList<Listing>>> listings(@Query("q") String q, @Query("p") int page);

    @GET("classifieds/{classifiedId}.json")
    Call<Result<Classified>> classified(@Path("classifiedId") long id);

    @GET("results.json?module=classified")
    Call<ClassifiedResult> classifieds(@Query("page") int page);

    @GET("deals/{dealId}.json")
    Call<Result<Deal>> getDeal(@Path("dealId") long id);

    /**
     * Same path as doRedeem: GET reads the account's redeemed deals while POST adds one.
     */
    @GET("deals/{accountId}/redeem.json")
    Call<MyDeals> getMyDeals(@Path("accountId") long accountId);

    /**
     * Featured lists ask for 10 items and recent articles for 5, both fixed in the paths.
     */
    @GET("deal/featured.json?quantity=10")
    Call<Result<ArrayList<Deal>>> featuredDeals();

    @GET("blogs/{blogId}.json")
    Call<Result<Blog>> blog(@Path("blogId") long id);

    @GET("articles/{id}.json")
    Call<Result<Article>> getArticle(@Path("id") long id);

    @GET("events/{eventId}.json")
    Call<Result<Event>> event(@Path("eventId") long id);

    @GET("listing/featured.json?quantity=10")
    Call<Result<ArrayList<Listing>>> featuredListings();

    @GET("classified/featured.json?quantity=10")
    Call<Result<ArrayList<Classified>>> featuredClassifieds();

    @GET("event/featured.json?quantity=10")
    Call<Result<ArrayList<Event>>> featuredEvents();

    @GET("article/recent.json?quantity=5")
    Call<Result<ArrayList<Article>>> articlesRecent();

    @GET("custompages/{id}.json")
    Call<Result<ArrayList<AbstractType>>> getCustomPage(@Path("id") long id);

    @GET("privacy.json")
    Call<Result<PrivacyPolicy>> privacy();

    @GET("terms.json")
    Call<Result<TermsOfUse>> terms();

    /**
     * Each field becomes a name=value pair in the form body; module picks the path, and the
     * response body is left untyped.
     */
    @FormUrlEncoded
    @POST("{module}/sendmail.json")
    Call<Object> sendEmail(@Path("module") String module,
                           @Field("name") String name,
                           @Field("email") String email,
                           @Field("subject") String subject,
                           @Field("text") String text,
                           @Field("itemId") long itemId);

    @GET("home.json")
    Call<Result<Home>> home();

    @FormUrlEncoded
    @POST("reviews.json")
    Call<CreateReviewResult> review(@Field("name") String name,
                                    @Field("email") String email,
                                    @Field("suggestionLocationV2") String suggestionLocationV2,
                                    @Field("title") String title,
                                    @Field("message") String text,
                                    @Field("rating") float rating,
                                    @Field("module") String module,
                                    @Field("itemId") long itemId,
                                    @Field("accountId") long accountId);

    /**
     * Paged through the page query; module and itemId select the item whose reviews come back.
     */
    @GET("reviews.json")
    Call<ReviewResult> reviews(@Query("module") String module,
                               @Query("itemId") long itemId,
                               @Query("page") int page);

    /**
     * Every map entry becomes a query parameter, so the caller builds the whole search query; an
     * empty map calls results.json with none.
     */
    @GET("results.json")
    Call<SearchResult> search(@QueryMap Map<String, String> fields);


    /**
     * Credentials travel in the form body, not the URL, and the reply wraps the profile in Result.
     */
    @FormUrlEncoded
    @POST("login.json")
    Call<Result<UserProfile>> login(
            @Field("username") String username,
            @Field("password") String password

    );

    @FormUrlEncoded
    @POST("accounts.json")
    Call<Result<UserProfile>> createAccount(
            @Field("firstname") String firstname,
            @Field("lastname") String lastname,
            @Field("email") String email,
            @Field("password") String password

    );

    /**
     * provider and token are sent as given, and the reply carries the resulting profile.
     */
    @FormUrlEncoded
    @POST("login/social.json")
    Call<Result<UserProfile>> loginSocial(
            @Field("provider") String provider,
            @Field("token") String token);

    @FormUrlEncoded
    @POST("forgotpasswords.json")
    Call<Result<Map<String, String>>> forgotPassword(
            @Field("username") String username);

    /**
     * accountId picks the list in the path while the form names the item by module and itemId.
     */
    @FormUrlEncoded
    @POST("favorites/{accountId}.json")
    Call<Result<Favorite>> addFavorite(
            @Path("accountId") long accountId,
            @Field("module") String module,
            @Field("itemId") long itemId);

    @GET("favorites/{accountId}.json")
    Call<Result<ArrayList<com.solranex.model.module.Module>>> getFavorites(
            @Path("accountId") long accountId);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody sends the form; this variant passes one numeric id as favoriteIds.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "favorites/{accountId}.json", hasBody = true)
    Call<Object> delFavorite(
            @Path("accountId") long accountId,
            @Field("favoriteIds") long favoriteId);

    /**
     * Same request as delFavorite, but favoriteIds is a caller-built string, letting several ids
     * go in one call.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "favorites/{accountId}.json", hasBody = true)
    Call<Object> delFavorites(
            @Path("accountId") long accountId,
            @Field("favoriteIds") String favoriteIds);

    /**
     * Same DELETE-with-form pattern for reviews, with reviewIds passed as a string.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "reviews/{accountId}.json", hasBody = true)
    Call<Object> delReviews(
            @Path("accountId") long accountId,
            @Field("reviewIds") String reviewIds);

    /**
     * POST to the same path getMyDeals reads; itemId names the deal to redeem.
     */
    @FormUrlEncoded
    @POST("deals/{accountId}/redeem.json")
    Call<CreateRedeemResult> doRedeem(
            @Path("accountId") long accountId,
            @Field("itemId") long itemId);

    /**
     * Reads the reviews stored under the account id given in the path.
     */
    @GET("reviews/{accountId}.json")
    Call<Result<ArrayList<Review>>> getMyReviews(
            @Path("accountId") long accountId);
}
