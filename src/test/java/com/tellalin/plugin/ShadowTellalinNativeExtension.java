/*
 * Takes the place of TellalinNativeExtension's native notifyFramework under Robolectric. events is
 * one static list for every test in the JVM and grows until a test clears it, as
 * TellalinNativeExtensionTest does before each test.
 */
package com.tellalin.plugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's native side under Robolectric: the game's C++ code implements notifyFramework,
 * and here each event is printed and kept, operation and params, for the tests to read.
 */
@Implements(TellalinNativeExtension.class)
public class ShadowTellalinNativeExtension {

    public static final List<String[]> events = new ArrayList<>();

    @Implementation
    protected static void notifyFramework(String operation, String params) {
        System.out.println("notifyFramework " + operation + " " + params);
        events.add(new String[] {operation, params});
    }
}
