/*
 * Opens the task hall activity, checks that its list shows six rows, and taps the receive button
 * on the third row, which must start MainActivity.
 */
package com.norlavik.www.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.norlavik.www.R;
import com.norlavik.www.module.home.activity.GetTasksActivity;
import com.norlavik.www.support.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetTasksActivityTest {
    @Test
    public void rowsShowAndReceiveReturnsToMain() {
        Activity hall = Robolectric.setupActivity(GetTasksActivity.class);
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.recycle_tasks);
        assertEquals(6, App.rows(list).size());
        // Index 2 is the third row, and the tap goes to its tv_receive child rather than to the
        // row itself.
        App.tapRow(list, 2, R.id.tv_receive);
        assertEquals(MainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
    }
}
