/*
 * Drives MainActivity under Robolectric and checks its book list and what each row's buttons do.
 * Before each test, startApp builds a fresh, fully set-up activity. The helpers then build rows
 * from the list's adapter and click the Details, Request or Share button of a given position.
 * Results are read back through Robolectric's shadows: the latest dialog, the next started intent
 * or the latest toast. Share tests first register fake installed packages, so the package
 * manager's contents decide which app the send intent targets.
 */
package com.syletor.thelivingtreasurepublications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Closing line that the activity appends to detail messages and shared text; the tests
     * concatenate it onto expected strings.
     */
    private static final String ENQUIRY = "For Enquiry Call : +00-00-00000000";

    private MainActivity activity;
    private ListView list;

    @Before
    public void startApp() {
        // setup() runs create, start, resume and visible, so the list and its adapter exist before
        // any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.booksListView);
    }

    /**
     * Passing null as the recycled view makes the adapter build a new row each call, so every
     * helper call gets its own view for that position.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void click(int position, int buttonId) {
        row(position).findViewById(buttonId).performClick();
    }

    /**
     * Registers a minimal package with the shadow package manager, which is enough for the
     * activity to see that app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    // The list

    @Test
    public void listShowsEveryBookInOrderWithTitleLanguageAndCover() {
        assertEquals("The Living Treasure Publications", activity.getSupportActionBar().getTitle());
        // Of the 48 rows, positions 0, 1, 11, 27 and 47 cover both ends and both "Savera"
        // editions, which share a title but differ in language and cover.
        assertEquals(48, list.getAdapter().getCount());
        Object[][] expected = {
                {0, "Treasure Of Godly Qualities", "English", R.drawable.noimage},
                {1, "Meditation", "English", R.drawable.meditatione},
                {11, "Savera", "Hindi", R.drawable.noimage},
                {27, "Savera", "Punjabi", R.drawable.saverap},
                {47, "Jeevan Jugat", "Punjabi", R.drawable.jeevanjugatp},
        };
        for (Object[] book : expected) {
            View row = row((Integer) book[0]);
            assertEquals(book[1], text(row, R.id.item_txtTitle));
            assertEquals(book[2], text(row, R.id.item_description));
            ImageView cover = (ImageView) row.findViewById(R.id.item_icon);
            // getCreatedFromResId gives the drawable resource the cover was loaded from; rows 0
            // and 11 expect the noimage fallback.
            assertEquals(book[3], shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Initializes the row's animation with an arbitrary 100x100 view and parent, then reads the
     * vertical translation at time 0, which is where the row starts; a positive value means it
     * starts below and slides up.
     */
    private float startOffsetY(View row) {
        row.getAnimation().initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        row.getAnimation().getTransformation(0, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void rowsSlideUpScrollingDownAndDownScrollingBack() {
        // The sign depends on the row built just before, so these calls must stay in this order: 3
        // after 9 moves back up the list and starts above (negative), and 4 after 3 moves down
        // again and starts below (positive).
        assertTrue(startOffsetY(row(9)) > 0);
        assertTrue(startOffsetY(row(3)) < 0);
        assertTrue(startOffsetY(row(4)) > 0);
    }

    // Details

    @Test
    public void detailsOfBookWithDescription() {
        click(35, R.id.item_btnDetails);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vaisakh", shadowOf(dialog).getTitle());
        // Layout is writer, language, a blank line, the description, a blank line, then the
        // enquiry line.
        assertEquals("Writer:\nSample Author \nLanguage:\nPunjabi\n\n"
                + "Vaisakh describes our separateness from the divine. How to attain oneness"
                + " with God. How to get contentment when we are separated from the God. "
                + "\n\n" + ENQUIRY, shadowOf(dialog).getMessage());

        Button close = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Close", close.getText());
        close.performClick();
        // Dismissal is posted to the main looper; idling runs it before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailsOfBookWithoutDescription() {
        click(0, R.id.item_btnDetails);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Treasure Of Godly Qualities", shadowOf(dialog).getTitle());
        // With no description, the slot between the two blank lines is empty, which leaves three
        // newlines in a row.
        assertEquals("Writer:\nSample Author \nLanguage:\nEnglish\n\n\n" + ENQUIRY,
                shadowOf(dialog).getMessage());
    }

    // Request

    @Test
    public void requestOpensPageForTitleAndLanguage() {
        click(11, R.id.item_btnRequest);
        Intent hindi = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, hindi.getAction());
        // Title and language travel in the b and l query parameters, so the two Savera editions
        // differ only in l.
        assertEquals("http://publisher.example/mobile/request_a_book.aspx?b=Savera&l=Hindi",
                hindi.getDataString());

        click(27, R.id.item_btnRequest);
        assertEquals("http://publisher.example/mobile/request_a_book.aspx?b=Savera&l=Punjabi",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // Share

    private Intent sentThrough(String packageName) {
        // Share wraps an ACTION_SEND intent in a chooser; this unwraps it and checks its type and
        // target package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(packageName, send.getPackage());
        return send;
    }

    @Test
    public void shareGoesThroughWhatsAppFirst() {
        // Facebook is installed first, yet WhatsApp is still expected, so install order does not
        // decide the target.
        install("com.facebook.android");
        install("com.whatsapp");
        click(0, R.id.item_btnShare);
        Intent send = sentThrough("com.whatsapp");
        assertEquals("Treasure Of Godly Qualities - A Book by Sample Author, Example Publications\n \n"
                + ENQUIRY, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareGoesThroughFacebookWithoutWhatsApp() {
        install("com.facebook.android");
        click(0, R.id.item_btnShare);
        sentThrough("com.facebook.android");
    }

    @Test
    public void shareAsksToInstallWhenNeitherIsInstalled() {
        click(0, R.id.item_btnShare);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please install Whatsapp or Facebook to recommend", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsAppErrorWhenSendingFails() {
        install("com.whatsapp");
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, and
        // the fake package declares none, so the send fails and the activity shows "App Error".
        shadowOf(activity.getApplication()).checkActivities(true);
        click(0, R.id.item_btnShare);
        assertEquals("App Error", ShadowToast.getTextOfLatestToast());
    }
}
