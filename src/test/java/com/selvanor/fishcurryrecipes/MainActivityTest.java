/*
 * Drives MainActivity and ItemDetailActivity under Robolectric against the bundled six-recipe
 * database, checking the list, the favourite round trip, next and previous within each list, and
 * the ad-gated buttons. A detail screen is built only from the intent that the list tap records,
 * since Robolectric does not start it. The static ItemDetailActivity buttons point at the detail
 * screen created last, and the tests rely on that.
 */
package com.selvanor.fishcurryrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.fishcurryrecipes.interfaces.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does (README's start command) and walks through each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        DeviceData.link();
        // setup runs create, start and resume, so onResume has already filled the list.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        list = main.get().findViewById(R.id.list);
    }

    private ActivityController<ItemDetailActivity> build(int position) {
        shadowOf(list).performItemClick(position);
        // The started intent carries Extras.DATA and Extras.SELECTION exactly as a tap sends them.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, intent);
    }

    private ItemDetailActivity open(int position) {
        return build(position).setup().get();
    }

    private String title(ItemDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listShowsEveryBundledRecipe() {
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Kerala Fish Curry", list.getAdapter().getItem(0));
        assertEquals("Mangalorean Fish Curry", list.getAdapter().getItem(5));
    }

    @Test
    public void tapOpensRecipeAndFavouriteShowsOnReturn() {
        ItemDetailActivity detail = open(1);
        assertEquals("Goan Fish Curry", title(detail));
        assertTrue(((TextView) detail.findViewById(R.id.description)).getText().toString().startsWith("Grind coconut"));

        detail.findViewById(R.id.favourite).performClick();
        // Pausing and resuming re-runs showList, which is how the new favourite reaches the list.
        main.pause().resume();
        main.get().findViewById(R.id.favourites).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Goan Fish Curry", list.getAdapter().getItem(0));

        // Position 0 of the favourites list is Goan Fish Curry, so this click clears its flag and
        // the list empties.
        open(0).findViewById(R.id.favourite).performClick();
        main.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void nextAndPreviousWalkTheListTheyCameFrom() {
        ItemDetailActivity detail = open(4);
        detail.findViewById(R.id.favourite).performClick();
        detail = open(1);
        detail.findViewById(R.id.favourite).performClick();
        // Running the main looper delivers the failed ad loads posted there; only after that are
        // the buttons enabled, as the last test checks.
        shadowOf(Looper.getMainLooper()).idle();

        // detail is the screen from open(1), the last one created, so the static buttons are its
        // own; the all list runs Kerala, Goan, Bengali from position 0.
        ItemDetailActivity.next.performClick();
        assertEquals("Bengali Fish Curry", title(detail));
        ItemDetailActivity.previous.performClick();
        ItemDetailActivity.previous.performClick();
        assertEquals("Kerala Fish Curry", title(detail));
        // Kerala is first, so previous gets 0: the title stays and the no_more toast appears.
        ItemDetailActivity.previous.performClick();
        assertEquals("Kerala Fish Curry", title(detail));
        assertEquals(detail.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());

        main.get().findViewById(R.id.favourites).performClick();
        detail = open(0);
        assertEquals(Extras.FAVOURITE_LIST, detail.getIntent().getIntExtra(Extras.SELECTION, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // The favourites list holds only the rows from positions 1 and 4, so next skips everything
        // between them.
        ItemDetailActivity.next.performClick();
        assertEquals("Tamil Meen Kuzhambu", title(detail));
        ItemDetailActivity.next.performClick();
        assertEquals("Tamil Meen Kuzhambu", title(detail));
        ItemDetailActivity.previous.performClick();
        assertEquals("Goan Fish Curry", title(detail));
    }

    @Test
    public void adsHoldNextAndPreviousUntilFailureAndHideBanner() {
        // Only create runs, so the buttons are checked before any posted ad callback.
        build(0).create();
        assertFalse(ItemDetailActivity.next.isEnabled());
        assertFalse(ItemDetailActivity.previous.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ItemDetailActivity.next.isEnabled());
        assertTrue(ItemDetailActivity.previous.isEnabled());
        assertEquals(View.GONE, main.get().findViewById(R.id.adView).getVisibility());
    }
}
