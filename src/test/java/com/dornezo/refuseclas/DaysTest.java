/*
 * Robolectric tests of the Days tab list and the event editor, run as a user would: events are
 * written to shared preferences before launch, the list is laid out at a fixed size so its rows
 * exist as children, and each edit is checked both in storage and on screen. All dates are
 * relative to today, so the expected counts hold on any day.
 */
package com.dornezo.refuseclas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.refuseclas.activity.MainActivity;
import com.dornezo.refuseclas.activity.NewEventActivity;
import com.dornezo.refuseclas.bean.EventBean;
import com.dornezo.refuseclas.util.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.ymsc.tool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** J4 to J7: the Days tab's list and the event editor. */
public class DaysTest extends AppTestBase {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /**
     * Reads back the events the app saved under sp_event_list.
     */
    private static List<EventBean> stored() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication()).getEventList("sp_event_list");
    }

    /**
     * Saves events one day apart starting yesterday: three names get the dates yesterday, today
     * and tomorrow.
     */
    private static void store(String... names) {
        List<EventBean> events = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            LocalDate date = LocalDate.now().plusDays(i - 1);
            events.add(new EventBean(names[i], date.format(FORMAT), "", "#5E55C6", date.getYear(), date.getMonthValue(), date.getDayOfMonth()));
        }
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).putEventList("sp_event_list", events);
    }

    private static RecyclerView daysTab(MainActivity activity) {
        tap(((TabLayout) find(activity, R.id.tab_layout)).getTabAt(1).view);
        RecyclerView list = find(activity, R.id.sr_view);
        // The list is measured and laid out at 320 by 400 pixels so its visible rows are bound as
        // children that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list;
    }

    /**
     * position is a child index, which equals the adapter position only while the list is
     * unscrolled.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static ActivityController<NewEventActivity> editor(Intent intent) {
        ActivityController<NewEventActivity> controller = Robolectric.buildActivity(NewEventActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void firstRunSeedsTheListUnderTheYearHeader() {
        // With no stored events the app seeds two: one due today and one dated 1 January next
        // year; the header shows the month and today's day of year over the year's length, such as
        // 45/365 on 14 February.
        MainActivity activity = launch(true).get();
        RecyclerView list = daysTab(activity);
        LocalDate today = LocalDate.now();
        View page = (View) list.getParent();
        assertEquals(today.getMonthValue() + "月", ((TextView) page.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(today.getDayOfYear() + "/" + today.lengthOfYear(), ((TextView) page.findViewById(R.id.tv_time_per)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("与你相遇的日子", row(list, 0, R.id.tv_event));
        assertEquals("还有0天", row(list, 0, R.id.tv_time_gone));
        assertEquals("春节", row(list, 1, R.id.tv_event));
        assertEquals((today.getYear() + 1) + "/1/1", row(list, 1, R.id.tv_time));
        long days = ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear() + 1, 1, 1));
        assertEquals("还有" + days + "天", row(list, 1, R.id.tv_time_gone));
        assertEquals(2, stored().size());

        // Closed before the drag button's delayed position read runs.
        launch(true).pause().stop().destroy();
        // Running the clock past that delay makes any callback still posted by the destroyed
        // screen execute, so a crash there fails this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rowsCountWholeDaysFromTheStartOfToday() {
        // Days are counted from the start of today: yesterday reads 1 day gone, today 0 days left,
        // tomorrow 1 day left.
        store("昨天", "今天", "明天");
        RecyclerView list = daysTab(launch(true).get());
        assertEquals("已过1天", row(list, 0, R.id.tv_time_gone));
        assertEquals("还有0天", row(list, 1, R.id.tv_time_gone));
        assertEquals("还有1天", row(list, 2, R.id.tv_time_gone));
    }

    @Test
    public void swipingARowLeftRevealsDeleteWhichRemovesIt() {
        store("昨天", "今天", "明天");
        RecyclerView list = daysTab(launch(true).get());
        View item = list.getChildAt(1);
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A slow drag left: down at x 300, twelve moves of 10 pixels each, up at 180, with no
        // vertical motion.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 12; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 180, y, 0));
        // A positive scrollX means the row slid left, uncovering its delete button.
        assertTrue(item.getScrollX() > 0);

        // Only the middle, today's event, goes; the others keep their stored order and the adapter
        // count drops to two.
        tap(item.findViewById(R.id.tv_delete));
        assertEquals(2, stored().size());
        assertEquals("昨天", stored().get(0).getEvent());
        assertEquals("明天", stored().get(1).getEvent());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aCancelledSlideLetsTheListScrollAgain() {
        // Twelve events overfill the 400-pixel list, so it has room to scroll.
        store("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        RecyclerView list = daysTab(launch(true).get());
        float y = list.getChildAt(1).getTop() + 40;
        long t = SystemClock.uptimeMillis();
        // A 40-pixel slide ended by ACTION_CANCEL, as when a parent takes the gesture; the
        // 180-pixel upward drag that follows must still scroll the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 260, y, 0));

        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 250, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160, 250 - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 160, 70, 0));
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void addButtonOpensTheEditorWhichSavesANewEvent() {
        ActivityController<MainActivity> main = launch(true);
        daysTab(main.get());
        View add = find(main.get(), R.id.iv_drag);
        // A down and an up at one point with no move between them make the tap on the drag button.
        long t = SystemClock.uptimeMillis();
        add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewEventActivity.class.getName(), intent.getComponent().getClassName());

        NewEventActivity editor = editor(intent).get();
        // Saving is refused in order, first for empty event text, then for an unpicked date, each
        // with its own toast.
        tap(find(editor, R.id.iv_sure));
        assertEquals("请填写事件内容", ShadowToast.getTextOfLatestToast());
        ((EditText) find(editor, R.id.et_event)).setText("生日");
        tap(find(editor, R.id.iv_sure));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The date dialog's month picker is one-based here, since it is set from getMonthValue.
        tap(find(editor, R.id.ll_select_date));
        ((NumberPicker) inDialog(R.id.number_picker_year)).setValue(tomorrow.getYear());
        ((NumberPicker) inDialog(R.id.number_picker_month)).setValue(tomorrow.getMonthValue());
        ((NumberPicker) inDialog(R.id.number_picker_date)).setValue(tomorrow.getDayOfMonth());
        tap(inDialog(R.id.tv_ok));
        assertEquals(tomorrow.format(FORMAT), ((TextView) find(editor, R.id.tv_date)).getText().toString());
        // After a colour is picked the preview row shows, counting tomorrow as 1 day left.
        tap(find(editor, R.id.rl_color));
        tap(inDialog(R.id.view5));
        assertTrue(find(editor, R.id.rl_top).isShown());
        assertEquals("还有1天", ((TextView) find(editor, R.id.tv3)).getText().toString());

        // A valid save finishes the editor; the later tap on rl_color only has to run without
        // throwing.
        tap(find(editor, R.id.iv_sure));
        assertTrue(editor.isFinishing());
        tap(find(editor, R.id.rl_color));
        // The main screen is checked after a pause and resume; the new event is stored third,
        // after the two seeded ones, and listed third.
        main.pause().resume();
        idle();
        List<EventBean> events = stored();
        assertEquals(3, events.size());
        assertEquals("生日", events.get(2).getEvent());
        assertEquals("#5E55C6", events.get(2).getColor());
        RecyclerView list = daysTab(main.get());
        assertEquals("生日", row(list, 2, R.id.tv_event));
        assertEquals("还有1天", row(list, 2, R.id.tv_time_gone));
    }

    @Test
    public void tappingARowEditsOrDeletesIt() {
        store("昨天", "今天", "明天");
        ActivityController<MainActivity> main = launch(true);
        RecyclerView list = daysTab(main.get());
        // Tapping row 0 sends its position as the POSITION extra; the editor opens prefilled, with
        // a delete button and the count 1 day gone.
        tap(list.getChildAt(0));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("POSITION", -1));
        NewEventActivity editor = editor(intent).get();
        assertEquals("昨天", ((EditText) find(editor, R.id.et_event)).getText().toString());
        assertEquals(View.VISIBLE, find(editor, R.id.iv_delete).getVisibility());
        assertEquals("已过1天", ((TextView) find(editor, R.id.tv3)).getText().toString());
        ((EditText) find(editor, R.id.et_event)).setText("前天");
        assertEquals("前天", ((TextView) find(editor, R.id.tv1)).getText().toString());
        // The edited event is stored last rather than at its old index: still three events, the
        // renamed one at index 2.
        tap(find(editor, R.id.iv_sure));
        assertEquals(3, stored().size());
        assertEquals("前天", stored().get(2).getEvent());

        main.pause().resume();
        list = daysTab(main.get());
        // Row 0 is tapped again; deleting that event after confirming in the dialog finishes the
        // editor and leaves tomorrow's event first in storage.
        tap(list.getChildAt(0));
        editor = editor(shadowOf(main.get()).getNextStartedActivity()).get();
        tap(find(editor, R.id.iv_delete));
        tap(inDialog(R.id.tv_ok));
        assertTrue(editor.isFinishing());
        assertEquals(2, stored().size());
        assertEquals("明天", stored().get(0).getEvent());
    }
}
