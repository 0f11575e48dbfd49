/*
 * Ad listener that shows a short toast naming each ad lifecycle callback as it fires, turning
 * load-failure codes into readable text.
 */
package com.tm.oneclicktools.recv;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ToastAdListener extends AdListener {
  /**
   * Every toast is shown against this context.
   */
  private Context mContext;

  public ToastAdListener(Context context) {
    mContext = context;
  }

  @Override
  public void onAdLoaded() {
    Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // Codes not matched below leave the reason empty, giving "onAdFailedToLoad()";
    // ERROR_CODE_NO_FILL, for example, gives "onAdFailedToLoad(No fill)".
    String errorReason = "";
    switch (errorCode) {
      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
        errorReason = "Internal error";
        break;
      case AdRequest.ERROR_CODE_INVALID_REQUEST:
        errorReason = "Invalid request";
        break;
      case AdRequest.ERROR_CODE_NETWORK_ERROR:
        errorReason = "Network Error";
        break;
      case AdRequest.ERROR_CODE_NO_FILL:
        errorReason = "No fill";
        break;
    }
    Toast.makeText(mContext,
        String.format("onAdFailedToLoad(%s)", errorReason), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdOpened() {
    Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdClosed() {
    Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onAdLeftApplication() {
    Toast.makeText(mContext, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();
  }
}
