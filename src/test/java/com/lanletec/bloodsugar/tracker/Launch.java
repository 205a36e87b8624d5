package com.lanletec.bloodsugar.tracker;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** main() entry point of `mvn exec:exec@launch`: runs LaunchRun under Robolectric without Surefire. */
public class Launch {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchRun.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
