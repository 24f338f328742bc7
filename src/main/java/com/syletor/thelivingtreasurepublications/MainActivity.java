/*
 * Shows a fixed catalogue of books in a scrolling list, with buttons on each row to show details,
 * request the book and share it. onCreate fills myBooks in code, then wraps that same list in the
 * inner adapter and attaches it to the list view. The adapter reads myBooks by position, so the
 * list is shared state between the two. Each row's buttons either open a dialog through alertbox,
 * open a web page built from the title and language, or share text through the first of two
 * messaging apps that isAppInstalled finds, using sendAppMsg.
 */
package com.syletor.thelivingtreasurepublications;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {

    /**
     * Holds every book shown. The adapter is built over this same list and getView indexes it by
     * position, so rows follow insertion order and the list must be filled before the adapter is
     * attached.
     */
    private List<books> myBooks = new ArrayList<books>();

    /**
     * Builds the screen in a fixed order. The layout comes first so findViewById can find
     * booksListView. Then come the data, the adapter that reads it, and the item listener on the
     * same list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        populateBookList();
        populateListView();
        registerClickCallback();
    }

    /**
     * Creates the adapter over myBooks and attaches it to the list view from activity_main. It
     * relies on setContentView having already run, or findViewById would not find the view.
     */
    private void populateListView() {
        ArrayAdapter<books> adapter = new MyListAdatper();
        ListView list = (ListView) findViewById(R.id.booksListView);
        list.setAdapter(adapter);
    }
    /**
     * Shows a cancellable dialog with the given title and text and a single Close button. That
     * button's handler has an empty body, so pressing it only dismisses the dialog. Each row's
     * details button calls this with the book title and built message.
     */
    protected void alertbox(String title, String mymessage)
    {
        new AlertDialog.Builder(this)
                .setMessage(mymessage)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}})
                .setIcon(R.drawable.ic_launcher)
                .show();
    }
    /**
     * Offers plain text to one app. The ACTION_SEND intent is restricted to the given package,
     * wrapped in a chooser titled with the message itself, and started. If nothing in that package
     * can take it, startActivity throws ActivityNotFoundException, and the catch turns it into a
     * short "App Error" toast instead of a crash.
     */
    private void sendAppMsg(String app, String message){
        try {
            getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // setPackage limits intent resolution to this single package, so the chooser lists
            // only targets inside it rather than every app that accepts text.
            sendIntent.setPackage(app);

            if (sendIntent != null) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(sendIntent, message));
            } else {
                System.out.println("App is not installed on your phone");
            }
        }
        catch(Exception e)
        {
            Toast.makeText(MainActivity.this, "App Error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reports whether a package exists on the device by asking PackageManager for its
     * ApplicationInfo with no flags. The lookup throws NameNotFoundException for an unknown
     * package, which maps to false; any successful lookup maps to true. It is static, so callers
     * pass in a Context.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Appends the hard-coded catalogue, giving each entry a title, language, description and
     * drawable id. An empty description matters because the details dialog checks it with isEmpty
     * and changes its text layout. noimage is used for entries without their own cover. Nothing
     * clears the list first, so calling this twice would duplicate every row.
     */
    private void populateBookList() {
        myBooks.add(new books("Treasure Of Godly Qualities", "English", "", R.drawable.noimage));
        myBooks.add(new books("Meditation","English","The divine message as enshrined in the Guru Granth Sahib ji enables every soul to recognize its own inherent Divinity and to acknowledge the same presence in every other soul. As a consequence, it leads one to live in close communion with all the humanity.",R.drawable.meditatione));
        myBooks.add(new books("Forgivness", "English", "", R.drawable.forgivenesse));
        myBooks.add(new books("Gratitude","English","The divine message as enshrined in the Guru Granth Sahib ji enables every soul to recognize its own inherent Divinity and to acknowledge the same presence in every other soul. As a consequence, it leads one to live in close communion with all the humanity.",R.drawable.gratitutdee));
        myBooks.add(new books("Eternal Wisdom", "English", "", R.drawable.eternalwisdome));
        myBooks.add(new books("Sleep","English","",R.drawable.sleepe));
        myBooks.add(new books("Contentment","English","",R.drawable.contentmente));
        myBooks.add(new books("Truth Being Lived","English","",R.drawable.trtuhe));
        myBooks.add(new books("Clear Conscience","English","",R.drawable.clearconsiencee));
        myBooks.add(new books("Legacy of the Guru (Virasat)","English","",R.drawable.legacyofthegurue));
        // Titles repeat across languages; for example, Savera appears once for Hindi and once for
        // Punjabi. A title alone therefore does not pick out one entry, which is why the request
        // link sends both title and language.
        myBooks.add(new books("Jeevan Jach Da Khazana Vol. 1", "Hindi", "", R.drawable.noimage));
        myBooks.add(new books("Savera", "Hindi","", R.drawable.noimage));
        myBooks.add(new books("Ishvariya Gunn","Hindi","",R.drawable.ishwariyegunnh));
        myBooks.add(new books("Dil Se Dilon Kee Raah","Hindi","True love between lovers is a divine experience. Under such an" +
                " experience, lust, greed, control and desires vanishes, and a feeling" +
                " of indiscriminate unconditional sharing, caring, and giving arises. A" +
                " true lover gives without any expectation of receiving back, without" +
                " expectation of appreciation, or any other expectation. Only nurturing" +
                " such love can help us create a beautiful society.",R.drawable.dsdkrh));
        myBooks.add(new books("Jaag Re Man Jaagenhaarey", "Hindi", "", R.drawable.jrmjhh));
        myBooks.add(new books("Insaniat Bharpoor Vivah","Hindi","In most civilizations, marriage is an institution under which man-woman and their" +
                " kids, stay together and make their life heaven. Rather than such" +
                " blissful state, marriage is now turned into a joke, which makes one\u2019s" +
                " life traumatic, makes woman\u2019s life a prison, and is leading to" +
                " divorces. Dowry and dowry-deaths is merciless, inhuman face of modern" +
                " marriages. We may enact tough laws or religious practices to manage" +
                " marriages, but the reality is that unless one finely understands the" +
                " nuances of relationships, one cannot attain blissful relations. For" +
                " an endeavor to improve relations, only those methods can be useful" +
                " which are universally applicable to one and all, without" +
                " discrimination of caste, creed, country, or religion. Such message" +
                " should not only attempt to promote love, humanity and equality of" +
                " sexes, but also high morals and character in us.",R.drawable.noimage));
        myBooks.add(new books("Vivah Ya Prem Vivah","Hindi","Today, there are many misconceptions about love marriages. Many think that" +
                " love or infatuation leading to marriage with societal blessings is" +
                " love-marriage. But most of the times, as lust subsides, such" +
                " love-marriages fizzle towards divorce. Only those who have gone" +
                " through such traumatic experiences know the reality behind" +
                " love-marriages. \n" +
                "\n" +
                "Most of such novice lovers feel that their affair is 'True Love'. They" +
                " think themselves as next Heer-Ranjha, Sassi-Punnu, Laila-Majnu and" +
                " Soni-Mahiwals. Under such misconception, they create massive" +
                " restfulness, instability and trauma in their lives. \n" +
                "\n" +
                "This book can be beneficial for people of all ages. It would be highly" +
                " useful for unmarried youngsters to help them find a good life-partner. ",R.drawable.vyapremvivahh));
        myBooks.add(new books("Virasat","Hindi","",R.drawable.noimage));
        myBooks.add(new books("Pardesan","Hindi","",R.drawable.pardesanh));
        myBooks.add(new books("Saachi Preet", "Hindi", "", R.drawable.noimage));
        myBooks.add(new books("Dhyaan", "Hindi", "", R.drawable.dyhanp));
        myBooks.add(new books("Manavta Da Sanjha Updesh","Hindi","",R.drawable.noimage));
        myBooks.add(new books("Santosh","Hindi","",R.drawable.santoshh));
        myBooks.add(new books("Ishwariya Raza","Hindi","",R.drawable.iswariyerazah));
        myBooks.add(new books("Jeevan Jach Da Khazana Vol I", "Punjabi", "", R.drawable.jjdkonep));
        myBooks.add(new books("Jeevan Jach Da Khazana Vol II", "Punjabi", "Today, due to conceited and pretentious religious rituals, man is" +
                " afraid of its fellow beings. Such unwise and pretentious people" +
                " neither live a religious life, nor let other live one. With" +
                " scientific progress, many people are getting released out of clutches" +
                " of such pretensions. Learned people consider humanity as their chief" +
                " religion, and work towards non-discriminatory humanitarian causes. As" +
                " per the divine message of Guru Granth Sahib, such humanitarian life" +
                " is the pathway to achieve oneness with God, divine wisdom, divine" +
                " virtues, spirituality and religion.",R.drawable.jjdktwop));
        myBooks.add(new books("Virasat ","Punjabi","",R.drawable.virasatp));
        myBooks.add(new books("Savera","Punjabi","To bring the blissful daylight to our lives, one has got to bring" +
                " awareness of divine wisdom in the life. However, unable to understand" +
                " religion as divine wisdom, religion has become the chief source of" +
                " discrimination and infightings between us. It has generated hatred" +
                " between us and many are fighting against each other in its garb. This" +
                " has made hell out of earth. This has made our lives full of darkness," +
                " oppression and pessimism. It is high time that we should work" +
                " together to create a life of love and virtues and spread the sunshine" +
                " of wisdom in the world.",R.drawable.saverap));
        myBooks.add(new books("Rabbi Gun","Punjabi","To become a complete man, one has to leave living life like animals \u2013 i.e." +
                " leave the vices and imbibe the divine virtues. This is the divine" +
                " wisdom of Guru Granth Sahib, which teaches us to reach such a conscious" +
                " state of imbibing virtues and living a virtuous life. Gurbani teaches" +
                " us that God is not a separate entity than human beings \u2013 therefore, man" +
                " has to stop searching for God, and start looking within and living by" +
                " the divine virtues. When we accept virtues in our daily life, God is" +
                " reflected out of our personality.",R.drawable.rabbigunnp));
        myBooks.add(new books("Dil Nu Dilan Di Raah","Punjabi","",R.drawable.dsdkrp));
        myBooks.add(new books("Jaag Re Man Jaagenhaarey","Punjabi","From childhood, we observe certain religious rituals being performed at" +
                " our homes and society. We take them as enough to be called as" +
                " religious person. However Guru Granth Sahib ji teaches us to learn the" +
                " divine wisdom and to improve our lives practically. In this state of" +
                " \u2018Jag Re Man Jaganhare\u2019 (Guru Granth Sahib Page 387) does one attains" +
                " divine wisdom.",R.drawable.jrmjhp));
        myBooks.add(new books("Raabi Razza","Punjabi","God is divine wisdom and divine wisdom is God \u2013 This is referred to as" +
                " \u2018Shabad-Guru\u2019. Guru Granth Sahib has very clearly ordained that there" +
                " cannot be any middle-man between God and man \u2013 Man is directly" +
                " connected to God, and doesn\u2019t need help of any middle-man. With the" +
                " help of divine wisdom, Man can achieve that oneness with God. Living" +
                " under such ever-lasting divine principles is called \u2018Rabbi Raaza\u2019.",R.drawable.noimage));
        myBooks.add(new books("Jeevan Mukat","Punjabi","In this book, many common religious misconceptions like birth-death," +
                " heaven-hell, life etc are discussed and contemplated. As per the" +
                " divine wisdom of Guru Granth, one is considered living dead, if he" +
                " dies spiritually & psychologically due to the influence of vices. One" +
                " dies the instance one\u2019s negative thoughts take control over its" +
                " conscious, intellect and wisdom. This is called \u2013 \u2018Ant-Kall\u2019.",R.drawable.jewanmukatp));
        myBooks.add(new books("Sachiyaaraa Kiven Baniye (Jap)","Punjabi","Many think of materialistic things, money, health, children, family as" +
                " the main objective of life. Many phony religious preachers also" +
                " propagated this as the main objective of life. Materialism is neither" +
                " good, nor bad, but if accumulation becomes the only objective, it will" +
                " lead to stressful life, further leading to physical and psychological" +
                " problems. Guru Nanak Ji contemplated such condition of mankind and" +
                " figured the influence of divine wisdom on one\u2019s thoughts, senses and" +
                " body organs. He shared His thoughts for the benefit of mankind in Sri" +
                " Guru Granth Sahib, showing the way to lead a virtuous life, and" +
                " eliminating vices.\n",R.drawable.sachiarap));
        myBooks.add(new books("Gyan Da Chanan","Punjabi","To attain salvation in future, to attain heaven in future, man is" +
                " wasting his present moment by practicing phony rituals. Guru Granth" +
                " Sahib ji explains that to attain a beautiful tomorrow, one should" +
                " brighten up his life by the divine wisdom. One should progress in" +
                " present, by eliminate vices and leading a virtuous life \u2013 this is the" +
                " way to freedom, salvation and heaven while living a human life.",R.drawable.giandachananp));
        myBooks.add(new books("Vaisakh","Punjabi","Vaisakh describes our separateness from the divine. How to attain oneness" +
                " with God. How to get contentment when we are separated from the God. ",R.drawable.vaisakhp ));
        myBooks.add(new books("Pardesan","Punjabi","Conventionally we consider someone as Detached (\u2018Beragi\u2019) if he leads a" +
                " semi-insane life, dresses up shabbily, or wanders around in jungles." +
                " But as per the wisdom of Guru Granth Sahib ji, one who is total" +
                " engrossed in virtuous life, eliminates vices, eliminates negative" +
                " thoughts, is called Detached.",R.drawable.pardesanp));
        myBooks.add(new books("Saachi Preet","Punjabi","",R.drawable.sachipreetp));
        myBooks.add(new books("Sangat","Punjabi","Sangat is not a congregation of scholars or preachers. Sangat is that" +
                " influence which affects the thinking, intellect, consciousness of a" +
                " person, and influences him to improve the way he leads his practical" +
                " life. ",R.drawable.sangatp));
        myBooks.add(new books("Saaf Mann", "Punjabi", "", R.drawable.safmannp));
        myBooks.add(new books("Maanavtaa Lai Sanjhaa Updesh","Punjabi","",R.drawable.noimage));
        myBooks.add(new books("Santokh","Punjabi","",R.drawable.noimage));
        myBooks.add(new books("Sadd Jeevan", "Punjabi", "", R.drawable.sadjivanp));
        myBooks.add(new books("Andher Binaas", "Punjabi", "", R.drawable.andherbinasp));
        myBooks.add(new books("Dhyan Jappana","Punjabi","",R.drawable.noimage));
        myBooks.add(new books("Laalo","Punjabi","",R.drawable.lalop));
        myBooks.add(new books("Prabh Paas Baintee", "Punjabi", "", R.drawable.ppbenteep));
        myBooks.add(new books("Jeevan Jugat", "Punjabi", "", R.drawable.jeevanjugatp));
    }

    /**
     * Looks up the same list view again and sets its row click listener. The position passed to
     * the handler is the adapter position, which matches the index into myBooks.
     */
    private void registerClickCallback() {
        ListView list = (ListView) findViewById(R.id.booksListView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Adapter that inflates item_view rows over myBooks and wires each row's three buttons to the
     * book at that position. lastPosition is per-adapter state used only to choose the direction
     * of the row animation.
     */
    private class MyListAdatper extends ArrayAdapter<books> {
        /**
         * Starts at -1 so the first row drawn, position 0, counts as greater and gets
         * up_from_bottom.
         */
        private int lastPosition = -1;

        public MyListAdatper() {
            // Passing myBooks gives the adapter the activity's own list, so the row count follows
            // its size. item_view is also the layout inflated in getView.
            super(MainActivity.this, R.layout.item_view, myBooks);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates only when convertView is
            // null. Inflating with attachToRoot false leaves it to the ListView to add the row
            // itself.
            View itemView = convertView;
            if (itemView == null) {
                itemView = getLayoutInflater().inflate(R.layout.item_view, parent, false);
            }

            // Direction follows scrolling. If the previous call drew row 4 and this one draws row
            // 5, 5 > 4 picks up_from_bottom. Drawing row 3 after row 9 picks down_from_top. Every
            // bind plays an animation, and rebinding the same position is not greater, so it uses
            // down_from_top.
            Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            itemView.startAnimation(animation);
            // Updated only after the direction is chosen, so the next call compares against the
            // row just drawn.
            lastPosition = position;
            //find the Book to work with
            final books currentBook = myBooks.get(position);

            //fill the view
            ImageView imgageView = (ImageView) itemView.findViewById(R.id.item_icon);
            // getId is passed straight in as a drawable resource id, matching the fourth
            // constructor argument used in populateBookList.
            imgageView.setImageResource(currentBook.getId());
            //Fill the title
            TextView titleText = (TextView) itemView.findViewById(R.id.item_txtTitle);
            // The title fills the main text of the row and is reused as the dialog title, in the
            // request link and at the start of the share text.
            titleText.setText(currentBook.getTitle());

            //Fill the Text value
            TextView langText = (TextView) itemView.findViewById(R.id.item_description);
            // The view named item_description shows the language. The book's description appears
            // only in the details dialog and the share text.
            langText.setText(currentBook.getLanguage());

            //For detail
            Button Btn = (Button) itemView.findViewById(R.id.item_btnDetails);
            // Listeners are set again on every bind, so a recycled row's buttons drop the previous
            // book and capture currentBook for this position. Capture by the anonymous classes is
            // also why currentBook is final.
            Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the dialog text in order: a fixed writer line, the language, then
                    // either the description, two newlines and the enquiry line, or one extra
                    // newline and the enquiry line. For a book with an empty description, such as
                    // Sleep, the text reads Language, newline, English, then three newlines before
                    // the enquiry line.
                    String Message = "Writer:\nSample Author \nLanguage:\n"+ currentBook.getLanguage()+"\n\n";
                    String Desc = currentBook.getDescription();
                    // Only a non-empty description is added, so books without a blurb show no
                    // blank description block between the language and the enquiry line.
                    if(!Desc.isEmpty())
                    {
                        Message += Desc + "\n\nFor Enquiry Call : +00-00-00000000";
                    }
                    else
                    {
                        Message += "\nFor Enquiry Call : +00-00-00000000";
                    }
                    // The title goes to the dialog title, not into the message, so the message
                    // starts at the writer line.
                    alertbox (currentBook.getTitle(),Message);
                }
            });

            //For Requesting or Enquire About Book
            Button BtnGetBook = (Button) itemView.findViewById(R.id.item_btnRequest);
            // Request button: each tap builds a fresh intent from the book captured for this row.
            BtnGetBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the request page in whatever app handles ACTION_VIEW for the URL.
                    // Title and language are appended exactly as stored as the b and l query
                    // values. A title like Legacy of the Guru (Virasat) therefore goes in with its
                    // spaces and parentheses.
                    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://publisher.example/mobile/request_a_book.aspx?b="+currentBook.getTitle()+"&l="+currentBook.getLanguage()));
                    startActivity(i);
                }
            });


            //For Sharing
            Button BtnShare = (Button) itemView.findViewById(R.id.item_btnShare);
            // Share button: it builds the text, then picks a target app at tap time, so installing
            // or removing an app between taps changes the outcome.
            BtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share text is the title, a fixed byline, the description on the next
                    // line and the enquiry line. When the description is empty, the second line
                    // holds only the single space that follows the newline.
                    String msg = currentBook.getTitle() + " - A Book by Sample Author, Example Publications\n " +currentBook.getDescription() + "\nFor Enquiry Call : +00-00-00000000";

                    // Both packages are checked up front, and the if chain below tries them in
                    // order. If both are installed, only the first is used.
                    boolean isWAppAvailable = isAppInstalled(MainActivity.this, "com.whatsapp");
                    boolean isFbAppAvailable = isAppInstalled(MainActivity.this, "com.facebook.android");

                    // If neither package is installed, a long toast asks the user to install one
                    // and nothing is sent. Otherwise sendAppMsg handles the intent and any failure
                    // it raises.
                    if (isWAppAvailable == true)
                        sendAppMsg("com.whatsapp", msg);
                    else if (isFbAppAvailable == true)
                        sendAppMsg("com.facebook.android", msg);
                    else
                        Toast.makeText(MainActivity.this, "Please install Whatsapp or Facebook to recommend", Toast.LENGTH_LONG).show();
                }
            });

            // Returns the bound row for the list to show at this position. The same view may come
            // back later as convertView for another position.
            return itemView;
        }
    }
}
