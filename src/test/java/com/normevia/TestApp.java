package com.normevia;

import com.normevia.base.App;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The App as the tests run it (robolectric.properties): after each test it waits until the
 * requests of that test's screens are answered, so that no late answer runs in the next test.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestSupport.settle();
    }
}
