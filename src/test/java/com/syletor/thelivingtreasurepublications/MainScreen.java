package com.syletor.thelivingtreasurepublications;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric plays Android, creates MainActivity as Android would (create,
 * start, resume, visible) and this prints what the screen then shows. Not a test, and left out
 * of the normal test run: the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.booksListView);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.item_txtTitle)).getText()
                    + " (" + ((TextView) row.findViewById(R.id.item_description)).getText() + ")");
        }
    }
}
