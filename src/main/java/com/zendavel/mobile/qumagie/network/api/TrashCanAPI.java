/*
 * Static request helpers for the trash can: counting and paging its items, and cleaning or
 * recovering one item or all items of a media type. Each method takes the trash can service from
 * the RetrofitManager singleton, builds a Call, and enqueues it with a RetrofitCallback around the
 * caller's ApiCallback or RequestFuture. The item and bulk actions build their own URL from
 * BaseApi.getQuMagieBaseUrl(session) and the mediaType string, so the service receives a full URL
 * rather than a fixed path.
 */
package com.zendavel.mobile.qumagie.network.api;

import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RequestFuture;
import com.zendavel.mobile.qumagie.network.RetrofitCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.HashMap;

import retrofit2.Call;

public class TrashCanAPI extends BaseApi {
    /**
     * The count overloads differ only in listener type and send just the sid.
     */
    public static void getTrashCanItemCount(QCL_Session session, ApiCallback<TrashCanItemList> apiCallback) {
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<TrashCanItemList> call = trashCanService.getTrashCanItemCount(session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static void getTrashCanItemCount(QCL_Session session, RequestFuture<TrashCanItemList> future) {
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<TrashCanItemList> call = trashCanService.getTrashCanItemCount(session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * page and count are strings passed through unchanged, with no range check here.
     */
    public static void getTrashCanItemList(QCL_Session session, String page, String count, ApiCallback<TrashCanItemList> apiCallback) {
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<TrashCanItemList> call = trashCanService.getTrashCanItemList(page, count, session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static void getTrashCanItemList(QCL_Session session, String page, String count, RequestFuture<TrashCanItemList> future) {
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<TrashCanItemList> call = trashCanService.getTrashCanItemList(page, count, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Builds a script URL per media type; for a mediaType of "photo" it is base +
     * "/photo.php?a=cleanFile". The item id goes into a one-entry map under key "f", so each call
     * names one id string.
     */
    public static void cleanTrashCanItems(QCL_Session session, String mediaType, String id, ApiCallback<StatusData> apiCallback) {
        String url;
        url = getQuMagieBaseUrl(session) + "/" + mediaType + ".php?a=cleanFile";
        HashMap<String, String> map = new HashMap<>();
        map.put("f", id);
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<StatusData> call = trashCanService.cleanTrashCanItems(url, map, session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Unlike the ApiCallback overload, targets the v1 path. For "photo" that is base +
     * "/v1/photo/cleanFile?a=cleanFile", and the f map and sid are sent the same way.
     */
    public static void cleanTrashCanItems(QCL_Session session, String mediaType, String id, RequestFuture<StatusData> future) {
        String url;
        url = getQuMagieBaseUrl(session) + "/v1/" + mediaType + "/cleanFile?a=cleanFile";
        HashMap<String, String> map = new HashMap<>();
        map.put("f", id);
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<StatusData> call = trashCanService.cleanTrashCanItems(url, map, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Uses the same URL shape as the callback cleanTrashCanItems, with action recover. Both
     * recover overloads use the .php form.
     */
    public static void recoverTrashCanItems(QCL_Session session, String mediaType, String id, ApiCallback<StatusData> apiCallback) {
        String url;
        url = getQuMagieBaseUrl(session) + "/" + mediaType + ".php?a=recover";
        HashMap<String, String> map = new HashMap<>();
        map.put("f", id);
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<StatusData> call = trashCanService.recoverTrashCanItems(url, map, session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static void recoverTrashCanItems(QCL_Session session, String mediaType, String id, RequestFuture<StatusData> future) {
        String url;
        url = getQuMagieBaseUrl(session) + "/" + mediaType + ".php?a=recover";
        HashMap<String, String> map = new HashMap<>();
        map.put("f", id);
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<StatusData> call = trashCanService.recoverTrashCanItems(url, map, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Appends the sid to the URL, so the service call takes only that URL; for "photo" it is base
     * + "/v1/photo/cleanAll?sid=" + sid. No item ids are sent.
     */
    public static void cleanAllTrashCanItems(QCL_Session session, String mediaType, RequestFuture<Generic> future) {
        String url;
        url = getQuMagieBaseUrl(session) + "/v1/" + mediaType + "/cleanAll?sid=" + session.getSid();
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<Generic> call = trashCanService.cleanAllTrashCanItems(url);
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Mirrors cleanAllTrashCanItems, using the restoreAll path.
     */
    public static void restoreAllTrashCanItems(QCL_Session session, String mediaType, RequestFuture<Generic> future) {
        String url;
        url = getQuMagieBaseUrl(session) + "/v1/" + mediaType + "/restoreAll?sid=" + session.getSid();
        TrashCanService trashCanService = RetrofitManager.getInstance().getTrashCanAPI();
        Call<Generic> call = trashCanService.restoreAllTrashCanItems(url);
        call.enqueue(new RetrofitCallback<>(future));
    }
}
