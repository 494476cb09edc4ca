package app.helper;

import android.text.TextUtils;

import app.config.ApiConfig;
import app.hair.AccountManager;

import e.a0;
import e.c0;
import e.d0;
import e.u;
import e.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.r;

/**
 * Each call to createService builds a new client and stores the result in service, replacing any
 * earlier one.
 */
public class ApiClient<T> {
    private T service = null;

    public T createService(Class<? extends T> clazz) {
        r.b_2 builder = new r.b_2();
        builder.a(ApiConfig.apiUrl);
        builder.a(retrofit2.u.a.a_2.a());
        builder.a(retrofit2.adapter.rxjava2.g_2.a());

        x.b_2 clientBuilder = new x().v();

        clientBuilder.a(false);

        clientBuilder.a(15, TimeUnit.SECONDS);
        clientBuilder.a(new TokenInterceptor());
        clientBuilder.a(new LoggingInterceptor(clazz.getSimpleName()));

        builder.a(clientBuilder.a());
        service = builder.a().a(clazz);
        return service;
    }

    /**
     * Attaches the stored login token to every request; when there is none the request goes on
     * unchanged.
     */
    public static class TokenInterceptor implements u {

        @Override
        public c0 a(a_2 chain) {
            try {
                String token = AccountManager.getInstance().getToken();
                // An empty token sends neither header, so the server sees a request without a
                // token.
                if (!TextUtils.isEmpty(token)) {
                    a0.a_2 requestBuilder = chain.d().f();
                    requestBuilder.a("Content-Type", "application/json");
                    requestBuilder.a("token", token);
                    return chain.a(requestBuilder.a());
                }
            } catch (Exception e) {
                LogHelper.logError("RetrofitHelper", "add token header error !!", e);
            }
            // Reached when the token is empty or reading it threw; the request is sent without the
            // extra headers.
            return chain.a(chain.d().f().a());
        }
    }

    /**
     * Tags log lines with the service class name; raw response text is logged only against the
     * debug server.
     */
    public static class LoggingInterceptor implements u {
        private String tag;

        public LoggingInterceptor(String tag) {
            this.tag = tag;
        }

        @Override
        public c0 a(a_2 chain) {
            try {
                c0 response = chain.a(chain.d());
                String content = response.a().n();

                if (ApiConfig.isDebugServer) {
                    LogHelper.logDebug(tag, String.format("raw JSON response is: %s", content));
                }

                // set body for retrofit2
                c0.a_2 rebuilder = response.q();
                d0 body = d0.a(response.a().c(), content);
                rebuilder.a(body);
                return rebuilder.a();
            } catch (IOException e) {
                LogHelper.logError(tag, "retrofit io exception", e);
            } catch (Exception e) {
                LogHelper.logError(tag, "retrofit intercept error !!", e);
            }

            // If reading the response throws, the request is sent a second time and that result is
            // returned without logging.
            return chain.a(chain.d().f().a());
        }
    }
}
