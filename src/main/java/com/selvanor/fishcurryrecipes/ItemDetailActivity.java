/*
 * Shows the record whose id comes in the Extras.DATA extra, lets the user flag it as a favourite,
 * and steps to the neighbouring id within the list named by Extras.SELECTION. The field model is
 * the state the listeners share: showItem replaces it, and both the favourite listener and the
 * walk listener read its id, so they act on whichever record is on screen.
 */
package com.selvanor.fishcurryrecipes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.fishcurryrecipes.helper.DataBaseHelper;
import com.selvanor.fishcurryrecipes.interfaces.Extras;
import com.selvanor.fishcurryrecipes.models.ItemDetails;
import com.selvanor.fishcurryrecipes.utils.AdMobUtils;

/**
 * One recipe, with its favourite mark and next / previous within the list it was opened from.
 * next and previous stay disabled until the interstitial ad fails or closes (AdMobUtils).
 */
public class ItemDetailActivity extends Activity {

    /**
     * Static, and reassigned by every onCreate, so they hold the buttons of the most recently
     * created screen; MainActivityTest clicks them through these fields.
     */
    public static Button next, previous;
    private DataBaseHelper dbHelper;
    private ItemDetails model;
    private int selection;
    private TextView title, description;
    private CheckBox favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        dbHelper = new DataBaseHelper(this);
        // Without the extra, the walk uses the all-recipes list.
        selection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        favourite = findViewById(R.id.favourite);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);

        // A click listener rather than a checked-change one, so setChecked in showItem never
        // writes back; by the time onClick runs, the box has already toggled.
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.updateFavourite(model.getId(), favourite.isChecked());
            }
        });

        View.OnClickListener walk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItemId = Integer.parseInt(model.getId());
                int itemId;
                if (v == next) {
                    dbHelper.openDatabase();
                    itemId = dbHelper.getNextItemId(selection, currentItemId);
                } else {
                    itemId = dbHelper.getPrevItemId(selection, currentItemId);
                }
                // 0 means there is no neighbour in that list, for example next from id 6 in the
                // all list; the toast shows and model stays as it was.
                if (itemId == 0) {
                    Toast.makeText(ItemDetailActivity.this, R.string.no_more, Toast.LENGTH_SHORT).show();
                } else {
                    showItem(String.valueOf(itemId));
                }
            }
        };
        next.setOnClickListener(walk);
        previous.setOnClickListener(walk);

        showItem(getIntent().getStringExtra(Extras.DATA));

        next.setEnabled(false);
        previous.setEnabled(false);
        AdMobUtils adMobUtils = new AdMobUtils(this);
        adMobUtils.setInterestitialVisibleJNI(false);
        adMobUtils.loadInterstitial();
    }

    private void showItem(String id) {
        model = dbHelper.getRecordUsingid(id);
        title.setText(model.getTitle());
        description.setText(model.getDescription());
        favourite.setChecked(model.isFavorite());
    }
}
