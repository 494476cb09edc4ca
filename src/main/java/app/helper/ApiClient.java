/*
 * Builds Retrofit services for the app's API, each with a fresh OkHttp client. Requests pass
 * through TokenInterceptor first, which adds the token from AccountManager. They then pass through
 * LoggingInterceptor, which reads the whole response body and rebuilds it so Gson can still parse
 * it. Responses are adapted to RxJava2 types, which AccountManager and AppManager subscribe to.
 */
package app.helper;

import android.text.TextUtils;

import app.config.ApiConfig;
import app.hair.AccountManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient<T> {
    /**
     * Holds the service from the latest createService call.
     */
    private T service = null;

    /**
     * A new Retrofit and OkHttpClient are built on each call, so a later change to
     * ApiConfig.apiUrl only affects services created after it.
     */
    public T createService(Class<? extends T> clazz) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiConfig.apiUrl);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

        // OkHttp does not retry connection failures here, so they reach the Rx subscriber as
        // errors at once.
        clientBuilder.retryOnConnectionFailure(false);

        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // Interceptors run in the order they are added, so the logging interceptor sees requests
        // that already carry the token header.
        clientBuilder.addInterceptor(new TokenInterceptor());
        clientBuilder.addInterceptor(new LoggingInterceptor(clazz.getSimpleName()));

        builder.client(clientBuilder.build());
        service = builder.build().create(clazz);
        return service;
    }

    public static class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The token is read on every request, so a login that stores a new token takes effect
            // on the next call, even on an existing service.
            try {
                String token = AccountManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Content-Type", "application/json");
                    requestBuilder.addHeader("token", token);
                    return chain.proceed(requestBuilder.build());
                }
            } catch (IOException e) {
                // I/O errors from the network are rethrown so the caller's Rx error handler
                // receives them.
                throw e;
            } catch (Exception e) {
                LogHelper.logError("RetrofitHelper", "add token header error !!", e);
            }
            // Reached when the token is empty or reading it threw; the request is sent without the
            // extra headers. A failed request is not sent again.
            return chain.proceed(chain.request().newBuilder().build());
        }
    }

    public static class LoggingInterceptor implements Interceptor {
        private String tag;

        public LoggingInterceptor(String tag) {
            this.tag = tag;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                Response response = chain.proceed(chain.request());
                // string() consumes the body stream, so a new body holding the same text is
                // attached below before returning.
                String content = response.body().string();

                // Raw bodies are logged only when the debug server is configured.
                if (ApiConfig.isDebugServer) {
                    LogHelper.logDebug(tag, String.format("raw JSON response is: %s", content));
                }

                // set body for retrofit2
                Response.Builder rebuilder = response.newBuilder();
                ResponseBody body = ResponseBody.create(response.body().contentType(), content);
                rebuilder.body(body);
                return rebuilder.build();
            } catch (IOException e) {
                LogHelper.logError(tag, "retrofit io exception", e);
                throw e;
            } catch (Exception e) {
                LogHelper.logError(tag, "retrofit intercept error !!", e);
            }

            // If handling the response throws anything but an I/O error, the request is sent a
            // second time and that result is returned without logging.
            return chain.proceed(chain.request().newBuilder().build());
        }
    }
}
