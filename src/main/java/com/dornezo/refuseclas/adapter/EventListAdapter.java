/*
 * Binds a list of EventBean records to the rows of a SlideRecyclerView. Each row shows the event
 * text, its stored date, and a day count worked out at bind time from that date, with the row
 * background chosen from the bean's color key. The list starts empty and is replaced as a whole by
 * updateEvents, which redraws every row. Tapping a row passes its position to the
 * OnEventActionListener. Tapping the row's delete view removes the entry from the shared list,
 * saves the remaining list through SpUtil under "sp_event_list", closes the slide menu and
 * redraws. Both handlers reset the recycler view's velocity tracker before acting.
 */
package com.dornezo.refuseclas.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.bean.EventBean;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.SlideRecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用于显示日子列表的适配器
 */

public final class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {

    /**
     * Serves as the inflater context and as the context for the SpUtil lookup when a row is
     * deleted.
     */
    private final Activity activity;
    /**
     * Holds the caller's list by reference after updateEvents, so a delete removes the entry from
     * that same list object.
     */
    private List<EventBean> events;
    /**
     * Set once in the constructor; the row click handler checks it for null before use.
     */
    private OnEventActionListener listener;
    /**
     * The click handlers reset this view's velocity tracker, and the delete handler also closes
     * its open slide menu.
     */
    private final SlideRecyclerView recyclerView;

    /**
     * Receives the adapter position that was captured when the row was bound.
     */
    public interface OnEventActionListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the five child views of a row once per holder, so rebinding a recycled row does no
     * view searches.
     */
    public final class EventViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private TextView tvDelete;
        private TextView tvEvent;
        private TextView tvTime;
        private TextView tvTimeGone;

        /**
         * Each lookup is checked with checkNotNullExpressionValue, so a row layout missing any of
         * these ids fails here with a NullPointerException instead of later during binding.
         */
        public EventViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.tv_event);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_event)");
            this.tvEvent = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_time_gone);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_time_gone)");
            this.tvTimeGone = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tv_delete);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_delete)");
            this.tvDelete = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.rl_itemview);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.rl_itemview)");
            this.layoutItem = (RelativeLayout) findViewById5;
        }

        public final RelativeLayout getLayoutItem() {
            return this.layoutItem;
        }

        public final TextView getDeleteView() {
            return this.tvDelete;
        }

        public final TextView getEventView() {
            return this.tvEvent;
        }

        public final TextView getTimeView() {
            return this.tvTime;
        }

        public final TextView getTimeGoneView() {
            return this.tvTimeGone;
        }
    }

    /**
     * All three arguments must be non-null. The list starts as an empty ArrayList, so getItemCount
     * is 0 until updateEvents is called.
     */
    public EventListAdapter(Activity activity, SlideRecyclerView slideRecyclerView, OnEventActionListener onEventActionListener) {
        Intrinsics.checkNotNullParameter(activity, "mContext");
        Intrinsics.checkNotNullParameter(slideRecyclerView, "recycleView");
        Intrinsics.checkNotNullParameter(onEventActionListener, "listener");
        this.activity = activity;
        this.recyclerView = slideRecyclerView;
        this.listener = onEventActionListener;
        this.events = new ArrayList();
    }

    /**
     * Static accessors that let the anonymous delete listener reach the adapter's private state.
     */
    public static final Activity getActivity(EventListAdapter adapter) {
        return adapter.activity;
    }

    public static final List getEvents(EventListAdapter adapter) {
        return adapter.events;
    }

    /**
     * The list is swapped in without comparing old and new items, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public final void updateEvents(List<EventBean> list) {
        Intrinsics.checkNotNullParameter(list, "searchBeanList");
        this.events = list;
        notifyDataSetChanged();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are applied.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.layout_item_rizi, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(mCon…item_rizi, parent, false)");
        return new EventViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(EventViewHolder eventViewHolder, final int i) {
        long j;
        RelativeLayout relativeLayout;
        int i2;
        Intrinsics.checkNotNullParameter(eventViewHolder, "holder");
        List<EventBean> list = this.events;
        EventBean eventBean = list.get(i);
        eventViewHolder.getEventView().setText(eventBean.getEvent());
        eventViewHolder.getTimeGoneView().setText(eventBean.getTimeGone());
        String time = eventBean.getTime();
        // The stored time must match yyyy/MM/dd. A ParseException is rethrown unchanged through
        // sneakyThrow, so a malformed date makes binding fail.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date parse;
        try {
            parse = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(parse, "fmtDateTime.parse(str1)");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        // The parsed date has no time part, so this calendar holds midnight of the event day;
        // instance2 holds the current moment.
        instance.setTime(parse);
        Calendar instance2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance2, "Calendar.getInstance()");
        // Whole days between the event date and the start of today: today's elapsed time is added
        // back to the gap from now.
        long days = (instance.getTimeInMillis() - instance2.getTimeInMillis() + instance2.get(Calendar.HOUR_OF_DAY) * 3600 * 1000 + instance2.get(Calendar.MINUTE) * 60 * 1000 + instance2.get(Calendar.SECOND) * 1000 + instance2.get(Calendar.MILLISECOND)) / 86400000L;
        // Example: an event on Jan 3 viewed on Jan 1 at 10:00 gives 2 days minus 10 hours, plus 10
        // hours, which is exactly 2 days, so the text is 还有2天. An event on Dec 31 gives −1, so the
        // text is 已过1天. An event today gives 还有0天.
        StringBuilder sb = new StringBuilder();
        // A past date gets the 已过 prefix and the absolute count, so the digits never carry a minus
        // sign; the span lookup below relies on this.
        if (days < 0) {
            sb.append("已过");
            j = Math.abs(days);
        } else {
            sb.append("还有");
            j = days;
        }
        sb.append(j);
        sb.append("天");
        String sb2 = sb.toString();
        SpannableString spannableString = new SpannableString(sb2);
        Log.e("dbg", "sStr:" + spannableString);
        // Only the day-count digits are set to 26 dp. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge is not enlarged. The end is the start plus the digit count; for
        // 还有12天 the run is 2 characters.
        spannableString.setSpan(new AbsoluteSizeSpan(26, true), StringsKt.indexOf(sb2, String.valueOf(Math.abs(days)), 0, false), StringsKt.indexOf(sb2, String.valueOf(Math.abs(days)), 0, false) + String.valueOf(Math.abs(days)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        eventViewHolder.getTimeGoneView().setText(spannableString);
        eventViewHolder.getTimeView().setText(eventBean.getTime());
        // An unrecognised color string matches no case, so the row keeps its layout background, or
        // the one left from its previous binding when the holder is recycled.
        String color = eventBean.getColor();
        switch (color) {
            case "#5579C6":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_blue_light;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "#55C6BD":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_cyan;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "#5E55C6":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_blue;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "red_gradient":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_red_gradient;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "#C65555":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_brown;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "#C6B555":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_green;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "green_gradient":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_geen_gradient;
                relativeLayout.setBackgroundResource(i2);
                break;
            case "#ffc65571":
                relativeLayout = eventViewHolder.getLayoutItem();
                i2 = R.drawable.bg_color_red;
                relativeLayout.setBackgroundResource(i2);
                break;
            default:
                break;
        }
        // The position i is captured when the row is bound, so the listener receives the index the
        // row had at bind time.
        eventViewHolder.getLayoutItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (EventListAdapter.this.getListener() != null) {
                    EventListAdapter.this.getRecyclerView().recycleVelocityTracker();
                    EventListAdapter.this.getListener().onItemClick(i);
                }
            }
        });
        // Removes index i from the list, saves the whole remaining list, and then calls
        // notifyDataSetChanged so every row is rebound with its new position.
        eventViewHolder.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventListAdapter.getEvents(EventListAdapter.this).remove(i);
                SpUtil instance3 = SpUtil.getInstance(EventListAdapter.getActivity(EventListAdapter.this));
                instance3.putEventList("sp_event_list", EventListAdapter.getEvents(EventListAdapter.this));
                EventListAdapter.this.getRecyclerView().recycleVelocityTracker();
                EventListAdapter.this.getRecyclerView().closeMenu();
                EventListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final SlideRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final OnEventActionListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.events.size();
    }
}
