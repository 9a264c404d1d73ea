/*
 * Launches StartActivity and follows each activity the current screen starts, printing its class
 * name, until a MainActivity appears; on a GuildActivity it clicks guild_brn so the walk can go
 * on. It then waits for the main tab layout to get tabs and prints each tab's text.
 */
package com.ixrozo.administrator.helpmake;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.ixrozo.administrator.helpmake.guild.GuildActivity;
import com.ixrozo.administrator.helpmake.guild.StartActivity;

import org.junit.Test;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=AppStart): StartActivity under
 * Robolectric against the stand-in backend, walking on as the code does, each screen printed.
 */
public class AppStart extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity screen = start(StartActivity.class);
        while (!(screen instanceof MainActivity)) {
            final Activity from = screen;
            // A one-element array lets the polling lambda store the intent it finds, since locals
            // a lambda captures must be effectively final.
            final Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextActivity(from)) != null);
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            System.out.println("screen: " + cls.getSimpleName());
            screen = start(cls, next[0]);
            if (screen instanceof GuildActivity) {
                click(screen, R.id.guild_brn);
            }
        }
        final TabLayout tabs = screen.findViewById(R.id.main_fragment_tab);
        waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("news tab: " + tabs.getTabAt(i).getText());
        }
    }
}
