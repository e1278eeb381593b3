/*
 * Builds one Retrofit API object for the whole app and hands it to each HttpManager. initHttp
 * creates an OkHttp client whose interceptor adds headers to every request and can redirect it.
 * The API object is stored in the static service field. Each HttpManager copies that field into
 * api when it is constructed, so initHttp must run first.
 */
package ps.center.library.http.base;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 初始化；系统属性 weat.server 设置时，所有请求改发到该地址（保留 path 与 query）
 */
public class HttpManager {

    private static Object service;

    protected Object api;

    public HttpManager() {
        // This is a snapshot. Managers built before initHttp keep null, and a later initHttp does
        // not update them.
        api = service;
    }

    public static void initHttp(String baseUrl, Class apiClass, Headers headers) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // The callback gets a fresh map on each request, so headers can differ between
                    // requests. header() replaces any header with the same name.
                    for (Map.Entry<String, String> entry : headers.add(new HashMap<>()).entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    // The property is read on every request, so setting it after initHttp still
                    // takes effect.
                    String server = System.getProperty("weat.server");
                    if (server != null) {
                        HttpUrl to = HttpUrl.get(server);
                        builder.url(chain.request().url().newBuilder()
                                .scheme(to.scheme()).host(to.host()).port(to.port()).build());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(apiClass);
    }

    public interface Headers {
        HashMap<String, String> add(HashMap<String, String> map);
    }
}
