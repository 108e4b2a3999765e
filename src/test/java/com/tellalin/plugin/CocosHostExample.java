/*
 * Drives TellalinNativeExtension from a text script under Robolectric, in the place of the
 * cocos2d-x host. It sets up a Cocos2dxActivity, then runs each line of the script as one call and
 * prints any value returned. ShadowTellalinNativeExtension, installed by @Config, prints the
 * notifyFramework calls that go the other way. The main looper is idled after every line, so work
 * posted to the UI thread is printed next to the line that caused it.
 */
package com.tellalin.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the cocos2d-x host: starts the game's activity, then makes the calls that the file named
 * by -Dcalls lists, one a line, on TellalinNativeExtension as the game's native code would:
 * <pre>
 * notifyNative &lt;operation&gt; &lt;param&gt;
 * getSDKVersionOnNative
 * isVideoAdCachedOnNative &lt;screen&gt; &lt;true|false&gt;
 * isInterstitialCachedOnNative &lt;screen&gt; &lt;true|false&gt;
 * </pre>
 * Events sent back print as "notifyFramework operation params", returned values as
 * "call returned value", and the Android log goes to stdout.
 * Run: mvn -q test -Dtest=CocosHostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTellalinNativeExtension.class)
public class CocosHostExample {

    @Test
    public void run() throws IOException {
        String calls = System.getProperty("calls");
        if (calls == null) {
            throw new IllegalArgumentException("name the file of host calls with -Dcalls=FILE");
        }
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            // The limit of 3 keeps everything after the second space as one word, so a
            // notifyNative param may contain spaces, such as a whole JSON object. A blank line
            // trims to "" and is skipped.
            String[] words = line.trim().split(" ", 3);
            switch (words[0]) {
                case "":
                    break;
                case "notifyNative":
                    // words[1] is read unchecked, so a notifyNative line without an operation
                    // throws ArrayIndexOutOfBoundsException and ends the run; the is...Cached
                    // lines likewise need three words.
                    TellalinNativeExtension.notifyNative(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "getSDKVersionOnNative":
                    System.out.println(line + " returned " + TellalinNativeExtension.getSDKVersionOnNative());
                    break;
                case "isVideoAdCachedOnNative":
                    System.out.println(line + " returned "
                            + TellalinNativeExtension.isVideoAdCachedOnNative(words[1], Boolean.parseBoolean(words[2])));
                    break;
                case "isInterstitialCachedOnNative":
                    System.out.println(line + " returned "
                            + TellalinNativeExtension.isInterstitialCachedOnNative(words[1], Boolean.parseBoolean(words[2])));
                    break;
                default:
                    System.out.println("unknown host call: " + line);
            }
            // what the call posted to the UI thread runs now
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
