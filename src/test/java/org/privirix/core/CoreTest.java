/*
 * Robolectric tests build real screens and drive their shared widgets: a news screen's
 * DataStateLayout is stepped through loading, empty, error and retry, and a category page's title
 * bar left button is clicked. TestSupport.server() runs before each test.
 */
package org.privirix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.vallavex.bencao.TestSupport;
import com.vallavex.bencao.ui.grass.GrassCategoryPageActivity;
import com.vallavex.bencao.ui.news.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privirix.core.widgets.DataStateLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core widgets every screen rests on: the state layout and the title bar. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void stateLayoutShowsEachStateAndRetryReloads() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DataStateLayout state = news.findViewById(com.vallavex.bencao.R.id.stateLayout);
        // the state views are the layout's last child, over the content (which holds the pages' own)
        View states = state.getChildAt(state.getChildCount() - 1);
        View error = states.findViewById(R.id.core_state_error);
        View loading = states.findViewById(R.id.core_state_loading);
        // The first load runs asynchronously, so waitFor polls until the loading view hides;
        // asserting at once could still find it shown.
        assertTrue(TestSupport.waitFor(() -> !loading.isShown()));
        assertFalse(error.isShown());
        state.showEmptyLayout();
        assertTrue(states.findViewById(R.id.core_state_empty).isShown());
        state.showErrorLayout();
        assertTrue(error.isShown());
        // Clicking the error view retries: loading must show again right away.
        error.performClick();
        assertTrue(loading.isShown());
        // The retried load must then finish with neither loading nor error visible.
        assertTrue(TestSupport.waitFor(() -> !loading.isShown() && !error.isShown()));
    }

    @Test
    public void titleBarLeftButtonFinishesWithoutAHandler() {
        // The page is started with "title" and "id" extras, as a caller would pass them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrassCategoryPageActivity.class)
                .putExtra("title", "根茎类").putExtra("id", "1");
        GrassCategoryPageActivity page = Robolectric.buildActivity(GrassCategoryPageActivity.class, intent).setup().get();
        page.findViewById(R.id.core_title_left).performClick();
        // The test sets no left-button handler, so the click must finish the activity.
        assertTrue(page.isFinishing());
    }
}
