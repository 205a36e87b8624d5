/*
 * Maps Android layout resource ids to the data binding classes that wrap their inflated views, and
 * maps layout tag strings back to resource ids. Each layout's R.layout id is first turned into a
 * small positive internal index through layoutIds, and that index picks a switch case. The case
 * checks the root view's tag against the one string expected for that layout before it builds the
 * binding. getLayoutId works in the other direction, using a tag-to-id table that is built only on
 * first use. Both tables and the switch must list the same layouts under the same tag strings, or
 * lookups end in null, zero or an exception.
 */
package com.lanletec.bloodsugar.tracker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.CardListBinding;
import app.binding.CardLayoutBinding;
import app.binding.CardsBindingImpl;
import app.binding.DeleteDialogBinding;
import app.binding.DialogFilterBinding;
import app.binding.DialogMedicineListBinding;
import app.binding.DialogPdfBinding;
import app.binding.ChoiceDialogBinding;
import app.binding.DialogSavedraftBinding;
import app.binding.FabDetailBinding;
import app.binding.FabLayoutBinding;
import app.binding.FabListBindingImpl;
import app.binding.FabListItemBinding;
import app.binding.FabListScreenBindingImpl;
import app.binding.FormBinding;
import app.binding.HomeScreenBindingImpl;
import app.binding.ListLayoutBinding;
import app.binding.ListScreenBindingImpl;
import app.binding.MainScreenBinding;
import app.binding.NavDrawerLayoutBinding;
import app.binding.PreferencesBinding;
import app.binding.CardListItemBinding;
import app.binding.SettingsLayoutBinding;
import app.binding.SettingsPanelBindingImpl;
import app.binding.SimpleItemBindingImpl;
import app.binding.SpinnerFormBindingImpl;
import app.binding.TableBindingImpl;
import app.binding.TitleItemBinding;
import app.binding.ToolbarBindingImpl;
import app.binding.ToolbarRowBinding;
import app.binding.DrawerRowBinding;
import app.binding.BannerListBinding;
import app.binding.BannerToolbarBindingImpl;
import app.binding.WebLayoutBinding;

/**
 * Single-view lookups succeed only for the layouts registered below. The multi-view overload never
 * builds a binding. The androidx base adapters mapper is reported as the one dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Internal indices used to pick the binding class for a layout
  private static final int LAYOUT_A1C = 1;
  private static final int LAYOUT_ACTIVITYDEFAULT = 2;
  private static final int LAYOUT_ACTIVITYDISCLOSUR = 3;
  private static final int LAYOUT_ACTIVITYREPORT = 4;
  private static final int LAYOUT_ACTIVITYREPORTSLIST = 5;
  private static final int LAYOUT_ACTIVITYRESTOREDRIVELIST = 6;
  private static final int LAYOUT_ALARMPERMISSIONDIALOG = 7;
  private static final int LAYOUT_BLOODPRESSURE = 8;
  private static final int LAYOUT_BLOODSUGAR = 9;
  private static final int LAYOUT_BLOODSUGARREMINDER = 10;
  private static final int LAYOUT_BODYTEMPITEM = 11;
  private static final int LAYOUT_DAILYREMINDERACTIVITY = 12;
  private static final int LAYOUT_DIALOGBACKUP = 13;
  private static final int LAYOUT_DIALOGDELETE = 14;
  private static final int LAYOUT_DIALOGFILTER = 15;
  private static final int LAYOUT_DIALOGMEDICINE = 16;
  private static final int LAYOUT_DIALOGPDF = 17;
  private static final int LAYOUT_DIALOGREMINDER = 18;
  private static final int LAYOUT_DIALOGSAVEDRAFT = 19;
  private static final int LAYOUT_DIALOGSETTINGDEFAULT = 20;
  private static final int LAYOUT_DIALOGUSERPROFILE = 21;
  private static final int LAYOUT_DIALOGVERSION14 = 22;
  private static final int LAYOUT_FILTERDIALOG = 23;
  private static final int LAYOUT_FRAGMENTBLOODOXYGEN = 24;
  private static final int LAYOUT_FRAGMENTBODYTEMPRATURE = 25;
  private static final int LAYOUT_IMPORTANTEVENTACTIVITY = 26;
  private static final int LAYOUT_ITEMGROUP = 27;
  private static final int LAYOUT_ITEMMEDICINE = 28;
  private static final int LAYOUT_MAINHOMEACTIVITY = 29;
  private static final int LAYOUT_MEDICATION = 30;
  private static final int LAYOUT_NAVDRAWER = 31;
  private static final int LAYOUT_SETTINGS = 32;
  private static final int LAYOUT_SPINNERITEMEVENT = 33;
  private static final int LAYOUT_WEIGHT = 34;

  /**
   * Index 35 sits apart from the alphabetical block but follows the same rule as the others. Every
   * index must be positive and distinct, because 0 is what layoutIds returns for an unregistered
   * layout, and getDataBinder treats 0 as no match.
   */
  private static final int LAYOUT_ACTIVITYINAPPPURCHASEADSFREE = 35;

  /**
   * Keys are R.layout resource ids and values are the internal indices above. The initial capacity
   * only sizes the first allocation, and the array grows as entries are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(34);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call reads it. A layout left out here gets 0 from get and is ignored, even if it has a
    // switch case.
    layoutIds.put(R.layout.a1c, LAYOUT_A1C);
    layoutIds.put(R.layout.activity_default, LAYOUT_ACTIVITYDEFAULT);
    layoutIds.put(R.layout.activity_disclosur, LAYOUT_ACTIVITYDISCLOSUR);
    layoutIds.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    layoutIds.put(R.layout.activity_reports_list, LAYOUT_ACTIVITYREPORTSLIST);
    layoutIds.put(R.layout.activity_restore_drive_list, LAYOUT_ACTIVITYRESTOREDRIVELIST);
    layoutIds.put(R.layout.alarm_permission_dialog, LAYOUT_ALARMPERMISSIONDIALOG);
    layoutIds.put(R.layout.bloodpressure, LAYOUT_BLOODPRESSURE);
    layoutIds.put(R.layout.bloodsugar, LAYOUT_BLOODSUGAR);
    layoutIds.put(R.layout.bloodsugar_reminder, LAYOUT_BLOODSUGARREMINDER);
    layoutIds.put(R.layout.body_temp_item, LAYOUT_BODYTEMPITEM);
    layoutIds.put(R.layout.dailyreminder_activity, LAYOUT_DAILYREMINDERACTIVITY);
    layoutIds.put(R.layout.dialog_backup, LAYOUT_DIALOGBACKUP);
    layoutIds.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    layoutIds.put(R.layout.dialog_filter, LAYOUT_DIALOGFILTER);
    layoutIds.put(R.layout.dialog_medicine, LAYOUT_DIALOGMEDICINE);
    layoutIds.put(R.layout.dialog_pdf, LAYOUT_DIALOGPDF);
    layoutIds.put(R.layout.dialog_reminder, LAYOUT_DIALOGREMINDER);
    layoutIds.put(R.layout.dialog_savedraft, LAYOUT_DIALOGSAVEDRAFT);
    layoutIds.put(R.layout.dialog_setting_default, LAYOUT_DIALOGSETTINGDEFAULT);
    layoutIds.put(R.layout.dialog_user_profile, LAYOUT_DIALOGUSERPROFILE);
    layoutIds.put(R.layout.dialog_version_1_4, LAYOUT_DIALOGVERSION14);
    layoutIds.put(R.layout.filter_dialog, LAYOUT_FILTERDIALOG);
    layoutIds.put(R.layout.fragment_blood_oxygen, LAYOUT_FRAGMENTBLOODOXYGEN);
    layoutIds.put(R.layout.fragment_body_temprature, LAYOUT_FRAGMENTBODYTEMPRATURE);
    layoutIds.put(R.layout.importantevent_activity, LAYOUT_IMPORTANTEVENTACTIVITY);
    layoutIds.put(R.layout.item_group, LAYOUT_ITEMGROUP);
    layoutIds.put(R.layout.item_medicine, LAYOUT_ITEMMEDICINE);
    layoutIds.put(R.layout.main_homeactivity, LAYOUT_MAINHOMEACTIVITY);
    layoutIds.put(R.layout.medication, LAYOUT_MEDICATION);
    layoutIds.put(R.layout.nav_drawer, LAYOUT_NAVDRAWER);
    layoutIds.put(R.layout.settings, LAYOUT_SETTINGS);
    layoutIds.put(R.layout.spinner_item_event, LAYOUT_SPINNERITEMEVENT);
    layoutIds.put(R.layout.weight, LAYOUT_WEIGHT);
    // Added last, but entries are looked up by key, so its place in this block has no effect.
    layoutIds.put(R.layout.activity_in_app_purchase_ads_free, LAYOUT_ACTIVITYINAPPPURCHASEADSFREE);
  }

  /**
   * Returns a new one-element list on each call, holding the mapper from
   * androidx.databinding.library.baseAdapters, so callers that combine mappers also consult that
   * one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for one inflated root view in three steps: turn layoutId into an internal
   * index, require a tag on the view, then let the matching case compare the tag exactly. For
   * example, R.layout.bloodsugar maps to index 9. A view tagged "layout/bloodsugar_0" then yields
   * a FabListBindingImpl, while a tag of "layout/bloodsugar_1" throws IllegalArgumentException. A
   * layoutId absent from layoutIds returns null without the tag ever being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, which is why no internal index uses 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unregistered layouts skip every check, including the tag check, and fall through to the null
    // return.
    if(localizedLayoutId > 0) {
      // The tag is an Object, so calling equals on the expected String literal also rejects a tag
      // that is not a String.
      final Object tag = view.getTag();
      // For a registered layout, a missing tag is a hard error rather than a null result, because
      // without the tag no case can confirm the view came from the expected layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name with a "layout/" prefix and a "_0"
      // suffix. The order of the cases does not matter, since the index, not the position, selects
      // the case.
      switch(localizedLayoutId) {
        // The binding class chosen here cannot be worked out from the layout name, so changing
        // either the layout or the class means editing this case by hand.
        case  LAYOUT_A1C: {
          if("layout/a1c_0".equals(tag)) {
            return new FabListScreenBindingImpl(component, view);
          }
          // The message includes the tag that was received. When that tag is one of the strings in
          // LayoutTagLookup, it names the layout the view was actually tagged with.
          throw new IllegalArgumentException("The tag for a1c is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFAULT: {
          if("layout/activity_default_0".equals(tag)) {
            return new SettingsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCLOSUR: {
          if("layout/activity_disclosur_0".equals(tag)) {
            return new CardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_disclosur is invalid. Received: " + tag);
        }
        // Unlike the other cases, this one builds a binding from the app's own databinding
        // package, named in full rather than imported.
        case  LAYOUT_ACTIVITYINAPPPURCHASEADSFREE: {
          if("layout/activity_in_app_purchase_ads_free_0".equals(tag)) {
            return new com.lanletec.bloodsugar.tracker.databinding.ActivityInAppPurchaseAdsFreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app_purchase_ads_free is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if("layout/activity_report_0".equals(tag)) {
            return new WebLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTSLIST: {
          if("layout/activity_reports_list_0".equals(tag)) {
            return new ListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reports_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTOREDRIVELIST: {
          if("layout/activity_restore_drive_list_0".equals(tag)) {
            return new BannerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_drive_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ALARMPERMISSIONDIALOG: {
          if("layout/alarm_permission_dialog_0".equals(tag)) {
            return new CardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_permission_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODPRESSURE: {
          if("layout/bloodpressure_0".equals(tag)) {
            return new FabListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bloodpressure is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODSUGAR: {
          if("layout/bloodsugar_0".equals(tag)) {
            return new FabListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bloodsugar is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOODSUGARREMINDER: {
          if("layout/bloodsugar_reminder_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bloodsugar_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_BODYTEMPITEM: {
          if("layout/body_temp_item_0".equals(tag)) {
            return new TableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for body_temp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYREMINDERACTIVITY: {
          if("layout/dailyreminder_activity_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dailyreminder_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBACKUP: {
          if("layout/dialog_backup_0".equals(tag)) {
            return new CardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if("layout/dialog_delete_0".equals(tag)) {
            return new DeleteDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILTER: {
          if("layout/dialog_filter_0".equals(tag)) {
            return new DialogFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDICINE: {
          if("layout/dialog_medicine_0".equals(tag)) {
            return new DialogMedicineListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_medicine is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPDF: {
          if("layout/dialog_pdf_0".equals(tag)) {
            return new DialogPdfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMINDER: {
          if("layout/dialog_reminder_0".equals(tag)) {
            return new ChoiceDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEDRAFT: {
          if("layout/dialog_savedraft_0".equals(tag)) {
            return new DialogSavedraftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_savedraft is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGDEFAULT: {
          if("layout/dialog_setting_default_0".equals(tag)) {
            return new CardListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_default is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERPROFILE: {
          if("layout/dialog_user_profile_0".equals(tag)) {
            return new SpinnerFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_profile is invalid. Received: " + tag);
        }
        // The tag appends "_0" to the full layout name, giving "layout/dialog_version_1_4_0". The
        // underscores of the version part must be kept intact when this string is edited.
        case  LAYOUT_DIALOGVERSION14: {
          if("layout/dialog_version_1_4_0".equals(tag)) {
            return new SimpleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version_1_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERDIALOG: {
          if("layout/filter_dialog_0".equals(tag)) {
            return new SettingsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODOXYGEN: {
          if("layout/fragment_blood_oxygen_0".equals(tag)) {
            return new HomeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_oxygen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBODYTEMPRATURE: {
          if("layout/fragment_body_temprature_0".equals(tag)) {
            return new ListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_body_temprature is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPORTANTEVENTACTIVITY: {
          if("layout/importantevent_activity_0".equals(tag)) {
            return new BannerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for importantevent_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUP: {
          if("layout/item_group_0".equals(tag)) {
            return new ToolbarRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDICINE: {
          if("layout/item_medicine_0".equals(tag)) {
            return new DrawerRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medicine is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHOMEACTIVITY: {
          if("layout/main_homeactivity_0".equals(tag)) {
            return new NavDrawerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_homeactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICATION: {
          if("layout/medication_0".equals(tag)) {
            return new FabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for medication is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWER: {
          if("layout/nav_drawer_0".equals(tag)) {
            return new PreferencesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGS: {
          if("layout/settings_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SPINNERITEMEVENT: {
          if("layout/spinner_item_event_0".equals(tag)) {
            return new TitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_WEIGHT: {
          if("layout/weight_0".equals(tag)) {
            return new FabDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for weight is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, because every registered index has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Handles a layout passed as several root views. It returns null for null or empty input and for
   * unregistered layouts. For a registered layout it only requires that the first view carries a
   * tag, then also returns null, since no case builds a binding here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id, returning 0 for a null tag or for a tag not
   * in the table. For example, "layout/weight_0" gives R.layout.weight, while "layout/weight"
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and return null, but returning early here avoids
    // initializing LayoutTagLookup at all.
    if (tag == null) {
      return 0;
    }
    // The first access here runs LayoutTagLookup's static initializer, so the table is built only
    // when a tag lookup is actually made.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // Unboxes only when an entry exists, because unboxing the null returned for a missing tag
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class that the JVM initializes only on first use, so the string table is not built
   * until getLayoutId needs it.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the same tag strings the switch in getDataBinder compares against, and values are
     * R.layout ids. A tag changed in one place but not the other makes the two methods disagree
     * about that layout.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(34);

    static {
      // Ids are written fully qualified here, but they resolve to the same R class that the
      // layoutIds entries use unqualified from this package.
      tagToLayoutId.put("layout/a1c_0", com.lanletec.bloodsugar.tracker.R.layout.a1c);
      tagToLayoutId.put("layout/activity_default_0", com.lanletec.bloodsugar.tracker.R.layout.activity_default);
      tagToLayoutId.put("layout/activity_disclosur_0", com.lanletec.bloodsugar.tracker.R.layout.activity_disclosur);
      tagToLayoutId.put("layout/activity_report_0", com.lanletec.bloodsugar.tracker.R.layout.activity_report);
      tagToLayoutId.put("layout/activity_reports_list_0", com.lanletec.bloodsugar.tracker.R.layout.activity_reports_list);
      tagToLayoutId.put("layout/activity_restore_drive_list_0", com.lanletec.bloodsugar.tracker.R.layout.activity_restore_drive_list);
      tagToLayoutId.put("layout/alarm_permission_dialog_0", com.lanletec.bloodsugar.tracker.R.layout.alarm_permission_dialog);
      tagToLayoutId.put("layout/bloodpressure_0", com.lanletec.bloodsugar.tracker.R.layout.bloodpressure);
      tagToLayoutId.put("layout/bloodsugar_0", com.lanletec.bloodsugar.tracker.R.layout.bloodsugar);
      tagToLayoutId.put("layout/bloodsugar_reminder_0", com.lanletec.bloodsugar.tracker.R.layout.bloodsugar_reminder);
      tagToLayoutId.put("layout/body_temp_item_0", com.lanletec.bloodsugar.tracker.R.layout.body_temp_item);
      tagToLayoutId.put("layout/dailyreminder_activity_0", com.lanletec.bloodsugar.tracker.R.layout.dailyreminder_activity);
      tagToLayoutId.put("layout/dialog_backup_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_backup);
      tagToLayoutId.put("layout/dialog_delete_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_delete);
      tagToLayoutId.put("layout/dialog_filter_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_filter);
      tagToLayoutId.put("layout/dialog_medicine_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_medicine);
      tagToLayoutId.put("layout/dialog_pdf_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_pdf);
      tagToLayoutId.put("layout/dialog_reminder_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_reminder);
      tagToLayoutId.put("layout/dialog_savedraft_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_savedraft);
      tagToLayoutId.put("layout/dialog_setting_default_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_setting_default);
      tagToLayoutId.put("layout/dialog_user_profile_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_user_profile);
      tagToLayoutId.put("layout/dialog_version_1_4_0", com.lanletec.bloodsugar.tracker.R.layout.dialog_version_1_4);
      tagToLayoutId.put("layout/filter_dialog_0", com.lanletec.bloodsugar.tracker.R.layout.filter_dialog);
      tagToLayoutId.put("layout/fragment_blood_oxygen_0", com.lanletec.bloodsugar.tracker.R.layout.fragment_blood_oxygen);
      tagToLayoutId.put("layout/fragment_body_temprature_0", com.lanletec.bloodsugar.tracker.R.layout.fragment_body_temprature);
      tagToLayoutId.put("layout/importantevent_activity_0", com.lanletec.bloodsugar.tracker.R.layout.importantevent_activity);
      tagToLayoutId.put("layout/item_group_0", com.lanletec.bloodsugar.tracker.R.layout.item_group);
      tagToLayoutId.put("layout/item_medicine_0", com.lanletec.bloodsugar.tracker.R.layout.item_medicine);
      tagToLayoutId.put("layout/main_homeactivity_0", com.lanletec.bloodsugar.tracker.R.layout.main_homeactivity);
      tagToLayoutId.put("layout/medication_0", com.lanletec.bloodsugar.tracker.R.layout.medication);
      tagToLayoutId.put("layout/nav_drawer_0", com.lanletec.bloodsugar.tracker.R.layout.nav_drawer);
      tagToLayoutId.put("layout/settings_0", com.lanletec.bloodsugar.tracker.R.layout.settings);
      tagToLayoutId.put("layout/spinner_item_event_0", com.lanletec.bloodsugar.tracker.R.layout.spinner_item_event);
      tagToLayoutId.put("layout/weight_0", com.lanletec.bloodsugar.tracker.R.layout.weight);
      // Added after the alphabetical entries, like its layoutIds counterpart; order in a HashMap
      // has no effect on lookups.
      tagToLayoutId.put("layout/activity_in_app_purchase_ads_free_0", com.lanletec.bloodsugar.tracker.R.layout.activity_in_app_purchase_ads_free);
    }
  }
}
