/*
 * Holds typed references to the views of the fragment_betting layout, so each child is looked up
 * by id only once. Both inflate overloads build the view tree and then hand the root to bind. bind
 * finds every required child in a fixed order and either returns a complete binding or throws on
 * the first absent view. The root is exposed twice, through getRoot and through the rootLayout
 * field, and both refer to the same object.
 */
package com.talrolin.mobilemiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrolin.mobilemiosk.R;

/**
 * A view binding class for the resource layout/fragment_betting.xml.
 */
public final class FragmentBettingBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the same view that bind also stores in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView bettingContent;

  @NonNull
  public final Button bettingLogin;

  @NonNull
  public final RelativeLayout bettingOverlayCircle;

  @NonNull
  public final RelativeLayout bettingOverlayConnectionProblem;

  @NonNull
  public final ImageView imageIconNoconnect;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final TextView playShotIgt;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvOutOfRangeTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view is present.
   */
  private FragmentBettingBinding(@NonNull RelativeLayout rootView, @NonNull WebView bettingContent,
      @NonNull Button bettingLogin, @NonNull RelativeLayout bettingOverlayCircle,
      @NonNull RelativeLayout bettingOverlayConnectionProblem, @NonNull ImageView imageIconNoconnect,
      @NonNull RelativeLayout infoContainer, @NonNull TextView playShotIgt,
      @NonNull TextView poweredBy, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvOutOfRangeTitle) {
    this.rootView = rootView;
    this.bettingContent = bettingContent;
    this.bettingLogin = bettingLogin;
    this.bettingOverlayCircle = bettingOverlayCircle;
    this.bettingOverlayConnectionProblem = bettingOverlayConnectionProblem;
    this.imageIconNoconnect = imageIconNoconnect;
    this.infoContainer = infoContainer;
    this.playShotIgt = playShotIgt;
    this.poweredBy = poweredBy;
    this.rootLayout = rootLayout;
    this.tvOutOfRangeTitle = tvOutOfRangeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from XML are not resolved against
    // any container, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards when asked. Calling
    // this with attachToParent true and a null parent throws a NullPointerException on the next
    // step.
    View root = inflater.inflate(R.layout.fragment_betting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBettingBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out past the return to the error path. The id
    // variable still holds the id that was just tried, so the message names the first view that
    // could not be found.
    missingId: {
      id = R.id.betting_content;
      WebView bettingContent = ViewBindings.findChildViewById(rootView, id);
      if (bettingContent == null) {
        break missingId;
      }

      id = R.id.betting_login;
      Button bettingLogin = ViewBindings.findChildViewById(rootView, id);
      if (bettingLogin == null) {
        break missingId;
      }

      id = R.id.betting_overlay_circle;
      RelativeLayout bettingOverlayCircle = ViewBindings.findChildViewById(rootView, id);
      if (bettingOverlayCircle == null) {
        break missingId;
      }

      id = R.id.betting_overlay_connection_problem;
      RelativeLayout bettingOverlayConnectionProblem = ViewBindings.findChildViewById(rootView, id);
      if (bettingOverlayConnectionProblem == null) {
        break missingId;
      }

      id = R.id.image_icon_noconnect;
      ImageView imageIconNoconnect = ViewBindings.findChildViewById(rootView, id);
      if (imageIconNoconnect == null) {
        break missingId;
      }

      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.play_shot_igt;
      TextView playShotIgt = ViewBindings.findChildViewById(rootView, id);
      if (playShotIgt == null) {
        break missingId;
      }

      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A rootView that is not a RelativeLayout throws
      // ClassCastException here instead of reaching the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_out_of_range_title;
      TextView tvOutOfRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutOfRangeTitle == null) {
        break missingId;
      }

      return new FragmentBettingBinding((RelativeLayout) rootView, bettingContent, bettingLogin,
          bettingOverlayCircle, bettingOverlayConnectionProblem, imageIconNoconnect, infoContainer,
          playShotIgt, poweredBy, rootLayout, tvOutOfRangeTitle);
    }
    // Turns the numeric id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
