/*
 * Wraps one Activity to handle its shared screen chores: the banner and interstitial ads, the
 * navigation drawer, the menu and back keys, the share, rate and contact intents, and the
 * rate-or-share dialog shown on exit. The activity field must be set through the one-argument
 * constructor before any instance method runs, and the drawer, ad and icon helpers look up fixed
 * view ids in that activity's layout. Navigation and key handling pass control into the drawer
 * helpers and showRateDialog. setupBannerAd must run before pauseAd, resumeAd or exitApp, and
 * loadInterstitialAd must run before showInterstitial, because those methods use the ad fields
 * they fill.
 */
package com.NorveRo.AgeCalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;


public class ActivityHelper {
    /**
     * The host screen. Every instance method reads views, resources, preferences or intents
     * through it.
     */
    Activity activity;

    InterstitialAd interstitialAd;
    AdView bannerAd;
    /**
     * Never read in this class; first-run checks go through checkAndMarkFirstRun instead.
     */
    private boolean firstRun = false;
    /**
     * Filled by showRateDialog. The dialog's button listeners write through prefsEditor, so each
     * showRateDialog call replaces both fields.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    /**
     * Leaves activity null, so any instance method called on this object throws
     * NullPointerException when it uses the activity.
     */
    public ActivityHelper()
    {
    }

    public ActivityHelper(Activity activity)
    {
        this.activity = activity;
    }


    /*
    *  Convenience Static Methods
    */

    /**
     * Get current language info.
     *
     * @return If Arabic: true, else false.
     */
    static boolean isArabic() {
        // Compares only the language code of the default locale, so "ar" with any region, such as
        // ar-EG, counts as Arabic. AgeFormatter calls this to pick Arabic separators and plural
        // rules.
        String language = java.util.Locale.getDefault().getLanguage();
        return "ar".equals(language);
    }

    static String currentLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }


    /*
     * Activity Functions with Animation
     */
    public <T extends View> T findViewAndAnimate(int id) {
        // The cast to T is unchecked. If the caller's target type does not match the view,
        // ClassCastException is thrown where the result is assigned, after the animation has
        // already started.
        View v = this.activity.findViewById(id);
        animateView(v);
        return (T) v;
    }


    /**
     * Loads an interstitial advertisement
     */
    protected void loadInterstitialAd() {
        // Any exception while building or loading the ad is ignored, so interstitialAd may be null
        // or not yet loaded afterwards.
        try {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public void showViewWithAnimation(int id, int animation) {
        View v = this.activity.findViewById(id);
        // The view is made visible first so the animation can be seen; a GONE view would animate
        // off screen.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(AnimationUtils.loadAnimation(this.activity, animation));
    }


    /*
     * Single Activity Operations
     */

    public void animateView(View v) {
        playAnimation(v, R.anim.most);
    }

    public void playAnimation(View v, int animation) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, animation));
    }

    protected void openActivity(Class<?> activity) {
        Intent intent = new Intent(this.activity, activity);
        this.activity.startActivity(intent);
    }

    /**
     * Also shows the "copied" toast, so callers such as shareText show that toast as well as any
     * of their own.
     */
    protected void copyToClipboard(String copyText) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyText);
        showShortToast(this.activity.getResources().getString(R.string.copied));
    }


    /**
     * Shows stored interstitial ad, if stored and finished loading.
     */
    protected void showInterstitial() {
        // isLoaded lets a call made before loading finishes do nothing instead of showing an empty
        // ad.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Handles user selecting navigation drawer item
     *
     * @param itemId menu item selected
     */
    public void onNavigationItemSelected(int itemId) {
        // Handle navigation view item clicks here.
        if (itemId == R.id.nav_settings) {
            // Settings leads to AboutActivity through openSettings.
            openSettings();
        } else if (itemId == R.id.nav_share) {
            shareApp();
        } else if (itemId == R.id.nav_rate) {
            rateApp();
        } else if (itemId == R.id.nav_more) {
            openMoreApps();
        } else if (itemId == R.id.nav_contact) {
            try {
                // If the package's own info cannot be found, the trace is printed and no mail
                // chooser opens.
                sendContactEmail();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.nav_exit) {
            // Exit does not finish the activity directly; showRateDialog finishes it either when
            // both flags are set or when a dialog button is pressed.
            showRateDialog();
        }

        // Runs after every id, including ones that match no branch, so the drawer always closes
        // after a selection.
        closeDrawer();
    }

    protected void showShortToast(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set this activity to hide title bar, full screen
     */
    protected void setupWindow() {
        // Android requires requestWindowFeature before the content view is set, so this must be
        // called before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showLongToast(String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Handles Keys for MainActivity
     *
     * @param keyCode key pressed
     * @return true if the key was handled
     */
    public boolean handleKey(int keyCode) {
        // Returns true only for menu and back, so the caller can pass every other key on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open drawer; only a press with the drawer closed reaches the
            // exit dialog.
            if (isDrawerOpen()) {
                closeDrawer();
            } else {
                showRateDialog();
            }
        } else
            return false;
        return true;
    }


    /**
     * Set up ad to be displayed at bottom of screen
     * And attaches listener to update view when ad loaded.
     */
    protected void setupBannerAd() {
        // Create an ad.
        bannerAd = new AdView(this.activity);
        // Needs a LinearLayout with id ad_layout in the current layout, otherwise addView throws
        // NullPointerException.
        LinearLayout layout = activity.findViewById(R.id.ad_layout);
        layout.addView(bannerAd);

        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Stays hidden until onAdLoaded runs, so no empty slot is drawn while the request is
        // pending or if it fails.
        bannerAd.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().build();  // Add test device here
        bannerAd.loadAd(adRequest);
        try {
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Ad Loaded, brings ad into view.
                    bannerAd.setVisibility(View.VISIBLE);
                    // Animates the banner in once it appears.
                    playAnimation(bannerAd, R.anim.adbanner_anim);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens share sheet specifying the given message to be shared;
     *
     * @param shareBody The message to send
     */
    protected void shareText(String shareBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Copying first lets the user paste the text into apps that ignore EXTRA_TEXT, which is
        // what the long toast then explains.
        copyToClipboard(shareBody);
        showLongToast("To share to Facebook, make a long press then paste!");

        activity.startActivity(Intent.createChooser(sharingIntent, "Title"));
    }

    protected void toggleDrawer() {
        if (!isDrawerOpen())
            openDrawer();
        else
            closeDrawer();
    }


    /**
     * Sets flag for name if not yet set
     *
     * @param name key for shared prefs
     * @return true if call is first set
     */
    protected boolean checkAndMarkFirstRun(String name) {
        // getPreferences uses a store owned by this activity, separate from the "PREFS" file that
        // showRateDialog uses.
        SharedPreferences settings = this.activity.getPreferences(Context.MODE_PRIVATE);
        boolean skipMessage = settings.getBoolean(name, false);
        // Example: the first call with "intro" finds false, stores true and returns true; every
        // later call for "intro" returns false. commit writes the value at once, so the flag is
        // saved even if the app stops right after.
        if (!skipMessage) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(name, true);
            editor.commit();
            return true;
        }

        return false;
    }


    /**
     * Closes drawer if it's open
     */
    protected void closeDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    protected void openDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened only when it is closed; an open drawer is left as it is.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    protected boolean isDrawerOpen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        return drawer.isDrawerOpen(GravityCompat.START);
    }


    /**
     * Handles rate button clicked
     */
    protected void rateApp() {
        String url = "market://details?id=" + activity.getPackageName();
        // Without an app that handles market: links, the tap is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles more button clicked
     */
    protected void openMoreApps() {
        // Like rateApp, the store search is only logged when no app can open market links.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:Example-Publisher")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates mail message to us with apps version in title
     */
    protected void sendContactEmail() throws PackageManager.NameNotFoundException {
        // The package asks for its own info here, so NameNotFoundException is declared for the
        // caller.
        PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
        String version = pInfo.versionName;
        int code = pInfo.versionCode;
        String contactAddress = "contact@apps.example";
        // Example: versionName 1.2 and versionCode 5 give the subject "<app name> 1.2 (5)".
        String subject = this.activity.getResources().getString(R.string.app_name) + " " + version + " (" + code + ")";
        String contactTitle = this.activity.getResources().getString(R.string.contact_us);

        String[] address = {contactAddress};
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", contactAddress, null));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_EMAIL, address);
        activity.startActivity(Intent.createChooser(email, contactTitle));
    }

    /**
     * Opens share dialog up to send this app to a friend
     */
    protected void shareApp() {
        final String appName = this.activity.getResources().getString(R.string.app_name);
        // The link is built from the running package name, so it follows whatever package the app
        // is installed under.
        final String shareBody = "http://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
        String shareHeading = this.activity.getResources().getString(R.string.send) + " " +
                this.activity.getResources().getString(R.string.app_name) + " " + this.activity.getResources().getString(R.string.to_friend);

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sharingIntent, shareHeading));
    }

    /**
     * Shows alert dialog with rate meaning store and exit functionality, Shared & Rated button
     */
    protected void showRateDialog() {
        String neutralBtnText = this.activity.getString(R.string.share_app);
        String positiveBtnText = this.activity.getString(R.string.rate);
        String title = this.activity.getString(R.string.alert_title);
        String message = this.activity.getString(R.string.alert_message);
        String negativeBtnText = this.activity.getString(R.string.later);

        prefs = this.activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both flags default to false, so on first use the dialog offers rate, share and later.
        boolean rated = prefs.getBoolean("RATE", false);
        boolean shared = prefs.getBoolean("SHARED", false);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Buttons are added only for actions not yet taken. For example, with rated true and
        // shared false, only share and later appear.
        if (!rated)
            dialog.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    rateApp();
                    prefsEditor.putBoolean("RATE", true);
                    // apply saves in the background, while the share button below uses commit and
                    // waits. Either way the flag is set before finish.
                    prefsEditor.apply();
                    activity.finish();
                }
            });

        if (!shared)
            dialog.setNeutralButton(neutralBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    shareApp();
                    prefsEditor.putBoolean("SHARED", true);
                    prefsEditor.commit();
                    activity.finish();
                }
            });

        dialog.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
            }
        });

        dialog.setTitle(title);
        dialog.setMessage(message);
        // With both actions done there is nothing to offer, so the activity closes without showing
        // the dialog.
        if (shared && rated) {
            activity.finish();
            return;
        }

        dialog.show();
    }

    /**
     * Opens the about page
     */
    public void openSettings() {
        openActivity(AboutActivity.class);
    }


    /**
     * Adds icon animation, and listens for clicks
     */
    public void setupAboutButton() {
        // The view is first animated with the most animation, then showViewWithAnimation makes it
        // visible and starts the always animation, which replaces the first.
        findViewAndAnimate(R.id.bAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        showViewWithAnimation(R.id.bAbout, R.anim.always);
    }

    /**
     * Starts icon animation and replays it when the icon is clicked
     */
    public void setupIconAnimation() {
        // View Icon
        ImageView bImage = activity.findViewById(R.id.icon);
        // Plays once at setup; the click listener below loads a new Animation each time, so the
        // animation replays on every tap.
        bImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.icon));

        activity.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set onclick animation
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.icon);
                activity.findViewById(R.id.icon).startAnimation(anim);
            }
        });
    }


    public void pauseAd() {
        bannerAd.pause();
    }

    public void resumeAd() {
        bannerAd.resume();
    }

    public void exitApp() {
        // The dialog only ends the activity later, through a button or when both flags are already
        // set, yet the banner is destroyed at once, so the ad is gone while the dialog is shown.
        showRateDialog();
        bannerAd.destroy();
    }

}
