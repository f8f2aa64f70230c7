/*
 * Robolectric tests of MainActivity: the launcher's chapter grid, opening a chapter's PDF when
 * online, the offline dialog that comes back until a connection returns, and ad loading. Being
 * offline is simulated by setting the shadow ConnectivityManager's active network info to null.
 * The InterstitialAd under stubs closes on the next main-looper pass, which is why taps are
 * followed by idling the main looper.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out row, so only
     * rows on the first screen can be tapped.
     */
    private void tapRow(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void launcherStartsChapterList() throws Exception {
        // The launcher is found through the package's launch intent, not by naming MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        RecyclerView list = Robolectric.buildActivity(launcher, launch).setup().get().findViewById(R.id.recyclerView);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Only the laid-out children are checked. i + 1 + "." adds first, so child 0 expects "1.".
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().startsWith(i + 1 + "."));
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("2.Motion in a straight line", ((TextView) row.itemView.findViewById(R.id.title)).getText());
        // setBackgroundColor leaves a ColorDrawable, whose colour must equal the chapter's parsed
        // hex string.
        assertEquals(Color.parseColor("#4BAA50"), ((ColorDrawable) row.itemView.getBackground()).getColor());
        ImageView image = row.itemView.findViewById(R.id.image);
        assertEquals(android.R.drawable.star_big_on, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnlineOpensChapterPdf() {
        MainActivity activity = start();
        // interstitialAd is private, so it is read by reflection.
        Object ad = ReflectionHelpers.getField(activity, "interstitialAd");
        tapRow(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the shown ad has closed, the activity must hold a new InterstitialAd.
        assertNotSame(ad, ReflectionHelpers.getField(activity, "interstitialAd"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1.pdf", started.getStringExtra("message"));
        for (int i = 1; i < 21; i++) {
            // Chapter index i must open "p" + (i + 1) + ".pdf", e.g. index 1 opens p2.pdf.
            activity.onItemClick(activity.chapters.get(i));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("p" + (i + 1) + ".pdf", shadowOf(activity).getNextStartedActivity().getStringExtra("message"));
        }
    }

    @Test
    public void tapOfflineShowsDialogUntilOnline() {
        MainActivity activity = start();
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapRow(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connectivity !", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());

        // Pressing the positive button while still offline must show a new dialog.
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Once back online, the same button closes the dialog and no new one follows.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        again.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isShowing());
    }

    @Test
    public void bannerLoadsOnlyWhenCreatedOnline() {
        MainActivity activity = start();
        // A background shows that the banner's loadAd ran while online.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());

        // Offline at creation, the banner is not loaded, but the interstitial still is.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = start();
        assertNull(activity.findViewById(R.id.adView).getBackground());
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());
    }
}
