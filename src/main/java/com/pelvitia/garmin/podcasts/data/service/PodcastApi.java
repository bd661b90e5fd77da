package com.pelvitia.garmin.podcasts.data.service;

import com.pelvitia.garmin.podcasts.connect.ResultConnect;
import com.pelvitia.garmin.podcasts.connect.Search;
import com.pelvitia.garmin.podcasts.model.PodcastWeb;

import i.h0;

import java.util.List;

import k.a0.c;
import k.a0.e_2;
import k.a0.f_2;
import k.a0.i_2;
import k.a0.k_2;
import k.a0.o;
import k.a0.s;
import k.a0.w;
import k.a0.y;
import k.t;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a Continuation last and returns Object, so each is a suspend call. Changing a
 * path string moves the endpoint for every caller of PodcastRepository.
 */
public interface PodcastApi {

    /**
     * ids is a single String per call, so joining several episode ids into it is the caller's job.
     */
    @e_2
    @o("episode/not_readed")
    Object markEpisodesNotRead(@i_2("Authorization") String authHeader,
                               @c("ids") String ids,
                               Continuation<? super t<Void>> continuation);

    @e_2
    @o("episode/readed")
    Object markEpisodesRead(@i_2("Authorization") String authHeader,
                            @c("ids") String ids,
                            Continuation<? super t<Void>> continuation);

    /**
     * Keep the {id_podcast} placeholder and the name on the id parameter identical if either is
     * renamed.
     */
    @o("podcast/{id_podcast}/remove")
    Object removePodcast(@i_2("Authorization") String authHeader,
                         @s("id_podcast") int id,
                         Continuation<? super t<Void>> continuation);

    /**
     * The reply is parsed into Search, so it must be JSON; the Accept header asks for that.
     */
    @f_2("podcast/search")
    @k_2({"Accept: application/json"})
    Object searchPodcast(@i_2("Authorization") String authHeader,
                         @k.a0.t("name") String query,
                         Continuation<? super Search> continuation);

    @e_2
    @o("episode/sync_watch")
    Object syncWatchEpisodes(@i_2("Authorization") String authHeader,
                             @c("ids") String ids,
                             Continuation<? super t<Void>> continuation);

    @e_2
    @o("episode/not_sync_watch")
    Object unsyncWatchEpisodes(@i_2("Authorization") String authHeader,
                               @c("ids") String ids,
                               Continuation<? super t<Void>> continuation);

    /**
     * This has no path of its own: the whole address comes from url, and the reply stays as t<h0>
     * instead of a parsed model.
     */
    @f_2
    @w
    Object downloadFile(@y String url,
                        Continuation<? super t<h0>> continuation);

    /**
     * No Authorization value is sent. Login and password go out as the fields "login" and
     * "password".
     */
    @e_2
    @o("connect")
    @k_2({"Accept: application/json"})
    Object connect(@c("login") String username,
                   @c("password") String password,
                   Continuation<? super ResultConnect> continuation);

    /**
     * The reply is a JSON array mapped to PodcastWeb, and may be empty.
     */
    @f_2("podcast")
    @k_2({"Accept: application/json"})
    Object getPodcasts(@i_2("Authorization") String authHeader,
                       Continuation<? super List<PodcastWeb>> continuation);

    @e_2
    @o("podcast/add")
    Object addPodcast(@i_2("Authorization") String authHeader,
                      @c("rss") String rss,
                      Continuation<? super t<Void>> continuation);

    /**
     * Only the token is sent; there are no fields or path values.
     */
    @o("check_new_episodes")
    @k_2({"Accept: application/json"})
    Object checkNewEpisodes(@i_2("Authorization") String authHeader,
                            Continuation<? super t<Void>> continuation);
}
