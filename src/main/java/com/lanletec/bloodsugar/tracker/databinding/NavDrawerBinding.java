/*
 * Exposes fifteen views of the nav_drawer layout as final non-null fields, with static methods
 * that inflate or bind that layout. MainHomeactivityBindingImpl holds an instance of this type as
 * its navDrawer include and forwards invalidation, pending-binding checks, the lifecycle owner and
 * execution to it. Every inflate overload reaches inflateInternal with R.layout.nav_drawer.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), and the deprecated ones
 * accept one directly.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;

public abstract class NavDrawerBinding extends ViewDataBinding {
  /**
   * Fields are written once, by the constructor, in the order of its parameters.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final CardView cardPro;

  /**
   * divider is typed as plain View, so only View methods are available on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llApplock;

  @NonNull
  public final LinearLayout llBackupRestore;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final LinearLayout llViewReport;

  /**
   * switchAppLock is the only SwitchCompat in this binding.
   */
  @NonNull
  public final SwitchCompat switchAppLock;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView version;

  protected NavDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, CardView cardPro, View divider, LinearLayout llApplock,
      LinearLayout llBackupRestore, LinearLayout llPolicy, LinearLayout llRate,
      LinearLayout llSettings, LinearLayout llShare, LinearLayout llTerms,
      LinearLayout llViewReport, SwitchCompat switchAppLock, Toolbar toolbar, TextView txtTitle,
      TextView version) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cardPro = cardPro;
    this.divider = divider;
    this.llApplock = llApplock;
    this.llBackupRestore = llBackupRestore;
    this.llPolicy = llPolicy;
    this.llRate = llRate;
    this.llSettings = llSettings;
    this.llShare = llShare;
    this.llTerms = llTerms;
    this.llViewReport = llViewReport;
    this.switchAppLock = switchAppLock;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
    this.version = version;
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the view to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavDrawerBinding>inflateInternal(inflater, R.layout.nav_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned view has no parent until the caller
    // adds it.
    return ViewDataBinding.<NavDrawerBinding>inflateInternal(inflater, R.layout.nav_drawer, null, false, component);
  }

  public static NavDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view through the library's mapper using the nav_drawer id,
    // then narrows the result.
    return (NavDrawerBinding)bind(component, view, R.layout.nav_drawer);
  }
}
