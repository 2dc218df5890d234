/*
 * Robolectric tests of the Life tab: a birthday picked in the calendar dialog gives the age so
 * far, the month arrows clamp the day, and a chosen age gives the time left and a stopped clock.
 * Expected values are computed with java.time from today, and saved settings are checked by
 * relaunching.
 */
package com.dornezo.refuseclas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornezo.refuseclas.activity.MainActivity;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.ClockView;
import com.dornezo.refuseclas.views.MonthDateView;
import com.ymsc.tool.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/** J2 and J3: the Life tab's age so far, and the time left to a chosen age. */
public class LifeTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Expects whole years, total months and total days from birth to today, and total months over
     * twelve to three places: 363 months reads 30.250.
     */
    private static void assertAgeSoFar(Activity activity, LocalDate birth) {
        View page = activity.findViewById(R.id.ll_bottom);
        Period period = Period.between(birth, LocalDate.now());
        long months = period.toTotalMonths();
        assertEquals(String.valueOf(period.getYears()), text(page, R.id.tv_year));
        assertEquals(String.valueOf(months), text(page, R.id.tv_month));
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(birth, LocalDate.now())), text(page, R.id.tv_day));
        assertEquals("你已经 " + String.format("%.3f", months / 12.0) + " 岁了", text(page, R.id.tv_years));
    }

    @Test
    public void pickedBirthdayGivesTheAgeAndIsShownAgain() {
        ActivityController<MainActivity> controller = launch(true);
        MainActivity activity = controller.get();
        // Opens the calendar dialog; tapping its date_text then opens a second dialog of number
        // pickers for jumping to any date.
        tap(find(activity, R.id.tv_date_selected));
        Dialog picker = dialog();

        // Jump with the number picker to 1 March of 30 years ago, then tap the 10th in the grid.
        int year = LocalDate.now().getYear() - 30;
        tap(inDialog(R.id.date_text));
        Dialog jump = dialog();
        ((NumberPicker) jump.findViewById(R.id.number_picker_year)).setValue(year);
        ((NumberPicker) jump.findViewById(R.id.number_picker_month)).setValue(3);
        ((NumberPicker) jump.findViewById(R.id.number_picker_date)).setValue(1);
        // These pickers take one-based months, 3 for March, while the grid and Calendar count from
        // 0.
        tap(jump.findViewById(R.id.tv_ok));
        MonthDateView grid = picker.findViewById(R.id.monthDateView);
        assertEquals(year + "年3月1日", text(picker.getWindow().getDecorView(), R.id.date_text));

        // Recomputes the grid cell of the 10th, first-day column plus 9, and sends a down and an
        // up at its centre using MonthDateView's 7 by 6 division.
        Calendar first = Calendar.getInstance();
        first.set(year, Calendar.MARCH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + 9;
        long now = SystemClock.uptimeMillis();
        float x = grid.getWidth() * (cell % 7 + 0.5f) / 7, y = grid.getHeight() * (cell / 7 + 0.5f) / 6;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(10, grid.getmSelDay());
        tap(picker.findViewById(R.id.tv_ok));
        // A second of clock lets work posted on confirming run before the age is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LocalDate birth = LocalDate.of(year, 3, 10);
        assertAgeSoFar(activity, birth);
        assertEquals(year, SpUtil.getInstance(activity).getInt("sp_birthday_year"));
        // The stored month is zero-based: March is saved as 2.
        assertEquals(2, SpUtil.getInstance(activity).getInt("sp_birthday_month"));

        controller.pause().stop().destroy();
        // A fresh launch shows the saved birthday at once, with the result panel and the settings
        // button visible.
        MainActivity again = launch(true).get();
        assertTrue(find(again, R.id.ll_bottom).isShown());
        assertEquals(View.VISIBLE, find(again, R.id.iv_setting).getVisibility());
        assertAgeSoFar(again, birth);
    }

    @Test
    public void monthArrowsKeepTheDayWithinTheMonth() {
        MainActivity activity = launch(true).get();
        tap(find(activity, R.id.tv_date_selected));
        MonthDateView grid = inDialog(R.id.monthDateView);
        // 31 January 2025 forward clamps to 28 February, a Friday; 31 January 2024 backward
        // crosses into 31 December 2023, which needs no clamp.
        grid.setSelectedDate(2025, Calendar.JANUARY, 31);
        tap(inDialog(R.id.iv_right));
        assertEquals(2025, grid.getmSelYear());
        assertEquals(Calendar.FEBRUARY, grid.getmSelMonth());
        assertEquals(28, grid.getmSelDay());
        assertEquals("2025年2月28日", ((TextView) inDialog(R.id.date_text)).getText().toString());
        assertEquals("星期五", ((TextView) inDialog(R.id.week_text)).getText().toString());
        grid.setSelectedDate(2024, Calendar.JANUARY, 31);
        tap(inDialog(R.id.iv_left));
        assertEquals(2023, grid.getmSelYear());
        assertEquals(Calendar.DECEMBER, grid.getmSelMonth());
        assertEquals(31, grid.getmSelDay());
    }

    @Test
    public void chosenAgeGivesTheTimeLeftOnAStoppedClock() throws Exception {
        // A birthday of 1 January thirty years back is saved directly with a zero-based month, so
        // the picker is skipped.
        LocalDate birth = LocalDate.now().minusYears(30).withDayOfYear(1);
        SpUtil sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putInt("sp_birthday_year", birth.getYear());
        sp.putInt("sp_birthday_month", 0);
        sp.putInt("sp_birthday_day", 1);
        ActivityController<MainActivity> controller = launch(true);
        MainActivity activity = controller.get();
        // tv_dead adds the time-left page as the fragment3 fragment; tapping the restored page's
        // tv_dead later removes it.
        tap(find(activity, R.id.tv_dead));
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment3).requireView();

        tap(page.findViewById(R.id.tv_date_selected));
        ((NumberPicker) inDialog(R.id.number_picker_year)).setValue(80);
        tap(inDialog(R.id.tv_ok));

        // Days are counted from this moment to midnight of the 80th birthday, so the partial day
        // is dropped.
        Period left = Period.between(LocalDate.now(), birth.plusYears(80));
        long months = left.toTotalMonths();
        assertEquals(String.valueOf(left.getYears()), text(page, R.id.tv_year));
        assertEquals(String.valueOf(months), text(page, R.id.tv_month));
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDateTime.now(), birth.plusYears(80).atStartOfDay())), text(page, R.id.tv_day));
        // The life maps onto twelve clock hours, 720 minutes: with 960 months in 80 years and say
        // 600 left, 360/960 of 720 gives 270 minutes, read as 4点30分.
        float clock = (80 * 12f - months) / (80 * 12f) * 720;
        assertEquals("这是你一生中的" + (int) (clock / 60) + "点" + (int) (clock % 60) + "分", text(page, R.id.tv_years));
        ClockView clockView = page.findViewById(R.id.cv_times);
        // The clock's private fields show it stopped at the computed hour.
        assertEquals(true, getField(ClockView.class, clockView, "paused"));
        assertEquals((int) (clock / 60), getField(ClockView.class, clockView, "pausedHour"));
        assertEquals(80, SpUtil.getInstance(activity).getInt("sp_birthday_age"));

        // A tap on the stopped clock opens a fresh dialog, closed again with its cancel button.
        Dialog before = dialog();
        tap(clockView);
        assertNotSame(before, dialog());
        assertTrue(dialog().isShowing());
        tap(dialog().findViewById(R.id.tv_cancel));

        // The page's own cancel removes the fragment.
        tap(page.findViewById(R.id.tv_cancel));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment3));

        // After a relaunch the saved age of 80 gives the same months left without picking again.
        controller.pause().stop().destroy();
        MainActivity again = launch(true).get();
        tap(find(again, R.id.tv_dead));
        View restored = again.getSupportFragmentManager().findFragmentById(R.id.fragment3).requireView();
        assertEquals(String.valueOf(months), text(restored, R.id.tv_month));
        tap(restored.findViewById(R.id.tv_dead));
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.fragment3));
    }
}
