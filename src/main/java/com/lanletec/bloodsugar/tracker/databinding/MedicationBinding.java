/*
 * Holds typed, non-null handles to fourteen views of the medication layout, plus static entry
 * points that inflate or bind that layout. Every inflate overload ends in inflateInternal with
 * R.layout.medication, and both bind overloads pass the same layout id, so each call works on that
 * one layout. Overloads without a component argument fill it from
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take it from the caller. The
 * class is abstract. Its constructor only hands the component, root and local field count to
 * ViewDataBinding and stores the views it receives.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.R;

public abstract class MedicationBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, in the order of its parameters.
   */
  @NonNull
  public final FloatingActionButton MDFloating;

  @NonNull
  public final ImageView MDImage1;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView cardView1;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMeasuredClose;

  @NonNull
  public final HorizontalScrollView linear;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvMeasuredName;

  @NonNull
  public final TextView txtFilter;

  protected MedicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton MDFloating, ImageView MDImage1, ImageView btnFilter, ImageView btnSort,
      MaterialCardView cardView, MaterialCardView cardView1, ImageView imgClose,
      ImageView imgMeasuredClose, HorizontalScrollView linear, LinearLayout llFilter,
      RecyclerView recyclerView, TextView tvFilterName, TextView tvMeasuredName,
      TextView txtFilter) {
    // _localFieldCount sizes the parent's table of observed fields and is passed through
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.MDFloating = MDFloating;
    this.MDImage1 = MDImage1;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.imgClose = imgClose;
    this.imgMeasuredClose = imgMeasuredClose;
    this.linear = linear;
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.tvFilterName = tvFilterName;
    this.tvMeasuredName = tvMeasuredName;
    this.txtFilter = txtFilter;
  }

  @NonNull
  public static MedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the new view to root, and false only uses
    // root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MedicationBinding>inflateInternal(inflater, R.layout.medication, root, attachToRoot, component);
  }

  @NonNull
  public static MedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without a parent.
    return ViewDataBinding.<MedicationBinding>inflateInternal(inflater, R.layout.medication, null, false, component);
  }

  public static MedicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicationBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps the view to a binding by the medication layout id, and the result is cast
    // to this type.
    return (MedicationBinding)bind(component, view, R.layout.medication);
  }
}
