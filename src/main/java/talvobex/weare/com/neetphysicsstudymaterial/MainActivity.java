/*
 * Main screen that lists 21 chapters in a one-column RecyclerView and opens the chosen one in
 * PdfActivity. onCreate builds the chapter list, passes it to ChapterAdapter with this activity as
 * the click listener, starts loading an interstitial ad, and loads a banner only when online. Each
 * click checks connectivity and maps the chapter title to a PDF file name sent as the "message"
 * extra. It then either shows the loaded interstitial and starts PdfActivity after it closes, or
 * starts PdfActivity at once. When offline, a dialog that cannot be cancelled keeps coming back
 * until a network is connected.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ChapterAdapter.OnChapterClickListener {

    RecyclerView recyclerView;
    /**
     * Filled once in onCreate and given to ChapterAdapter; its titles are the keys that
     * onItemClick matches.
     */
    ArrayList<ChapterItem> chapters;
    private AdView adView;
    /**
     * Kept as a field because the ad listener's onAdClosed reads it later, after the click handler
     * has returned.
     */
    Intent pdfIntent;
    /**
     * Created in onCreate and replaced after each shown ad closes; onItemClick calls isLoaded on
     * it, so it must exist before the first click.
     */
    private InterstitialAd interstitialAd=null;

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network (null) gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

//    Alert Dialog
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // Back presses and outside taps cannot dismiss the dialog, so Close is the only way out.
        builder.setCancelable(false);
        builder.setTitle("Internet Connectivity !");
        builder.setMessage("Switch on internet to download contents and click Close!");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close checks the connection again. A positive button already dismisses its
                // dialog, so while still offline a fresh dialog replaces it. This repeats until a
                // network is up.
                if (isNetworkAvailable()) {
                    dialog.dismiss();
                } else {
                    showNoInternetDialog();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void onItemClick(ChapterItem chapterItem) {
        // Connectivity is checked first; an offline click only shows the dialog and starts
        // nothing.
        if (isNetworkAvailable()) {
            pdfIntent = new Intent(MainActivity.this,PdfActivity.class);
            // Matching ignores case but needs the exact text added in onCreate; for example
            // "7.Gravitation" sends "p7.pdf". A title with no match still starts PdfActivity, but
            // without the "message" extra.
            if (chapterItem.title.equalsIgnoreCase("1.Units and Measurement")) {
                pdfIntent.putExtra("message", "p1.pdf");
            }else if (chapterItem.title.equalsIgnoreCase("2.Motion in a straight line")) {
                pdfIntent.putExtra("message", "p2.pdf");
            }else if (chapterItem.title.equalsIgnoreCase("3.Motion in a plane")) {
                pdfIntent.putExtra("message", "p3.pdf");
            }else if (chapterItem.title.equalsIgnoreCase("4.Laws of Motion")) {
                pdfIntent.putExtra("message", "p4.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("5.Work,Energy and Power")) {
                pdfIntent.putExtra("message", "p5.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("6.System of particles and Rotational Motion")) {
                pdfIntent.putExtra("message", "p6.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("7.Gravitation")) {
                pdfIntent.putExtra("message", "p7.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("8.Properties of Matter")) {
                pdfIntent.putExtra("message", "p8.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("9.Thermodynamics and Kinetic Theory")) {
                pdfIntent.putExtra("message", "p9.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("10.Oscillations")) {
                pdfIntent.putExtra("message", "p10.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("11.Waves")) {
                pdfIntent.putExtra("message", "p11.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("12.Electrostatics")) {
                pdfIntent.putExtra("message", "p12.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("13.Current Electricity")) {
                pdfIntent.putExtra("message", "p13.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("14.Moving charges and Magnetism")) {
                pdfIntent.putExtra("message", "p14.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("15.Magnetism and Matter")) {
                pdfIntent.putExtra("message", "p15.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("16.Electromagnetic induction and Alternating current")) {
                pdfIntent.putExtra("message", "p16.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("17.Electromagnetic waves")) {
                pdfIntent.putExtra("message", "p17.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("18.Optics")) {
                pdfIntent.putExtra("message", "p18.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("19.Dual nature of radiation and matter")) {
                pdfIntent.putExtra("message", "p19.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("20.Atoms and Nuclei")) {
                pdfIntent.putExtra("message", "p20.pdf");
            } else if (chapterItem.title.equalsIgnoreCase("21.Semiconducor Electronics materials devices and simple circuits")) {
                pdfIntent.putExtra("message", "p21.pdf");
            }

            // When an ad has loaded, it is shown. The listener's onAdClosed() runs when it closes,
            // creates and loads a new InterstitialAd and starts pdfIntent.
            if(interstitialAd.isLoaded()){
                // The listener is attached right after show(). Its onAdClosed runs when the user
                // dismisses the ad, so the PDF opens only once the ad is gone.
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Replaces the field so the next click checks isLoaded on a newly
                        // requested ad rather than the one just shown.
                        interstitialAd=new InterstitialAd(MainActivity.this);
                        interstitialAd.setAdUnitId(MainActivity.this.getString(R.string.admobinter));
                        AdRequest adRequest_new = new AdRequest.Builder()
                                .build();
                        interstitialAd.loadAd(adRequest_new);
                        // Uses pdfIntent as it stands when the ad closes, which holds the intent
                        // built by the click that showed the ad.
                        startActivity(pdfIntent);

                    }
                });
            }else{
                // No ad is ready yet because it is still loading or failed to load, so the PDF
                // opens straight away.
                startActivity(pdfIntent);
            }

        } else {
                showNoInternetDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

//                interstitial image ads
                interstitialAd=new InterstitialAd(this);
                // The ad unit id comes from string resources. Loading runs in the background, so
                // early clicks can find isLoaded false and skip the ad.
                interstitialAd.setAdUnitId(getString(R.string.admobinter));
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);


        recyclerView=findViewById(R.id.recyclerView);

        // Each item has a title, the same built-in star drawable, and a hex colour string. Order
        // here is display order.
        chapters=new ArrayList<>();
        chapters.add(new ChapterItem("1.Units and Measurement", android.R.drawable.star_big_on,"#09A9FF"));
        chapters.add(new ChapterItem("2.Motion in a straight line", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("3.Motion in a plane", android.R.drawable.star_big_on,"#673BB7"));
        chapters.add(new ChapterItem("4.Laws of Motion", android.R.drawable.star_big_on,"#09A9FF"));
        chapters.add(new ChapterItem("5.Work,Energy and Power", android.R.drawable.star_big_on,"#3E51B1"));
        chapters.add(new ChapterItem("6.System of particles and Rotational Motion", android.R.drawable.star_big_on,"#673BB7"));
        chapters.add(new ChapterItem("7.Gravitation", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("8.Properties of Matter", android.R.drawable.star_big_on,"#3E51B1"));
        chapters.add(new ChapterItem("9.Thermodynamics and Kinetic Theory", android.R.drawable.star_big_on,"#673BB7"));
        chapters.add(new ChapterItem("10.Oscillations", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("11.Waves", android.R.drawable.star_big_on,"#3E51B1"));
        chapters.add(new ChapterItem("12.Electrostatics", android.R.drawable.star_big_on,"#673BB7"));
        chapters.add(new ChapterItem("13.Current Electricity", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("14.Moving charges and Magnetism", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("15.Magnetism and Matter", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("16.Electromagnetic induction and Alternating current", android.R.drawable.star_big_on,"#09A9FF"));
        chapters.add(new ChapterItem("17.Electromagnetic waves", android.R.drawable.star_big_on,"#09A9FF"));
        chapters.add(new ChapterItem("18.Optics", android.R.drawable.star_big_on,"#4BAA50"));
        chapters.add(new ChapterItem("19.Dual nature of radiation and matter", android.R.drawable.star_big_on,"#3E51B1"));
        chapters.add(new ChapterItem("20.Atoms and Nuclei", android.R.drawable.star_big_on,"#673BB7"));
        chapters.add(new ChapterItem("21.Semiconducor Electronics materials devices and simple circuits", android.R.drawable.star_big_on,"#4BAA50"));
        // Passing this as the listener sends item clicks to onItemClick.
        ChapterAdapter chapterAdapter=new ChapterAdapter(MainActivity.this, chapters,this);

        recyclerView.setAdapter(chapterAdapter);

        // Span count 1 with vertical orientation puts one chapter per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(MainActivity.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mGridLayoutManager);




        // The SDK is initialised and the banner is looked up and loaded only if a network is
        // connected when the activity is created; otherwise adView stays null.
        if(isNetworkAvailable()){
            MobileAds.initialize(this,getString(R.string.admobappid));
            adView= findViewById(R.id.adView);
            AdRequest bannerad=new AdRequest.Builder().build();
            adView.loadAd(bannerad);
        }








    }
}
