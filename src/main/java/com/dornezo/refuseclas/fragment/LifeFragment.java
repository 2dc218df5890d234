/*
 * Shows a person's age as a set of counters once a birth date is picked, and stores that date so
 * it is shown again later. A click on the date prompt or the settings icon opens a month date
 * picker. Its callback fades the old views out, waits 500 ms, then calls showBirthday and slides
 * the result views in. showBirthday saves year, month and day through SpUtil and fills the
 * counters, and loadSavedBirthday replays a saved date once the view exists. View lookups go
 * through an id-keyed cache that is emptied when the view is destroyed.
 */
package com.dornezo.refuseclas.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.util.NumberFormatter;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.dialogs.MonthDatePickerDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * The fragment is its own click listener, and onClick dispatches on the id of the clicked view.
 */
public final class LifeFragment extends Fragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Created on the first click on tv_dead and reused by later clicks, so the same
     * BirthdayFragment instance is placed each time.
     */
    private BirthdayFragment deathFragment;
    /**
     * Maps view ids to views found in the current layout; it is created on the first lookup and
     * cleared in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView is set and the lookups in loadSavedBirthday can find
        // their views.
        loadSavedBirthday();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_life, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied here so that a recreated layout is not served views from the old one.
        this.clearViewCache();
    }

    @Override
    public void onClick(View view) {
        // A null view maps to -1, which matches no case, so nothing happens.
        switch (view != null ? view.getId() : -1) {
            case R.id.tv_date_selected:
            // The settings icon, made visible by showBirthday, reopens the same picker so the date
            // can be changed.
            case R.id.iv_setting:
                (new MonthDatePickerDialog(this.getActivity(), (new MonthDatePickerDialog.DateSelectCallback() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        Log.e("app_log", "year:" + year + "    month:" + month + "  day:" + day);
                        TextView textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv_birthday);
                        if (textView == null) {
                            Intrinsics.throwNpe();
                        }

                        // The prompt and the birthday label each slide down 300 px while fading
                        // out over 500 ms. They keep that offset and zero alpha until showBirthday
                        // hides them.
                        LifeFragment.this.slideDownAndFadeOut(textView, 300);
                        textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv_date_selected);
                        if (textView == null) {
                            Intrinsics.throwNpe();
                        }

                        LifeFragment.this.slideDownAndFadeOut(textView, 300);
                        textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv_birthday);
                        if (textView == null) {
                            Intrinsics.throwNpe();
                        }

                        // The 500 ms delay equals the fade-out duration, so the counters appear
                        // only after the old views have faded.
                        textView.postDelayed((new Runnable() {
                            @Override
                            public void run() {
                                LifeFragment.this.showBirthday(year, month, day);
                                TextView textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv_years);
                                if (textView == null) {
                                    Intrinsics.throwNpe();
                                }

                                // The second argument is the slide distance in pixels, not a
                                // delay. All four animations start together and last 500 ms, so
                                // the views travel 100, 150, 200 and 250 px at different speeds.
                                LifeFragment.this.slideUpAndFadeIn(textView, 100);
                                textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv2);
                                if (textView == null) {
                                    Intrinsics.throwNpe();
                                }

                                LifeFragment.this.slideUpAndFadeIn(textView, 150);
                                LinearLayout centerLayout = (LinearLayout) LifeFragment.this.findCachedViewById(R.id.ll_center);
                                if (centerLayout == null) {
                                    Intrinsics.throwNpe();
                                }

                                LifeFragment.this.slideUpAndFadeIn(centerLayout, 200);
                                textView = (TextView) LifeFragment.this.findCachedViewById(R.id.tv_dead);
                                if (textView == null) {
                                    Intrinsics.throwNpe();
                                }

                                LifeFragment.this.slideUpAndFadeIn(textView, 250);
                            }
                        }), 500L);
                    }

                    @Override
                    public void onCancel() {
                    }
                }))).show();
                break;
            case R.id.tv_dead:
                if (this.deathFragment == null) {
                    this.deathFragment = BirthdayFragment.Companion.newInstance("", "");
                }

                // Uses the activity's fragment manager, so fragment3 is a container in the
                // activity layout. The replace takes effect once the committed transaction runs.
                FragmentTransaction transaction = this.requireActivity().getSupportFragmentManager().beginTransaction();
                BirthdayFragment deathFragment = this.deathFragment;
                if (deathFragment == null) {
                    Intrinsics.throwNpe();
                }

                transaction.replace(R.id.fragment3, deathFragment);
                transaction.commit();
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


    /**
     * Returns the cached view for id, or looks it up under getView and stores it. Before
     * onCreateView, or after the view is gone, getView is null; the method then returns null
     * without caching, and callers that cast and dereference the result get a
     * NullPointerException. A failed findViewById stores null, which the next call treats as a
     * miss and looks up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Hides the prompt, shows the bottom counter block, saves the date, and fills the week, year,
     * month, day, hour and minute counters plus the age text. It also makes the settings icon
     * visible and clickable. month is passed straight to GregorianCalendar, which counts months
     * from 0.
     */
    public final void showBirthday(int year, int month, int day) {
        TextView textView = (TextView) findCachedViewById(R.id.tv_birthday);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_birthday");
        textView.setVisibility(View.GONE);
        textView = (TextView) findCachedViewById(R.id.tv_date_selected);
        if (textView == null) {
            Intrinsics.throwNpe();
        }
        textView.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.ll_bottom);
        if (linearLayout == null) {
            Intrinsics.throwNpe();
        }
        linearLayout.setVisibility(View.VISIBLE);
        // Saved before anything is computed so that loadSavedBirthday can replay the same date on
        // a later start.
        SpUtil.getInstance(getContext()).putInt("sp_birthday_year", year);
        SpUtil.getInstance(getContext()).putInt("sp_birthday_month", month);
        SpUtil.getInstance(getContext()).putInt("sp_birthday_day", day);

        // 计算年龄
        Calendar birthday = new GregorianCalendar(year, month, day, 0, 0, 0);
        // This is the current moment, while birthday is fixed at midnight, so the hour and minute
        // counters include the time already passed today.
        Calendar birthday2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(birthday2, "Calendar.getInstance()");
        // 获取今天天数
        int dayDiff = birthday2.get(Calendar.DATE) - birthday.get(Calendar.DATE);
        // 获取今天月份
        int monthDiff = birthday2.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        // 获取今天年份
        int yearDiff = birthday2.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 按照减法原理，先day相减，不够向month借；然后month相减，不够向year借；最后year相减
        if (dayDiff < 0) {
            // Borrows one month. For example, birth day 20 and today's day 10 give -10; with a
            // 30-day previous month, dayDiff becomes 20 and monthDiff drops by one. The length
            // comes from the month before today's month, not from the birth month.
            monthDiff = monthDiff - 1;
            Calendar lastMonth = (Calendar) birthday2.clone();
            lastMonth.add(Calendar.MONTH, -1);  // 得到上一个月，用来得到上个月的天数
            dayDiff = dayDiff
                    + lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (monthDiff < 0) {
            // Borrows one year. monthDiff here lies between -12 and -1, so adding 12 gives 0 to
            // 11; for example, -4 becomes 8 and yearDiff drops by one.
            monthDiff = (monthDiff + 12) % 12;
            yearDiff--;
        }
        TextView textView2 = (TextView) findCachedViewById(R.id.tv_week);
        if (textView2 == null) {
            Intrinsics.throwNpe();
        }
        // Whole weeks, since 3600*24*7*1000 is the number of milliseconds in a week; long division
        // drops any partial week.
        textView2.setText(String.valueOf((birthday2.getTimeInMillis() - birthday.getTimeInMillis()) / (3600 * 24 * 7 * 1000L)));
        TextView textView3 = (TextView) findCachedViewById(R.id.tv_year);
        if (textView3 == null) {
            Intrinsics.throwNpe();
        }
        textView3.setText(String.valueOf(yearDiff));
        TextView textView4 = (TextView) findCachedViewById(R.id.tv_month);
        if (textView4 == null) {
            Intrinsics.throwNpe();
        }
        // Total months are whole years times 12 plus the leftover months; for example, 25 years
        // and 8 months give 308.
        textView4.setText(String.valueOf(monthDiff + yearDiff * 12));

        // Days here, and hours and minutes below, come from the same millisecond difference
        // divided by one day, one hour and one minute, each truncated.
        String day1 = String.valueOf((birthday2.getTimeInMillis() - birthday.getTimeInMillis()) / (3600 * 24 * 1000L));
        TextView textView5 = (TextView) findCachedViewById(R.id.tv_day);
        if (textView5 == null) {
            Intrinsics.throwNpe();
        }
        textView5.setText(day1 + "");

        String hour = String.valueOf((birthday2.getTimeInMillis() - birthday.getTimeInMillis()) / (3600 * 1000L));

        String minute = String.valueOf((birthday2.getTimeInMillis() - birthday.getTimeInMillis()) / (60 * 1000L));
        ((TextView) findCachedViewById(R.id.tv_hour)).setText(hour + "");
        ((TextView) findCachedViewById(R.id.tv_minute)).setText(minute + "");
        TextView yearsView = (TextView) this.findCachedViewById(R.id.tv_years);
        if (yearsView == null) {
            Intrinsics.throwNpe();
        }

        NumberFormatter formatter = NumberFormatter.instance;
        // Age as a fraction of years from whole months only. For example, 25 years 8 months give
        // 308 / 12 = 25.666…, which formatToThreeDecimals turns into text; leftover days are
        // ignored.
        yearsView.setText("你已经 " + formatter.formatToThreeDecimals((double) (yearDiff * 12 + monthDiff) / 12.0) + " 岁了");
        ((ImageView) findCachedViewById(R.id.iv_setting)).setOnClickListener(this);
        ((ImageView) findCachedViewById(R.id.iv_setting)).setVisibility(View.VISIBLE);

    }

    /**
     * Wires the prompt and the death label to onClick, then shows the saved birthday if a day
     * greater than zero is stored. Otherwise the prompt stays as the way to pick a date.
     */
    public final void loadSavedBirthday() {
        ((TextView) findCachedViewById(R.id.tv_date_selected)).setOnClickListener(this);
        ((TextView) findCachedViewById(R.id.tv_dead)).setOnClickListener(this);
        if (SpUtil.getInstance(getContext()).getInt("sp_birthday_day") > 0) {
            showBirthday(SpUtil.getInstance(getContext()).getInt("sp_birthday_year"),
                    SpUtil.getInstance(getContext()).getInt("sp_birthday_month"),
                    SpUtil.getInstance(getContext()).getInt("sp_birthday_day"));
        }

    }

    /**
     * Moves the view from height pixels above its current translationY back to it, while alpha
     * goes from 0 to 1, both over 500 ms.
     */
    public final void slideUpAndFadeIn(View view, int height) {
        Intrinsics.checkNotNullParameter(view, "view");
        float originalTranslationY = view.getTranslationY();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{originalTranslationY - (float) height, originalTranslationY});
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(fadeIn);
        animatorSet.setDuration(500L);
        animatorSet.start();
    }

    /**
     * Moves the view height pixels down from its current translationY while alpha goes from 1 to
     * 0, both over 500 ms. The view stays offset and transparent afterwards.
     */
    public final void slideDownAndFadeOut(View view, int height) {
        Intrinsics.checkNotNullParameter(view, "view");
        float originalTranslationY = view.getTranslationY();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{originalTranslationY, originalTranslationY + (float) height});
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(fadeOut);
        animatorSet.setDuration(500L);
        animatorSet.start();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a fragment whose arguments bundle holds both strings under param1 and param2, the
         * keys onCreate reads.
         */
        public final LifeFragment newInstance(String param1, String param2) {
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            LifeFragment fragment = new LifeFragment();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
