package zz_ownb;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.hairfitcolor.data.WebData;
import com.dorvenor.hairfitcolor.scene.setting.view.CenterActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsListActivity;
import com.dorvenor.hairfitcolor.view.CommonToolbar;
import com.dorvenor.hairfitcolor.view.VLInput;
import com.dorvenor.hairfitcolor.view.WebViewActivity;
import com.dorvenor.hairfitcolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OwnBScratchTest {
    @Test
    public void views() {
        WebData d = new WebData();
        d.setTitle("T1");
        d.setUrl("http://localhost/x");
        Intent i = new Intent().putExtra(WebData.class.getSimpleName(), d);
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, i).setup();
        CommonToolbar tb = c.get().findViewById(R.id.toolbar);
        System.out.println("TITLE " + tb.getTitle() + " nav=" + tb.getNavigationIcon());
        assertNotNull(tb.getNavigationIcon());
        ActivityController<CenterActivity> cc = Robolectric.buildActivity(CenterActivity.class).setup();
        VLInput memo = cc.get().findViewById(R.id.custom_memo);
        memo.setError("err");
        assertEquals("", memo.getText());
        ActivityController<TermsListActivity> tl = Robolectric.buildActivity(TermsListActivity.class).setup();
        CommonToolbar t2 = tl.get().findViewById(R.id.toolbar);
        System.out.println("TITLE2 " + t2.getTitle() + " nav=" + t2.getNavigationIcon());
    }
}
