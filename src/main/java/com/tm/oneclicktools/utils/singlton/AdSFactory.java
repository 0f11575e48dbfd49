package com.tm.oneclicktools.utils.singlton;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tm.oneclicktools.R;
import com.tm.oneclicktools.recv.ToastAdListener;

public class AdSFactory {

  private static AdSFactory instance ;

  private AdSFactory(){}

  /**
   * Lazily created without synchronization, so this is meant to be called from one thread.
   */
  public static AdSFactory getInstance(){
      if(instance == null){
          instance = new AdSFactory();
      }
      return instance ;
  }


  /**
   * Adds a top-aligned banner to mainview and starts loading it; does nothing when ads are off or
   * no AdView is given.
   */
  public void create_add_top(Activity context , RelativeLayout mainview , boolean SHOW_ADS , AdView mAdView) {

      if (SHOW_ADS && mAdView != null) {


      // The ad unit id can only be set once per AdView, so the same AdView must not be passed in
      // twice.
      mAdView.setAdUnitId(context.getResources().getString(R.string.ad_unit_id_top));
      mAdView.setAdSize(AdSize.BANNER);
      mAdView.setAdListener(new ToastAdListener(context));
      // Add the AdView to the view hierarchy. The view will have no size
      // until the ad is loaded.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      // The AdView must not already have a parent, or addView throws.
      mainview.addView(mAdView, lp);
      // Create an ad request. Check logcat output for the hashed device ID
      // to get test ads on a physical device.
      AdRequest adRequest = new AdRequest.Builder()
              .addTestDevice(Contstants.TEST_DEVIECE)
              .build();

      // Start loading the ad in the background.
      mAdView.loadAd(adRequest);
      }

      }





    /**
     * Same as create_add_top but aligned to the parent's bottom; it reads the same ad unit id
     * resource as the top banner.
     */
    public void create_add_bottom(Activity context , RelativeLayout mainview , boolean SHOW_ADS , AdView mAdView) {
        if (SHOW_ADS && mAdView != null) {
            mAdView.setAdUnitId(context.getResources().getString(R.string.ad_unit_id_top));
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(new ToastAdListener(context));
            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mainview.addView(mAdView, lp);

            // Create an ad request. Check logcat output for the hashed device ID
            // to get test ads on a physical device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Contstants.TEST_DEVIECE)
                    .build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        }
    }

}
