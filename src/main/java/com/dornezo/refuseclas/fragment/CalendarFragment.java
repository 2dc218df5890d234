/*
 * Shows a week strip with today highlighted, how much of the year has passed, a list of saved
 * events, a draggable button that opens event creation, and an age panel filled after a date pick.
 * initViews, run from onActivityCreated, builds the list adapter, the drag and click handling, the
 * year header and the week strip; onResume then loads the events from SpUtil, seeding two defaults
 * when none are stored, and hands them to the adapter. Item clicks and the button both open
 * NewEventActivity, the former with the chosen event and its index. The touch listener and onClick
 * share the isMove flag to tell a drag from a tap. All view lookups go through an id cache that
 * onDestroyView empties.
 */
package com.dornezo.refuseclas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.activity.NewEventActivity;
import com.dornezo.refuseclas.adapter.EventListAdapter;
import com.dornezo.refuseclas.bean.EventBean;
import com.dornezo.refuseclas.util.DateUtils;
import com.dornezo.refuseclas.util.NumberFormatter;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.SlideRecyclerView;
import com.dornezo.refuseclas.views.dialogs.AgePickerDialog;
import com.dornezo.refuseclas.views.dialogs.MonthDatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CalendarFragment.Companion#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class CalendarFragment extends Fragment implements View.OnClickListener {
    /**
     * Single shared factory holder; its private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Argument keys; newInstance writes the same strings as literals, so both places must change
     * together.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Event list shown by the adapter; onResume replaces it with the stored list, and item clicks
     * index into it through getEvents, so a position refers to the list from the latest resume.
     */
    private List<EventBean> events=new ArrayList<>();
    private DisplayMetrics displayMetrics;
    /**
     * Right-hand limit in pixels for dragging the button, taken from the display metrics in
     * initViews.
     */
    private int screenWidth;
    /**
     * Screen y of the drag button, read once about 500 ms after initViews.
     */
    private int screenTop;
    /**
     * Raw screen coordinates of the last DOWN or MOVE event; each MOVE measures its offset from
     * them.
     */
    private int lastY;
    private int lastX;
    /**
     * Set during a drag once a move step exceeds 5 px horizontally; UP reads it to tell a drag
     * from a tap and resets it.
     */
    private boolean isMove;
    private EventListAdapter adapter;
    /**
     * Maps view ids to views found in the current view hierarchy; filled lazily by findCachedView
     * and emptied in onDestroyView.
     */
    private HashMap viewCache;

    public CalendarFragment() {
        // Required empty public constructor
    }

    /**
     * Runs after onCreateView, so getView() is set and the cached lookups in initViews find the
     * inflated views; it also comes before onResume, which needs the adapter that initViews
     * creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();


    }

    /**
     * Stores the given count, adds it to the saved birth year to get a target date, and fills the
     * age panel with the span from now to that date. Year and total-month counts come from
     * field-by-field differences with borrowing; weeks, days, hours and minutes come from the
     * millisecond difference, truncated toward zero by long division, so they turn negative once
     * the target is past.
     */
    public final void showAge(int i) {
        ((TextView) findCachedView(R.id.tv_birthday)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.tv_date_selected)).setVisibility(View.GONE);
        ((LinearLayout) findCachedView(R.id.ll_bottom)).setVisibility(View.VISIBLE);

        SpUtil.getInstance(getContext()).putInt("sp_birthday_age",i);
        Calendar calendar= Calendar.getInstance();
         // Target date at midnight; the stored month goes straight to GregorianCalendar, which
         // reads it as a 0-based index.
         Calendar calendarDate=new GregorianCalendar( SpUtil.getInstance(getContext()).getInt("sp_birthday_year")+i,
                 SpUtil.getInstance(getContext()).getInt("sp_birthday_month"),
                 SpUtil.getInstance(getContext()).getInt("sp_birthday_day"),0,0,0);
        // Example: target year 2030, month index 2, day 10 against today 2024, month index 4, day
        // 20 gives day -10, month -2, year 6; the borrow makes month -3, then month 9 and year 5.
        int day = calendarDate.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendarDate.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
        int year = calendarDate.get(Calendar.YEAR)- calendar.get(Calendar.YEAR);
        // 日差为负时向月份借一个月
        if(day<0){
            // Only the month count borrows; calendarDate stays, so the millisecond-based counts
            // below measure to the birthday itself.
            month--;
        }
        // 月差为负时向年份借一年
        if(month<0){
            // Month is at least -12 here (-11 plus one borrow), so adding 12 lands it in 0..11.
            month=(month+12)%12;
            year--;
        }

        ((TextView) findCachedView(R.id.tv_week)).setText(String.valueOf(((calendarDate.getTimeInMillis()-calendar.getTimeInMillis())/( 1000 * 60 * 60 *24*7))));

        ((TextView) findCachedView(R.id.tv_year)).setText(String.valueOf(year));
        // Total whole months; with the example above, 9 + 5 * 12 = 69.
        int m=month+year*12;
        ((TextView) findCachedView(R.id.tv_month)).setText(String.valueOf(m));
        // A day is 86,400,000 ms and a week 604,800,000 ms, both within int range, and the
        // subtraction is long, so these divisions do not overflow.
        String day_string = String.valueOf(((calendarDate.getTimeInMillis()-calendar.getTimeInMillis())/( 1000 * 60 * 60 *24)));
        ((TextView) findCachedView(R.id.tv_day)).setText(day_string);
        String hour = String.valueOf(((calendarDate.getTimeInMillis()-calendar.getTimeInMillis())/( 1000 * 60 * 60 )));
        String minute= String.valueOf(((calendarDate.getTimeInMillis()-calendar.getTimeInMillis())/( 1000 *60 )));
        ((TextView) findCachedView(R.id.tv_hour)).setText(hour);
        ((TextView) findCachedView(R.id.tv_minute)).setText(minute);

        // Age in fractional years from the whole-month count, e.g. 69 / 12 = 5.75, printed with
        // Double's default formatting.
        double v = m*1d / 12d;
        ((TextView) findCachedView(R.id.tv_years)).setText("你已经 "+v+" 岁了");
    }


    /**
     * Returns the day of month ii days from today, padded to three characters when it has one
     * digit, e.g. 5 becomes " 5 ". The result always starts from the current date, whatever the
     * first argument holds.
     */
    public final String formatDay(int day_of_month,int ii) {
        Calendar calendar= Calendar.getInstance();
        // roll wraps within the current year without touching YEAR: -1 on January 1 gives December
        // 31 of the same year, and +1 on December 31 gives January 1 of it.
        calendar.roll(Calendar.DAY_OF_YEAR,ii);
        String s = String.valueOf(calendar.get(Calendar.DATE));
        if(s.length()==1){
           return " "+s+" ";
       }
        return s;
    }

    public final List<EventBean> getEvents() {
        return events;
    }
    /**
     * Sets up the views of one created view hierarchy: list adapter, draggable add button, year
     * header and week strip. It must run after the view exists, since every lookup goes through
     * findCachedView, which returns null before that.
     */
    public final void initViews() {

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth=displayMetrics.widthPixels;
        final ImageView dragView = (ImageView) findCachedView(R.id.iv_drag);
        // Delayed so the button's on-screen position is read after it has been laid out.
        dragView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                // The view held from above: once the fragment's view is destroyed, a new lookup gives null.
                dragView.getLocationOnScreen(location);
                screenTop=location[1];
            }
        },500);

        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        ((SlideRecyclerView) findCachedView(R.id.sr_view)).setLayoutManager(manager);
        // Item clicks open NewEventActivity with the tapped event under "DATA" and its index under
        // "POSITION"; the cast needs the EventBean to be Serializable at runtime.
        adapter = new EventListAdapter(requireActivity(), (SlideRecyclerView) findCachedView(R.id.sr_view), new EventListAdapter.OnEventActionListener() {


            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), NewEventActivity.class);
             intent.putExtra(
                        "DATA", (Serializable) getEvents().get(position));
             intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
        ((SlideRecyclerView) findCachedView(R.id.sr_view)).setAdapter(adapter);

        ((ImageView) findCachedView(R.id.iv_drag)).setOnClickListener(this);
        ((ImageView) findCachedView(R.id.iv_drag)).setOnTouchListener(new View.OnTouchListener() {
            // Because this listener returns true for every event, the view's own touch handling
            // never runs and its click listener does not fire by itself; a tap reaches onClick
            // only through the performClick call on UP.
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Of the three handled actions, DOWN only
                // falls through to record the starting raw coordinates.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // A release after a drag only clears the flag; a release without one clicks
                    // the button, which opens NewEventActivity through onClick.
                    case MotionEvent.ACTION_UP:
                    {
                        Log.e("dbg", "ACTION_UP isMove:"+isMove);
                        if (isMove) {
                            isMove=false;
                        } else {
                            ((ImageView) findCachedView(R.id.iv_drag)).performClick();
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {

                        final int x;
                        // Offset from the previous DOWN or MOVE. Both DOWN and MOVE reach the
                        // lastX/lastY update after the switch, while UP and any other action
                        // return before it.
                        x = (int)event.getRawX() - lastX;
                        final int y;
                        y=(int)event.getRawY()-lastY;
                        final int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // Once true, the flag stays set for the rest of the gesture, so small
                        // later steps still count as a drag.
                        isMove=isMove||Math.abs(x)>5;
                        Log.e("dbg","isMove:"+isMove+"   dx:"+x);
                        // Only the horizontal offset is applied; top and bottom keep their current
                        // values, so the button slides along its row.
                        int l = view.getLeft() + x;
                        int top = view.getTop() + 0;
                        int r = view.getRight() + x;
                        int b = view.getBottom() + 0;
                        if (l < 0) {
                            l = 0;
                            r = view.getWidth() + l;
                        }

                        // Example: screenWidth 1080, width 150, left 1000 and dx 50 give l 1050
                        // and r 1200; r clamps to 1080 and l to 930, keeping the full width on
                        // screen.
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            b = view.getHeight() + top;
                        }
                        // Places the view directly at the clamped bounds without changing its
                        // layout params.
                        view.layout(l, top, r, b);
                        Log.i("@@@@@@", "position: " + l + ", " + top + ", " + r + ", " + b);
                    }
                    break;
                    default:
                        return true;
                }

                lastX = (int)event.getRawX();
                lastY = (int)event.getRawY();
                return true;
            }
        });

        // Header values all come from today. tv_month gets the 1-based month plus a suffix here,
        // and showAge later overwrites the same view with a month count.
        Calendar calendar = Calendar.getInstance();
         int date=calendar.get(Calendar.DATE);
         int month=calendar.get(Calendar.MONTH);
         int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
         // 365 or 366, so leap years divide by 366. Example: day 73 of 366 shows "73/366" and sets
         // the progress bar to (int) 19.94 = 19.
         int daysInYear=calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        ((TextView) findCachedView(R.id.tv_month)).setText(String.valueOf(month+1)+"月");
        ((TextView) findCachedView(R.id.tv_time_gone)).setText(String.valueOf(calendar.get(Calendar.YEAR))+"年已过"+((NumberFormatter.instance.formatToThreeDecimals(calendar.get(Calendar.DAY_OF_YEAR) * 100d / daysInYear )))+"%");
         ((TextView) findCachedView(R.id.tv_time_per)).setText(String.valueOf(calendar.get(Calendar.DAY_OF_YEAR))+"/"+daysInYear);
        ((ProgressBar) findCachedView(R.id.progressBar)).setProgress((int)((double)calendar.get(Calendar.DAY_OF_YEAR) / daysInYear *100 ));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each case is today's index in a
        // Sunday-first week. Each case highlights that weekday's cell and fills tv_day0..tv_day6
        // with offsets k minus the case, so today lands in its own cell; for Wednesday, case 3,
        // tv_day0 gets -3 and tv_day6 gets +3.
        switch (dayOfWeek-1){
             case 0:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_0)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_0)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, 0));
                 TextView tv_day= (TextView) findCachedView(R.id.tv_day1);
                 tv_day.setText(formatDay(date, 1));
                 TextView tv_day2= (TextView) findCachedView(R.id.tv_day2);
                 tv_day2.setText(formatDay(date, 2));
                 TextView tv_day3= (TextView) findCachedView(R.id.tv_day3);
                 tv_day3.setText(formatDay(date, 3));
                 TextView tv_day4= (TextView) findCachedView(R.id.tv_day4);
                 tv_day4.setText(formatDay(date, 4));
                 TextView Line= (TextView) findCachedView(R.id.tv_day5);
                 Line.setText(formatDay(date, 5));
                 TextView tv_day6= (TextView) findCachedView(R.id.tv_day6);
                 tv_day6.setText(formatDay(date, 6));
                 break;
             case 1:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_1)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_1)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date,-1));
                 TextView tv_day7= (TextView) findCachedView(R.id.tv_day1);
                 tv_day7.setText(formatDay(date, 0));
                 TextView tv_day8= (TextView) findCachedView(R.id.tv_day2);
                 tv_day8.setText(formatDay(date, 1));
                 TextView tv_day9= (TextView) findCachedView(R.id.tv_day3);
                 tv_day9.setText(formatDay(date, 2));
                 TextView tv_day10= (TextView) findCachedView(R.id.tv_day4);
                 tv_day10.setText(formatDay(date, 3));
                 TextView Line2= (TextView) findCachedView(R.id.tv_day5);
                 Line2.setText(formatDay(date, 4));
                 TextView tv_day12= (TextView) findCachedView(R.id.tv_day6);
                 tv_day12.setText(formatDay(date, 5));
                 break;
             case 2:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_2)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_2)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, -2));
                 TextView tv_day13= (TextView) findCachedView(R.id.tv_day1);
                 tv_day13.setText(formatDay(date, -1));
                 TextView tv_day14= (TextView) findCachedView(R.id.tv_day2);
                 tv_day14.setText(formatDay(date, 0));
                 TextView tv_day15= (TextView) findCachedView(R.id.tv_day3);
                 tv_day15.setText(formatDay(date, 1));
                 TextView tv_day16= (TextView) findCachedView(R.id.tv_day4);
                 tv_day16.setText(formatDay(date, 2));
                 TextView Line3= (TextView) findCachedView(R.id.tv_day5);
                 Line3.setText(formatDay(date, 3));
                 TextView tv_day18= (TextView) findCachedView(R.id.tv_day6);
                 tv_day18.setText(formatDay(date, 4));
                 break;
             case 3:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_3)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_3)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, -3));
                 TextView tv_day19= (TextView) findCachedView(R.id.tv_day1);
                 tv_day19.setText(formatDay(date, -2));
                 TextView tv_day20= (TextView) findCachedView(R.id.tv_day2);
                 tv_day20.setText(formatDay(date, -1));
                 TextView tv_day21= (TextView) findCachedView(R.id.tv_day3);
                 tv_day21.setText(formatDay(date, 0));
                 TextView tv_day22= (TextView) findCachedView(R.id.tv_day4);
                 tv_day22.setText(formatDay(date, 1));
                 TextView Line4= (TextView) findCachedView(R.id.tv_day5);
                 Line4.setText(formatDay(date, 2));
                 TextView tv_day24= (TextView) findCachedView(R.id.tv_day6);
                 tv_day24.setText(formatDay(date, 3));
                 break;
             case 4:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_4)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_4)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, -4));
                 TextView tv_day25= (TextView) findCachedView(R.id.tv_day1);
                 tv_day25.setText(formatDay(date, -3));
                 TextView tv_day26= (TextView) findCachedView(R.id.tv_day2);
                 tv_day26.setText(formatDay(date, -2));
                 TextView tv_day27= (TextView) findCachedView(R.id.tv_day3);
                 tv_day27.setText(formatDay(date, -1));
                 TextView tv_day28= (TextView) findCachedView(R.id.tv_day4);
                 tv_day28.setText(formatDay(date, 0));
                 TextView Line5= (TextView) findCachedView(R.id.tv_day5);
                 Line5.setText(formatDay(date, 1));
                 TextView tv_day30= (TextView) findCachedView(R.id.tv_day6);
                 tv_day30.setText(formatDay(date, 2));
                 break;
             case 5:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_5)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_5)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, -5));
                 TextView tv_day31= (TextView) findCachedView(R.id.tv_day1);
                 tv_day31.setText(formatDay(date, -4));
                 TextView tv_day32= (TextView) findCachedView(R.id.tv_day2);
                 tv_day32.setText(formatDay(date, -3));
                 TextView tv_day33= (TextView) findCachedView(R.id.tv_day3);
                 tv_day33.setText(formatDay(date, -2));
                 TextView tv_day34= (TextView) findCachedView(R.id.tv_day4);
                 tv_day34.setText(formatDay(date, -1));
                 TextView Line6= (TextView) findCachedView(R.id.tv_day5);
                 Line6.setText(formatDay(date, 0));
                 TextView tv_day36= (TextView) findCachedView(R.id.tv_day6);
                 tv_day36.setText(formatDay(date, 1));
                 break;
             case 6:
                 ((LinearLayout) findCachedView(R.id.ll_weekday_6)).setBackgroundResource(R.drawable.bg_round_corner_white20);
                 ((TextView) findCachedView(R.id.tv_weekday_6)).setTextColor(Color.parseColor("#4D8AE6"));
                 ((TextView) findCachedView(R.id.tv_day0)).setText(formatDay(date, -6));
                 TextView tv_day37= (TextView) findCachedView(R.id.tv_day1);
                 tv_day37.setText(formatDay(date, -5));
                 TextView tv_day38= (TextView) findCachedView(R.id.tv_day2);
                 tv_day38.setText(formatDay(date, -4));
                 TextView tv_day39= (TextView) findCachedView(R.id.tv_day3);
                 tv_day39.setText(formatDay(date, -3));
                 TextView tv_day40= (TextView) findCachedView(R.id.tv_day4);
                 tv_day40.setText(formatDay(date, -2));
                 TextView Line7= (TextView) findCachedView(R.id.tv_day5);
                 Line7.setText(formatDay(date, -1));
                 TextView tv_day42= (TextView) findCachedView(R.id.tv_day6);
                 tv_day42.setText(formatDay(date, 0));
                 break;

         }

    }

    /**
     * Drag flag accessors; the touch listener itself reads and writes the field directly.
     */
    public final boolean isMoved() {
        return this.isMove;
    }

    public final void setMoved(boolean isMove) {
        this.isMove = isMove;
    }


    /**
     * Reads the arguments set by newInstance, if any; a fragment made with the public constructor
     * has none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString(ARG_PARAM1);
            args.getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates without attaching, since the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rizi, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps a later view hierarchy for this fragment from being
        // served views of the destroyed one.
        clearViewCache();
    }

    /**
     * Handles the drag button, whose listener initViews sets and which a tap reaches through
     * performClick, and the date label.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_drag:
                   // Opens NewEventActivity without extras, unlike item clicks, which pass DATA
                   // and POSITION.
                   startActivity(new Intent(getActivity(), NewEventActivity.class));
                    break;
                case R.id.tv_date_selected:
                    AgePickerDialog agePickerDialog = new AgePickerDialog(getActivity(), new MonthDatePickerDialog.DateSelectCallback(){
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            Log.e("dbg", "year:" + year + "    month:" + month + "  day:" + day);
                            // Only the picked year is passed on; month and day go to the log
                            // alone.
                            showAge( year);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    agePickerDialog.show();
                    break;
            }
        }
    }
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view with id i from this fragment's current view, storing each lookup under its
     * boxed id. With no view it returns null and caches nothing. A null from findViewById is
     * stored too, but since get then returns null again, the next call repeats the lookup.
     */
    public View findCachedView( int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View childView = (View)this.viewCache.get(i);
        if (childView == null) {
            View parentView = this.getView();
            if (parentView == null) {
                return null;
            }

            View foundView = parentView.findViewById(i);
            childView = foundView;
            this.viewCache.put(i, foundView);
        }
        return childView;
    }
    /**
     * Reloads events from SpUtil on every resume, so a list saved under the same key while another
     * screen was open shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<EventBean> sp_event_list= SpUtil.getInstance(getContext()).getEventList("sp_event_list");
        events=sp_event_list;
        // An empty list is seeded with one event dated today and one dated January 1 of next year,
        // then saved back so later resumes load them. Months given to EventBean are 1-based (MONTH
        // + 1), and the date string is unpadded, e.g. "2024/5/20".
        if(events.size()<1){
            Calendar calendar = Calendar.getInstance();
            EventBean eventBean=new EventBean("与你相遇的日子",calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DATE),"","green_gradient",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE));


            Date parseDate = DateUtils.parseDate((calendar.get(Calendar.YEAR)+1) + "-01-01");
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(parseDate);
            EventBean eventBean1=new EventBean("春节",calendar1.get(Calendar.YEAR)+"/"+(calendar1.get(Calendar.MONTH)+1)+"/"+calendar1.get(Calendar.DATE),"","red_gradient",calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH)+1,calendar1.get(Calendar.DATE));


            events.add(eventBean);
            events.add(eventBean1);
            SpUtil.getInstance(getContext()).putEventList("sp_event_list", events);
        }
        // Relies on the adapter built by initViews, which onActivityCreated runs before onResume.
        adapter.updateEvents(events);

    }
    public static final class Companion {
        /**
         * Puts both strings in the arguments bundle, which onCreate reads back; setArguments has
         * to happen before the fragment is added.
         */
        public final CalendarFragment newInstance(String param1, String param2) {
            CalendarFragment fragment = new CalendarFragment();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }
}
