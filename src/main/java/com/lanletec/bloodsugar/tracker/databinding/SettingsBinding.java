/*
 * Holds twenty-four views of the settings layout as final non-null fields and offers static
 * inflate and bind methods for that layout. The inflate overloads that take a component call
 * inflateInternal with R.layout.settings, and the others first fetch
 * DataBindingUtil.getDefaultComponent(). bind likewise passes the settings layout id. The
 * constructor forwards the component, root and local field count to ViewDataBinding and then
 * stores every view it is given, so a concrete subclass decides which view goes into which field.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;

public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * Fields come in character-code order of their names, capitals first, and the constructor
   * parameters follow the same order.
   */
  @NonNull
  public final RelativeLayout GNConcentration;

  @NonNull
  public final TextView GNStandardCon;

  @NonNull
  public final TextView GNStandardWeight;

  @NonNull
  public final RelativeLayout GNWeightunitmeasurue;

  @NonNull
  public final LinearLayout ST24Hr;

  /**
   * STBackup is the first of eight CardView fields; the others are STDailyreminder, STDatatotrack,
   * STImpevent, STRestore, STSignout, cardFontSize and deleteAll.
   */
  @NonNull
  public final CardView STBackup;

  @NonNull
  public final CardView STDailyreminder;

  @NonNull
  public final CardView STDatatotrack;

  @NonNull
  public final CardView STImpevent;

  @NonNull
  public final CardView STRestore;

  @NonNull
  public final CardView STSignout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final CardView cardFontSize;

  @NonNull
  public final RelativeLayout dateFormat;

  @NonNull
  public final CardView deleteAll;

  @NonNull
  public final RelativeLayout llUserProfile;

  /**
   * spinner is the single Spinner and switch24hr the single SwitchCompat in this binding.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SwitchCompat switch24hr;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout trfInstructions;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView txtUserName;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout GNConcentration, TextView GNStandardCon, TextView GNStandardWeight,
      RelativeLayout GNWeightunitmeasurue, LinearLayout ST24Hr, CardView STBackup,
      CardView STDailyreminder, CardView STDatatotrack, CardView STImpevent, CardView STRestore,
      CardView STSignout, ImageView arrow, ImageView arrow1, CardView cardFontSize,
      RelativeLayout dateFormat, CardView deleteAll, RelativeLayout llUserProfile, Spinner spinner,
      SwitchCompat switch24hr, ImageView tick, Toolbar toolbar, LinearLayout trfInstructions,
      TextView tvFontSize, TextView txtUserName) {
    // _localFieldCount is passed through so ViewDataBinding can size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.GNConcentration = GNConcentration;
    this.GNStandardCon = GNStandardCon;
    this.GNStandardWeight = GNStandardWeight;
    this.GNWeightunitmeasurue = GNWeightunitmeasurue;
    this.ST24Hr = ST24Hr;
    this.STBackup = STBackup;
    this.STDailyreminder = STDailyreminder;
    this.STDatatotrack = STDatatotrack;
    this.STImpevent = STImpevent;
    this.STRestore = STRestore;
    this.STSignout = STSignout;
    this.arrow = arrow;
    this.arrow1 = arrow1;
    this.cardFontSize = cardFontSize;
    this.dateFormat = dateFormat;
    this.deleteAll = deleteAll;
    this.llUserProfile = llUserProfile;
    this.spinner = spinner;
    this.switch24hr = switch24hr;
    this.tick = tick;
    this.toolbar = toolbar;
    this.trfInstructions = trfInstructions;
    this.tvFontSize = tvFontSize;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps its LayoutInflater meaning: true adds the view to root, and false lets
    // root supply only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is handed to the library as is.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated view is returned detached for the caller to
    // place.
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.settings, null, false, component);
  }

  public static SettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding from the settings layout id, and the cast narrows it to
    // this type.
    return (SettingsBinding)bind(component, view, R.layout.settings);
  }
}
