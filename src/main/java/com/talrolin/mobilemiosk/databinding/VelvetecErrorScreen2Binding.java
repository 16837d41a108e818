/*
 * Binds the error screen layout: a ScrollView root holding a title, a layout of error views, and
 * cancel, settings, support and try-again buttons. bind looks up each child by id in a fixed order
 * and either returns a binding holding all six or throws, naming the first id it could not find.
 * Both inflate overloads end in bind, so a layout missing any of these views fails as soon as it
 * is inflated.
 */
package com.talrolin.mobilemiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrolin.mobilemiosk.R;

/**
 * A view binding class for the resource layout/velvetec_error_screen2.xml.
 */
public final class VelvetecErrorScreen2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final Button buttonSupport;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final LinearLayout errorViewsLayout;

  @NonNull
  public final TextView textTitle;

  private VelvetecErrorScreen2Binding(@NonNull ScrollView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSettings, @NonNull Button buttonSupport,
      @NonNull Button buttonTryAgain, @NonNull LinearLayout errorViewsLayout,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSettings = buttonSettings;
    this.buttonSupport = buttonSupport;
    this.buttonTryAgain = buttonTryAgain;
    this.errorViewsLayout = errorViewsLayout;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VelvetecErrorScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelvetecErrorScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false still takes layout parameters from parent; the addView below adds the
    // view only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.velvetec_error_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelvetecErrorScreen2Binding bind(@NonNull View rootView) {
    int id;
    // As in FragmentBettingBinding: id names the first view that was not found.
    missingId: {
      // The lookups run in field order. With button_settings absent, the block breaks right after
      // that lookup and id still holds button_settings, which the message then names; the later
      // views are never checked.
      id = R.id.button_cancel;
      // findChildViewById searches below the root, never the root itself.
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_settings;
      Button buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.button_support;
      Button buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.error_views_layout;
      LinearLayout errorViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorViewsLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a ScrollView or the cast throws.
      return new VelvetecErrorScreen2Binding((ScrollView) rootView, buttonCancel, buttonSettings,
          buttonSupport, buttonTryAgain, errorViewsLayout, textTitle);
    }
    // getResourceName gives the id in its full package:type/name form, which keeps the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing; only the message tells the
    // cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
