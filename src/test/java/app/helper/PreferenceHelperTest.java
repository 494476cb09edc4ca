/*
 * Checks the values PreferenceHelper returns before anything is stored: first start and first
 * camera are true, guest mode and video guide are false, token and camera position are null, both
 * alarm times are zero and push is Y.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void freshInstallGoesThroughTutorialAndPhotoGuideAsNeitherGuestNorMember() {
        assertTrue(PreferenceHelper.isFirstStart());
        assertTrue(PreferenceHelper.isFirstCamera());
        assertFalse(PreferenceHelper.isGuestMode());
        assertNull(PreferenceHelper.getAccountToken());
        assertFalse(PreferenceHelper.isUseVideoGuide());
        assertEquals(0, PreferenceHelper.getAlarmTime());
        assertEquals(0, PreferenceHelper.getFirstAlarmTime());
        assertNull(PreferenceHelper.getCameraPosition());
        assertEquals("Y", PreferenceHelper.getPushYn());
    }
}
