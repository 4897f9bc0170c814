/*
 * Maps Android layout resource ids to view-binding objects for the data binding library, and maps
 * layout tag strings and local binding-variable ids back to their names. A lookup goes from
 * getDataBinder, through the layoutCodes table that turns a resource id into a local code from 1
 * to 55, to one of two group methods that check the root view's tag and construct the matching
 * binding class. getLayoutId and convertBrIdToString read two lazily built lookup tables held in
 * nested classes. collectDependencies hands the framework one extra mapper to consult alongside
 * this one. Apart from those tables, built once, the class holds no state.
 */
package com.welvatia.gamora;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AdditionViewPagerBindingImpl;
import app.binding.EventListBinding;
import app.binding.ActivityTipVideoBindingImpl;
import app.binding.FragmentHomeTipBindingImpl;
import app.binding.VideoListItemBindingImpl;
import app.binding.TalkItemBindingImpl;
import app.binding.WriteTalkBinding;
import app.binding.FragmentContainerBinding;
import app.binding.EmptyLayoutBinding;
import app.binding.TalkItemBinding;
import app.binding.UserInfoBindingImpl;
import app.binding.MyTalkBindingImpl;
import app.binding.EmptyLayoutBindingImpl;
import app.binding.TalkSearchBindingImpl;
import app.binding.AdminEventUserListBindingImpl;
import app.binding.MealPlanEditBindingImpl;
import app.binding.CalendarBindingImpl;
import app.binding.ProductReviewBindingImpl;
import app.binding.ChatSettingsBindingImpl;
import app.binding.SelectRoomDialogBindingImpl;
import app.binding.RecommendTodoBindingImpl;
import app.binding.TalkDetailHeaderBindingImpl;
import app.binding.PenaltyListBindingImpl;
import app.binding.DialogTipLayoutBindingImpl;
import app.binding.FragmentReviewTalkBindingImpl;
import app.binding.LayoutEventItemBindingImpl;
import app.binding.ActivityAdminQuestionBindingImpl;
import app.binding.OnboardingBinding;
import app.binding.FragmentSetRepeatDurationBindingImpl;
import app.binding.LayoutEventUserItemBindingImpl;
import app.binding.ActivityDetailTalkNoListBindingImpl;
import app.binding.FragmentAddCategoryBindingImpl;
import app.binding.FragmentTipBindingImpl;
import app.binding.LayoutEventWinningItemBindingImpl;
import app.binding.ActivityDetailTalkBindingImpl;
import app.binding.AddTodoFragmentBindingImpl;
import app.binding.TipHeaderFragmentBindingImpl;
import app.binding.MyTalkEmptyLayoutBindingImpl;
import app.binding.ActivityMakeRoomBindingImpl;
import app.binding.GridviewBindingImpl;
import app.binding.SwipeRecyclerBindingImpl;
import app.binding.PenaltyItemBindingImpl;
import app.binding.ActivityMyPartnerBindingImpl;
import app.binding.RepeatTodoBindingImpl;
import app.binding.MovieListBindingImpl;
import app.binding.PenaltyBoardBindingImpl;
import app.binding.ActivityRecommendAddBindingImpl;
import app.binding.TodoFragmentBindingImpl;
import app.binding.MealPlanBindingImpl;
import app.binding.ReviewItemBindingImpl;
import app.binding.RoomListBindingImpl;
import app.binding.FragmentHomeBindingImpl;
import app.binding.ItemSelectPartnerBindingImpl;
import app.binding.LayoutReviewItemBindingImpl;
import app.binding.ActivitySplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances behave the same; every table it reads is
 * static and filled once when its class is initialised. Each layout needs an entry in three places
 * to resolve in both directions: a LAYOUT_ code with a put into layoutCodes, a case in one of the
 * two group methods, and a tag entry in LayoutIdLookup.layoutTags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes run from 1 to 55 with no gaps, one per layout, in alphabetical order of layout
     * name. They must stay positive, because getDataBinder reads a code of 0 as not mapped, and
     * unique, because each one selects exactly one switch case.
     */
    private static final int LAYOUT_ACTIVITYADD = 1;

    private static final int LAYOUT_ACTIVITYADMINEVENT = 2;

    private static final int LAYOUT_ACTIVITYADMINEVENTUSERLIST = 3;

    private static final int LAYOUT_ACTIVITYADMINNOTIFICATION = 4;

    private static final int LAYOUT_ACTIVITYADMINPENALTY = 5;

    private static final int LAYOUT_ACTIVITYADMINQUESTION = 6;

    private static final int LAYOUT_ACTIVITYDETAILREVIEW = 7;

    private static final int LAYOUT_ACTIVITYDETAILTALK = 8;

    private static final int LAYOUT_ACTIVITYMAKEROOM = 9;

    private static final int LAYOUT_ACTIVITYMYPARTNER = 10;

    private static final int LAYOUT_ACTIVITYRECOMMENDADD = 11;

    private static final int LAYOUT_ACTIVITYROOMLIST = 12;

    private static final int LAYOUT_ACTIVITYSPLASH = 13;

    private static final int LAYOUT_ACTIVITYTIPVIDEO = 14;

    private static final int LAYOUT_ACTIVITYWRITEREVIEW = 15;

    private static final int LAYOUT_ACTIVITYWRITETALK = 16;

    private static final int LAYOUT_DIALOGADDPLAN = 17;

    private static final int LAYOUT_DIALOGSELECTROOM = 18;

    private static final int LAYOUT_DIALOGTIPLAYOUT = 19;

    private static final int LAYOUT_DIALOGTUTORIAL = 20;

    private static final int LAYOUT_FRAGMENTADDCATEGORY = 21;

    private static final int LAYOUT_FRAGMENTADDTODO = 22;

    private static final int LAYOUT_FRAGMENTADMINTIP = 23;

    private static final int LAYOUT_FRAGMENTCOMPLETETODO = 24;

    private static final int LAYOUT_FRAGMENTDAILYTODO = 25;

    private static final int LAYOUT_FRAGMENTHOME = 26;

    private static final int LAYOUT_FRAGMENTHOMETIP = 27;

    private static final int LAYOUT_FRAGMENTMORE = 28;

    private static final int LAYOUT_FRAGMENTMYREPLY = 29;

    private static final int LAYOUT_FRAGMENTPLANMEAL = 30;

    private static final int LAYOUT_FRAGMENTRECOMMENDTODO = 31;

    private static final int LAYOUT_FRAGMENTREVIEWTALK = 32;

    private static final int LAYOUT_FRAGMENTSETREPEATDURATION = 33;

    private static final int LAYOUT_FRAGMENTTIP = 34;

    private static final int LAYOUT_FRAGMENTTIPHEADER = 35;

    private static final int LAYOUT_FRAGMENTTIPTALK = 36;

    private static final int LAYOUT_FRAGMENTTIPVIDEO = 37;

    private static final int LAYOUT_ITEMPLANMEALLISTLAYOUT = 38;

    private static final int LAYOUT_ITEMSELECTPARTNER = 39;

    private static final int LAYOUT_ITEMVIDEOLISTLAYOUT = 40;

    private static final int LAYOUT_LAYOUTBIGBANNER = 41;

    private static final int LAYOUT_LAYOUTDETAILEMPTY = 42;

    private static final int LAYOUT_LAYOUTDETAILREVIEW = 43;

    private static final int LAYOUT_LAYOUTDETAILTALKHEADER = 44;

    private static final int LAYOUT_LAYOUTEVENTITEM = 45;

    private static final int LAYOUT_LAYOUTEVENTUSERITEM = 46;

    private static final int LAYOUT_LAYOUTEVENTWINNINGITEM = 47;

    private static final int LAYOUT_LAYOUTMYTALKEMPTY = 48;

    private static final int LAYOUT_LAYOUTPENALTYITEM = 49;

    /**
     * Code 50 is the last one handled by createFirstGroupBinding, since (50 - 1) / 50 is 0 in
     * getDataBinder's grouping.
     */
    private static final int LAYOUT_LAYOUTQUESTIONITEM = 50;

    /**
     * Code 51 is the first one routed to createSecondGroupBinding: (51 - 1) / 50 is 1. A layout
     * inserted before this point shifts later codes across the boundary, so its case has to move
     * to the matching group method.
     */
    private static final int LAYOUT_LAYOUTREPLAYITEM = 51;

    private static final int LAYOUT_LAYOUTREVIEWITEM = 52;

    private static final int LAYOUT_LAYOUTREVIEWREPLYITEM = 53;

    private static final int LAYOUT_LAYOUTTALKITEM = 54;

    /**
     * The highest code, 55, is also the number of mapped layouts and the initial capacity given to
     * both layoutCodes and layoutTags.
     */
    private static final int LAYOUT_LAYOUTTIPANDTALKHEADER = 55;

    /**
     * Keyed by resource id with the local code as value. SparseIntArray.get returns 0 for a key it
     * does not hold, which is why no code is 0.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(55);

    static {
        // Each put pairs a resource id from R.layout with the code of the same layout. If a pair
        // is missing here, getDataBinder returns null for that layout even when its switch case
        // exists.
        layoutCodes.put(R.layout.activity_add, LAYOUT_ACTIVITYADD);
        layoutCodes.put(R.layout.activity_admin_event, LAYOUT_ACTIVITYADMINEVENT);
        layoutCodes.put(R.layout.activity_admin_event_user_list, LAYOUT_ACTIVITYADMINEVENTUSERLIST);
        layoutCodes.put(R.layout.activity_admin_notification, LAYOUT_ACTIVITYADMINNOTIFICATION);
        layoutCodes.put(R.layout.activity_admin_penalty, LAYOUT_ACTIVITYADMINPENALTY);
        layoutCodes.put(R.layout.activity_admin_question, LAYOUT_ACTIVITYADMINQUESTION);
        layoutCodes.put(R.layout.activity_detail_review, LAYOUT_ACTIVITYDETAILREVIEW);
        layoutCodes.put(R.layout.activity_detail_talk, LAYOUT_ACTIVITYDETAILTALK);
        layoutCodes.put(R.layout.activity_make_room, LAYOUT_ACTIVITYMAKEROOM);
        layoutCodes.put(R.layout.activity_my_partner, LAYOUT_ACTIVITYMYPARTNER);
        layoutCodes.put(R.layout.activity_recommend_add, LAYOUT_ACTIVITYRECOMMENDADD);
        layoutCodes.put(R.layout.activity_room_list, LAYOUT_ACTIVITYROOMLIST);
        layoutCodes.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutCodes.put(R.layout.activity_tip_video, LAYOUT_ACTIVITYTIPVIDEO);
        layoutCodes.put(R.layout.activity_write_review, LAYOUT_ACTIVITYWRITEREVIEW);
        layoutCodes.put(R.layout.activity_write_talk, LAYOUT_ACTIVITYWRITETALK);
        layoutCodes.put(R.layout.dialog_add_plan, LAYOUT_DIALOGADDPLAN);
        layoutCodes.put(R.layout.dialog_select_room, LAYOUT_DIALOGSELECTROOM);
        layoutCodes.put(R.layout.dialog_tip_layout, LAYOUT_DIALOGTIPLAYOUT);
        layoutCodes.put(R.layout.dialog_tutorial, LAYOUT_DIALOGTUTORIAL);
        layoutCodes.put(R.layout.fragment_add_category, LAYOUT_FRAGMENTADDCATEGORY);
        layoutCodes.put(R.layout.fragment_add_todo, LAYOUT_FRAGMENTADDTODO);
        layoutCodes.put(R.layout.fragment_admin_tip, LAYOUT_FRAGMENTADMINTIP);
        layoutCodes.put(R.layout.fragment_complete_todo, LAYOUT_FRAGMENTCOMPLETETODO);
        layoutCodes.put(R.layout.fragment_daily_todo, LAYOUT_FRAGMENTDAILYTODO);
        layoutCodes.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        layoutCodes.put(R.layout.fragment_home_tip, LAYOUT_FRAGMENTHOMETIP);
        layoutCodes.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
        layoutCodes.put(R.layout.fragment_my_reply, LAYOUT_FRAGMENTMYREPLY);
        layoutCodes.put(R.layout.fragment_plan_meal, LAYOUT_FRAGMENTPLANMEAL);
        layoutCodes.put(R.layout.fragment_recommend_todo, LAYOUT_FRAGMENTRECOMMENDTODO);
        layoutCodes.put(R.layout.fragment_review_talk, LAYOUT_FRAGMENTREVIEWTALK);
        layoutCodes.put(R.layout.fragment_set_repeat_duration, LAYOUT_FRAGMENTSETREPEATDURATION);
        layoutCodes.put(R.layout.fragment_tip, LAYOUT_FRAGMENTTIP);
        layoutCodes.put(R.layout.fragment_tip_header, LAYOUT_FRAGMENTTIPHEADER);
        layoutCodes.put(R.layout.fragment_tip_talk, LAYOUT_FRAGMENTTIPTALK);
        layoutCodes.put(R.layout.fragment_tip_video, LAYOUT_FRAGMENTTIPVIDEO);
        layoutCodes.put(R.layout.item_plan_meal_list_layout, LAYOUT_ITEMPLANMEALLISTLAYOUT);
        layoutCodes.put(R.layout.item_select_partner, LAYOUT_ITEMSELECTPARTNER);
        layoutCodes.put(R.layout.item_video_list_layout, LAYOUT_ITEMVIDEOLISTLAYOUT);
        layoutCodes.put(R.layout.layout_big_banner, LAYOUT_LAYOUTBIGBANNER);
        layoutCodes.put(R.layout.layout_detail_empty, LAYOUT_LAYOUTDETAILEMPTY);
        layoutCodes.put(R.layout.layout_detail_review, LAYOUT_LAYOUTDETAILREVIEW);
        layoutCodes.put(R.layout.layout_detail_talk_header, LAYOUT_LAYOUTDETAILTALKHEADER);
        layoutCodes.put(R.layout.layout_event_item, LAYOUT_LAYOUTEVENTITEM);
        layoutCodes.put(R.layout.layout_event_user_item, LAYOUT_LAYOUTEVENTUSERITEM);
        layoutCodes.put(R.layout.layout_event_winning_item, LAYOUT_LAYOUTEVENTWINNINGITEM);
        layoutCodes.put(R.layout.layout_my_talk_empty, LAYOUT_LAYOUTMYTALKEMPTY);
        layoutCodes.put(R.layout.layout_penalty_item, LAYOUT_LAYOUTPENALTYITEM);
        layoutCodes.put(R.layout.layout_question_item, LAYOUT_LAYOUTQUESTIONITEM);
        layoutCodes.put(R.layout.layout_replay_item, LAYOUT_LAYOUTREPLAYITEM);
        layoutCodes.put(R.layout.layout_review_item, LAYOUT_LAYOUTREVIEWITEM);
        layoutCodes.put(R.layout.layout_review_reply_item, LAYOUT_LAYOUTREVIEWREPLYITEM);
        layoutCodes.put(R.layout.layout_talk_item, LAYOUT_LAYOUTTALKITEM);
        // The tags in LayoutIdLookup are the reverse of these same 55 layouts, so a layout added
        // here without a tag there cannot be found by getLayoutId.
        layoutCodes.put(R.layout.layout_tip_and_talk_header, LAYOUT_LAYOUTTIPANDTALKHEADER);
    }

    /**
     * Builds a binding for a single-root layout in three steps: translate the resource id to a
     * local code, require a non-null tag on the root view, then pick a group method by code range.
     * Returns null for a layout id not in layoutCodes. Throws if the tag is null or does not match
     * the layout's expected tag string.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId yields 0 here, not an exception, so unmapped layouts fall through to
        // the null return.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // This check runs before the per-layout tag comparison, so a missing tag raises this
            // RuntimeException instead of the IllegalArgumentException the group methods would
            // otherwise throw with "Received: null".
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Integer division puts codes into blocks of 50: code 1 gives 0 / 50 = 0, code 50
            // gives 49 / 50 = 0, and code 51 gives 50 / 50 = 1. Codes here stop at 55, so only
            // blocks 0 and 1 occur and the switch needs no default.
            switch((localizedLayoutId-1) / 50) {
                case 0:
                    return createFirstGroupBinding(component, view, localizedLayoutId , tag);
                case 1:
                    return createSecondGroupBinding(component, view, localizedLayoutId , tag);
            }
        }
        // Reached when layoutCodes does not hold layoutId, or when the code's block has no case in
        // the switch above.
        return null;
    }

    /**
     * Handles local codes 1 to 50. Each case compares the view's tag with the exact tag string for
     * its layout and constructs the binding class tied to it, passing on the component and root
     * view unchanged. A mismatched tag is an error, not a fallback to another case.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // The binding class does not have to share its layout's name: activity_add is bound by
            // AdditionViewPagerBindingImpl. The tag string, not the class name, decides which
            // layout a view came from.
            case  LAYOUT_ACTIVITYADD: {
                // The literal is called on equals, so a tag that is not a String, or a String with
                // any other content, fails the check without an exception from equals itself.
                if ("layout/activity_add_0".equals(tag)) {
                    return new AdditionViewPagerBindingImpl(component, view);
                }
                // The message includes the received tag, so the log shows which tag a mismatched
                // view carried.
                throw new IllegalArgumentException("The tag for activity_add is invalid. Received: " + tag);
            }
            // EventListBinding is constructed directly with the same two arguments as the Impl
            // classes in the other cases.
            case  LAYOUT_ACTIVITYADMINEVENT: {
                if ("layout/activity_admin_event_0".equals(tag)) {
                    return new EventListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_admin_event is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYADMINEVENTUSERLIST: {
                if ("layout/activity_admin_event_user_list_0".equals(tag)) {
                    return new AdminEventUserListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_admin_event_user_list is invalid. Received: " + tag);
            }
            // activity_admin_notification yields a ChatSettingsBindingImpl; callers that cast the
            // result must cast to that class.
            case  LAYOUT_ACTIVITYADMINNOTIFICATION: {
                if ("layout/activity_admin_notification_0".equals(tag)) {
                    return new ChatSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_admin_notification is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYADMINPENALTY: {
                if ("layout/activity_admin_penalty_0".equals(tag)) {
                    return new PenaltyListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_admin_penalty is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYADMINQUESTION: {
                if ("layout/activity_admin_question_0".equals(tag)) {
                    return new ActivityAdminQuestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_admin_question is invalid. Received: " + tag);
            }
            // activity_detail_review is bound by ActivityDetailTalkNoListBindingImpl, while
            // activity_detail_talk in the next case uses ActivityDetailTalkBindingImpl.
            case  LAYOUT_ACTIVITYDETAILREVIEW: {
                if ("layout/activity_detail_review_0".equals(tag)) {
                    return new ActivityDetailTalkNoListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_detail_review is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDETAILTALK: {
                if ("layout/activity_detail_talk_0".equals(tag)) {
                    return new ActivityDetailTalkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_detail_talk is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMAKEROOM: {
                if ("layout/activity_make_room_0".equals(tag)) {
                    return new ActivityMakeRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_make_room is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMYPARTNER: {
                if ("layout/activity_my_partner_0".equals(tag)) {
                    return new ActivityMyPartnerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_partner is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECOMMENDADD: {
                if ("layout/activity_recommend_add_0".equals(tag)) {
                    return new ActivityRecommendAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recommend_add is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYROOMLIST: {
                if ("layout/activity_room_list_0".equals(tag)) {
                    return new RoomListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPLASH: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ActivitySplashBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTIPVIDEO: {
                if ("layout/activity_tip_video_0".equals(tag)) {
                    return new ActivityTipVideoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_tip_video is invalid. Received: " + tag);
            }
            // activity_write_review yields a WriteTalkBinding, and activity_write_talk in the next
            // case yields a UserInfoBindingImpl.
            case  LAYOUT_ACTIVITYWRITEREVIEW: {
                if ("layout/activity_write_review_0".equals(tag)) {
                    return new WriteTalkBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_write_review is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWRITETALK: {
                if ("layout/activity_write_talk_0".equals(tag)) {
                    return new UserInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_write_talk is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGADDPLAN: {
                if ("layout/dialog_add_plan_0".equals(tag)) {
                    return new MealPlanEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_add_plan is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSELECTROOM: {
                if ("layout/dialog_select_room_0".equals(tag)) {
                    return new SelectRoomDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_room is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGTIPLAYOUT: {
                if ("layout/dialog_tip_layout_0".equals(tag)) {
                    return new DialogTipLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tip_layout is invalid. Received: " + tag);
            }
            // dialog_tutorial is bound by OnboardingBinding, another class constructed without an
            // Impl suffix.
            case  LAYOUT_DIALOGTUTORIAL: {
                if ("layout/dialog_tutorial_0".equals(tag)) {
                    return new OnboardingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tutorial is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDCATEGORY: {
                if ("layout/fragment_add_category_0".equals(tag)) {
                    return new FragmentAddCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_category is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDTODO: {
                if ("layout/fragment_add_todo_0".equals(tag)) {
                    return new AddTodoFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_todo is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADMINTIP: {
                if ("layout/fragment_admin_tip_0".equals(tag)) {
                    return new GridviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_admin_tip is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOMPLETETODO: {
                if ("layout/fragment_complete_todo_0".equals(tag)) {
                    return new RepeatTodoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_complete_todo is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDAILYTODO: {
                if ("layout/fragment_daily_todo_0".equals(tag)) {
                    return new TodoFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_daily_todo is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOMETIP: {
                if ("layout/fragment_home_tip_0".equals(tag)) {
                    return new FragmentHomeTipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_tip is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMORE: {
                if ("layout/fragment_more_0".equals(tag)) {
                    // fragment_more returns a FragmentContainerBinding built from the same
                    // component and view.
                    return new FragmentContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMYREPLY: {
                if ("layout/fragment_my_reply_0".equals(tag)) {
                    return new MyTalkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_reply is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPLANMEAL: {
                if ("layout/fragment_plan_meal_0".equals(tag)) {
                    return new CalendarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_plan_meal is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRECOMMENDTODO: {
                if ("layout/fragment_recommend_todo_0".equals(tag)) {
                    return new RecommendTodoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recommend_todo is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTREVIEWTALK: {
                if ("layout/fragment_review_talk_0".equals(tag)) {
                    return new FragmentReviewTalkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_talk is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSETREPEATDURATION: {
                if ("layout/fragment_set_repeat_duration_0".equals(tag)) {
                    return new FragmentSetRepeatDurationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_set_repeat_duration is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIP: {
                if ("layout/fragment_tip_0".equals(tag)) {
                    return new FragmentTipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIPHEADER: {
                if ("layout/fragment_tip_header_0".equals(tag)) {
                    return new TipHeaderFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip_header is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIPTALK: {
                if ("layout/fragment_tip_talk_0".equals(tag)) {
                    return new SwipeRecyclerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip_talk is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIPVIDEO: {
                if ("layout/fragment_tip_video_0".equals(tag)) {
                    return new MovieListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip_video is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPLANMEALLISTLAYOUT: {
                if ("layout/item_plan_meal_list_layout_0".equals(tag)) {
                    return new MealPlanBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_plan_meal_list_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSELECTPARTNER: {
                if ("layout/item_select_partner_0".equals(tag)) {
                    return new ItemSelectPartnerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_partner is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMVIDEOLISTLAYOUT: {
                if ("layout/item_video_list_layout_0".equals(tag)) {
                    return new VideoListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_video_list_layout is invalid. Received: " + tag);
            }
            // layout_big_banner yields an EmptyLayoutBinding, while layout_detail_empty in the
            // next case yields an EmptyLayoutBindingImpl; they are separate classes chosen by
            // separate tags.
            case  LAYOUT_LAYOUTBIGBANNER: {
                if ("layout/layout_big_banner_0".equals(tag)) {
                    return new EmptyLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_big_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDETAILEMPTY: {
                if ("layout/layout_detail_empty_0".equals(tag)) {
                    return new EmptyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_detail_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDETAILREVIEW: {
                if ("layout/layout_detail_review_0".equals(tag)) {
                    return new ProductReviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_detail_review is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDETAILTALKHEADER: {
                if ("layout/layout_detail_talk_header_0".equals(tag)) {
                    return new TalkDetailHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_detail_talk_header is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTEVENTITEM: {
                if ("layout/layout_event_item_0".equals(tag)) {
                    return new LayoutEventItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_event_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTEVENTUSERITEM: {
                if ("layout/layout_event_user_item_0".equals(tag)) {
                    return new LayoutEventUserItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_event_user_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTEVENTWINNINGITEM: {
                if ("layout/layout_event_winning_item_0".equals(tag)) {
                    return new LayoutEventWinningItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_event_winning_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTMYTALKEMPTY: {
                if ("layout/layout_my_talk_empty_0".equals(tag)) {
                    return new MyTalkEmptyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_my_talk_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTPENALTYITEM: {
                if ("layout/layout_penalty_item_0".equals(tag)) {
                    return new PenaltyItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_penalty_item is invalid. Received: " + tag);
            }
            // layout_question_item, code 50, is bound by PenaltyBoardBindingImpl and is the last
            // case in this group.
            case  LAYOUT_LAYOUTQUESTIONITEM: {
                if ("layout/layout_question_item_0".equals(tag)) {
                    return new PenaltyBoardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_question_item is invalid. Received: " + tag);
            }
        }
        // Reached only for a code with no case above. Every code from 1 to 50 has a case, so
        // getDataBinder's grouping never leads here.
        return null;
    }

    /**
     * Covers the five codes from 51 to 55 with the same tag-check-then-construct pattern as the
     * first group. A code added above 55 needs a case here while it stays below 101.
     */
    private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // layout_replay_item yields a ReviewItemBindingImpl.
            case  LAYOUT_LAYOUTREPLAYITEM: {
                if ("layout/layout_replay_item_0".equals(tag)) {
                    return new ReviewItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_replay_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTREVIEWITEM: {
                if ("layout/layout_review_item_0".equals(tag)) {
                    return new LayoutReviewItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_review_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTREVIEWREPLYITEM: {
                if ("layout/layout_review_reply_item_0".equals(tag)) {
                    // layout_review_reply_item yields a TalkItemBindingImpl, while
                    // layout_talk_item in the next case yields a TalkItemBinding.
                    return new TalkItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_review_reply_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTTALKITEM: {
                if ("layout/layout_talk_item_0".equals(tag)) {
                    return new TalkItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_talk_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTTIPANDTALKHEADER: {
                if ("layout/layout_tip_and_talk_header_0".equals(tag)) {
                    return new TalkSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_tip_and_talk_header is invalid. Received: " + tag);
            }
        }
        // Reached only for codes outside 51 to 55, which getDataBinder does not route here.
        return null;
    }

    /**
     * Variant for a binding that spans several root views. It returns null on every path. For a
     * mapped layout it still reads the first view's tag and throws if that tag is null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // No multi-view layouts are mapped; only the tag is checked
            final Object tag = views[0].getTag();
            // Only views[0] is examined; tags on later views in the array are never read.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, including mapped layouts whose first view has
        // a valid tag.
        return null;
    }

    /**
     * Reverse lookup from a root-view tag string to its layout resource id, using 0 to mean not
     * found. This matches the 0 that layoutCodes.get uses for absent keys.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 early, without touching LayoutIdLookup, so the class holding that
        // table is not initialised by this call.
        if (tag == null) {
            return 0;
        }
        // The first access to LayoutIdLookup.layoutTags runs that class's static initialiser and
        // fills the map; later calls reuse it.
        Integer tmpVal = LayoutIdLookup.layoutTags.get(tag);
        // Unboxing a null Integer would throw, so an unknown tag is turned into 0 before return.
        // For example "layout/fragment_home_0" gives R.layout.fragment_home, and any other string
        // gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a local binding-variable id into its name from BrNameLookup. Ids 0 to 20 are defined;
     * any other id returns null, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call loads BrNameLookup and fills brNames. For example, id 13 returns
        // "talkItem" and id 0 returns "_all".
        String tmpVal = BrNameLookup.brNames.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new one-element list on each call, holding a fresh instance of the base adapters
     * mapper from androidx.databinding.library.baseAdapters. Its mappings are then consulted
     * together with this class's own.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because the class has the same simple name,
        // DataBinderMapperImpl, as this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

  /**
   * Holder for the id-to-name table. It is a separate static class so the table is built only when
   * convertBrIdToString first reads it, not when the mapper is loaded.
   */
  private static class BrNameLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(21);
    static {
      // Keys run from 0 to 20 without gaps, matching the capacity of 21. Names after "_all" are in
      // alphabetical order, so inserting a name shifts the ids of all names after it.
      brNames.put(0, "_all");
      brNames.put(1, "addVM");
      brNames.put(2, "boardData");
      brNames.put(3, "boardList");
      brNames.put(4, "define");
      brNames.put(5, "eventData");
      brNames.put(6, "eventList");
      brNames.put(7, "eventUserList");
      brNames.put(8, "movieList");
      brNames.put(9, "penaltyData");
      brNames.put(10, "penaltyList");
      brNames.put(11, "planData");
      brNames.put(12, "reviewItem");
      brNames.put(13, "talkItem");
      brNames.put(14, "talkList");
      brNames.put(15, "tipVM");
      brNames.put(16, "todoList");
      brNames.put(17, "toolbarData");
      brNames.put(18, "userData");
      brNames.put(19, "util");
      brNames.put(20, "videoItem");
    }
  }

  /**
   * Holder for the tag-to-resource-id table read by getLayoutId. Like BrNameLookup, it is filled
   * on first use.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(55);
    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same literal the
      // group methods compare against. A key that differs here from the one in its switch case
      // lets getLayoutId find a layout whose binding then fails the tag check.
      layoutTags.put("layout/activity_add_0", R.layout.activity_add);
      layoutTags.put("layout/activity_admin_event_0", R.layout.activity_admin_event);
      layoutTags.put("layout/activity_admin_event_user_list_0", R.layout.activity_admin_event_user_list);
      layoutTags.put("layout/activity_admin_notification_0", R.layout.activity_admin_notification);
      layoutTags.put("layout/activity_admin_penalty_0", R.layout.activity_admin_penalty);
      layoutTags.put("layout/activity_admin_question_0", R.layout.activity_admin_question);
      layoutTags.put("layout/activity_detail_review_0", R.layout.activity_detail_review);
      layoutTags.put("layout/activity_detail_talk_0", R.layout.activity_detail_talk);
      layoutTags.put("layout/activity_make_room_0", R.layout.activity_make_room);
      layoutTags.put("layout/activity_my_partner_0", R.layout.activity_my_partner);
      layoutTags.put("layout/activity_recommend_add_0", R.layout.activity_recommend_add);
      layoutTags.put("layout/activity_room_list_0", R.layout.activity_room_list);
      layoutTags.put("layout/activity_splash_0", R.layout.activity_splash);
      layoutTags.put("layout/activity_tip_video_0", R.layout.activity_tip_video);
      layoutTags.put("layout/activity_write_review_0", R.layout.activity_write_review);
      layoutTags.put("layout/activity_write_talk_0", R.layout.activity_write_talk);
      layoutTags.put("layout/dialog_add_plan_0", R.layout.dialog_add_plan);
      layoutTags.put("layout/dialog_select_room_0", R.layout.dialog_select_room);
      layoutTags.put("layout/dialog_tip_layout_0", R.layout.dialog_tip_layout);
      layoutTags.put("layout/dialog_tutorial_0", R.layout.dialog_tutorial);
      layoutTags.put("layout/fragment_add_category_0", R.layout.fragment_add_category);
      layoutTags.put("layout/fragment_add_todo_0", R.layout.fragment_add_todo);
      layoutTags.put("layout/fragment_admin_tip_0", R.layout.fragment_admin_tip);
      layoutTags.put("layout/fragment_complete_todo_0", R.layout.fragment_complete_todo);
      layoutTags.put("layout/fragment_daily_todo_0", R.layout.fragment_daily_todo);
      layoutTags.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutTags.put("layout/fragment_home_tip_0", R.layout.fragment_home_tip);
      layoutTags.put("layout/fragment_more_0", R.layout.fragment_more);
      layoutTags.put("layout/fragment_my_reply_0", R.layout.fragment_my_reply);
      layoutTags.put("layout/fragment_plan_meal_0", R.layout.fragment_plan_meal);
      layoutTags.put("layout/fragment_recommend_todo_0", R.layout.fragment_recommend_todo);
      layoutTags.put("layout/fragment_review_talk_0", R.layout.fragment_review_talk);
      layoutTags.put("layout/fragment_set_repeat_duration_0", R.layout.fragment_set_repeat_duration);
      layoutTags.put("layout/fragment_tip_0", R.layout.fragment_tip);
      layoutTags.put("layout/fragment_tip_header_0", R.layout.fragment_tip_header);
      layoutTags.put("layout/fragment_tip_talk_0", R.layout.fragment_tip_talk);
      layoutTags.put("layout/fragment_tip_video_0", R.layout.fragment_tip_video);
      layoutTags.put("layout/item_plan_meal_list_layout_0", R.layout.item_plan_meal_list_layout);
      layoutTags.put("layout/item_select_partner_0", R.layout.item_select_partner);
      layoutTags.put("layout/item_video_list_layout_0", R.layout.item_video_list_layout);
      layoutTags.put("layout/layout_big_banner_0", R.layout.layout_big_banner);
      layoutTags.put("layout/layout_detail_empty_0", R.layout.layout_detail_empty);
      layoutTags.put("layout/layout_detail_review_0", R.layout.layout_detail_review);
      layoutTags.put("layout/layout_detail_talk_header_0", R.layout.layout_detail_talk_header);
      layoutTags.put("layout/layout_event_item_0", R.layout.layout_event_item);
      layoutTags.put("layout/layout_event_user_item_0", R.layout.layout_event_user_item);
      layoutTags.put("layout/layout_event_winning_item_0", R.layout.layout_event_winning_item);
      layoutTags.put("layout/layout_my_talk_empty_0", R.layout.layout_my_talk_empty);
      layoutTags.put("layout/layout_penalty_item_0", R.layout.layout_penalty_item);
      layoutTags.put("layout/layout_question_item_0", R.layout.layout_question_item);
      layoutTags.put("layout/layout_replay_item_0", R.layout.layout_replay_item);
      layoutTags.put("layout/layout_review_item_0", R.layout.layout_review_item);
      layoutTags.put("layout/layout_review_reply_item_0", R.layout.layout_review_reply_item);
      layoutTags.put("layout/layout_talk_item_0", R.layout.layout_talk_item);
      // The 55 keys here match the 55 puts into layoutCodes, one tag per mapped layout.
      layoutTags.put("layout/layout_tip_and_talk_header_0", R.layout.layout_tip_and_talk_header);
    }
  }
}
