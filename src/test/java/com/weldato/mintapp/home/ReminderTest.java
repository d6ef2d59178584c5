/*
 * Checks the cycle reminders. It opens the home screen one day into a 28-day cycle and reads the
 * alarms scheduled on the shadow alarm manager. It then fires each alarm and checks that it posts
 * a notification on the right channel. The `alarms` helper turns the scheduled alarms into a
 * sorted, compact string, so a whole schedule can be compared in a single assertion. The second
 * test turns the two kinds of reminder off from settings, one at a time.
 */
package com.weldato.mintapp.home;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Switch;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends HomeTest {

    /** Request code of each scheduled reminder, with its first time and interval in hours from the cycle start. */
    private static Map<Integer, String> alarms(Context context, long start) {
        // A TreeMap keeps the request codes in order, so `toString` gives the same text whatever
        // order the alarms are stored in.
        Map<Integer, String> found = new TreeMap<>();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Whole hours are found by integer division, which truncates: a trigger 94.5 hours
            // after start reads as 94h.
            found.put(shadowOf(alarm.operation).getRequestCode(),
                    (alarm.getTriggerAtMs() - start) / 3600000 + "h/" + alarm.getIntervalMs() / 3600000 + "h");
        }
        return found;
    }

    @Test
    public void cycleSchedulesFourRemindersThatNotify() throws Exception {
        MainActivity main = open("09120005301", 1, 28, 5);
        // The start is midnight UTC of yesterday, which matches a cycle opened one day in.
        long start = LocalDate.now().minusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // At 22:00: the period's third day, and 3, 15 and 17 days before the next period.
        assertEquals("{1001=94h/672h, 1003=622h/672h, 2001=334h/672h, 2003=286h/672h}", alarms(main, start).toString());

        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Sending each PendingIntent by hand stands for the alarm firing, and `settle` lets the
        // receivers run.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) alarm.operation.send();
        settle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : new int[]{1001, 1003, 2001, 2003}) {
            Notification notification = shadowOf(notifications).getNotification(id);
            assertNotNull("notification " + id, notification);
            // Request codes under 2000 belong to period reminders and the rest to ovulation, so
            // 1001 and 1003 go to "Period" and 2001 and 2003 to "Ovulation".
            String channel = id < 2000 ? "Period" : "Ovulation";
            assertEquals(channel, notification.getChannelId());
            assertNotNull(notifications.getNotificationChannel(channel));
        }
    }

    @Test
    public void settingsTurnRemindersOff() throws Exception {
        MainActivity main = open("09120005302", 1, 28, 5);
        long start = LocalDate.now().minusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        main.findViewById(R.id.profile).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        Switch period = setting.findViewById(R.id.period_sw);
        assertEquals(true, period.isChecked());
        period.performClick();
        assertEquals("false", session().getPeriodNotif());
        assertEquals("اعلان قاعدگی غیرفعال شد", ShadowToast.getTextOfLatestToast());
        // Turning the period switch off cancels 1001 and 1003 and leaves only the ovulation
        // alarms.
        assertEquals("{2001=334h/672h, 2003=286h/672h}", alarms(main, start).toString());

        setting.findViewById(R.id.ovulation_sw).performClick();
        assertEquals("false", session().getOvulationNotif());
        // With both switches off, no alarm is left.
        assertEquals("{}", alarms(main, start).toString());
    }
}
