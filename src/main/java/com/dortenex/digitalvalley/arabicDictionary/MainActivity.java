/*
 * Copies the bundled dictionary database into place before inflating the layout, then fills a
 * ViewPager whose page count and titles come from the tabs string array. The pager's adapter maps
 * positions 0 to 2 to the Dictionary, History and Bookmarks fragments and every later position to
 * the About fragment. When a word is opened, onWordSearchedInDictionary asks each History fragment
 * that currently has a view to reload its list.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Main screen: Dictionary, History, Bookmarks and About as swipeable tabs. It reloads History
 * whenever the Dictionary reports an opened word.
 */
public class MainActivity extends AppCompatActivity implements HistoryFragment.OnWordSearched {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and pager exist, so no page can be created before the database
        // file is in place.
        copyDictionary();
        setContentView(R.layout.activity_main);

        // Final so the anonymous adapter can read it; its length, not the switch, sets the page
        // count, so a fifth title would add a second About page at position 4.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new DictionaryFragment();
                    case 1:
                        return new HistoryFragment();
                    case 2:
                        return new BookmarksFragment();
                    default:
                        return new AboutSharsolFragmant();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public void onWordSearchedInDictionary() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so only a History page that currently has its
            // list built is reloaded.
            if (fragment instanceof HistoryFragment && fragment.getView() != null) {
                ((HistoryFragment) fragment).refresh();
            }
        }
    }

    /**
     * DictionaryFragment opens data.db in the database directory; the shipped copy is put there
     * on first start.
     */
    private void copyDictionary() {
        File database = getDatabasePath("data.db");
        // An existing file is always kept, so the asset is copied at most once per install.
        if (database.exists()) {
            return;
        }
        // Creates the databases folder, which may not exist yet; FileOutputStream cannot create
        // missing parent folders.
        database.getParentFile().mkdirs();
        try {
            InputStream in = getAssets().open("data.db");
            OutputStream out = new FileOutputStream(database);
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // Rethrown unchecked, so a failed copy ends onCreate with a crash instead of going on
            // without a dictionary.
            throw new RuntimeException("Cannot install the dictionary", e);
        }
    }
}
