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

/**
 * Shows the time from now until the stored birthday in the year the chosen age is reached. The
 * result appears as years, months, weeks, days, hours, minutes and a clock reading.
 */
public final class BirthdayFragment extends Fragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    private int age;
    public Context mContext;
    private HashMap viewCache;

    /**
     * initViews needs the inflated view, which exists only after onCreateView. Before that,
     * getViewById returns null.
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
        // Cached views belong to the layout being destroyed. Clearing them stops a later layout
        // from getting stale references.
        super.onDestroyView();
        clearViewCache();
    }

    public final void setAge(int i) {
        this.age = i;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.cv_times:
                case R.id.tv_date_selected:
                    // The picker's first value is taken as the age; month and day are only logged.
                    new AgePickerDialog(getActivity(), new MonthDatePickerDialog.DateSelectCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDateSelected(int i, int i2, int i3) {
                            Log.e("dbg", "year:" + i + "    month:" + i2 + "  day:" + i3);
                            BirthdayFragment.this.setAge(i);
                            BirthdayFragment.this.updateAgeDisplay(i);
                        }
                    }).show();
                    return;
                case R.id.tv_cancel:
                case R.id.tv_dead:
                    // Both buttons remove this fragment through the activity's support fragment
                    // manager.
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
     * Each id is looked up once and then served from the cache. Before the view exists it returns
     * null and caches nothing.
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

    public final void updateAgeDisplay(int i) {
        TextView textView = (TextView) getViewById(R.id.tv_birthday);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_birthday");
        // 8 is View.GONE and 0 is View.VISIBLE, so the input rows hide and the result block shows.
        textView.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout) getViewById(R.id.ll_age);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_age");
        linearLayout.setVisibility(8);
        LinearLayout linearLayout2 = (LinearLayout) getViewById(R.id.ll_bottom);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "ll_bottom");
        linearLayout2.setVisibility(0);
        // Each mContext read below throws if initViews has not assigned it yet.
        Context context = this.mContext;
        if (context != null) {
            // Saved first, because initViews restores this display when the stored value is above
            // 0.
            SpUtil.getInstance(context).putInt("sp_birthday_age", i);
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
            Context context2 = this.mContext;
            if (context2 != null) {
                int i2 = SpUtil.getInstance(context2).getInt("sp_birthday_year") + i;
                Context context3 = this.mContext;
                if (context3 != null) {
                    int i3 = SpUtil.getInstance(context3).getInt("sp_birthday_month");
                    Context context4 = this.mContext;
                    if (context4 != null) {
                        // The target is midnight on the stored month and day, in birth year plus
                        // age. GregorianCalendar reads the month as zero-based.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(i2, i3, SpUtil.getInstance(context4).getInt("sp_birthday_day"), 0, 0, 0);
                        // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, and the differences
                        // are borrowed like a subtraction. Example: 40 years, −2 months and −5
                        // days become −3 months, then 9 months and 39 years, so totalMonths is
                        // 477.
                        int i4 = gregorianCalendar.get(5) - instance.get(5);
                        int i5 = gregorianCalendar.get(2) - instance.get(2);
                        int i6 = gregorianCalendar.get(1) - instance.get(1);
                        if (i4 < 0) {
                            // Only the month count borrows; the target date stays, so the week,
                            // day, hour and minute counts below measure to the birthday itself.
                            i5--;
                        }
                        if (i5 < 0) {
                            // i5 is at least −12 here, so adding 12 brings it into 0..11.
                            i5 = (i5 + 12) % 12;
                            i6--;
                        }
                        TextView textView2 = (TextView) getViewById(R.id.tv_week);
                        Intrinsics.checkNotNullExpressionValue(textView2, "tv_week");
                        StringBuilder sb = new StringBuilder();
                        // 604800000 is milliseconds per week. Long division truncates toward zero,
                        // as in the day, hour and minute counts below.
                        sb.append((gregorianCalendar.getTimeInMillis() - instance.getTimeInMillis()) / ((long) 604800000));
                        sb.append("");
                        textView2.setText(sb.toString());
                        TextView textView3 = (TextView) getViewById(R.id.tv_year);
                        Intrinsics.checkNotNullExpressionValue(textView3, "tv_year");
                        textView3.setText(i6 + "");
                        TextView textView4 = (TextView) getViewById(R.id.tv_month);
                        Intrinsics.checkNotNullExpressionValue(textView4, "tv_month");
                        int totalMonths = (i6 * 12) + i5;
                        textView4.setText(totalMonths + "");
                        Log.e("dbg3", "month:" + i5);
                        String str = ((gregorianCalendar.getTimeInMillis() - instance.getTimeInMillis()) / ((long) 86400000)) + "";
                        TextView textView5 = (TextView) getViewById(R.id.tv_day);
                        Intrinsics.checkNotNullExpressionValue(textView5, "tv_day");
                        textView5.setText(str);
                        String str2 = ((gregorianCalendar.getTimeInMillis() - instance.getTimeInMillis()) / ((long) 3600000)) + "";
                        String str3 = ((gregorianCalendar.getTimeInMillis() - instance.getTimeInMillis()) / ((long) 60000)) + "";
                        TextView textView6 = (TextView) getViewById(R.id.tv_hour);
                        Intrinsics.checkNotNullExpressionValue(textView6, "tv_hour");
                        textView6.setText(str2);
                        TextView textView7 = (TextView) getViewById(R.id.tv_minute);
                        Intrinsics.checkNotNullExpressionValue(textView7, "tv_minute");
                        textView7.setText(str3);
                        // Share of the chosen lifespan still ahead, mapped onto a 12-hour clock face in minutes
                        float f = ((this.age * 12.0f) - ((float) totalMonths)) / (this.age * 12.0f) * ((float) 60) * ((float) 12);
                        int i8 = (int) (f / 60.0f);
                        int i9 = (int) (f % 60.0f);
                        TextView textView8 = (TextView) getViewById(R.id.tv_years);
                        Intrinsics.checkNotNullExpressionValue(textView8, "tv_years");
                        textView8.setText("你已经 " + NumberFormatter.instance.formatToThreeDecimals(((double) totalMonths) / 12.0d) + " 岁了");
                        TextView textView9 = (TextView) getViewById(R.id.tv_years);
                        Intrinsics.checkNotNullExpressionValue(textView9, "tv_years");
                        textView9.setText("这是你一生中的" + i8 + "点" + i9 + "分");
                        ClockView clockView = (ClockView) getViewById(R.id.cv_times);
                        clockView.setPausedTime(i8, i9);
                        clockView.setOnClickListener(this);
                        return;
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
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    public final void initViews() {
        // mContext is assigned before anything else because updateAgeDisplay reads it.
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
                // Only a stored age above 0 restores the result view; otherwise the input layout
                // stays as it is.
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

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The arguments go in a Bundle so they survive the fragment being recreated.
         */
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
