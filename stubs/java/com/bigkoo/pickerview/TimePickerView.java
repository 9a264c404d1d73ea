// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 3.x), which no registry serves: only what
// WangqiActivity calls. A dialog with the platform's DatePicker (year, month, day) kept within setRangDate and
// starting at setDate; confirming calls onTimeSelect with that day at setDate's time of day, as the wheels do.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance(), start, end;
        private String title, submit = "确定", cancel = "取消";
        private boolean outSideCancelable = true;
        private int bgColor = 0;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submit = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancel = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        // Looks of the wheels (and which of year..second show: the DatePicker shows year, month, day, as the app
        // asks): the platform picker draws itself, so these change nothing.
        public Builder setType(boolean[] type) { return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setTitleSize(int size) { return this; }
        public Builder isCyclic(boolean cyclic) { return this; }
        public Builder setTitleColor(int color) { return this; }
        public Builder setSubmitColor(int color) { return this; }
        public Builder setCancelColor(int color) { return this; }
        public Builder setTitleBgColor(int color) { return this; }
        public Builder setTextColorCenter(int color) { return this; }
        public Builder setTextColorOut(int color) { return this; }
        public Builder setLineSpacingMultiplier(float multiplier) { return this; }
        public Builder setLabel(String y, String m, String d, String h, String min, String s) { return this; }
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public Builder isDialog(boolean dialog) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public void show() {
        final DatePicker picker = new DatePicker(b.context);
        if (b.bgColor != 0) picker.setBackgroundColor(b.bgColor);
        if (b.start != null) picker.setMinDate(b.start.getTimeInMillis());
        if (b.end != null) picker.setMaxDate(b.end.getTimeInMillis());
        picker.updateDate(b.date.get(Calendar.YEAR), b.date.get(Calendar.MONTH), b.date.get(Calendar.DAY_OF_MONTH));
        // The stub shows the picker as a centred platform AlertDialog. The library's picker slides
        // up from the bottom inside the activity's own layout unless isDialog(true) is set, and
        // this stub ignores isDialog.
        AlertDialog dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(picker)
                .setNegativeButton(b.cancel, null)
                .setPositiveButton(b.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = (Calendar) b.date.clone();
                        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (b.listener != null) b.listener.onTimeSelect(c.getTime(), null);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
    }
}
