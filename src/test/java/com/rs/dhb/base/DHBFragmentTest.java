/*
 * Checks that a DHBFragment subclass writes its name into PageTracker.currentPage when it is
 * created, when it resumes and when it is shown again after being hidden, and that hiding writes
 * nothing. Before each later step the test sets the value to "Other", so an assertion can only
 * pass if that step wrote the name itself.
 */
package com.rs.dhb.base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.rs.dhb.base.activity.DHBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.track.PageTracker;

@RunWith(RobolectricTestRunner.class)
public class DHBFragmentTest {

    public static class OrderPage extends DHBFragment {
    }

    @Test
    public void tracksPageOnCreateResumeAndUnhide() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        OrderPage page = new OrderPage();
        // Capping the lifecycle at CREATED keeps the page from starting or resuming, so this check
        // sees the create step alone.
        fm.beginTransaction().add(android.R.id.content, page).setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
        assertEquals("OrderPage", PageTracker.currentPage);

        PageTracker.currentPage = "Other";
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        assertEquals("OrderPage", PageTracker.currentPage);

        PageTracker.currentPage = "Other";
        fm.beginTransaction().hide(page).commitNow();
        assertEquals("Other", PageTracker.currentPage);
        fm.beginTransaction().show(page).commitNow();
        assertEquals("OrderPage", PageTracker.currentPage);
    }
}
