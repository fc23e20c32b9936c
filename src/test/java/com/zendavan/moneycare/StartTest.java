/*
 * Checks that the launcher opens the home screen with the current month label and the data list.
 * With no transactions yet, the empty-state container must be visible.
 */
package com.zendavan.moneycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zendavan.moneycare.ui.HomeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithMonthAndList() throws Exception {
        HomeActivity home = startHome();

        assertFalse(home.isFinishing());
        TextView month = home.findViewById(R.id.lblCurrentMont);
        // The expected label is today formatted as MMM/yyyy and upper-cased in the default locale.
        assertEquals(new SimpleDateFormat("MMM/yyyy").format(new Date()).toUpperCase(Locale.getDefault()), month.getText().toString());
        assertNotNull(home.findViewById(R.id.listViewData));
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerNoData).getVisibility());
    }
}
