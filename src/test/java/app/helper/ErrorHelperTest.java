/*
 * Robolectric tests for ErrorHelper's message lookup and InputValidator's toast. SUCCESS maps to
 * no message and every other ErrorCode to a non-empty one, while unknown or null codes still give
 * a message.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.ErrorCode;

import com.dorvenor.hairfitcolor.utils.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void successHasNoMessageAndEveryOtherCodeHasOne() {
        ErrorHelper helper = ErrorHelper.getInstance();
        assertNull(helper.getErrorMessageByCode(context, "SUCCESS"));
        // The loop skips codes whose isSuccess is true, so the null for SUCCESS is asserted only
        // by the line above.
        for (ErrorCode code : ErrorCode.values()) {
            if (!code.isSuccess())
                assertFalse(helper.getErrorMessageByCode(context, code.name()).isEmpty());
        }
        assertNotNull(helper.getErrorMessageByCode(context, "NO_SUCH_CODE"));
        assertNotNull(helper.getErrorMessageByCode(context, null));
    }

    @Test
    public void validatorPassesSuccessAndToastsAnError() {
        assertTrue(InputValidator.validate(context, "SUCCESS"));
        // This is checked before the failing call so that any toast seen afterwards must come from
        // INVALID_TOKEN, and its text must equal the helper's message for that code.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(InputValidator.validate(context, "INVALID_TOKEN"));
        assertEquals(ErrorHelper.getInstance().getErrorMessageByCode(context, "INVALID_TOKEN"), ShadowToast.getTextOfLatestToast());
    }
}
