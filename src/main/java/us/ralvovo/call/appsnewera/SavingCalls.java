package us.ralvovo.call.appsnewera;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the fake call: an alarm that opens CallActivity in a new task. Each alarm uses the same
 * PendingIntent, so a new one replaces the call still pending.
 */
public class SavingCalls {

    /**
     * Sets the call that many milliseconds from now.
     */
    public void setAlarm(Context context, long delay) {
        setAlarm(context, delay, false);
    }

    /**
     * Sets the call at a clock time in epoch milliseconds when isTimeSet, else that many
     * milliseconds from now.
     */
    public void setAlarm(Context context, long time, boolean isTimeSet) {
        long triggerAt = isTimeSet ? time : System.currentTimeMillis() + time;

        Intent intent = new Intent(context, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent call = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, call);
    }
}
