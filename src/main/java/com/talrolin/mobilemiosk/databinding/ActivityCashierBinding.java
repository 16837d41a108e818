/*
 * Binds the cashier layout, whose only view is a WebView at its root, so rootView and
 * cashierWebView are the same object. Both inflate overloads end in bind, and bind does no id
 * lookup, only a cast.
 */
package com.talrolin.mobilemiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrolin.mobilemiosk.R;

/**
 * A view binding class for the resource layout/activity_cashier.xml.
 */
public final class ActivityCashierBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView cashierWebView;

  private ActivityCashierBinding(@NonNull WebView rootView, @NonNull WebView cashierWebView) {
    this.rootView = rootView;
    this.cashierWebView = cashierWebView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout parameters from parent; the view is
    // added below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_cashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashierBinding bind(@NonNull View rootView) {
    // The WebView is the root view itself.
    WebView cashierWebView = (WebView) rootView;
    // A root that is not a WebView throws ClassCastException here.
    return new ActivityCashierBinding((WebView) rootView, cashierWebView);
  }
}
