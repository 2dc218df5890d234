/*
 * Keeps one SharedPreferences file, opened in private mode, behind a lazily built singleton. It
 * stores boolean and int values, plus an EventBean list saved as a Gson JSON string. All writes go
 * through one shared editor and commit synchronously. Only the Context of the first getInstance
 * call is used. If that context is null, preferences and editor stay null, so boolean and int
 * reads return false or 0 and their writes do nothing.
 */
package com.dornezo.refuseclas.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornezo.refuseclas.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * sharedPreferences操作类
 */

public class SpUtil {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SpUtil instance;
    private SharedPreferences preferences; // configuration file
    private SharedPreferences.Editor editor; // edit configuration

    /**
     * 初始化
     */
    private SpUtil(Context context) {
        if (context != null) {
            preferences = context.getApplicationContext()
                    .getSharedPreferences("sp_name", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * 单例模式返回实例，设置为线程安全模式
     */
    public static SpUtil getInstance(Context context) {
        // Later calls return the existing instance and ignore the context they pass.
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil(context);
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        Log.e("hyw", "sharedPreferences getBoolean:" + preferences);
        if (preferences != null) {
            return preferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public List<EventBean> getEventList(String key) {
        List<EventBean> eventList = new ArrayList<EventBean>();
        String strJson = preferences.getString(key, null);
        // A missing key yields an empty list rather than null.
        if (null == strJson) {
            return eventList;
        }
        Gson gson = new Gson();
        eventList = gson.fromJson(strJson, new TypeToken<List<EventBean>>() {
        }.getType());
        return eventList;
    }

    public int getInt(String key) {
        if (preferences != null) {
            return preferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putEventList(String key, List<EventBean> list) {
        // A null list leaves any stored value untouched.
        if (null == list) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        editor.putString(key, strJson);
        editor.commit();
    }

}
