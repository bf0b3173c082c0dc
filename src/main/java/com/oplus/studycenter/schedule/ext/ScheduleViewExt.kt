/*
 * Data-binding adapters that connect schedule widgets to view-model lambdas set from layout XML,
 * plus a helper that fills a calendar day from a date string. Each adapter registers a listener on
 * the receiving view and forwards only the callback the layout uses; the other listener methods do
 * nothing. The page-change adapter keeps its own last-seen page index to tell a backward swipe
 * from a forward one.
 */
package com.oplus.studycenter.schedule.ext

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.loper7.date_time_picker.DateTimePicker
import com.oplus.studycenter.schedule.ui.widget.EditTextWithClear

@BindingAdapter(value = ["app:onClearTextChangedCommand"])
fun EditTextWithClear.onClearTextChangedCommand(onClearTextChangedCommand: (s: CharSequence, start: Int, before: Int, count: Int) -> Any) {
    this.addTextChangedListener(object: TextWatcher{
        override fun beforeTextChanged(charSequence: CharSequence,start:Int ,count:Int ,after:Int){

        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Forwards every edit as it happens, whether typed or set in code; the lambda's return
            // value is discarded.
            onClearTextChangedCommand.invoke(text,start, before, count)
        }

        override fun afterTextChanged(editable: Editable) {

        }
    })
}

@BindingAdapter(value = ["app:onDateTimeChangedCommand"])
fun DateTimePicker.onDateTimeChangedCommand(onDateTimeChangedCommand: (dateTime: Long) -> Unit){
    // The lambda itself is registered as the picker's listener, so it gets the new value in
    // milliseconds.
    setOnDateTimeChangedListener(onDateTimeChangedCommand)
}

@BindingAdapter(value = ["app:defaultMillis"])
fun DateTimePicker.setDefaultMills(millis: Long) {
    this.setDefaultMillisecond(millis)
}

@BindingAdapter(value = ["app:minMillis"])
fun DateTimePicker.setMinMills(millis: Long) {
    this.setMinMillisecond(millis)
}

@BindingAdapter(value = ["app:onCalendarSelectCommand"])
fun CalendarView.onCalendarSelectCommand(onCalendarSelectCommand: (calendar: Calendar) -> Unit) {
    this.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
        // Selections outside the calendar's range are dropped without notice.
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        // isClick is not passed on, so taps and selections made in code reach the command alike.
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            onCalendarSelectCommand.invoke(calendar)
        }
    })
}

@BindingAdapter(value = ["app:onPageChangeCommand"])
fun CalendarView.onPageChangeCommand(onPageChangeCommand: (judgeDirectionCode: Int, calendarList: @JvmSuppressWildcards List<Calendar>) -> Unit) {
    this.weekViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        // Seeded from the pager's page at registration, so the first swipe is compared against the
        // page shown then.
        var currentIndex: Int = this@onPageChangeCommand.weekViewPager.currentItem

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            val currentWeekCalendars = this@onPageChangeCommand.currentWeekCalendars
            // Code 0 means an earlier week and 1 a later one, e.g. going from page 5 to 4 sends 0.
            // Re-selecting the same page sends nothing. The week list is read at selection time.
            if(currentIndex > position) {
                //翻到前一页
                onPageChangeCommand(0,currentWeekCalendars)
            } else if(currentIndex < position) {
                //翻到后一页
                onPageChangeCommand(1,currentWeekCalendars)
            }
            // Updated only after the comparison, so the next swipe compares against this page.
            currentIndex = position
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    })
}

fun Calendar.createCalendar(date: String?): Calendar {
    if(date.isNullOrEmpty()) {
        return this
    }
    // Reads year from characters 0–3, month from 5–6 and day from 8–9, skipping the separators at
    // 4 and 7. A non-empty string shorter than ten characters or with non-digits there throws. The
    // receiver is changed in place and returned.
    this.year = date.substring(0, 4).toInt()
    this.month = date.substring(5, 7).toInt()
    this.day = date.substring(8, 10).toInt()
    return this
}
