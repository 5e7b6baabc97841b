/*
 * Turns a layout resource id and an inflated root view into the matching typed ViewDataBinding,
 * and answers the reverse lookups the data binding library asks of a mapper.
 * INTERNAL_LAYOUT_ID_LOOKUP first translates a layout id into a local number from 1 to 37, which
 * selects one switch case in getDataBinder. That case checks the root view's tag against the exact
 * tag string for the layout before it builds the binding. InnerLayoutIdLookup holds the same 37
 * tags in the other direction, from tag to layout id, and InnerBrLookup maps binding variable ids
 * to their names. All tables are static, filled once in static initializers and only read
 * afterwards, so each layout appears in four places that must agree: a constant, a lookup entry, a
 * switch case and a tag entry.
 */
package com.garnolio.icommunity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import app.databinding.ActionItemLayoutBinding;
import app.databinding.ActivityAuthenticationBinding;
import app.databinding.ActivityBeachPassBinding;
import app.databinding.ToolbarLabelBinding;
import app.databinding.AppBarLabelToolbarBinding;
import app.databinding.ToolbarLabelViewBinding;
import app.databinding.AppBarLabelBinding2;
import app.databinding.AppBarLabelFrameBinding;
import app.databinding.ActivityGatePassBinding;
import app.databinding.AppBarLabelBindingImpl;
import app.databinding.ProgressToolbarBindingImpl;
import app.databinding.EmptyLayoutBindingImpl;
import app.databinding.MainDrawerBinding;
import app.databinding.ActivityManagePropertiesBinding;
import app.databinding.ActivityManageUsersBinding;
import app.databinding.ActivityNotificationsBinding;
import app.databinding.AppBarLabelBinding;
import app.databinding.PdfViewerBinding;
import app.databinding.AppBarLabelViewBinding;
import app.databinding.AppBarLabelDetailBinding;
import app.databinding.WebViewContentBinding;
import app.databinding.ActivityPublicAreaEmaarBinding;
import app.databinding.AppBarLabelImplBinding;
import app.databinding.CommunityToolbarBindingImpl;
import app.databinding.HeaderToolbarBindingImpl;
import app.databinding.ProfileToolbarBindingImpl;
import app.databinding.ActivityUtilitiesBinding;
import app.databinding.ActivityViolationsBinding;
import app.databinding.ActivityWebViewBinding;
import app.databinding.AlertDialogBinding;
import app.databinding.ViewLikesBinding;
import app.databinding.CommunitySwitchBinding;
import app.databinding.ManageUserBottomSheetBinding;
import app.databinding.WebViewFrameBinding;
import app.databinding.LikeItemBinding;
import app.databinding.CommunityItemBindingImpl;
import app.databinding.ProfileCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Its lookups cover only the 37 layouts listed here, and it names the library's base adapters
 * mapper as its one dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats 0 as a layout it does not know. Each value must also stay unique,
   * because the switch dispatches on it.
   */
  private static final int LAYOUT_ACTIONITEMLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYAUTHENTICATION = 2;

  private static final int LAYOUT_ACTIVITYBEACHPASS = 3;

  private static final int LAYOUT_ACTIVITYBILLS = 4;

  private static final int LAYOUT_ACTIVITYCOMMUNIYTYINFO = 5;

  private static final int LAYOUT_ACTIVITYCOMPLAINTS = 6;

  private static final int LAYOUT_ACTIVITYDISCOVER = 7;

  private static final int LAYOUT_ACTIVITYGATENOTIFICATION = 8;

  private static final int LAYOUT_ACTIVITYGATEPASS = 9;

  private static final int LAYOUT_ACTIVITYHELPCENTER = 10;

  private static final int LAYOUT_ACTIVITYIDENTITYBADGE = 11;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 12;

  /**
   * activity_main gets local number 13; the worked example in the static block and the switch
   * follows this value.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMANAGEPROPERTIES = 14;

  private static final int LAYOUT_ACTIVITYMANAGEUSERS = 15;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 16;

  private static final int LAYOUT_ACTIVITYPAYMENTPLAN = 17;

  private static final int LAYOUT_ACTIVITYPDFPREVIEW = 18;

  private static final int LAYOUT_ACTIVITYPOSTDETAILS = 19;

  private static final int LAYOUT_ACTIVITYPROFILE = 20;

  private static final int LAYOUT_ACTIVITYPUBLICAREA = 21;

  private static final int LAYOUT_ACTIVITYPUBLICAREAEMAAR = 22;

  private static final int LAYOUT_ACTIVITYREQUESTS = 23;

  private static final int LAYOUT_ACTIVITYRESERVATIONS = 24;

  private static final int LAYOUT_ACTIVITYSERVICES = 25;

  private static final int LAYOUT_ACTIVITYTRUCKPERMITS = 26;

  private static final int LAYOUT_ACTIVITYUTILITIES = 27;

  private static final int LAYOUT_ACTIVITYVIOLATIONS = 28;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 29;

  /**
   * The numbering runs in alphabetical order of layout name, continuing here past the activity
   * layouts. Only uniqueness and a positive value matter to the switch, so the order itself
   * carries no meaning.
   */
  private static final int LAYOUT_DIALOGCONFIRM = 30;

  private static final int LAYOUT_FRAGMENTACTIONSBOTTOMSHEET = 31;

  private static final int LAYOUT_FRAGMENTCOMMUNITYSWITCH = 32;

  private static final int LAYOUT_FRAGMENTMANAGEUSERBOTTOMSHEET = 33;

  private static final int LAYOUT_FRAGMENTNOONPAYMENT = 34;

  private static final int LAYOUT_ITEMACTIONBOTTOMSHEET = 35;

  private static final int LAYOUT_ITEMCOMMUNITYSWITCH = 36;

  /**
   * This is the highest local number, and it equals the layout count, 37. That count is also the
   * initial capacity given to both layout tables.
   */
  private static final int LAYOUT_NAVHEADERMAIN = 37;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The field is public and
   * mutable, so a put from elsewhere would change which layouts getDataBinder recognises. The
   * static block below is the only writer shown.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // For example, the resource id of activity_main maps to 13, which selects the
    // LAYOUT_ACTIVITYMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.action_item_layout, LAYOUT_ACTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_beach_pass, LAYOUT_ACTIVITYBEACHPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_bills, LAYOUT_ACTIVITYBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_communiyty_info, LAYOUT_ACTIVITYCOMMUNIYTYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_complaints, LAYOUT_ACTIVITYCOMPLAINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_discover, LAYOUT_ACTIVITYDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_gate_notification, LAYOUT_ACTIVITYGATENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_gate_pass, LAYOUT_ACTIVITYGATEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_identity_badge, LAYOUT_ACTIVITYIDENTITYBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_manage_properties, LAYOUT_ACTIVITYMANAGEPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_manage_users, LAYOUT_ACTIVITYMANAGEUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_payment_plan, LAYOUT_ACTIVITYPAYMENTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_pdf_preview, LAYOUT_ACTIVITYPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_post_details, LAYOUT_ACTIVITYPOSTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_public_area, LAYOUT_ACTIVITYPUBLICAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_public_area_emaar, LAYOUT_ACTIVITYPUBLICAREAEMAAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_requests, LAYOUT_ACTIVITYREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_reservations, LAYOUT_ACTIVITYRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_services, LAYOUT_ACTIVITYSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_truck_permits, LAYOUT_ACTIVITYTRUCKPERMITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_utilities, LAYOUT_ACTIVITYUTILITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_violations, LAYOUT_ACTIVITYVIOLATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.fragment_actions_bottom_sheet, LAYOUT_FRAGMENTACTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.fragment_community_switch, LAYOUT_FRAGMENTCOMMUNITYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.fragment_manage_user_bottom_sheet, LAYOUT_FRAGMENTMANAGEUSERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.fragment_noon_payment, LAYOUT_FRAGMENTNOONPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.item_action_bottom_sheet, LAYOUT_ITEMACTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.item_community_switch, LAYOUT_ITEMCOMMUNITYSWITCH);
    // After this entry the table holds 37 keys, the capacity passed to its constructor. A
    // duplicate resource id would silently overwrite the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garnolio.pre.R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data binding library is the only dependency returned. The
    // library consults it along with this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated layout root. layoutId must be an R.layout id, and view
   * must be the root of that layout carrying its layout tag. The method returns null when layoutId
   * is not one of the 37 layouts, and throws when it is one of them but the tag is absent or
   * different.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table reads as 0, the default of SparseIntArray.get. For
    // example, an id belonging to another module gives 0 and goes straight to the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Tags are checked only for known layouts, so a view without a tag is no error here when its
    // layout id is not in the table.
    if(localizedLayoutId > 0) {
      // The tag is the string on the layout's root, in the form layout/<name>_0. It is compared
      // with equals, so it must match exactly, case and suffix included.
      final Object tag = view.getTag();
      if(tag == null) {
        // This check runs before the switch, so a missing tag raises a RuntimeException, while a
        // wrong tag raises the IllegalArgumentException of its case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag and constructs one binding class. The class is whatever
      // the case names and need not follow the layout name; for example, activity_bills yields a
      // ToolbarLabelBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONITEMLAYOUT: {
          // The literal sits on the left, so a tag that is not a String just fails the match and
          // reaches the throw below.
          if ("layout/action_item_layout_0".equals(tag)) {
            return new ActionItemLayoutBinding(component, view);
          }
          // A tag from a different layout lands here, for example layout/activity_main_0 on a view
          // passed with the action_item_layout id. The message includes the received tag, which
          // shows the layout the view really came from.
          throw new IllegalArgumentException("The tag for action_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHENTICATION: {
          if ("layout/activity_authentication_0".equals(tag)) {
            return new ActivityAuthenticationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEACHPASS: {
          if ("layout/activity_beach_pass_0".equals(tag)) {
            return new ActivityBeachPassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beach_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBILLS: {
          if ("layout/activity_bills_0".equals(tag)) {
            // Callers that inflate activity_bills receive a ToolbarLabelBinding and must cast to
            // that type, not to one named after the layout.
            return new ToolbarLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMUNIYTYINFO: {
          if ("layout/activity_communiyty_info_0".equals(tag)) {
            return new AppBarLabelToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_communiyty_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLAINTS: {
          if ("layout/activity_complaints_0".equals(tag)) {
            return new ToolbarLabelViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaints is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCOVER: {
          if ("layout/activity_discover_0".equals(tag)) {
            return new AppBarLabelBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGATENOTIFICATION: {
          if ("layout/activity_gate_notification_0".equals(tag)) {
            return new AppBarLabelFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gate_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGATEPASS: {
          if ("layout/activity_gate_pass_0".equals(tag)) {
            return new ActivityGatePassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gate_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPCENTER: {
          if ("layout/activity_help_center_0".equals(tag)) {
            return new AppBarLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDENTITYBADGE: {
          if ("layout/activity_identity_badge_0".equals(tag)) {
            return new ProgressToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new EmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        // Local number 13 from the static block's example reaches this case. A root tagged
        // layout/activity_main_0 then gets a MainDrawerBinding.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEPROPERTIES: {
          if ("layout/activity_manage_properties_0".equals(tag)) {
            return new ActivityManagePropertiesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEUSERS: {
          if ("layout/activity_manage_users_0".equals(tag)) {
            return new ActivityManageUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_users is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTPLAN: {
          if ("layout/activity_payment_plan_0".equals(tag)) {
            return new AppBarLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPREVIEW: {
          if ("layout/activity_pdf_preview_0".equals(tag)) {
            return new PdfViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTDETAILS: {
          if ("layout/activity_post_details_0".equals(tag)) {
            return new AppBarLabelViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new AppBarLabelDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLICAREA: {
          if ("layout/activity_public_area_0".equals(tag)) {
            return new WebViewContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_public_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLICAREAEMAAR: {
          if ("layout/activity_public_area_emaar_0".equals(tag)) {
            return new ActivityPublicAreaEmaarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_public_area_emaar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTS: {
          if ("layout/activity_requests_0".equals(tag)) {
            return new AppBarLabelImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESERVATIONS: {
          if ("layout/activity_reservations_0".equals(tag)) {
            return new CommunityToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICES: {
          if ("layout/activity_services_0".equals(tag)) {
            return new HeaderToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRUCKPERMITS: {
          if ("layout/activity_truck_permits_0".equals(tag)) {
            return new ProfileToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_truck_permits is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUTILITIES: {
          if ("layout/activity_utilities_0".equals(tag)) {
            return new ActivityUtilitiesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_utilities is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIOLATIONS: {
          if ("layout/activity_violations_0".equals(tag)) {
            return new ActivityViolationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_violations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new AlertDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONSBOTTOMSHEET: {
          if ("layout/fragment_actions_bottom_sheet_0".equals(tag)) {
            // fragment_actions_bottom_sheet yields a ViewLikesBinding, and
            // item_action_bottom_sheet further down yields a LikeItemBinding. Code inflating these
            // layouts must cast to those classes.
            return new ViewLikesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_actions_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITYSWITCH: {
          if ("layout/fragment_community_switch_0".equals(tag)) {
            return new CommunitySwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEUSERBOTTOMSHEET: {
          if ("layout/fragment_manage_user_bottom_sheet_0".equals(tag)) {
            return new ManageUserBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_user_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOONPAYMENT: {
          if ("layout/fragment_noon_payment_0".equals(tag)) {
            return new WebViewFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_noon_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBOTTOMSHEET: {
          if ("layout/item_action_bottom_sheet_0".equals(tag)) {
            return new LikeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMUNITYSWITCH: {
          if ("layout/item_community_switch_0".equals(tag)) {
            return new CommunityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_community_switch is invalid. Received: " + tag);
        }
        // This is the last case, for number 37, the top of the range the lookup table can produce.
        // So every number from 1 to 37 has a case that either returns or throws.
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new ProfileCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local
    // number the table holds has a case that returns or throws.
    return null;
  }

  /**
   * No layout of this module has a merge root, so a binding over several root views is never this
   * mapper's.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null is returned for every input, including an empty views array and any layout id from the
    // table.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its R.layout id, backed by InnerLayoutIdLookup. It
   * returns 0 for any tag it does not know.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap accepts a null key, so the get below would also give null. Returning here makes the
    // 0 result explicit without a lookup.
    if (tag == null) {
      return 0;
    }
    // Only an exact tag string matches. For example, "layout/activity_main_0" gives the
    // activity_main id, while "layout/activity_main" without the suffix gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for unknown, the same not-found value that getDataBinder gets from SparseIntArray.
    // The null check also avoids unboxing a null Integer, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so only ids 0 to 7 yield a name. For
    // example, 7 gives viewModel and 8 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  // Binding variable ids and their names.
  public static class InnerBrLookup {
    /**
     * Capacity 8 matches the eight ids put below, 0 through 7 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is taken by _all, so the variable names occupy ids 1 to 7 and are numbered in
      // alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "clickListenerInterface");
      sKeys.put(3, "item");
      sKeys.put(4, "language");
      sKeys.put(5, "preferenceHelper");
      sKeys.put(6, "userLikes");
      sKeys.put(7, "viewModel");
    }

    /**
     * The constructor is private because the class only carries its static table and is never
     * instantiated.
     */
    private InnerBrLookup() {}
  }

  // Layout tags and their layout resource ids.
  public static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 37, HashMap rounds its table up to 64 buckets with a resize
     * threshold of 48 at the default load factor. The 37 tags below therefore fit without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key here must be byte for byte the string tested in the matching getDataBinder case.
      // Each value must be the same R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP, or getLayoutId
      // and getDataBinder would disagree about a view.
      sKeys.put("layout/action_item_layout_0", com.garnolio.pre.R.layout.action_item_layout);
      sKeys.put("layout/activity_authentication_0", com.garnolio.pre.R.layout.activity_authentication);
      sKeys.put("layout/activity_beach_pass_0", com.garnolio.pre.R.layout.activity_beach_pass);
      sKeys.put("layout/activity_bills_0", com.garnolio.pre.R.layout.activity_bills);
      sKeys.put("layout/activity_communiyty_info_0", com.garnolio.pre.R.layout.activity_communiyty_info);
      sKeys.put("layout/activity_complaints_0", com.garnolio.pre.R.layout.activity_complaints);
      sKeys.put("layout/activity_discover_0", com.garnolio.pre.R.layout.activity_discover);
      sKeys.put("layout/activity_gate_notification_0", com.garnolio.pre.R.layout.activity_gate_notification);
      sKeys.put("layout/activity_gate_pass_0", com.garnolio.pre.R.layout.activity_gate_pass);
      sKeys.put("layout/activity_help_center_0", com.garnolio.pre.R.layout.activity_help_center);
      sKeys.put("layout/activity_identity_badge_0", com.garnolio.pre.R.layout.activity_identity_badge);
      sKeys.put("layout/activity_image_preview_0", com.garnolio.pre.R.layout.activity_image_preview);
      sKeys.put("layout/activity_main_0", com.garnolio.pre.R.layout.activity_main);
      sKeys.put("layout/activity_manage_properties_0", com.garnolio.pre.R.layout.activity_manage_properties);
      sKeys.put("layout/activity_manage_users_0", com.garnolio.pre.R.layout.activity_manage_users);
      sKeys.put("layout/activity_notifications_0", com.garnolio.pre.R.layout.activity_notifications);
      sKeys.put("layout/activity_payment_plan_0", com.garnolio.pre.R.layout.activity_payment_plan);
      sKeys.put("layout/activity_pdf_preview_0", com.garnolio.pre.R.layout.activity_pdf_preview);
      sKeys.put("layout/activity_post_details_0", com.garnolio.pre.R.layout.activity_post_details);
      sKeys.put("layout/activity_profile_0", com.garnolio.pre.R.layout.activity_profile);
      sKeys.put("layout/activity_public_area_0", com.garnolio.pre.R.layout.activity_public_area);
      sKeys.put("layout/activity_public_area_emaar_0", com.garnolio.pre.R.layout.activity_public_area_emaar);
      sKeys.put("layout/activity_requests_0", com.garnolio.pre.R.layout.activity_requests);
      sKeys.put("layout/activity_reservations_0", com.garnolio.pre.R.layout.activity_reservations);
      sKeys.put("layout/activity_services_0", com.garnolio.pre.R.layout.activity_services);
      sKeys.put("layout/activity_truck_permits_0", com.garnolio.pre.R.layout.activity_truck_permits);
      sKeys.put("layout/activity_utilities_0", com.garnolio.pre.R.layout.activity_utilities);
      sKeys.put("layout/activity_violations_0", com.garnolio.pre.R.layout.activity_violations);
      sKeys.put("layout/activity_web_view_0", com.garnolio.pre.R.layout.activity_web_view);
      sKeys.put("layout/dialog_confirm_0", com.garnolio.pre.R.layout.dialog_confirm);
      sKeys.put("layout/fragment_actions_bottom_sheet_0", com.garnolio.pre.R.layout.fragment_actions_bottom_sheet);
      sKeys.put("layout/fragment_community_switch_0", com.garnolio.pre.R.layout.fragment_community_switch);
      sKeys.put("layout/fragment_manage_user_bottom_sheet_0", com.garnolio.pre.R.layout.fragment_manage_user_bottom_sheet);
      sKeys.put("layout/fragment_noon_payment_0", com.garnolio.pre.R.layout.fragment_noon_payment);
      sKeys.put("layout/item_action_bottom_sheet_0", com.garnolio.pre.R.layout.item_action_bottom_sheet);
      sKeys.put("layout/item_community_switch_0", com.garnolio.pre.R.layout.item_community_switch);
      // This is the last of 37 entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP and the switch
      // cases. A layout added to one of those tables needs an entry here too.
      sKeys.put("layout/nav_header_main_0", com.garnolio.pre.R.layout.nav_header_main);
    }

    /**
     * The constructor is private because only the static map is used and the class is never
     * instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
