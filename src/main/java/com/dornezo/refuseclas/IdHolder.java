package com.dornezo.refuseclas;

import com.ymsc.tool.R;

/**
 * The view ids that the fragments and NewEventActivity look up, each equal to its R.id.
 */
public final class IdHolder {
    public static final int cv_times = R.id.cv_times;
    public static final int et_event = R.id.et_event;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_drag = R.id.iv_drag;
    public static final int iv_setting = R.id.iv_setting;
    public static final int iv_sure = R.id.iv_sure;
    public static final int ll_age = R.id.ll_age;
    public static final int ll_bottom = R.id.ll_bottom;
    public static final int ll_center = R.id.ll_center;
    public static final int ll_select_date = R.id.ll_select_date;
    public static final int ll_weekday_0 = R.id.ll_weekday_0;
    public static final int ll_weekday_1 = R.id.ll_weekday_1;
    public static final int ll_weekday_2 = R.id.ll_weekday_2;
    public static final int ll_weekday_3 = R.id.ll_weekday_3;
    public static final int ll_weekday_4 = R.id.ll_weekday_4;
    public static final int ll_weekday_5 = R.id.ll_weekday_5;
    public static final int ll_weekday_6 = R.id.ll_weekday_6;
    public static final int progressBar = R.id.progressBar;
    public static final int rl_about_us = R.id.rl_about_us;
    public static final int rl_authority_management = R.id.rl_authority_management;
    public static final int rl_color = R.id.rl_color;
    public static final int rl_feedback = R.id.rl_feedback;
    public static final int rl_privacy_agreement = R.id.rl_privacy_agreement;
    public static final int rl_top = R.id.rl_top;
    public static final int rl_update = R.id.rl_update;
    public static final int rl_user_agreement = R.id.rl_user_agreement;
    public static final int sr_view = R.id.sr_view;
    public static final int tv1 = R.id.tv1;
    public static final int tv2 = R.id.tv2;
    public static final int tv3 = R.id.tv3;
    public static final int tv_birthday = R.id.tv_birthday;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_date_selected = R.id.tv_date_selected;
    public static final int tv_day = R.id.tv_day;
    public static final int tv_day0 = R.id.tv_day0;
    public static final int tv_day1 = R.id.tv_day1;
    public static final int tv_day2 = R.id.tv_day2;
    public static final int tv_day3 = R.id.tv_day3;
    public static final int tv_day4 = R.id.tv_day4;
    public static final int tv_day5 = R.id.tv_day5;
    public static final int tv_day6 = R.id.tv_day6;
    public static final int tv_dead = R.id.tv_dead;
    public static final int tv_hour = R.id.tv_hour;
    public static final int tv_minute = R.id.tv_minute;
    public static final int tv_month = R.id.tv_month;
    public static final int tv_time_gone = R.id.tv_time_gone;
    public static final int tv_time_per = R.id.tv_time_per;
    public static final int tv_week = R.id.tv_week;
    public static final int tv_weekday_0 = R.id.tv_weekday_0;
    public static final int tv_weekday_1 = R.id.tv_weekday_1;
    public static final int tv_weekday_2 = R.id.tv_weekday_2;
    public static final int tv_weekday_3 = R.id.tv_weekday_3;
    public static final int tv_weekday_4 = R.id.tv_weekday_4;
    public static final int tv_weekday_5 = R.id.tv_weekday_5;
    public static final int tv_weekday_6 = R.id.tv_weekday_6;
    public static final int tv_year = R.id.tv_year;
    public static final int tv_years = R.id.tv_years;
    public static final int view_color = R.id.view_color;

    private IdHolder() {
    }
}
