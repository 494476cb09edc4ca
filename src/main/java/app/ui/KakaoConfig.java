package app.ui;

import com.dorvenor.hairfitcolor.base.BaseApplication;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;

/**
 * Kakao SDK configuration: the SDK works with the application context.
 */
public class KakaoConfig extends KakaoAdapter {
    @Override
    public IApplicationConfig getApplicationConfig() {
        return BaseApplication::getInstance;
    }
}
