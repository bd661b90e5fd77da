/*
 * Sends every podcast server call by building a fresh Retrofit client for each call. The base URL
 * and auth token are read from SettingsStore each time, so a changed server or token takes effect
 * on the next call. Each public method forwards to the matching PodcastApi method. Each returns
 * either the result or the coroutine suspension marker, as a Kotlin suspend function does.
 */
package com.pelvitia.garmin.podcasts.data.service;

import android.content.Context;

import com.pelvitia.garmin.podcasts.SettingsStore;
import com.pelvitia.garmin.podcasts.connect.ResultConnect;
import com.pelvitia.garmin.podcasts.connect.Search;
import com.pelvitia.garmin.podcasts.model.PodcastWeb;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.coroutines.Continuation;

public final class PodcastService {
    /**
     * Used only to read the server URL and token from SettingsStore, both at request time.
     */
    private final Context context;

    public PodcastService(Context context) {
        this.context = context;
    }

    // A new client is built for every request, with a one-hour timeout.
    private final PodcastApi createService() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Only the read timeout is set, so the hour limits gaps between received bytes, which
        // matters for streamed downloads. Connect and write keep OkHttp's defaults.
        okHttpBuilder.readTimeout(1L, TimeUnit.HOURS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in '/', throwing
        // IllegalArgumentException. The relative paths in PodcastApi are joined to this base.
        retrofitBuilder.baseUrl(SettingsStore.getUrl(context));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpBuilder.build());
        // Retrofit returns a dynamic proxy that carries out each annotated PodcastApi method.
        Object create = retrofitBuilder.build().create(PodcastApi.class);
        return (PodcastApi) create;
    }

    public final Object addPodcast(String rss, Continuation<? super Response<Void>> continuation) {
        // The token is passed as the Authorization header value just as SettingsStore returns it,
        // with no prefix added here.
        return createService().addPodcast(SettingsStore.getToken(context), rss, continuation);
    }

    public final Object checkNewEpisodes(Continuation<? super Response<Void>> continuation) {
        return createService().checkNewEpisodes(SettingsStore.getToken(context), continuation);
    }

    public final Object connect(String login, String password, Continuation<? super ResultConnect> continuation) {
        // The caller supplies the login and password; no stored token is read here.
        return createService().connect(login, password, continuation);
    }

    public final Object downloadFile(String url, Continuation<? super Response<ResponseBody>> continuation) {
        // The url may be absolute, or relative to the stored base URL. The body is streamed, so
        // the caller must read and close it.
        return createService().downloadFile(url, continuation);
    }

    public final Object getPodcasts(Continuation<? super List<PodcastWeb>> continuation) {
        return createService().getPodcasts(SettingsStore.getToken(context), continuation);
    }

    public final Object markEpisodesNotRead(String ids, Continuation<? super Response<Void>> continuation) {
        return createService().markEpisodesNotRead(SettingsStore.getToken(context), ids, continuation);
    }

    public final Object unsyncWatchEpisodes(String ids, Continuation<? super Response<Void>> continuation) {
        return createService().unsyncWatchEpisodes(SettingsStore.getToken(context), ids, continuation);
    }

    public final Object markEpisodesRead(String ids, Continuation<? super Response<Void>> continuation) {
        return createService().markEpisodesRead(SettingsStore.getToken(context), ids, continuation);
    }

    public final Object removePodcast(int podcastId, Continuation<? super Response<Void>> continuation) {
        // The int id is placed in the path of the remove call.
        return createService().removePodcast(SettingsStore.getToken(context), podcastId, continuation);
    }

    public final Object searchPodcast(String name, Continuation<? super Search> continuation) {
        return createService().searchPodcast(SettingsStore.getToken(context), name, continuation);
    }

    public final Object syncWatchEpisodes(String ids, Continuation<? super Response<Void>> continuation) {
        return createService().syncWatchEpisodes(SettingsStore.getToken(context), ids, continuation);
    }
}
