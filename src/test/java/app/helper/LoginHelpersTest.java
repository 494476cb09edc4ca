package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.callback.JoinSuccessListener;
import app.model.JoinType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each sign-in hands on id, name, nickname and profile image (sent as email, password, name and
 * profile_img), or reports a failure when the SDK signs no one in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpersTest {
    private static final String IDENTITY = "1234|Hong|hong@example.com|http://127.0.0.1/p.png";
    private final List<String> results = new ArrayList<>();
    private final JoinSuccessListener listener = new JoinSuccessListener() {
        @Override
        public void onSuccess(JoinType joinType, String email, String password, String firstName, String lastName) {
            results.addAll(Arrays.asList(joinType.getValue(), email, password, firstName, lastName));
        }

        @Override
        public void onFailure(JoinType joinType) {
            results.add("failure " + joinType);
        }
    };

    @After
    public void clearIdentities() {
        System.clearProperty("signin.kakao");
        System.clearProperty("signin.naver");
        System.clearProperty("signin.facebook");
    }

    private List<String> signIn(Runnable login) throws InterruptedException {
        login.run();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void kakao() throws InterruptedException {
        System.setProperty("signin.kakao", IDENTITY);
        assertEquals(Arrays.asList("kakao", "1234", "Hong", "Hong", "http://127.0.0.1/p.png"),
                signIn(() -> KakaoLoginHelper.getInstance().login(activity(), listener)));
    }

    @Test
    public void naver() throws InterruptedException {
        System.setProperty("signin.naver", IDENTITY);
        assertEquals(Arrays.asList("naver", "1234", "Hong", "Hong", "http://127.0.0.1/p.png"),
                signIn(() -> NaverLoginHelper.getInstance().login(activity(), listener)));
    }

    @Test
    public void facebook() throws InterruptedException {
        System.setProperty("signin.facebook", IDENTITY);
        assertEquals(Arrays.asList("facebook", "1234", "Hong", "Hong", "http://127.0.0.1/p.png"),
                signIn(() -> FacebookLoginHelper.getInstance().login(activity(), listener)));
    }

    @Test
    public void cancelledSignInFails() throws InterruptedException {
        assertEquals(Arrays.asList("failure kakao"), signIn(() -> KakaoLoginHelper.getInstance().login(activity(), listener)));
        results.clear();
        assertEquals(Arrays.asList("failure naver"), signIn(() -> NaverLoginHelper.getInstance().login(activity(), listener)));
        results.clear();
        assertEquals(Arrays.asList("failure facebook"), signIn(() -> FacebookLoginHelper.getInstance().login(activity(), listener)));
    }
}
