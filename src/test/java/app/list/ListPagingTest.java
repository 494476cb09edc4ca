/*
 * Robolectric tests for ItemAdapter and EndlessScrollListener. The adapter gets a provider that
 * maps a view type to a row view and returns null for type 100. The listener reads a
 * LinearLayoutManager whose item count and last visible position come from a shared array, so each
 * onScrolled call sees whatever the test last wrote there.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueCallback;
import app.load.LoadType;
import app.ui.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A row that receives its bound value through ValueCallback, so the test can read back what
     * onBindViewHolder passed.
     */
    static class Row extends TextView implements ValueCallback<String> {
        Row(Context context) {
            super(context);
        }

        @Override
        public void onValue(String value) {
            setText(value);
        }
    }

    private static List<ListItem> rows(String... texts) {
        List<ListItem> list = new ArrayList<>();
        for (String text : texts) {
            ListItem<String> item = new ListItem<>();
            // Type 100 is the type the provider answers with null, so a null text yields a row
            // that has no drawn view.
            item.setType(text == null ? 100 : 0);
            item.setData(text);
            list.add(item);
        }
        return list;
    }

    @Test
    public void refreshReplacesAndLoadMoreAppends() {
        ItemAdapter adapter = new ItemAdapter(type -> type == 100 ? null : new Row(context));
        adapter.addItems(rows("a", "b"), LoadType.REFRESH);
        adapter.addItems(rows("c"), LoadType.LOAD_MORE);
        // Three rows show that LOAD_MORE appended to the two rows from REFRESH.
        assertEquals(3, adapter.getItemCount());

        adapter.clear();
        adapter.addItems(rows("d"), LoadType.REFRESH);
        assertEquals(1, adapter.getItemCount());
        assertEquals("d", adapter.getItem(0).getData());

        adapter.clearAndRefresh();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void rowsAreMadeByTheProviderAndGetTheirData() {
        ItemAdapter adapter = new ItemAdapter(type -> type == 100 ? null : new Row(context));
        adapter.addItems(rows("first", null), LoadType.REFRESH);
        FrameLayout parent = new FrameLayout(context);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("first", ((Row) holder.itemView).getText().toString());
        // A type the provider draws nothing for still gets an (empty) row.
        assertNotNull(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).itemView);
    }

    @Test
    public void nextPageIsAskedOncePerGrowthAndAgainFromPageTwoAfterRefresh() {
        // The overridden manager reads state[0] and state[1], so writing them before onScrolled
        // sets what the listener sees.
        int[] state = {0, 0}; // item count, last visible position
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public int getItemCount() {
                return state[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return state[1];
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };

        state[0] = 20;
        state[1] = 5;
        // With 20 items and position 5 visible, no page is asked for. At position 17 one page is
        // asked, and the second scroll at the same size asks nothing more, so each growth gives
        // one request.
        listener.onScrolled(null, 0, 10);
        assertEquals(0, pages.size());
        state[1] = 17;
        listener.onScrolled(null, 0, 10);
        listener.onScrolled(null, 0, 10);
        assertEquals(Arrays.asList(2), pages);

        // Growth to 40 items with position 38 visible asks for page 3.
        state[0] = 40;
        state[1] = 38;
        listener.onScrolled(null, 0, 10);
        assertEquals(Arrays.asList(2, 3), pages);

        // Refresh: the list is emptied, then the first page arrives again.
        state[0] = 0;
        // A count of zero with nothing visible resets the listener, so the next first page makes
        // it ask for page 2 again rather than page 4.
        state[1] = -1;
        listener.onScrolled(null, 0, 0);
        state[0] = 20;
        state[1] = 18;
        listener.onScrolled(null, 0, 10);
        assertEquals(Arrays.asList(2, 3, 2), pages);
    }
}
