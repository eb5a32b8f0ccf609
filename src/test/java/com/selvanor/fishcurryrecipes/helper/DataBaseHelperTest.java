/*
 * Tests DataBaseHelper against the bundled database of six recipes with ids 1 to 6: the copy on
 * first start, favourite flags, lookups, neighbour ids within each list, and the release of file
 * handles. Each test links the device data folder before building the helper, so DATABASE_PATH
 * points into this test's app data.
 */
package com.selvanor.fishcurryrecipes.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvanor.fishcurryrecipes.DeviceData;
import com.selvanor.fishcurryrecipes.interfaces.Extras;
import com.selvanor.fishcurryrecipes.models.ItemDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private DataBaseHelper helper;

    @Before
    public void setUp() throws Exception {
        DeviceData.link();
        helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartCopiesTheAssetAndLaterStartsKeepTheFile() {
        // Before createDatabase nothing has been copied, and getCount gives 0 rather than failing.
        assertEquals(0, helper.getCount());
        helper.createDatabase();
        assertEquals(6, helper.getCount());

        helper.updateFavourite("3", true);
        // A second helper's createDatabase must keep the existing file; if it copied the asset
        // again, the favourite on id 3 would be lost.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        assertTrue(helper.getRecordUsingid("3").isFavorite());

        helper.db_delete();
        assertFalse(new File(DataBaseHelper.DATABASE_PATH + DataBaseHelper.DATABASE_NAME).exists());
    }

    @Test
    public void favouritesHoldOnlyFlaggedRowsAndUnknownIdGivesEmptyModel() {
        helper.createDatabase();
        helper.updateFavourite("2", true);
        helper.updateFavourite("5", true);
        helper.updateFavourite("5", false);

        ArrayList<ItemDetails> favourites = helper.getAllFavouritesRecords();
        assertEquals(1, favourites.size());
        assertEquals("2", favourites.get(0).getId());

        // An unknown id gives an empty model, not null.
        ItemDetails none = helper.getRecordUsingid("99");
        assertNull(none.getId());
        assertNull(none.getTitle());
        assertFalse(none.isFavorite());
    }

    @Test
    public void nextAndPreviousStayInTheirListAndGiveZeroAtEitherEnd() {
        helper.createDatabase();
        helper.updateFavourite("2", true);
        helper.updateFavourite("5", true);
        // openDatabase is called first, as ItemDetailActivity does before getNextItemId.
        helper.openDatabase();

        assertEquals(2, helper.getNextItemId(Extras.ALL_LIST, 1));
        assertEquals(0, helper.getNextItemId(Extras.ALL_LIST, 6));
        // With favourites 2 and 5, next from 2 skips 3 and 4 and gives 5; past either end the
        // result is 0.
        assertEquals(5, helper.getNextItemId(Extras.FAVOURITE_LIST, 2));
        assertEquals(0, helper.getNextItemId(Extras.FAVOURITE_LIST, 5));
        assertEquals(5, helper.getPrevItemId(Extras.ALL_LIST, 6));
        assertEquals(0, helper.getPrevItemId(Extras.ALL_LIST, 1));
        assertEquals(2, helper.getPrevItemId(Extras.FAVOURITE_LIST, 5));
        assertEquals(0, helper.getPrevItemId(Extras.FAVOURITE_LIST, 2));
    }

    @Test
    public void eachCallReleasesItsCursorAndTheHandleItReplaces() {
        helper.createDatabase();
        helper.getAllRecords();
        // A first round of calls runs before counting, so descriptors opened once are part of the
        // baseline.
        helper.getPrevItemId(Extras.ALL_LIST, 1);
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            helper.getCount();
            helper.getAllRecords();
            helper.getAllFavouritesRecords();
            helper.updateFavourite("2", true);
            helper.getRecordUsingid("2");
            helper.openDatabase();
            helper.getNextItemId(Extras.ALL_LIST, 6);
            helper.getPrevItemId(Extras.ALL_LIST, 1);
        }
        // Twenty rounds that each leaked even one descriptor would add at least 20, well over this
        // margin of 5; /proc/self/fd exists only on Linux.
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 5);
    }
}
