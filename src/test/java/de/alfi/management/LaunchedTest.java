/*
 * Base class that launches MainActivity through Robolectric's full lifecycle before each test and
 * closes it after, exposing the controller so subclasses can drive further lifecycle steps.
 */
package de.alfi.management;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Launches MainActivity, as Android does, for each test. */
public abstract class LaunchedTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.close();
    }
}
