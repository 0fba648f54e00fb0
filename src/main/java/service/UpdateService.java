package service;

import com.mz.ssreader.bean.UpdateBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The update server's HTTP interface, created by Retrofit in ApiClient. Both calls take a full URL
 * (the update URL setting, or the package URL the server answered), so the client's base URL is
 * never used.
 */
public interface UpdateService {

    /**
     * Asks whether a newer version exists. The answer is JSON read as UpdateBean: code 1 with data
     * (build, newestVersion, downLoadUrl) when there is a newer build, another code with a message
     * otherwise.
     */
    @GET
    Observable<UpdateBean> checkUpdate(@Url String url,
                                       @Query("versionName") String versionName,
                                       @Query("versionCode") long versionCode,
                                       @Query("product") String product,
                                       @Query("name") String name,
                                       @Query("model") String model);

    /**
     * Downloads the package at the given URL. The body is streamed, not read into memory; wrap it
     * in ProgressResponseBody to report progress while it is written to a file.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
