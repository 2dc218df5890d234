/*
 * Shows a life-progress view. From a stored birth date and a chosen lifespan in years, it counts
 * the time from now to the birthday at that age in weeks, years, months, days, hours and minutes.
 * It also maps the share of months still ahead onto a 12-hour clock face. initViews runs from
 * onActivityCreated; it sets mContext, wires the clicks, and renders at once if a positive age is
 * already stored under "sp_birthday_age". Choosing an age in AgePickerDialog sets the field and
 * calls updateAgeDisplay, which saves the age and recomputes every figure. The cancel and tv_dead
 * views remove this fragment in a transaction.
 */
package com.dornezo.refuseclas.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.util.NumberFormatter;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.ClockView;
import com.dornezo.refuseclas.views.dialogs.AgePickerDialog;
import com.dornezo.refuseclas.views.dialogs.MonthDatePickerDialog;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public final class BirthdayFragment extends Fragment implements View.OnClickListener {
    /**
     * Factory that puts param1 and param2 into the new fragment's arguments.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Lifespan in years. It is loaded in initViews or set from the picker, and the clock
     * calculation divides by it.
     */
    private int age;
    /**
     * Set by initViews. Every later use checks it for null and throws an uninitialized-property
     * exception if it was read too early.
     */
    public Context mContext;
    /**
     * Maps boxed view ids to views found in the current view hierarchy; it is created lazily by
     * getViewById.
     */
    private HashMap viewCache;

    /**
     * The view hierarchy exists by this point, so initViews can find the child views by id.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.activity_dead, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is cleared to force fresh
        // lookups against the next view.
        clearViewCache();
    }

    public final void setAge(int i) {
        this.age = i;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // Clicking the clock or the date label opens the age picker. The year value from
                // the callback is used as the age, and the month and day values are only logged.
                case R.id.cv_times:
                case R.id.tv_date_selected:
                    new AgePickerDialog(getActivity(), new MonthDatePickerDialog.DateSelectCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            Log.e("dbg", "year:" + year + "    month:" + month + "  day:" + day);
                            BirthdayFragment.this.setAge(year);
                            BirthdayFragment.this.updateAgeDisplay(year);
                        }
                    }).show();
                    return;
                // Both views remove this fragment from the activity's support fragment manager.
                case R.id.tv_cancel:
                case R.id.tv_dead:
                    FragmentActivity activity = requireActivity();
                    Intrinsics.checkNotNull(activity);
                    FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                    beginTransaction.remove(this);
                    beginTransaction.commit();
                    return;
                default:
                    return;
            }
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view if there is one; otherwise it searches getView(). It returns null
     * without caching anything while the fragment has no view.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * The clock figures use the age field, not the age parameter, so the field must be set first;
     * the dialog callback and initViews both do this.
     */
    public final void updateAgeDisplay(int age) {
        TextView textView = (TextView) getViewById(R.id.tv_birthday);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_birthday");
        // The input rows hide and the result block shows.
        textView.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) getViewById(R.id.ll_age);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_age");
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = (LinearLayout) getViewById(R.id.ll_bottom);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "ll_bottom");
        linearLayout2.setVisibility(View.VISIBLE);
        Context context = this.mContext;
        if (context != null) {
            // The age is saved before the birth date is read, so the next initViews call renders
            // again with the same lifespan.
            SpUtil.getInstance(context).putInt("sp_birthday_age", age);
            Calendar now = Calendar.getInstance();
            Context context2 = this.mContext;
            if (context2 != null) {
                // The target date is the stored birth month and day in the year birth year plus
                // age. GregorianCalendar takes a zero-based month, so the stored month is used as
                // a zero-based value.
                int targetYear = SpUtil.getInstance(context2).getInt("sp_birthday_year") + age;
                Context context3 = this.mContext;
                if (context3 != null) {
                    int targetMonth = SpUtil.getInstance(context3).getInt("sp_birthday_month");
                    Context context4 = this.mContext;
                    if (context4 != null) {
                        // The target is midnight of that day, so the hour and minute counts
                        // measure to the start of the birthday.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(targetYear, targetMonth, SpUtil.getInstance(context4).getInt("sp_birthday_day"), 0, 0, 0);
                        // The differences are borrowed like a subtraction. Example: 40 years, −2 months and −5
                        // days become −3 months, then 9 months and 39 years, so totalMonths is
                        // 477.
                        int dayDiff = gregorianCalendar.get(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH);
                        int monthDiff = gregorianCalendar.get(Calendar.MONTH) - now.get(Calendar.MONTH);
                        int yearDiff = gregorianCalendar.get(Calendar.YEAR) - now.get(Calendar.YEAR);
                        if (dayDiff < 0) {
                            // Only the month count borrows; the target date stays, so the week,
                            // day, hour and minute counts below measure to the birthday itself.
                            monthDiff--;
                        }
                        if (monthDiff < 0) {
                            // monthDiff is at least −12 here, so adding 12 brings it into 0..11.
                            monthDiff = (monthDiff + 12) % 12;
                            yearDiff--;
                        }
                        TextView textView2 = (TextView) getViewById(R.id.tv_week);
                        Intrinsics.checkNotNullExpressionValue(textView2, "tv_week");
                        // Milliseconds are divided by 604800000, which is one week. The division
                        // truncates toward zero, and the result is negative once the target date
                        // has passed.
                        textView2.setText(String.valueOf((gregorianCalendar.getTimeInMillis() - now.getTimeInMillis()) / 604800000L));
                        TextView textView3 = (TextView) getViewById(R.id.tv_year);
                        Intrinsics.checkNotNullExpressionValue(textView3, "tv_year");
                        textView3.setText(yearDiff + "");
                        TextView textView4 = (TextView) getViewById(R.id.tv_month);
                        Intrinsics.checkNotNullExpressionValue(textView4, "tv_month");
                        int totalMonths = (yearDiff * 12) + monthDiff;
                        textView4.setText(totalMonths + "");
                        Log.e("dbg3", "month:" + monthDiff);
                        // Days, hours and minutes each come from the same millisecond gap, each as
                        // a whole count rather than a remainder.
                        String days = ((gregorianCalendar.getTimeInMillis() - now.getTimeInMillis()) / 86400000L) + "";
                        TextView textView5 = (TextView) getViewById(R.id.tv_day);
                        Intrinsics.checkNotNullExpressionValue(textView5, "tv_day");
                        textView5.setText(days);
                        String hours = ((gregorianCalendar.getTimeInMillis() - now.getTimeInMillis()) / 3600000L) + "";
                        String minutes = ((gregorianCalendar.getTimeInMillis() - now.getTimeInMillis()) / 60000L) + "";
                        TextView textView6 = (TextView) getViewById(R.id.tv_hour);
                        Intrinsics.checkNotNullExpressionValue(textView6, "tv_hour");
                        textView6.setText(hours);
                        TextView textView7 = (TextView) getViewById(R.id.tv_minute);
                        Intrinsics.checkNotNullExpressionValue(textView7, "tv_minute");
                        textView7.setText(minutes);
                        // Share of the chosen lifespan still ahead, mapped onto a 12-hour clock face in minutes
                        float clockMinutes = ((this.age * 12.0f) - totalMonths) / (this.age * 12.0f) * 60 * 12;
                        // Example: with an age of 80 and totalMonths of 480, the result is (960 −
                        // 480) / 960 × 720 = 360 minutes, so the clock shows 6点0分.
                        int clockHour = (int) (clockMinutes / 60.0f);
                        // The minute is the remainder after whole hours, and both values are
                        // truncated toward zero.
                        int clockMinute = (int) (clockMinutes % 60.0f);
                        TextView textView8 = (TextView) getViewById(R.id.tv_years);
                        Intrinsics.checkNotNullExpressionValue(textView8, "tv_years");
                        textView8.setText("你已经 " + NumberFormatter.instance.formatToThreeDecimals(((double) totalMonths) / 12.0d) + " 岁了");
                        TextView textView9 = (TextView) getViewById(R.id.tv_years);
                        Intrinsics.checkNotNullExpressionValue(textView9, "tv_years");
                        textView9.setText("这是你一生中的" + clockHour + "点" + clockMinute + "分");
                        ClockView clockView = (ClockView) getViewById(R.id.cv_times);
                        clockView.setPausedTime(clockHour, clockMinute);
                        // Clicking the clock reopens the age picker through onClick.
                        clockView.setOnClickListener(this);
                        return;
                    }
                    // This branch and the three throws below it run only when mContext is null,
                    // which means initViews has not run yet.
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * Must run after the view exists, because it looks up child views and may render the results
     * at once.
     */
    public final void initViews() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        this.mContext = context;
        ((TextView) getViewById(R.id.tv_date_selected)).setOnClickListener(this);
        ((TextView) getViewById(R.id.tv_dead)).setOnClickListener(this);
        ((TextView) getViewById(R.id.tv_cancel)).setOnClickListener(this);
        Context context2 = this.mContext;
        if (context2 != null) {
            this.age = SpUtil.getInstance(context2).getInt("sp_birthday_age");
            Context context3 = this.mContext;
            if (context3 != null) {
                // The results are rendered only when a stored age is above 0.
                if (SpUtil.getInstance(context3).getInt("sp_birthday_age") > 0) {
                    updateAgeDisplay(this.age);
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * newInstance sets the arguments before the fragment is attached.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BirthdayFragment newInstance(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "param1");
            Intrinsics.checkNotNullParameter(str2, "param2");
            BirthdayFragment birthdayFragment = new BirthdayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", str);
            bundle.putString("param2", str2);
            Unit unit = Unit.INSTANCE;
            birthdayFragment.setArguments(bundle);
            return birthdayFragment;
        }
    }
}
