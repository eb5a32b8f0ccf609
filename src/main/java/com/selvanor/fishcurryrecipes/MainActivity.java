/*
 * Lists recipe titles from DataBaseHelper, either all rows or only the favourites, and opens
 * ItemDetailActivity for a tapped row. It passes the row's id and the current selection, so next
 * and previous there walk the same list. selection is the only state the buttons change; showList
 * reads it and rebuilds both arrModel and the adapter.
 */
package com.selvanor.fishcurryrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvanor.fishcurryrecipes.helper.DataBaseHelper;
import com.selvanor.fishcurryrecipes.interfaces.Extras;
import com.selvanor.fishcurryrecipes.models.ItemDetails;
import com.selvanor.fishcurryrecipes.utils.AdMobUtils;

import java.util.ArrayList;

/**
 * The launcher: a list of all recipes or of the favourites only, and a banner ad.
 */
public class MainActivity extends Activity {

    private DataBaseHelper dbHelper;
    private ListView listView;
    private ArrayList<ItemDetails> arrModel;
    private int selection = Extras.ALL_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new DataBaseHelper(this);
        // The bundled database must be in place before showList reads it; onResume, and so the
        // first showList, always runs after onCreate.
        dbHelper.createDatabase();
        new AdMobUtils(this).loadBanner(R.id.adView);

        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ItemDetailActivity.class);
                // position indexes arrModel because showList built the adapter's titles from it in
                // the same order.
                intent.putExtra(Extras.DATA, arrModel.get(position).getId());
                intent.putExtra(Extras.SELECTION, selection);
                startActivity(intent);
            }
        });

        View.OnClickListener listSwitch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the favourites button picks the all list.
                selection = v.getId() == R.id.favourites ? Extras.FAVOURITE_LIST : Extras.ALL_LIST;
                showList();
            }
        };
        findViewById(R.id.all).setOnClickListener(listSwitch);
        findViewById(R.id.favourites).setOnClickListener(listSwitch);
    }

    /**
     * The list is read again here, so a favourite marked on the recipe screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        if (selection == Extras.FAVOURITE_LIST) {
            arrModel = dbHelper.getAllFavouritesRecords();
        } else {
            arrModel = dbHelper.getAllRecords();
        }
        // arrModel and the adapter are replaced together, so a tap position always maps to the row
        // it shows.
        ArrayList<String> titles = new ArrayList<String>();
        for (ItemDetails model : arrModel) {
            titles.add(model.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }
}
