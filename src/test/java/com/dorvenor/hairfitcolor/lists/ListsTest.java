/*
 * Drives the notice, FAQ, inquiry and terms screens under Robolectric against the shared
 * AppServer, checking paging, row taps, form checks and uploads, failures and recreation. Network
 * work finishes on background threads, so tests poll with await, which sleeps and drains the main
 * looper until a condition holds. The list helper lays the RecyclerView out at a fixed size so
 * rows exist as child views to read and click. ApiConfig.apiUrl and the RxJava error handler are
 * static and outlive a test, so the tests that change them put them back in finally blocks.
 */
package com.dorvenor.hairfitcolor.lists;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiConfig;
import app.hair.AppManager;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.camera.CameraTest;
import com.dorvenor.hairfitcolor.data.WebData;
import com.dorvenor.hairfitcolor.scene.setting.view.CenterActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.FaqActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.NoticeActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsListActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsViewerActivity;
import com.dorvenor.hairfitcolor.utils.DateFormatter;
import com.dorvenor.hairfitcolor.view.WebViewActivity;

import hairfit.server.ReplacementServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices, FAQ, terms and the inquiry form, through the real screens and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() {
        // Makes sure the server is up before any screen sends a request. Clearing the shadow
        // dialogs means getLatestDialog only sees dialogs opened by the current test.
        AppServer.get();
        ShadowDialog.reset();
    }

    /**
     * Checks the condition up to 250 times, 20 ms apart, so it waits about 5 s at most. Each round
     * idles the main looper so that results posted from worker threads reach the views. A
     * condition that is already true returns at once, and one that is still false at the end fails
     * the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler_view);
        // Measures and lays out at exactly 720x1280 so the adapter binds visible rows as children.
        // Call it again after scrollToPosition, or the new position is never bound and getChildAt
        // still returns the old rows.
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 720, 1280);
        return r;
    }

    private static int rows(Activity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        // Gives -1 while no adapter is attached, so a check such as rows(a) == 20 stays false and
        // keeps polling instead of throwing.
        return ad == null ? -1 : ad.getItemCount();
    }

    @Test
    public void noticesComeTwentyAPageMoreOnScrollAndAgainOnRefresh() throws Exception {
        Activity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(a.getString(R.string.setting_noti), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        // The first request fills exactly 20 rows.
        await(() -> rows(a) == 20);
        RecyclerView r = list(a);
        View row = r.getChildAt(0);
        // The first row shows the notice type label, its content, and a date built by
        // DateFormatter from the server's millisecond timestamp.
        assertEquals(a.getString(R.string.setting_noti), ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("컬러 체험 서비스 오픈 안내", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(DateFormatter.getInstance().formatDate(1625047200000L),
                ((TextView) row.findViewById(R.id.date)).getText().toString());

        // Scrolling to index 19, the last of the first page, and laying out again triggers the
        // next request. The count then reaches 30 because ten more rows are appended after the
        // first twenty.
        r.scrollToPosition(19);
        list(a);
        await(() -> rows(a) == 30);

        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reflection calls
        // onRefresh directly instead of simulating a pull gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // The count is already 0 right after onRefresh, so a refresh clears the list synchronously
        // before it refetches.
        assertEquals(0, rows(a));
        await(() -> rows(a) == 20);
        // Once the first page is back, the spinner is off. Scrolling to the end again still loads
        // a second page, so paging carries on after a refresh.
        assertFalse(swipe.isRefreshing());
        list(a).scrollToPosition(19);
        list(a);
        await(() -> rows(a) == 30);
    }

    @Test
    public void noticeRowOpensItsPageInTheWebView() throws Exception {
        Activity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        await(() -> rows(a) == 20);
        // Tapping the second row (index 1) starts WebViewActivity. A WebData parcelable travels in
        // the intent, keyed by its class's simple name, with the URL noticeUrl followed by "29".
        list(a).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        WebData data = next.getParcelableExtra(WebData.class.getSimpleName());
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiConfig.noticeUrl + "29", data.getUrl());

        // Building the web screen from that same intent shows that the title and URL are read
        // back. The progress bar is still visible right after loading starts.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(data.getTitle(), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        assertEquals(data.getUrl(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void faqAnswerExpandsAndCollapsesAndTheFooterOpensTheCentre() throws Exception {
        Activity a = Robolectric.buildActivity(FaqActivity.class).setup().get();
        await(() -> rows(a) > 2);
        RecyclerView r = list(a);
        // Child 0 is the header row, which shows layout_top, so the first question is child 1. Its
        // answer starts collapsed at height 0.
        assertEquals(View.VISIBLE, r.getChildAt(0).findViewById(R.id.layout_top).getVisibility());
        View faq = r.getChildAt(1), answer = faq.findViewById(R.id.expandable_layout);
        assertEquals("염색 체험은 어떻게 하나요?", ((TextView) faq.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, answer.getHeight());

        faq.findViewById(R.id.layout_title).performClick();
        // Idling the looper for a second lets the expand animation run to the end. The relayout
        // then gives the answer its new height. A second tap collapses it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list(a);
        assertTrue(answer.getHeight() > 0);
        faq.findViewById(R.id.layout_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list(a);
        assertEquals(0, answer.getHeight());

        // The last adapter position holds the footer. Its layout_bottom opens CenterActivity.
        r.scrollToPosition(rows(a) - 1);
        list(a);
        View footer = r.getChildAt(r.getChildCount() - 1).findViewById(R.id.layout_bottom);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        assertEquals(CenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The toolbar's navigation button is an ImageButton child. Clicking each ImageButton there
        // must finish the screen.
        ViewGroup bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Each form field is a compound view, found by its container id, whose inner EditText has the
     * id et_input.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void emptyMemoShowsItsErrorAndAFilledFormStoresTheInquiry() throws Exception {
        // The server's inquiry list is shared by every test, so the count is taken as a baseline
        // and compared against, not a fixed number.
        int before = AppServer.get().inquiries().size();
        CenterActivity a = Robolectric.buildActivity(CenterActivity.class).setup().get();
        type(a, R.id.custom_title, "문의 제목");
        // Only the title is filled in, so submit shows the memo field's own error text.
        a.findViewById(R.id.submit).performClick();
        TextView error = a.findViewById(R.id.custom_memo).findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(a.getString(R.string.noti_empty_memo), error.getText().toString());
        // Sleeping and idling gives any request started by mistake time to arrive. The count must
        // stay at the baseline.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, AppServer.get().inquiries().size());

        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        type(a, R.id.custom_email, "user@example.com");
        type(a, R.id.custom_memo, "사진이 저장되지 않아요");
        // The camera icon starts an ACTION_PICK for result. After CameraTest.mediaStoreHolds is
        // given the photo's path, a media content URI comes back as the result, and the setimgview
        // preview appears.
        a.findViewById(R.id.camera_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File("stubs/host/examples/portrait.jpg");
        CameraTest.mediaStoreHolds(photo.getAbsolutePath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.setimgview).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // A complete form hides the memo error. The upload arrives as one new inquiry at index
        // before.
        a.findViewById(R.id.submit).performClick();
        assertEquals(View.GONE, error.getVisibility());
        await(() -> AppServer.get().inquiries().size() == before + 1);
        ReplacementServer.Inquiry inq = AppServer.get().inquiries().get(before);
        assertEquals(a.getResources().getStringArray(R.array.center_category)[2], inq.fields.get("type"));
        assertEquals("user@example.com", inq.fields.get("sender_email"));
        assertEquals("문의 제목", inq.fields.get("title"));
        assertEquals("사진이 저장되지 않아요", inq.fields.get("content"));
        // sender_phone was never typed, so it is absent from the fields. The image arrives under
        // inquiryImg with its file name and exact bytes.
        assertFalse(inq.fields.containsKey("sender_phone"));
        assertEquals("portrait.jpg", inq.fileNames.get("inquiryImg"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), inq.files.get("inquiryImg"));

        // Polls until the completion dialog is showing with its positive button. Tapping that
        // button must finish the form screen.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_positive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreachableServerKeepsTheFormUsableAndClosesTheNoticeList() throws Exception {
        String api = ApiConfig.apiUrl;
        // Points the API at local port 1, where the test expects no server to answer, so every
        // request fails.
        ApiConfig.apiUrl = "http://127.0.0.1:1/api/";
        try {
            CenterActivity c = Robolectric.buildActivity(CenterActivity.class).setup().get();
            type(c, R.id.custom_memo, "메모");
            c.findViewById(R.id.submit).performClick();
            // A dialog is showing right after submit. When the failure arrives, a toast appears,
            // the dialog is dismissed and the form stays open for another try.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await(() -> ShadowToast.getLatestToast() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(c.isFinishing());

            // A notice list whose first load fails finishes itself.
            Activity n = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            await(n::isFinishing);
        } finally {
            ApiConfig.apiUrl = api;
        }
    }

    @Test
    public void aDroppedRequestIsSentOnceAndAListTheUserLeftIgnoresItsError() throws Exception {
        String api = ApiConfig.apiUrl;
        List<Throwable> crashes = new ArrayList<>();
        // Undeliverable RxJava errors go to this list instead of the default handler, so the test
        // can assert that none arose.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Port 0 binds any free port. The server accepts connections but never answers.
        try (ServerSocket server = new ServerSocket(0)) {
            ApiConfig.apiUrl = "http://127.0.0.1:" + server.getLocalPort() + "/api/";
            for (Class<? extends Activity> screen : List.of(NoticeActivity.class, FaqActivity.class)) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
                // Waits up to 5 s for the screen's first request. The screen is then destroyed
                // before the connection is closed unanswered.
                server.setSoTimeout(5000);
                Socket request = server.accept();
                c.pause().stop().destroy();
                request.close();
                // A second accept must time out after 1 s, so the dropped request is not retried.
                // The empty crash list shows that the failure after leaving reached no error
                // handler.
                server.setSoTimeout(1000);
                assertThrows(SocketTimeoutException.class, server::accept);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(List.of(), crashes);
            }
        } finally {
            ApiConfig.apiUrl = api;
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void recreatedNoticeAndFaqScreensKeepOneList() {
        for (Class<? extends Activity> screen : List.of(NoticeActivity.class, FaqActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup().recreate();
            // After recreate, the fragment manager must hold exactly one fragment. A second
            // fragment would mean the restored list was duplicated.
            assertEquals(1, ((FragmentActivity) c.get()).getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void termsRowsOpenTheViewerWithTheVersionFileUrls() throws Exception {
        // fetchCdn loads asynchronously. The terms URLs depend on its result, so the test waits
        // until getCdn is non-null before opening the screen.
        AppManager.getInstance().fetchCdn(ok -> { });
        await(() -> AppManager.getInstance().getCdn() != null);
        Activity a = Robolectric.buildActivity(TermsListActivity.class).setup().get();
        String base = AppServer.get().url();
        a.findViewById(R.id.terms).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        // Each row passes PARAM_TERM_TITLE and PARAM_TERM_URL. The URL is the server's base
        // followed by term/1 or term/2.
        assertEquals(base + "term/1", terms.getStringExtra("PARAM_TERM_URL"));
        a.findViewById(R.id.profile).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.term_2), privacy.getStringExtra("PARAM_TERM_TITLE"));
        assertEquals(base + "term/2", privacy.getStringExtra("PARAM_TERM_URL"));

        // The viewer, built from the first row's intent, shows term_1 as its title and loads that
        // URL into its WebView.
        Activity viewer = Robolectric.buildActivity(TermsViewerActivity.class, terms).setup().get();
        assertEquals(a.getString(R.string.term_1), ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
        assertEquals(base + "term/1", shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
