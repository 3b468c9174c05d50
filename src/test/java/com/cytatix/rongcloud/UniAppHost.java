package com.cytatix.rongcloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: plays the uni-app host for a script of page actions, a line each (see README), and
 * prints what the page is shown.
 * Run: mvn -q test -Dtest=UniAppHost -Dscript=src/test/java/com/cytatix/rongcloud/host-script.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    @Test
    public void run() throws Exception {
        Host host = new Host() {
            @Override
            void show(String line) {
                System.out.println(line);
            }
        };
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            host.run(line);
        }
    }
}
