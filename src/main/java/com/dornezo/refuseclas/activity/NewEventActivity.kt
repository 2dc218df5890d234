/*
 * Lets the user create or edit an event made of a text, a date and a color, shows a preview card
 * with the number of days left or past, and saves the event into the list that SpUtil keeps under
 * "sp_event_list". onCreate wires the clicks. When a serialized EventBean arrives under "DATA",
 * onCreate loads it and shows the delete button. The text watcher, the date picker and the color
 * dialog update the shared fields eventContent, dateText and color, and each calls
 * refreshEventView only when both text and date are non-empty. Saving and deleting both find the
 * stored entry by the "POSITION" extra, then finish the activity.
 */
package com.dornezo.refuseclas.activity

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.ymsc.tool.R
import com.dornezo.refuseclas.bean.EventBean
import com.dornezo.refuseclas.util.SpUtil
import com.dornezo.refuseclas.views.dialogs.BaseDialog
import com.dornezo.refuseclas.views.dialogs.ColorSelectDialog
import com.dornezo.refuseclas.views.dialogs.DeleteConfirmDialog
import com.dornezo.refuseclas.views.dialogs.MonthDatePickerDialog
import com.dornezo.refuseclas.views.dialogs.NumberPickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs

class NewEventActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds either one of the six hex strings the color dialog sets or a gradient key that can
     * only come from a loaded bean. refreshEventView and the save path both read it, and the
     * default matches the red swatch shown for a new event.
     */
    var color = "#ffc65571"
    var eventContent = ""
    /**
     * Kept in yyyy/MM/dd form because refreshEventView parses it with that pattern. It stays empty
     * until a date is picked or a bean is loaded, and the preview is not refreshed while it is
     * empty.
     */
    var dateText = ""
    /**
     * Non-null only in edit mode; when it is set, saving removes the old entry before appending
     * the new one.
     */
    private var eventBean: EventBean? = null
    /**
     * Copied into the saved bean. For a new event these stay 0 until the date picker sets them,
     * and saving is blocked without a date, so a saved new event carries the picker's values.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    
    // Cache for views to avoid repeated findViewById calls
    private val viewCache = HashMap<Int, View>()

    /**
     * Looks the id up once with findViewById and reuses the result, so it only works after
     * setContentView. The cast to T is unchecked, so asking for the wrong view type fails where
     * the result is used.
     */
    private fun <T : View> findCachedView(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<View>(id) } as T
    }

    /**
     * Shows the top card and fills it from eventContent, dateText and color. Callers first check
     * that both strings are non-empty, because parsing an empty or malformed dateText below
     * throws.
     */
    fun refreshEventView() {
        findCachedView<RelativeLayout>(R.id.rl_top).visibility = View.VISIBLE
        findCachedView<TextView>(R.id.tv1).text = eventContent
        findCachedView<TextView>(R.id.tv2).text = dateText
        findCachedView<TextView>(R.id.tv_date).text = dateText
        // A color with no branch here leaves both backgrounds as they were. The two gradient keys
        // can't be chosen on this screen and only arrive through a loaded bean.
        when (color) {
            "red_gradient" -> {
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_red_gradient)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_red_gradient)
            }

            "green_gradient" -> {
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_geen_gradient)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_geen_gradient)
            }

            "#ffc65571" -> {// red
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_red)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_red)
            }

            "#5E55C6" -> {// blue
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_blue)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_blue)
            }

            "#55C6BD" -> {// cyan
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_cyan)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_cyan)
            }

            "#C6B555" -> {// green
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_green)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_green)
            }

            "#C65555" -> {// brown
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_brown)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_brown)
            }

            "#5579C6" -> {// blue light
                findCachedView<RelativeLayout>(R.id.rl_top).setBackgroundResource(R.drawable.bg_color_blue_light)
                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_blue_light)
            }

        }
        // 计算还剩对少天
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val date = dateFormat.parse(dateText)
        val ca = Calendar.getInstance()
        ca.time = date
        val nowCa = Calendar.getInstance()
        // Counted from the start of today, as the list counts, so tomorrow gives 1 and yesterday -1.
        nowCa.time = dateFormat.parse(dateFormat.format(nowCa.time))
        // Integer division truncates toward zero. A target three days after today's midnight gives
        // 3 and the text reads 还有3天, while one two days before gives -2 and reads 已过2天.
        val dayCount = (ca.timeInMillis - nowCa.timeInMillis) / DateUtils.DAY_IN_MILLIS
        val sb = StringBuilder()
        if (dayCount < 0) {
            sb.append("已过").append(abs(dayCount))
        } else {
            sb.append("还有").append(dayCount)
        }
        sb.append("天")
        val spString = SpannableString(sb.toString())
        // The prefixes contain no digits, so the first match of the absolute count is the number
        // itself. For 已过2天 the span covers index 2 to 3 and enlarges just the 2 to 26 dip.
        val hl = abs(dayCount).toString()
        val start = sb.indexOf(hl)
        spString.setSpan(
            AbsoluteSizeSpan(26, true),
            start,
            (start + hl.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findCachedView<TextView>(R.id.tv3).text = spString
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_delete -> {
                // On confirm, the entry at the "POSITION" extra (default 0) is removed and the
                // list is written back. The delete button is only made visible in edit mode, so
                // this runs only for a loaded event.
                val deleteDialog = DeleteConfirmDialog(getActivity(), object : BaseDialog.ActionListener {
                    override fun onConfirm() {
                        val eventList =
                            SpUtil.getInstance(getContext())!!.getEventList("sp_event_list")
                        eventList.removeAt(intent.getIntExtra("POSITION", 0))
                        SpUtil.getInstance(getContext())!!.putEventList(
                            "sp_event_list",
                            eventList
                        )
                        finish()
                    }

                    override fun onCancel() {

                    }

                })
                deleteDialog.show()
            }

            R.id.ll_select_date -> {
                val monthPickDialog = NumberPickerDialog(
                    getActivity(),
                    object : MonthDatePickerDialog.DateSelectCallback {
                        override fun onDateSelected(y: Int, m: Int, d: Int) {
                            year = y
                            month = m
                            day = d
                            // Pads single digits so the text matches the yyyy/MM/dd pattern, e.g.
                            // month 3 becomes 03 and day 12 stays 12. The local day below shadows
                            // the field, which was already set above.
                            var month1 = m.toString()
                            if (m < 10) {
                                month1 = "0$m"
                            }
                            var day = d.toString()
                            if (d < 10) {
                                day = "0$d"
                            }
                            dateText = "$y/$month1/$day"
                            findCachedView<TextView>(R.id.tv_date).text = dateText
                            // The preview refreshes only if text was already typed; otherwise only
                            // the date label changes.
                            if (!TextUtils.isEmpty(dateText) && !TextUtils.isEmpty(eventContent)) {
                                eventContent = findCachedView<EditText>(R.id.et_event).text.toString()
                                refreshEventView()
                            }
                        }

                        override fun onCancel() {

                        }

                    })
                monthPickDialog.show()
            }

            R.id.iv_sure -> {
                // Checks the visible widgets rather than the fields, so an event needs both text
                // and a chosen date before anything is stored.
                if (TextUtils.isEmpty(findCachedView<EditText>(R.id.et_event).text.toString())) {
                    val toast = Toast.makeText(this, "请填写事件内容", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                if (TextUtils.isEmpty(findCachedView<TextView>(R.id.tv_date).text.toString())) {
                    val toast = Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                var eventList =
                    SpUtil.getInstance(getContext())!!.getEventList("sp_event_list")
                // In edit mode the old entry is removed and the new bean is appended, so an edited
                // event moves to the end of the stored list.
                if (eventBean != null) {
                    eventList.removeAt(intent.getIntExtra("POSITION", 0))
                }
                val je = EventBean(
                    findCachedView<EditText>(R.id.et_event).text.toString(),
                    findCachedView<TextView>(R.id.tv_date).text.toString(),
                    "",
                    color,
                    year,
                    month,
                    day
                )
                eventList.add(je)
                // Writes the whole list back under the same key the delete path uses, then closes
                // the screen.
                SpUtil.getInstance(getContext())!!.putEventList("sp_event_list", eventList)
                finish()
            }

            R.id.rl_color -> {
                val colorSelectDialog = ColorSelectDialog(getActivity(), object : ColorSelectDialog.ColorSelectListener {
                    // The color comes from the clicked view id, not from selectedColor. An id
                    // other than view1 to view6 leaves both color and swatch unchanged.
                    override fun onColorSelected(selectedColor: String, v: Int) {
                        when (v) {
                            R.id.view1 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_red)
                                color = "#ffc65571"
                            }

                            R.id.view2 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_blue_light)
                                color = "#5579C6"
                            }

                            R.id.view3 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_brown)
                                color = "#C65555"
                            }

                            R.id.view4 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_cyan)
                                color = "#55C6BD"
                            }

                            R.id.view5 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_blue)
                                color = "#5E55C6"
                            }

                            R.id.view6 -> {
                                findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_green)
                                color = "#C6B555"
                            }
                        }
                        if (!TextUtils.isEmpty(dateText) && !TextUtils.isEmpty(eventContent)) {
                            eventContent = findCachedView<EditText>(R.id.et_event).text.toString()
                            refreshEventView()
                        }
                    }

                })
                colorSelectDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_event)
        findCachedView<RelativeLayout>(R.id.rl_color).setOnClickListener(this)
        findCachedView<LinearLayout>(R.id.ll_select_date).setOnClickListener(this)
        findCachedView<ImageView>(R.id.iv_delete).setOnClickListener(this)
        findCachedView<ImageView>(R.id.iv_sure).setOnClickListener(this)
        findCachedView<ImageView>(R.id.iv_back).setOnClickListener(this)
        // A serialized EventBean under "DATA" switches to edit mode and shows delete. Otherwise
        // the swatch is set to red to match the default color.
        if (intent.getSerializableExtra("DATA") != null) {
            eventBean = intent.getSerializableExtra("DATA") as EventBean
            findCachedView<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        } else {
            findCachedView<View>(R.id.view_color).setBackgroundResource(R.drawable.bg_color_red)
        }
        eventBean?.let {
            color = it.color
            year = it.year
            month = it.month
            day = it.day
            eventContent = it.event
            dateText = it.time
            // The text is set before the watcher is added below, so loading doesn't trigger it.
            // refreshEventView is called explicitly instead.
            findCachedView<EditText>(R.id.et_event).setText(
                Editable.Factory.getInstance().newEditable(
                    eventContent
                )
            )
            refreshEventView()
        }
        findCachedView<EditText>(R.id.et_event).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Updates eventContent on every edit. Clearing the text stops later refreshes from
                // the picker and the color dialog, and the card keeps its last content until text
                // is typed again.
                eventContent = s!!.toString()
                if (!TextUtils.isEmpty(dateText) && !TextUtils.isEmpty(eventContent)) {
                    eventContent = findCachedView<EditText>(R.id.et_event).text.toString()
                    refreshEventView()
                }
            }

        })

    }
}
