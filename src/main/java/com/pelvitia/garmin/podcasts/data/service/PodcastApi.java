/*
 * Retrofit endpoints for the podcast server, turned into a working client by
 * PodcastService.createService. Each path has no leading slash, so Retrofit adds it to the path of
 * the base URL from SettingsStore. Calls that return JSON are parsed by the Gson converter into
 * ResultConnect, Search or a PodcastWeb list. Calls typed Response<Void> read no body, so callers
 * can judge only the HTTP status. Every call but connect and downloadFile carries the stored token
 * in an Authorization header.
 */
package com.pelvitia.garmin.podcasts.data.service;

import com.pelvitia.garmin.podcasts.connect.ResultConnect;
import com.pelvitia.garmin.podcasts.connect.Search;
import com.pelvitia.garmin.podcasts.model.PodcastWeb;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Response;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a Continuation last and returns Object, so each is a suspend call. Changing a
 * path string moves the endpoint for every caller of PodcastService.
 */
public interface PodcastApi {

    /**
     * The ids are sent as one form field, exactly as the caller built the string. The four episode
     * calls below it take ids the same way.
     */
    @FormUrlEncoded
    @POST("episode/not_readed")
    Object markEpisodesNotRead(@Header("Authorization") String authHeader,
                               @Field("ids") String ids,
                               Continuation<? super Response<Void>> continuation);

    @FormUrlEncoded
    @POST("episode/readed")
    Object markEpisodesRead(@Header("Authorization") String authHeader,
                            @Field("ids") String ids,
                            Continuation<? super Response<Void>> continuation);

    /**
     * The id goes into the path, so id 7 posts to podcast/7/remove. There is no form annotation,
     * so the POST has no body.
     */
    @POST("podcast/{id_podcast}/remove")
    Object removePodcast(@Header("Authorization") String authHeader,
                         @Path("id_podcast") int id,
                         Continuation<? super Response<Void>> continuation);

    /**
     * The name is added as the query parameter "name". Retrofit URL-encodes it, so a name with
     * spaces is safe to pass.
     */
    @GET("podcast/search")
    @Headers({"Accept: application/json"})
    Object searchPodcast(@Header("Authorization") String authHeader,
                         @Query("name") String query,
                         Continuation<? super Search> continuation);

    @FormUrlEncoded
    @POST("episode/sync_watch")
    Object syncWatchEpisodes(@Header("Authorization") String authHeader,
                             @Field("ids") String ids,
                             Continuation<? super Response<Void>> continuation);

    @FormUrlEncoded
    @POST("episode/not_sync_watch")
    Object unsyncWatchEpisodes(@Header("Authorization") String authHeader,
                               @Field("ids") String ids,
                               Continuation<? super Response<Void>> continuation);

    /**
     * This has no path of its own: the whole address comes from url, and the reply stays as
     * Response<ResponseBody> instead of a parsed model.
     */
    @GET
    @Streaming
    Object downloadFile(@Url String url,
                        Continuation<? super Response<ResponseBody>> continuation);

    /**
     * This is the only call sent without an Authorization header. Login and password go as form
     * fields, and the JSON reply is parsed into ResultConnect.
     */
    @FormUrlEncoded
    @POST("connect")
    @Headers({"Accept: application/json"})
    Object connect(@Field("login") String username,
                   @Field("password") String password,
                   Continuation<? super ResultConnect> continuation);

    /**
     * The reply must be a JSON array, because Gson maps it to a List of PodcastWeb.
     */
    @GET("podcast")
    @Headers({"Accept: application/json"})
    Object getPodcasts(@Header("Authorization") String authHeader,
                       Continuation<? super List<PodcastWeb>> continuation);

    @FormUrlEncoded
    @POST("podcast/add")
    Object addPodcast(@Header("Authorization") String authHeader,
                      @Field("rss") String rss,
                      Continuation<? super Response<Void>> continuation);

    /**
     * This POST sends no body. Only the status of the reply is seen, since it is typed
     * Response<Void>.
     */
    @POST("check_new_episodes")
    @Headers({"Accept: application/json"})
    Object checkNewEpisodes(@Header("Authorization") String authHeader,
                            Continuation<? super Response<Void>> continuation);
}
