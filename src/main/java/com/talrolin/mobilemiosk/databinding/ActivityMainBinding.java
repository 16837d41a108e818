/*
 * Binds the main layout, whose root FrameLayout is also exposed as mainFragmentContainer, so both
 * fields hold the same view. Both inflate overloads end in bind, which only casts the root.
 */
package com.talrolin.mobilemiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrolin.mobilemiosk.R;

/**
 * A view binding class for the resource layout/activity_main.xml.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFragmentContainer) {
    this.rootView = rootView;
    this.mainFragmentContainer = mainFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form neither attaches the view nor needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false still takes layout parameters from parent; the view is added below only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The container is the root view itself.
    FrameLayout mainFragmentContainer = (FrameLayout) rootView;
    // bind throws ClassCastException if the root is not a FrameLayout.
    return new ActivityMainBinding((FrameLayout) rootView, mainFragmentContainer);
  }
}
