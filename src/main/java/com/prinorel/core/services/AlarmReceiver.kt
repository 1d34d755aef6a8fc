/*
 * Schedules an alarm for a time of day that, when it fires, starts radio playback and clears the
 * stored alarm flag. setAlarm and cancelAlarm build equal broadcast intents for this receiver with
 * request code 0, so a new alarm replaces the previous one and cancel finds it. cancelAlarm also
 * stops playback. A private helper posts a notification and creates its channel on Android O and
 * later.
 */
package com.prinorel.core.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.prinorel.core.R
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.utils.SharedPrefsHelper

import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Shared by the builder and the channel it creates; the two must match for the notification to
     * post on Android O and later.
     */
    private val CHANNEL_ID = "channel_01"
    companion object {
        fun setAlarm(context: Context?, hourOfDay: Int, min: Int){
            // An hour of -1 means no alarm: nothing is scheduled and any existing alarm is left
            // alone.
            if(hourOfDay==-1)
                return

            val alarmIntent = Intent(context, AlarmReceiver::class.java).let { intent ->
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }

            // Today at the given time; moved to tomorrow if that moment has already passed
            val currentTimeMillis = System.currentTimeMillis()
            val calendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = currentTimeMillis
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, min)
                set(Calendar.SECOND, 0)
            }

            // Equal or past moments move a day ahead, e.g. at 09:30 a request for 9:10 gives
            // 09:10:00 tomorrow; a request for 10:00 stays today.
            if(currentTimeMillis>=calendar.timeInMillis){
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // A null context yields a null manager, so no alarm is set.
            val alarmMgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M on, this fires even while the device is idle; from KitKat on,
                // plain set may be delayed, so setExact is used there.
                alarmMgr?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr?.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
            } else {
                alarmMgr?.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
            }
        }

        fun cancelAlarm(context: Context?){
            val alarmIntent = Intent(context, AlarmReceiver::class.java).let { intent ->
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            }

            val alarmMgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmMgr?.cancel(alarmIntent)
            // The tag is set on PlayerAction.Stop itself before firing, marking this class as the
            // source of the stop.
            PlayerAction.Stop.tag = "AlarmReceiver"
            fireContentAgnosticAction(PlayerAction.Stop)
        }
    }

    override fun onReceive(context: Context, data: Intent) {
        // Playback starts, then ALARM_SET is cleared because this receiver does not schedule the
        // next alarm.
        fireRadioAction(PlayerAction.Play)

        SharedPrefsHelper.setBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET, false)
    }

    private fun sendNotification(context: Context, messageBody: String) {
        val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(messageBody))
                .setContentText(messageBody)
                .setAutoCancel(true)

        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.app_name)
            // Creating a channel with an existing ID does not add a second channel, so repeated
            // calls are harmless.
            mNotificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH))
        }

        // A fixed ID means each new notification replaces the previous one.
        val notificationId = 0

        mNotificationManager.notify(notificationId, mBuilder.build())
    }
}
